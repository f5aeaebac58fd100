/*
 * Plain data for one OptionAdapter row. The three-argument constructor starts with an empty
 * subtitle and hasSubtitle false, so the description stays hidden until hasSubtitle is set.
 */
package app.effect;

/** 配置项Item */
public final class OptionItem {
  /** 配置项的 icon */
  public int iconRes;

  /** 配置项的 title */
  public String title;

  /** 配置项的 tag */
  public String tag;

  /** 配置项是否有副标题 */
  public boolean hasSubtitle;

  /** 配置项副标题 */
  public String subtitle;

  public OptionItem(int iconRes, String title, String tag) {
    this.subtitle = "";
    this.iconRes = iconRes;
    this.title = title;
    this.tag = tag;
    this.hasSubtitle = false;
  }

  public OptionItem() {}
}
