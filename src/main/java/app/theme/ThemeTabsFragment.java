/*
 * Page of three tabs, themes, icon packs and wallpapers, shown in a ViewPager. onCreate builds all
 * three page views at once, marks the applied theme on the first two, and registers a receiver for
 * theme install, uninstall and download-and-apply broadcasts, which onDestroy unregisters.
 * setupContent inflates the tab layout into the tab view once, adds the pages in tab order and
 * opens on the icon pack tab when the arguments ask for it. onStart starts the theme view and,
 * when needsRefresh is true, updates the theme and icon pack pages.
 */
package app.theme;

import app.ui.CallbackDispatcher;
import app.click.ActionDispatcher;
import app.launcher.ui.ActionReceiver;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zalmerix.launcher.R;
import com.welrovan.theme.ThemeDataStore;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeTab;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.TabSelectListener;

import app.pager.ThemePagerAdapter;
import app.analytics.AnalyticsUtils;

import java.util.ArrayList;

public class ThemeTabsFragment extends ThemePageFragment implements ViewPager.OnPageChangeListener
{
	public MineWallpaperView wallpaperView;
	public TabView themeView;
	public MineIconPackView iconPackView;
	public final ArrayList pages = new ArrayList();
	public ThemeTab tabStrip;
	public ViewPager pager;
	public int currentPage;
	public boolean needsRefresh;
	public ActionReceiver themeReceiver;

	@Override
	public final TabView createTabView()
	{ return new NoOpTabView(getContext()); }

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AnalyticsUtils.init();

		// The applied theme is read once and passed to setApply on both the theme and icon pack
		// views.
		String theme = ThemeDataStore.getAppliedTheme(getContext());
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		// init from mine view
		themeView = (TabView) inflater.inflate(R.layout.mine_fragment_theme, null);
		themeView.setApply(theme);
		themeView.onCreate();

		// init from mine view
		iconPackView = new MineIconPackView(getContext());
		iconPackView.context = getContext();
		// Attaching to iconPackView puts the layout's views inside it instead of returning a
		// separate tree.
		inflater.inflate(R.layout.store_icon_pack_view, iconPackView, true);
		iconPackView.setApply(theme);
		iconPackView.onCreate();
		
		wallpaperView = new MineWallpaperView(getContext(), null);
		wallpaperView.onCreate();

		themeReceiver = new ActionReceiver(this, 4);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrovan.themeaction_uninstalled_theme");
		filter.addAction("com.welrovan.themeaction_installed_theme");
		filter.addAction("action_download_and_apply_theme");
		// A failed registration only prints its stack trace; onDestroy still tries to unregister
		// and catches that failure too.
		try
		{
			// Not exported, so broadcasts from other apps are not delivered.
			ContextCompat.registerReceiver(getContext(), themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
		catch(Exception e)
		{ e.printStackTrace(); }
	}
	
	@Override
	public final void setupContent()
	{
		// A view made again (the fragment kept) reuses tabView, which still holds the pages.
		if(tabView != null && pager == null)
		{
			View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_activity_tab, tabView, true);
			tabStrip = view.findViewById(R.id.tab_indicator);
			pager = view.findViewById(R.id.launcher_theme_pager);
			
			// Pages at index 0, 1 and 2 must match the tab indices given to addTab, since
			// currentPage is used for both.
			pages.add(themeView);
			tabStrip.addTab(0, getString(R.string.store_theme), new TabSelectListener(this, 2));

			pages.add(iconPackView);
			tabStrip.addTab(1, getString(R.string.store_iconpack), new ActionDispatcher(this, 8));

			pages.add(wallpaperView);
			tabStrip.addTab(2, getString(R.string.store_wallpaper), new CallbackDispatcher(this, 11));

			// Select the icon pack page if requested
			Bundle args = getArguments();
			// Only the value 1 opens the icon pack tab; no arguments, a missing key (read as 0) or
			// any other value opens tab 0.
			if(args != null && args.getInt("EXTRA_CURRENT_THEME", 0) == 1)
				currentPage = 1;
			else
				currentPage = 0;
			
			pager.setAdapter(new ThemePagerAdapter(pages));

			pager.setCurrentItem(currentPage);
			tabStrip.setCurrentTab(currentPage);

			pager.setOnPageChangeListener(this);
			pager.addOnPageChangeListener(tabStrip);
			tabStrip.attached = true;
			tabStrip.moveIndicator(tabStrip.getChildAt(tabStrip.currentIndex));
		}
	}

	@Override
	public final void onPageSelected(int position)
	{ selectPage(position); }

	@Override
	public final void onPageScrolled(int pos, float pct, int offset)
	{}

	@Override
	public final void onPageScrollStateChanged(int state)
	{}

	public final void selectPage(int i)
	{
		// pager is null until setupContent has run; a page that is already current is not set
		// again.
		if (currentPage != i && pager != null)
		{
			currentPage = i;
			pager.setCurrentItem(currentPage);
			tabStrip.setCurrentTab(currentPage);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	
	@Override public final void onStart()
	{
		super.onStart();
		// Only the theme view receives onStart here; the icon pack and wallpaper views are not
		// started by this fragment.
		if(themeView != null)
			themeView.onStart();
		
		if(needsRefresh)
		{
			// The flag is cleared after one refresh, so later starts skip the updates until it is
			// set again.
			themeView.update();
			iconPackView.update();
			wallpaperView.getClass();
			needsRefresh = false;
		}
	}

	@Override public final void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	
	@Override public final void onDestroy()
	{
		super.onDestroy();
		if(themeReceiver != null)
			try
			{ getContext().unregisterReceiver(themeReceiver); }
			catch(Exception e)
			{ e.printStackTrace(); }
	}
}
