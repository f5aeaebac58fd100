/*
 * Holds four non-null typed view references (buyBt, close, noAdBt, watchBt) that a generated
 * subclass finds in the layout and passes in once through the constructor.
 */
package com.zalmerix.launcher.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView buyBt;
    @NonNull
    public final ImageView close;
    @NonNull
    public final Button noAdBt;
    @NonNull
    public final TextView watchBt;

    /**
     * Passes no binding component and zero observable local fields to ViewDataBinding, then stores
     * the four views exactly as the subclass hands them over.
     */
    protected ActivityPrimeNewBinding(View view, TextView textView, ImageView imageView, Button button, TextView textView2) {
        super((Object) null, view, 0);
        this.buyBt = textView;
        this.close = imageView;
        this.noAdBt = button;
        this.watchBt = textView2;
    }

}
