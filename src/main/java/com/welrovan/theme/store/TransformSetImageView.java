/*
 * An ImageView that only adds a field for an Animator; nothing in this class starts or clears it.
 */
package com.welrovan.theme.store;

import android.animation.Animator;
import android.content.Context;
import android.widget.ImageView;

/** A wallpaper preview that moves with an animation; animator is the one under way. */
public class TransformSetImageView extends ImageView {
    public Animator animator;

    public TransformSetImageView(Context context) {
        super(context);
    }
}
