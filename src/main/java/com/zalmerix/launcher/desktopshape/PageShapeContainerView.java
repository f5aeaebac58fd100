/*
 * Shows a grid of page-shape choices and, on tap, previews the chosen shape on the galaxy page of
 * the workspace's current page. onFinishInflate builds the choice list from build flags and
 * attaches the adapter. It then picks the grid: five vertical columns for a vertical bar layout,
 * otherwise a two-row horizontal strip. That strip becomes a vertical grid in portrait, or a
 * single row in landscape, when all items fit within about two screen widths. Each tap first
 * records the page's earlier style in a map keyed by page index. resetPreviewItem puts those
 * recorded styles back on pages whose style changed, then empties the map.
 */
package com.zalmerix.launcher.desktopshape;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.launcher.CellLayout;
import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.Utilities;
import com.zalmerix.launcher.Workspace;
import com.zalmerix.launcher.galaxy.GalaxyPage;
import com.zalmerix.launcher.util.Themes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import common.AppUtils;
import app.effect.PreviewResettable;

/**
 * Implements PreviewResettable so callers through that interface can undo shape previews; the
 * inner Adapter reads mShapeItems and mPreviewSelectItems directly, so both live on the view.
 */
public class PageShapeContainerView extends RecyclerView implements PreviewResettable {

    /**
     * Rows of the default horizontal grid; when all items fit on screen it is replaced by the
     * number of columns that fit across the screen width.
     */
    private int spanCount = 2;
    /**
     * Cell size forced on each bound item; both stay 0 unless the portrait fitted-grid case sets
     * them, and onBindViewHolder only applies them when preSizeHeight is positive.
     */
    private int preSizeWidth, preSizeHeight;
    //desktop shape
    private ArrayList<PageShapeItem> mShapeItems;
    private Adapter mAdapter;
    /**
     * Keyed by workspace page index, not screen id; holds each previewed page's state from before
     * its first tap until the next reset.
     */
    private final HashMap<Integer, Adapter.ResetPageInfo> mPreviewSelectItems = new HashMap<>();

