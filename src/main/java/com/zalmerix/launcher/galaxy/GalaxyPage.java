/*
 * Draws a closed polygon with a dot at each vertex, placed on a heart curve or a circle centred in
 * the view. The shape comes from a theme style and a point count. updateWorkspacePathTheme stores
 * these in the default preferences, each new page's constructor reads them back, and
 * updateLovePath pushes them to live pages. The points are rebuilt on every size change and every
 * update, and onDraw only paints what layoutStars last built.
 */
package com.zalmerix.launcher.galaxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.zalmerix.launcher.CellLayout;
import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.Workspace;

import java.util.ArrayList;

/**
 * The backdrop of a home-screen page: a "galaxy" of stars along the page's path shape (its
 * theme style). "none" shows no path; love styles run along a heart, the others a circle.
 */
public class GalaxyPage extends View {
    /**
     * The style is stored under this key, and the point count under the same key plus "_num".
     */
    public static final String PREF_WORKSPACE_PATH_THEME = "pref_workspace_path_theme";

    /**
     * Star centres in this view's pixels, rebuilt by each layoutStars call. An empty list means
     * nothing is drawn.
     */
    public final ArrayList<PointF> allStar = new ArrayList<>();
    private final long mScreenId;
    private String mThemeStyle = "none";
    private int mItemNum;
    private boolean mThemePackShape;
    private final Paint mStarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public GalaxyPage(Context context, long screenId) {
        super(context);
        mScreenId = screenId;
        mStarPaint.setColor(0xFFFFF59D);
        mPathPaint.setColor(0x80FFFFFF);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Without a stored style the page keeps "none" and zero points, so it draws nothing until
        // updateLovePath is called.
        String style = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_WORKSPACE_PATH_THEME, null);
        if (style != null) {
            mThemeStyle = style;
            mItemNum = PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_WORKSPACE_PATH_THEME + "_num", 0);
        }
    }

    public long getScreenId() {
        return mScreenId;
    }

    public String getThemeStyle() {
        return mThemeStyle;
    }

    public boolean isThemePackShape() {
        return mThemePackShape;
    }

    /** Shows the path of a theme style with itemNum stars on it. */
    public void updateLovePath(int itemNum, String themeStyle, boolean isThemePackShape) {
        mItemNum = itemNum;
        mThemeStyle = themeStyle;
        mThemePackShape = isThemePackShape;
        // If the view has no size yet, this builds nothing, and onSizeChanged lays the stars out
        // once the view is measured.
        layoutStars(getWidth(), getHeight());
        invalidate();
    }

    /** Gives every page of the workspace the theme's path and keeps it for new pages. */
    public static void updateWorkspacePathTheme(Launcher launcher, String themeStyle, int itemNum) {
        // Written first, so that pages made after this call read the same style and count in their
        // constructors.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString(PREF_WORKSPACE_PATH_THEME, themeStyle)
                .putInt(PREF_WORKSPACE_PATH_THEME + "_num", itemNum).apply();
        Workspace workspace = launcher.getWorkspace();
        // The preferences are already saved, so a missing workspace only means the change reaches
        // pages made later.
        if (workspace == null) return;
        for (int i = 0; i < workspace.getChildCount(); i++) {
            // Each CellLayout owns one GalaxyPage, and every page updated here gets its theme-pack
            // flag set.
            if (workspace.getChildAt(i) instanceof CellLayout) {
                ((CellLayout) workspace.getChildAt(i)).getGalaxyPage().updateLovePath(itemNum, themeStyle, true);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutStars(w, h);
    }

    private void layoutStars(int w, int h) {
        allStar.clear();
        mPath.reset();
        // No path is built for "none", a count of zero or less, or a zero size. The list and path
        // cleared above then leave onDraw with nothing to paint.
        if (TextUtils.equals("none", mThemeStyle) || mItemNum <= 0 || w == 0 || h == 0) return;
        // Styles starting with "love", and the style "color", take the heart. Every other style
        // takes the circle.
        boolean heart = mThemeStyle.startsWith("love") || mThemeStyle.equals("color");
        // r is 35% of the shorter side. For example, 1080x1920 gives a centre of (540, 960) and an
        // r of 378.
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) * 0.35f;
        for (int i = 0; i < mItemNum; i++) {
            // Points are spread evenly in the parameter, so 4 items give t = 0, π/2, π and 3π/2.
            double t = 2 * Math.PI * i / mItemNum;
            PointF p;
            if (heart) {
                // At t = 0 the heart curve gives (0, 5), the dip between the lobes. At t = π it
                // gives (0, -17), the tip. Dividing by 17 puts the tip exactly r from the centre.
                double x = 16 * Math.pow(Math.sin(t), 3);
                double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
                // y is subtracted because screen y grows downward. This keeps the heart upright,
                // with its tip at cy + r.
                p = new PointF(cx + (float) (x / 17 * r), cy - (float) (y / 17 * r));
            } else {
                // The circle starts at the top (t = 0 gives (cx, cy - r)) and runs clockwise on
                // screen, since t = π/2 lands at the right.
                p = new PointF(cx + (float) (Math.sin(t) * r), cy - (float) (Math.cos(t) * r));
            }
            allStar.add(p);
            if (i == 0) mPath.moveTo(p.x, p.y);
            else mPath.lineTo(p.x, p.y);
        }
        // Joins the last star back to the first, so the outline is a closed loop.
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (allStar.isEmpty()) return;
        canvas.drawPath(mPath, mPathPaint);
        // The star radius is a fixed 4 dp, whatever the page size.
        float radius = 4 * getResources().getDisplayMetrics().density;
        for (PointF star : allStar) canvas.drawCircle(star.x, star.y, radius, mStarPaint);
    }
}
