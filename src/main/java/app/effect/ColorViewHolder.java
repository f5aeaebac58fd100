/*
 * RecyclerView holder exposing one ColorView. The constructor leaves colorView null, so whoever
 * builds the holder must assign it.
 */
package app.effect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.views.ColorView;

/** 持有ColorView的ViewHolder */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
  public ColorView colorView;

  public ColorViewHolder(View view) {
    super(view);
  }
}
