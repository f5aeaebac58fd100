/* TEMPORARY stand-in for the in-tree src/main/java/app/theme/ThemeTabsFragment.java (theme store), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package app.theme;

import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.TabView;

public class ThemeTabsFragment extends Fragment {
    public boolean needsRefresh;
    public TabView themeView;
    public TabView iconPackView;
}
