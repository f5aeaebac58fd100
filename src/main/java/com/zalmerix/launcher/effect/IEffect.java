/*
 * Called with a PagedView and its scroll value to set page transforms.
 */
package com.zalmerix.launcher.effect;

import com.zalmerix.launcher.PagedView;

/** A page transition: transforms the pages of a PagedView for its scroll position. */
public interface IEffect {
    void screenScrolled(PagedView view, int scroll);
}
