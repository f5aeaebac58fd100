/*
 * Supplies a LauncherCallbacks implementation in which every hook does nothing: each void method
 * has an empty body and the two boolean queries both answer false. Every method is final and no
 * state is held, so the calls can arrive in any order and any number of times with no effect.
 * hasSettings is declared void here, so it reports nothing back to its caller.
 */
package com.zalmerix.launcher;

public class LauncherCallbackImpl implements LauncherCallbacks {
    @Override
    public final void preOnCreate() {
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onPostCreate() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void preOnResume() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState() {
    }

    @Override
    public final void dump() {
    }

    @Override
    public final void onActivityResult() {
    }

    @Override
    public final void onRequestPermissionsResult() {
    }

    @Override
    public final void onNewIntent() {
    }

    /**
     * Answers false unconditionally, so any check of this flag on a home intent gets a negative
     * answer every time.
     */
    @Override
    public final boolean shouldMoveToDefaultScreenOnHomeIntent() {
        return false;
    }

    /**
     * Always false, and populateCustomContentContainer further down is empty too, so this class
     * supplies no custom content.
     */
    @Override
    public final boolean hasCustomContentToLeft() {
        return false;
    }

    @Override
    public final void populateCustomContentContainer() {
    }

    @Override
    public final void onWorkspaceLockedChanged() {
    }

    @Override
    public final void hasSettings() {
    }

    @Override
    public final void onPrepareOptionsMenu() {
    }

    @Override
    public final void onTrimMemory() {
    }

    @Override
    public final void onLauncherProviderChange() {
    }

    @Override
    public final void finishBindingItems() {
    }

    @Override
    public final void bindAllApplications() {
    }

    @Override
    public final void onInteractionBegin() {
    }

    @Override
    public final void onInteractionEnd() {
    }

    @Override
    public final void onWindowFocusChanged() {
    }

    @Override
    public final void onAttachedToWindow() {
    }

    @Override
    public final void onDetachedFromWindow() {
    }

    @Override
    public final void handleBackPressed() {
    }

    @Override
    public final void startSearch() {
    }
}
