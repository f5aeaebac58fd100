/*
 * Bare holder with no behaviour; delegate stays null until assigned.
 */
package app.anim;

/** The floating menu's animation; delegate holds its ValueAnimator (in a DelegateHolder). */
public class MenuAnimator {
    public Object delegate;
}
