/*
 * Caches the Gmail unread count, read on demand from the default shared preferences.
 */
package com.zalmerix.launcher;

import android.preference.PreferenceManager;

/**
 * Unread counts for app icons. Gmail's count is the one kept under "gmail_unread_count" by
 * whoever announces it with ACTION_UNREAD_UPDATE_APP; the Launcher makes one at its start.
 */
public class UnreadHelper {
    private final Launcher mLauncher;
    public int gmailUnread;

    public UnreadHelper(Launcher launcher) {
        mLauncher = launcher;
    }

    public void updateGmailUnread() {
        // Read fresh on each call, with 0 for a missing key; gmailUnread stays as it was until
        // this runs again.
        gmailUnread = PreferenceManager.getDefaultSharedPreferences(mLauncher).getInt("gmail_unread_count", 0);
    }
}
