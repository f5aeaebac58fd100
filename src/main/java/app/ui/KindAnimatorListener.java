/*
 * Handles animator callbacks for two screens, picked by kind. Kind 0 shows the image selector's
 * folder list when its slide-in starts, and kind 1 clears the TransformSetImageView's animator
 * reference when the animation ends. The target is typed as KeyEvent.Callback, which both views
 * and activities implement, and is cast per kind.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.TransformSetImageView;

public final class KindAnimatorListener extends AnimatorListenerAdapter
{
    public final int kind;
    public final KeyEvent.Callback target;
    
    public KindAnimatorListener(final KeyEvent.Callback target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (kind) {
            default: {
                super.onAnimationEnd(animator);
                return;
            }
            case 1: {
                ((TransformSetImageView)target).animator = null;
            }
        }
    }
    
    @Override
    public void onAnimationStart(final Animator animator) {
        final int kind = this.kind;
        super.onAnimationStart(animator);
        // The list must become visible as the slide starts, because SelectorClickListener animates
        // it up from one full height below its resting place.
        if (kind == 0) {
            ((ImageSelectorActivity)target).folderListView.setVisibility(View.VISIBLE);
        }
    }
}
