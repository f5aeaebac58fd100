/*
 * Builds the start Intent and default preferences from system properties, makes ActivityManager
 * report the screen as the front task, then starts the activity as the manifest would. Any
 * services the screen starts are created and started in turn, and background work gets up to 2 s
 * of polling with main-looper idling. Finally the decor view's tree is printed by the recursive
 * print() and the view is drawn into a bitmap saved as a PNG.
 */
package com.zalmerix.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs one activity as Android starts it from the manifest, prints its view
 * tree and writes a PNG of its window to target/screens/CLASS.png. Not a test (surefire skips
 * the name); run it with
 * mvn test -Dtest=ScreenRunner -Dscreen=com.zalmerix.kidzone.KidZoneActivity [-Dextras=key=value,...] [-Dsettings=key=value,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {
    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen");
        // Without -Dscreen there is nothing to start, so it fails before touching any state.
        if (screen == null) throw new IllegalArgumentException("give -Dscreen=<activity class>");
        Intent intent = new Intent(Intent.ACTION_MAIN)
            .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
        String extras = System.getProperty("extras", "");
        // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; pairs without '='
        // are skipped, including the one empty pair of an unset property.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // Types are guessed from the text: "12" becomes int 12, "true" or "false" a boolean,
            // and anything else a String; a number beyond int range makes parseInt throw.
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        // -Dsettings=key=value,...: the app's settings (default preferences) before the start
        android.content.SharedPreferences.Editor settings = android.preference.PreferenceManager
            .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String pair : System.getProperty("settings", "").split(",")) {
            int eq = pair.indexOf('=');
            // eq > 0 also skips pairs starting with '='; every setting is stored as a String.
            if (eq > 0) settings.putString(pair.substring(0, eq), pair.substring(eq + 1));
        }
        // Committed before the activity is built, so the screen reads these values as it starts.
        settings.commit();
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> cls = (Class<? extends android.app.Activity>) Class.forName(screen);
        // Android's task list always holds the started screen's task in front
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // Only the started screen's task is reported, for screens that check the front task.
        task.topActivity = intent.getComponent();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class))
            .setTasks(java.util.Collections.singletonList(task));
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        // the services the screen started run as Android runs them; their background work gets 2 s
        boolean started = false;
        // Drains every service start the screen requested; started becomes true only after at
        // least one loop body has run.
        for (Intent service; (service = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; started = true) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> serviceClass = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                // Starts each service with flags 0 and start id 1.
                Robolectric.buildService(serviceClass, service).create().startCommand(0, 1);
            } catch (Exception e) {
                // A failing service is printed, not thrown, so the screen's picture is still
                // written.
                System.out.println("service " + service.getComponent() + " did not start: " + e);
            }
        }
        // Polls 100 × 20 ms = 2 s, and only when a service was started.
        for (int i = 0; started && i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View root = controller.get().getWindow().getDecorView();
        print(root, 0);
        // Math.max(1, …) keeps createBitmap from getting a zero size when the view was never laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the run starts in.
        File png = new File("target/screens/" + cls.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void print(View view, int depth) {
        // Each tree depth indents by two spaces before the view's class name.
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry make getResourceEntryName throw, so the raw id is
                // printed in hex.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        // VISIBLE adds nothing, so only hidden views are marked.
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
