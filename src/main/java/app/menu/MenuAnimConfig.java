/*
 * Bundles the animator, its start and end values, and the interpolator for one animation.
 */
package app.menu;

import android.animation.TimeInterpolator;

import app.anim.MenuAnimator;

/** How the floating menu button animates when the menu opens. */
public class MenuAnimConfig {
    public MenuAnimator animator;
    public float startValue;
    public float endValue;
    public TimeInterpolator interpolator;
}
