/*
 * Serves prebuilt views from a list to a ViewPager. The count is the list size, each page object
 * is the view itself, instantiateItem attaches the view, and destroyItem detaches it.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** Pages a fixed list of views, one view a page, in list order. */
public class ThemePagerAdapter extends PagerAdapter {
    public final ArrayList pages;

    public ThemePagerAdapter(ArrayList pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        // A view can have only one parent, so it leaves any other container first; a view already
        // in this container is not added twice.
        if (page.getParent() != container) {
            if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
