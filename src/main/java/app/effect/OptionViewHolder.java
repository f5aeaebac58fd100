/*
 * Holds the views of one option row. The constructor only stores the root view, and
 * OptionAdapter.onCreateViewHolder looks up and assigns each field right after construction.
 */
package app.effect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** 配置项的ViewHolder */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
  /** 配置项的 icon */
  public ImageView icon;

  /** 配置项是否被选中的对勾 */
  public ImageView checkMark;

  /** 配置项的 title */
  public TextView title;

  /** 配置项的 description */
  public TextView description;

  /** 配置项的选择按钮 */
  public View selectButton;

  public OptionViewHolder(View view) {
    super(view);
  }
}
