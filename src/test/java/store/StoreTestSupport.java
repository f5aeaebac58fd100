/*
 * Helpers shared by the store tests. provideThemeConfig seeds the fetched-config file, and
 * storeIntent and page open the store and find its pager pages. waitFor and remakeView step the
 * UI, and forgetAppliedTheme clears statics that would otherwise survive into the next test.
 */
package store;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The store tests' config file and waits. */
public final class StoreTestSupport {
    /** Puts the test run's theme config where the store keeps the fetched one. */
    public static void provideThemeConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getResourceAsStream gives null when /theme_config.json is not on the test classpath, and
        // Files.copy then throws; REPLACE_EXISTING lets a second call overwrite the file.
        try (InputStream in = StoreTestSupport.class.getResourceAsStream("/theme_config.json")) {
            Files.copy(in, ThemeConfigService.configFile(app, "theme_config").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Runs the main looper until the condition holds (background work included), at most 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit; the condition is checked before each round, and
        // the sleep lets background threads progress.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs even when the condition held at once, and a timeout does not throw,
        // so callers must assert the condition themselves.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ViewPager2 page fragment at position (its adapter tags pages "f" + position). */
    public static Fragment page(FragmentActivity activity, int position) {
        // The tag matches only while the adapter keeps the default item id, which equals the
        // position.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Destroys the page's view and makes it again, the fragment kept (as detach and attach do). */
    public static void remakeView(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        // commitNow applies each transaction before returning, so the new view exists when this
        // method ends.
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    public static Intent storeIntent(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.welrovan.theme.store.KKStoreTabHostActivity.class);
        if (tab != null) intent.putExtra("EXTRA_TAB_STRING", tab);
        return intent;
    }

    /** The applied theme and the icon-shape prefs are kept for the process: the next test's app starts without them. */
    public static void forgetAppliedTheme() {
        com.zalmerix.launcher.theme.LauncherThemeUtil.S_THEME_PKG = "";
        org.robolectric.util.ReflectionHelpers.setStaticField(prefs.IconShapePrefs.class, "sInstance", null);
    }

    public static File themeDirOf(String name) {
        // name is appended to THEME_DIR as it is, with no separator added.
        return new File(tools.ThemePaths.THEME_DIR + name);
    }
}