    public PageShapeContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageShapeContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        // The list has to be filled before setAdapter, because getItemCount reads it as soon as
        // the adapter is attached.
        super.onFinishInflate();
        mShapeItems = new ArrayList<>();
        Resources resources = getResources();
        // Exactly one flag branch supplies the choices; each entry's third argument is later
        // passed unchanged to GalaxyPage.updateLovePath together with its style key.
        if (Utilities.IS_LOVE_LAUNCHER){
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.theme_style_none), R.drawable.ic_desktop_none, 8, "none"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.Arrow), R.drawable.ic_desktop_love_arrow,0, "love_arrow"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.Jianyue), R.drawable.ic_desktop_simple,8, "simple"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.rainbow), R.drawable.ic_desktop_love_rainbow,8, "love_rainbow"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.Eighty), R.drawable.ic_desktop_80s,8, "lux"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.PlanetMall), R.drawable.ic_desktop_planet,3, "love_planet"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.night_sky), R.drawable.ic_skyline,8, "color"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.rainbow_stamp),R.drawable.ic_desktop_love_stamp,0, "love_stamp"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.Business), R.drawable.ic_desktop_business,8, "biz"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_1), R.drawable.ic_desktop_love_1,8, "love_1"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_2), R.drawable.ic_desktop_love_2,8, "love_2"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_4), R.drawable.ic_desktop_love_4,8, "love_4"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_5), R.drawable.ic_desktop_love_5,11, "love_5"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_3), R.drawable.ic_desktop_love_3,8, "love_3"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_6), R.drawable.ic_desktop_love_6,10, "love_6"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_7), R.drawable.ic_desktop_love_7,9, "love_7"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_more), R.drawable.ic_desktop_love_8,8, "love_8"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_more), R.drawable.ic_desktop_love_9,8, "love_9"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_more), R.drawable.ic_desktop_love_10,8, "love_10"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_love_more), R.drawable.ic_desktop_love_11,8, "love_11"));
        } else if (Utilities.IS_ARIES_LAUNCHER){
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.theme_style_none), R.drawable.ic_desktop_none,8, "none"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_chunv), R.drawable.ic_aries_chunv,8, "chunv"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_shuangyu), R.drawable.ic_desktop_circle, 8,"circle"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_tiancheng), R.drawable.ic_aries_tiancheng,8, "tiancheng"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_baiyang), R.drawable.ic_aries_baiyang,8, "baiyang"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_tianxie), R.drawable.ic_aries_tianxie,8, "tianxie"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_jinniu), R.drawable.ic_aries_jinniu,8, "jinniu"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_shizi), R.drawable.ic_aries_sheshou, 11,"sheshou"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_shuangzi), R.drawable.ic_aries_shuangzi,8, "shuangzi"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_mojie), R.drawable.ic_aries_mojie, 10,"mojie"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_juxie), R.drawable.ic_aries_juxie, 8,"juxie"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_shaoshu), R.drawable.ic_aries_shuiping,9, "shuiping"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_shizi0), R.drawable.ic_aries_shizi, 8,"shizi"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_pisces), R.drawable.ic_aries_shuangyu, 9, "shuangyu"));
        } else if (Utilities.IS_13_LAUNCHER){
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.theme_style_none), R.drawable.ic_desktop_none,8, "none"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.colorful15), R.drawable.ic_15_colorful,10, "colorful15"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.beauty15), R.drawable.ic_15_beauty, 11,"beauty15"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.lines15), R.drawable.ic_15_lines,10, "lines15"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.transistor15), R.drawable.ic_15_transistor,7, "transistor15"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.android_15), R.drawable.ic_desktop_android, 0,"android_15"));
        }else {
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.theme_style_none), R.drawable.ic_desktop_none,8, "none"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.all_seeing), R.drawable.ic_desktop_all_seeing,6, "all_seeing"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.star_chipping), R.drawable.ic_desktop_star_chipping,9, "star_chipping"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.tesseract), R.drawable.ic_desktop_tesseract,6, "tesseract"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_baiyang), R.drawable.ic_desktop_baiyang,0, "baiyang"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_shuangyu), R.drawable.ic_desktop_circle, 8,"circle"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_jinniu), R.drawable.ic_desktop_jinniu,0, "jinniu"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.page_shape_circle_two), R.drawable.ic_desktop_circle_two,0, "circle_two"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_shuangzi), R.drawable.ic_desktop_shuangzi, 0, "shuangzi"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_shizi2), R.drawable.ic_desktop_circle_three, 0, "circle_three"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_juxie), R.drawable.ic_desktop_juxie, 0, "juxie"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_moyang), R.drawable.ic_desktop_moon,0, "moon"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_shizi0), R.drawable.ic_desktop_shizi, 0,"shizi"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_chunv), R.drawable.ic_desktop_chunv, 0,"chunv"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_tiancheng), R.drawable.ic_desktop_tiancheng, 0,"tiancheng"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_tianxie), R.drawable.ic_desktop_tianxie, 0,"tianxie"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_shizi), R.drawable.ic_desktop_sheshou, 0, "sheshou"));
            mShapeItems.add(new PageShapeItem(resources.getString(R.string.arise_mojie), R.drawable.ic_desktop_mojie, 0,"mojie"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.arise_shaoshu), R.drawable.ic_desktop_shuiping,0, "shuiping"));
            mShapeItems.add(new PageShapeContainerView.PageShapeItem(resources.getString(R.string.page_shape_pisces), R.drawable.ic_desktop_shuangyu, 0,"shuangyu"));
        }
        Context context = getContext();
        mAdapter = new Adapter(context);
        Launcher launcher = Launcher.getLauncher(getContext());
        setAdapter(mAdapter);
        // For a vertical bar layout the grid is five vertical columns and the method returns
        // early, so preSizeWidth and preSizeHeight stay 0 and bound items keep their inflated
        // size.
        if (launcher.mDeviceProfile.isVerticalBarLayout()){
            setLayoutManager(new GridLayoutManager(getContext(), 5,RecyclerView.VERTICAL, false));
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),spanCount,RecyclerView.HORIZONTAL, false);
        setLayoutManager(gridLayoutManager);
        // Match recyclerview with the size of a single item.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // A throwaway view holder is inflated and measured only to learn the natural width of one
        // cell; it is never attached to this view.
        View item = mAdapter.onCreateViewHolder(this,0).itemView;

        // AT_MOST with the screen size lets the item take its wrap size but never more than the
        // display.
        item.measure(
                MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.AT_MOST));
        preSizeWidth = item.getMeasuredWidth();
        boolean vertical = false;
        // Checks whether all items fit in about two screen widths. For example, 6 items 200px wide
        // on a 1080px screen give 1200 < 2160, so the grid switches to 1080 / 200 = 5 columns; 20
        // such items give 4000 and keep the two-row horizontal strip.
        if (preSizeWidth * mShapeItems.size() < widthPixels * 2){
            spanCount = widthPixels / preSizeWidth ;
            vertical = true;
            if (!launcher.mDeviceProfile.isLandscape){
                // In portrait each cell's height is half of the space left after padding, for
                // example (500 - 20) / 2 = 240px, so two rows fill the overview effect area.
                preSizeHeight = (launcher.mDeviceProfile.getOverViewEffectHeight()
                        - resources.getDimensionPixelSize(R.dimen.overview_effect_padding))/2;
                // The three swaps move the items at positions 2, 4 and 6 into positions 1 to 3.
                // For example, a,b,c,d,e,f,g becomes a,c,e,b,d,f,g, then a,c,e,d,b,f,g, then
                // a,c,e,g,b,f,d. Position 0 is never touched, so "none" stays first.
                if (mShapeItems.size() > 6){
                    Collections.swap(mShapeItems, 1, 2);
                    Collections.swap(mShapeItems, 2, 4);
                    Collections.swap(mShapeItems, 3, 6);
                }
            } else {
                // In landscape the fitted case uses one horizontal row and zeroes both sizes, so
                // bound items keep their own size.
                spanCount = 1;
                vertical = false;
                preSizeHeight = 0;
                preSizeWidth = 0;
            }
        }
        // The layout manager is rebuilt because a GridLayoutManager's orientation is fixed when it
        // is constructed; when the fit check fails this recreates the same two-row horizontal
        // grid.
        gridLayoutManager = new GridLayoutManager(getContext(),spanCount,
                vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        setLayoutManager(gridLayoutManager);
    }


    @Override
    public final boolean resetPreviewItem() {
        if (mAdapter != null)
            return mAdapter.resetPreviewItems();
        mPreviewSelectItems.clear();
        return true;
    }

    /**
     * One choice: a title and icon for display, a number and style key handed to updateLovePath,
     * and the style key also used to match a page's recorded style during reset.
     */
    static class PageShapeItem {
        final String shapeTitle;
        final int iconId;
        final int itemNum;
        final String themeStyle;

        public PageShapeItem(String title, int iconId, int itemNum, String themeStyle) {
            this.shapeTitle = title;
            this.iconId = iconId;
            this.itemNum = itemNum;
            this.themeStyle = themeStyle;
        }
    }

    /**
     * Also the click listener of every cell, so binding and tap handling share mShapeItems and
     * read the list position through the view tag.
     */
    private final class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>
            implements View.OnClickListener {

        private final Launcher mLauncher;
        private final Context mContext;
        static final class ViewHolder extends RecyclerView.ViewHolder {
            private final View item;
            private final ImageView ivItem;
            private final TextView tvItem;

            /**
             * The listener goes on the inner view with id item, not on the root itemView, which is
             * why onClick checks that id.
             */
            public ViewHolder(@NonNull Adapter adapter,View view) {
                super(view);
                ivItem = view.findViewById(R.id.iv_item);
                item = view.findViewById(R.id.item);
                tvItem = view.findViewById(R.id.tv_item);
                // set callback
                item.setOnClickListener(adapter);
            }
        }

        Adapter(Context context) {
            mContext = context;
            // Looked up once here; both onClick and resetPreviewItems go through it to reach the
            // workspace.
            mLauncher = Launcher.getLauncher(mContext);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
            // attachToRoot is false because RecyclerView adds item views itself; passing the
            // parent still gives the inflated root layout params, which onBindViewHolder edits.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape,
                    parent, false);

            return new ViewHolder(this,view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The layout params are changed in place and never set again, so the new size takes
            // effect when the item is next laid out.
            if (preSizeHeight > 0){
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = preSizeWidth;
                lp.height = preSizeHeight;
            }
            holder.ivItem.setImageResource(mShapeItems.get(position).iconId);
            holder.tvItem.setText(mShapeItems.get(position).shapeTitle);
            // The tag carries the adapter position to onClick; it is reset on every bind, so a
            // recycled cell always reports its current position.
            holder.item.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mShapeItems.size();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item) {
                // The tag is the list index set in onBindViewHolder, so pageShapeItem is the
                // choice shown in the tapped cell.
                int tag = (int) v.getTag();
                PageShapeItem pageShapeItem = mShapeItems.get(tag);
                Workspace workspace = mLauncher.getWorkspace();
                if (workspace != null){
                    int currentItem = workspace.getCurrentPage();
                    // The current page index is both the child index in the workspace and the key
                    // used in mPreviewSelectItems.
                    CellLayout curPage = (CellLayout) workspace.getChildAt(currentItem);
                    GalaxyPage galaxyPage = curPage.getGalaxyPage();
                    if (galaxyPage != null){
                        String themeStyle = galaxyPage.getThemeStyle();
                        // Only the first tap on a page records its state, so after several taps a
                        // reset restores the style the page had before previewing began, not an
                        // intermediate one.
                        if (mPreviewSelectItems.get(currentItem) == null){
                            ResetPageInfo resetPageInfo = new ResetPageInfo();
                            resetPageInfo.screenId = galaxyPage.getScreenId();
                            resetPageInfo.themeStyle = themeStyle;
                            // The star count is recorded because resetPreviewItems uses it to
                            // decide whether a page that had the "none" style gets a circle shape
                            // back instead.
                            resetPageInfo.allStarSize = galaxyPage.allStar.size();
                            mPreviewSelectItems.put(currentItem, resetPageInfo);
                        }
                        // Position 0 is "none" in every flag branch and is never moved by the
                        // swaps, so only the "none" choice is applied with false.
                        boolean isThemePackShape = tag != 0;
                        galaxyPage.updateLovePath(pageShapeItem.itemNum, pageShapeItem.themeStyle, isThemePackShape);
                        // For users who are not prime users, any shape tap marks the prime feature
                        // as used, even if the preview is later reset.
                        if (!Themes.isPrimeUser(mLauncher))
                            AppUtils.primeFeatureUsed=true;
                    }
                }
            }
        }

        static final class ResetPageInfo {
            /**
             * Screen id, earlier style and star count of a page at its first preview tap; the map
             * key, not this object, holds the page index.
             */
            long screenId;
            String themeStyle;
            int allStarSize;

            public ResetPageInfo(){
            }
        }

        boolean resetPreviewItems() {
            // Becomes true only when at least one page actually gets a style reapplied; pages that
            // are skipped, or whose recorded style matches no choice, leave it unchanged.
            boolean result = false;
            Workspace workspace = mLauncher.getWorkspace();
            if (workspace != null) {
                // Pages are walked by child index to match the map's keys; a page index past the
                // current child count is never visited, but its record is still dropped by the
                // clear at the end.
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    if (mPreviewSelectItems.get(i) == null) continue;
                    if (workspace.getChildAt(i) instanceof CellLayout && ((CellLayout) workspace.getChildAt(i)).getGalaxyPage() != null) {
                        GalaxyPage galaxyPage = ((CellLayout) workspace.getChildAt(i)).getGalaxyPage();
                        // Pages whose current style is "none" are also left alone, so a preview of
                        // "none" is never undone.
                        if (TextUtils.equals("none", galaxyPage.getThemeStyle()) || TextUtils.equals(galaxyPage.getThemeStyle(), mPreviewSelectItems.get(i).themeStyle)) //新旧主题如果一样就不重置，否则重置
                            continue;
                        try {
                            // The recorded style is looked up in the current flag's list; every
                            // matching entry is applied, and a style not in the list reapplies
                            // nothing for that page.
                            for (int j = 0; j < mShapeItems.size(); j++) {
                                PageShapeItem pageShapeItem = mShapeItems.get(j);
                                ResetPageInfo resetPageInfo = mPreviewSelectItems.get(i);
                                if (TextUtils.equals(pageShapeItem.themeStyle, resetPageInfo.themeStyle)) {
                                    // On new-style builds, a page with screen id 0, 1 or 2 whose
                                    // recorded style was "none" gets "circle", "circle_two" or
                                    // "circle_three" back. It needs more than 4 stars for id 0, or
                                    // at least 1 star for ids 1 and 2. Every other case reapplies
                                    // the recorded choice itself.
                                    if (Utilities.IS_NEW_STYLE_LAUNCHER && resetPageInfo.screenId < 3) {
                                        if (TextUtils.equals(resetPageInfo.themeStyle, "none") && resetPageInfo.screenId == 0 && resetPageInfo.allStarSize > 4) {
                                            galaxyPage.updateLovePath(0, "circle", true);
                                        } else if (TextUtils.equals(resetPageInfo.themeStyle, "none") && resetPageInfo.screenId == 1 && resetPageInfo.allStarSize > 0) {
                                            galaxyPage.updateLovePath(0, "circle_two", true);
                                        } else if (TextUtils.equals(resetPageInfo.themeStyle, "none") && resetPageInfo.screenId == 2 && resetPageInfo.allStarSize > 0) {
                                            galaxyPage.updateLovePath(0, "circle_three", true);
                                        } else {
                                            // The same index-0 rule as onClick, using the matched
                                            // position j in the list.
                                            boolean isThemePackShape = j != 0;
                                            galaxyPage.updateLovePath(pageShapeItem.itemNum, pageShapeItem.themeStyle, isThemePackShape);
                                        }
                                    } else if (Utilities.IS_ARIES_LAUNCHER && TextUtils.equals(resetPageInfo.themeStyle, "none") && resetPageInfo.screenId == 0 && resetPageInfo.allStarSize > 4) {
                                        galaxyPage.updateLovePath(0, "circle", true);
                                    } else {
                                        boolean isThemePackShape = j != 0;
                                        galaxyPage.updateLovePath(pageShapeItem.itemNum, pageShapeItem.themeStyle, isThemePackShape);
                                    }
                                    result = true;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // The records are dropped whether or not anything was reapplied, so the next preview
            // session starts recording afresh.
            mPreviewSelectItems.clear();
            return result;
        }
    }
}
