/*
 * Tests that ActionRunnable kind 7 shapes the activity's first icon, and that the use_icon_shape
 * preference decides whether the shape cache records a shape type for that icon.
 */
package app.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import iconshape.IconShapeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    @Test
    public void kind7ShapesTheFirstIconWithTheIconShapeOnOrOff() {
        IconShapeSettingActivity activity = Robolectric.buildActivity(IconShapeSettingActivity.class).get();
        // shapeList is static and outlives the test, so the test clears it again at the end.
        IconShapeSettingActivity.shapeList.add("circle");
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity.icons.add(icon);

        // off (the default): a copy of the icon is cut to the mask, on: the icon itself
        new ActionRunnable(activity, 7).run();
        assertNull(activity.shapeCache.applied.get(icon));

        // commit writes synchronously, so the next run already sees the setting on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("use_icon_shape", true).commit();
        new ActionRunnable(activity, 7).run();
        assertEquals(IconShapeType.PRIMARY, activity.shapeCache.applied.get(icon));
        IconShapeSettingActivity.shapeList.clear();
    }
}
