/*
 * Holds one fixed reference to a guide view for code that needs it later.
 */
package guide;

import com.liblauncher.launcherguide.GuideSetDefaultView;

/** The guide view whose animation ActionRunnable kind 6 repeats. */
public class GuideHolder {
    public final GuideSetDefaultView view;

    public GuideHolder(GuideSetDefaultView view) {
        this.view = view;
    }
}
