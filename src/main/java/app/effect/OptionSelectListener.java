package app.effect;

/** 配置项设定监听器 (配置项点击后的监听接口) */
public interface OptionSelectListener {
  /**
   * @param tag 被点击配置项的tag
   * @return 是否更新列表中的项目 true表示会更新，false表示不会更新
   */
  boolean onOptionSelected(String tag);
}
