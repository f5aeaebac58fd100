/*
 * Feeds a grid of themes. Each cell shows a preview image above the theme's name, with a check
 * mark before the name of the applied theme. Items are read from mThemeDataList as ThemeInfo.
 * Previews are decoded lazily the first time a package is shown, then cached in mBitmaps so later
 * binds reuse them. Cells are built in code by newItem and reused through convertView, and recycle
 * frees every cached preview and empties the cache, so a later bind decodes afresh.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

import model.ThemeInfo;

/** The "my themes" grid: each theme's preview over its name, the applied one marked. */
public class ThemeListAdapter extends BaseAdapter {
    public final Context mContext;
    /**
     * Raw list: getView casts each element to ThemeInfo, so any other element type fails with a
     * ClassCastException when its cell is bound.
     */
    public final ArrayList mThemeDataList;
    /** Preview bitmaps by theme package. */
    public final HashMap<String, Bitmap[]> mBitmaps = new HashMap<>();
    /** Icon background colours by theme package, where a theme gives one. */
    public final HashMap<String, Integer> mLogoBgColors = new HashMap<>();

    public ThemeListAdapter(Context context, ArrayList themes) {
        mContext = context;
        mThemeDataList = themes;
    }

    /** The drawable "theme_preview" of the given (theme package's) context; 0 when it has none. */
    public static int getPreviewDrawableResId(Context context) {
        return context.getResources().getIdentifier("theme_preview", "drawable", context.getPackageName());
    }

    /** The preview of a theme package. */
    public Bitmap getBitmapByPkg(String pkg) {
        // The one-element array is what gets cached, so a failed decode stores a null entry and
        // later calls return null without decoding again.
        Bitmap[] bitmaps = mBitmaps.get(pkg);
        if (bitmaps == null) {
            // The image comes from mContext's own resources whatever pkg is, requested at 360 by
            // 640.
            bitmaps = new Bitmap[] {Analytics.decodeSampledBitmap(mContext.getResources(), getPreviewDrawableResId(mContext), 360, 640)};
            mBitmaps.put(pkg, bitmaps);
        }
        return bitmaps[0];
    }

    /** Frees the previews. */
    public void recycle() {
        for (Bitmap[] bitmaps : mBitmaps.values()) {
            // Drawing a recycled bitmap throws, so this belongs after the grid no longer shows
            // these previews; the null check skips entries whose decode failed.
            if (bitmaps[0] != null) bitmaps[0].recycle();
        }
        // Emptying the map makes the next getBitmapByPkg decode fresh bitmaps instead of handing
        // out recycled ones.
        mBitmaps.clear();
    }

    @Override
    public int getCount() {
        return mThemeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mThemeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newItem makes LinearLayout cells here, so a reused cell has the preview at child 0
        // and the name at child 1, the order newItem adds them in.
        LinearLayout item = convertView instanceof LinearLayout ? (LinearLayout) convertView : newItem();
        ThemeInfo theme = (ThemeInfo) mThemeDataList.get(position);
        ((ImageView) item.getChildAt(0)).setImageBitmap(getBitmapByPkg(theme.pkg));
        ((TextView) item.getChildAt(1)).setText(theme.applied ? "\u2713 " + theme.name : theme.name);
        return item;
    }

    private LinearLayout newItem() {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        // 160 dp in pixels: density 2.0 gives 320, and the cast drops any fraction.
        int height = (int) (160 * mContext.getResources().getDisplayMetrics().density);
        ImageView preview = new ImageView(mContext);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.addView(name);
        return item;
    }
}
