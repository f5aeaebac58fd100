/*
 * RecyclerView adapter listing OptionItem rows with an icon, a title, an optional description and
 * a check mark. It works in single-select mode when selectedTag is non-null and in multi-select
 * mode otherwise. Each row's select button uses this adapter as its click listener. onClick turns
 * the button's row position into the option's tag and asks the OptionSelectListener; on true it
 * records the new single selection and rebinds every row. The adapter only reads selectedIds and
 * never changes it.
 */
package app.effect;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.R;

import java.util.ArrayList;

/** 配置项适配器 */
public final class OptionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  /** 配置项列表 */
  public ArrayList<OptionItem> options;

  /** 上一次选中项目的tag */
  public String selectedTag;

  /** 如果是多选列表，这个集合用来存储其中已选择项的tag数值 */
  public ArrayList<Integer> selectedIds;

  /** 配置项设定监听器 */
  public OptionSelectListener listener;

  public OptionAdapter(String tag, ArrayList<OptionItem> options) {
    this.selectedIds = new ArrayList<>();
    this.options = options;
    this.selectedTag = tag;
  }

  /**
   * Leaves every field null, so options must be set before the list asks for its item count.
   */
  public OptionAdapter() {}

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup /* 容器 */, int viewType) {
    // 加载配置项列表项布局
    View view =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.color_template_preference_item, viewGroup, false);
    // 获取配置项ViewHolder
    OptionViewHolder viewHolder = new OptionViewHolder(view);
    viewHolder.icon = view.findViewById(R.id.icon);
    viewHolder.checkMark = view.findViewById(R.id.checkmark);
    viewHolder.title = view.findViewById(R.id.title);
    viewHolder.selectButton = view.findViewById(R.id.select_button);
    viewHolder.description = view.findViewById(R.id.description);
    // Binding stores the row position as this button's tag, and onClick reads it back to index
    // options.
    viewHolder.selectButton.setOnClickListener(this);
    // 返回holder
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // 转化成配置项ViewHolder
    OptionViewHolder viewHolder = (OptionViewHolder) holder;
    // 获取配置项
    OptionItem option = options.get(position);
    // 修改配置项的icon
    viewHolder.icon.setImageResource(option.iconRes);
    // 修改配置项的title
    viewHolder.title.setText(option.title);
    if (selectedTag != null) { // 单选模式
      if (TextUtils.equals(selectedTag, option.tag)) {
        viewHolder.checkMark.setVisibility(View.VISIBLE);
      } else {
        viewHolder.checkMark.setVisibility(View.GONE);
      }
      // The close entry is recognized by a title equal to the localized close string. It gets a 50
      // dp icon, for example 100 px at density 2, an empty title and never a check mark.
      if (TextUtils.equals(
          option.title,
          viewHolder.selectButton.getContext().getResources().getString(R.string.close))) {
        // 关闭时: 修改配置项icon大小
        ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
        layoutParams.width = (int) (50 * Resources.getSystem().getDisplayMetrics().density);
        layoutParams.height = (int) (50 * Resources.getSystem().getDisplayMetrics().density);
        viewHolder.title.setText("");
        viewHolder.checkMark.setVisibility(View.GONE);
      } else {
        // A recycled close-entry row gets the layout's 40 dp icon back.
        ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) (40 * viewHolder.icon.getResources().getDisplayMetrics().density);
      }
    } else { // 多选模式
      if (selectedIds != null) {
        // In multi-select mode every tag must parse as an integer. parseInt runs outside the try,
        // so a non-numeric tag throws during binding.
        int currentId = Integer.parseInt(option.tag);
        try {
          viewHolder.checkMark.setVisibility(selectedIds.contains(currentId) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
      }
    }
    // 修改配置项的description
    if (option.hasSubtitle) {
      viewHolder.description.setVisibility(View.VISIBLE);
      viewHolder.description.setText(option.subtitle);
    } else {
      viewHolder.description.setVisibility(View.GONE);
    }
    // 设置 select tag
    viewHolder.selectButton.setTag(position);
  }

  @Override
  public int getItemCount() {
    return options.size();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.select_button) {
      // 获取配置项index
      int index = (int) view.getTag();
      // 根据 index 获取选中的 tag
      String selectedTag = options.get(index).tag;
      if (listener != null) {
        boolean shouldUpdateItem = listener.onOptionSelected(selectedTag);
        if (shouldUpdateItem) {
          // 单选模式下记录新的选中项
          if (this.selectedTag != null) {
            // Only single-select mode updates selectedTag here, because a null tag keeps the
            // adapter in multi-select mode.
            this.selectedTag = selectedTag;
          }
          // 更新配置项
          notifyDataSetChanged();
        }
      }
    }
  }
}
