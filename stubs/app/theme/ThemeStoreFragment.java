/* TEMPORARY stand-in for the in-tree src/main/java/app/theme/ThemeStoreFragment.java (theme store), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package app.theme;

import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.ThemeCategoryView;
import com.welrovan.theme.store.ThemeLatestView;

public class ThemeStoreFragment extends Fragment {
    public boolean needsRefresh;
    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;
}
