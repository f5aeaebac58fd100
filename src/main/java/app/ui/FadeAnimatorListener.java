/*
 * Reacts to animator callbacks in one of two ways picked by kind. With kind 1 it drives a
 * LayerAnimState: the start makes the view visible on a hardware layer and sets animating. The end
 * hides the view, switches it to a software layer and clears animating, and a cancel only clears
 * animating. With kind 0 the end hides the image selector's folder list.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;

import anim.LayerAnimState;

public final class FadeAnimatorListener extends AnimatorListenerAdapter
{
    public final int kind;
    public final Object target;
    
    public FadeAnimatorListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void onAnimationCancel(final Animator animator) {
        // Animator.cancel is followed by onAnimationEnd, so the view is still hidden there; this
        // handler only clears the flag.
        if (kind == 1) {
            ((LayerAnimState)target).animating = false;
            return;
        }
        super.onAnimationCancel(animator);
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (kind) {
            default: {
                final LayerAnimState state = (LayerAnimState)target;
                state.animating = false;
                state.view.setVisibility(View.GONE);
                // Replaces the hardware layer used while animating with a software layer once the
                // view is hidden.
                state.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                return;
            }
            case 0: {
                super.onAnimationEnd(animator);
                ((ImageSelectorActivity)target).folderListView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Only kind 1 does its own work at start; other kinds just defer to the adapter.
     */
    @Override
    public void onAnimationStart(final Animator animator) {
        switch (kind) {
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 1: {
                final LayerAnimState state = (LayerAnimState)target;
                state.animating = true;
                state.view.setVisibility(View.VISIBLE);
                state.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }
}
