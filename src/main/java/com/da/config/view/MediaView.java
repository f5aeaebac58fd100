/*
 * A frame that stacks an image view over a video view hidden at start. showImage decodes a file
 * into the image view. showGif plays the animation where the platform allows and otherwise falls
 * back to showImage.
 */
package com.da.config.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;

/** Shows a recommended app's picture, animation or video. */
public class MediaView extends FrameLayout {
    public final ImageView imageView;
    public final VideoView videoView;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        // Added first, so the image view added next draws on top of it.
        addView(videoView);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public void showImage(File file) {
        // decodeFile returns null for a missing or unreadable file, which clears the image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /** An animated GIF from API 28, else its first frame. */
    public void showGif(File file) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // ImageDecoder exists only from API 28, hence the version check around it.
                android.graphics.drawable.Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
                imageView.setImageDrawable(gif);
                // An animated drawable must be started explicitly; a single-frame file gives a
                // plain drawable shown as it is.
                if (gif instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) gif).start();
                return;
            } catch (IOException ignored) {
            }
        }
        showImage(file);
    }
}
