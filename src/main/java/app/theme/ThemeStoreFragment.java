/*
 * Theme store page with two tabs, newest themes and theme categories, shown in a ViewPager.
 * onCreate asks ThemeConfigService for theme settings with the last stored version, measures the
 * screen, builds both page views and registers a receiver for theme install and uninstall
 * broadcasts, which onDestroy unregisters. setupContent inflates the page layout into the tab view
 * once and links the pager to this fragment and the tab strip, so swipes reach selectPage. When
 * needsRefresh is true, the next onStart updates both pages.
 */
package app.theme;

import app.click.ActionClickListener;
import app.click.ActionDispatcher;
import app.ui.CallbackDispatcher;
import app.launcher.ui.ActionReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zalmerix.launcher.R;
import com.welrovan.theme.ThemeDataStore;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeCategoryView;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.umeng.analytics.MobclickAgent;

import app.pager.ThemePagerAdapter;

import java.util.ArrayList;

public class ThemeStoreFragment extends ThemePageFragment implements ViewPager.OnPageChangeListener
{
	public static boolean smallScreen;
	public static boolean isWinnerLauncher;
	
	public ThemeTab tabStrip;
	public ViewPager pager;
	public ImageView filterButton;
	public int currentPage;
	public ThemeLatestView latestView;
	public ThemeCategoryView categoryView;
	
	public ActionReceiver themeReceiver;
	public final ArrayList pages = new ArrayList();
	
	public boolean needsRefresh;
	
	@Override
	public final TabView createTabView()
	{ return new NoOpTabView(getContext()); }
	
	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// request theme parameters
			Context context = getContext();
			
			// get current version code from preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			String versionKey = "extra_theme_version";
			// 0 when no version has been stored yet.
			int version = preferences.getInt(versionKey, 0);
			
			// request theme config from the service
			Intent intent = new Intent(context, ThemeConfigService.class);
			intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
			intent.putExtra(versionKey, version);
			// Any failure to start the service is swallowed, so the page is still built without
			// fresh settings.
			context.startService(intent);
		}
		catch(Exception e)
		{}

		Resources res = getResources(); 
		// Width in dp below 360 counts as small: 1080 px at density 3 is 360 dp, not small; 720 px
		// at density 2.25 is 320 dp, small. The field is static, so the last created page sets it
		// for all.
		smallScreen = (res.getDisplayMetrics().widthPixels / res.getDisplayMetrics().density) < 360;

		ThemeDataStore.getAppliedTheme(getContext());

		latestView = new ThemeLatestView(getContext(), null);
		latestView.onCreate();
		categoryView = new ThemeCategoryView(getContext(), null, 0);
		categoryView.onCreate();

		isWinnerLauncher = "com.winner.launcher".equals(getContext().getPackageName());
		
		themeReceiver = new ActionReceiver(this, 5);
		IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
		filter.addAction("com.welrovan.themeaction_installed_theme");
		
		// RECEIVER_NOT_EXPORTED keeps out broadcasts sent by other apps; a failed registration is
		// ignored, and the later unregister in onDestroy catches its own failure.
		try
		{ ContextCompat.registerReceiver(getContext(), themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED); }
		catch(Exception e)
		{}
	}

	@Override
	public final void setupContent()
	{
		// A view made again (the fragment kept) reuses tabView, which still holds the pages.
		if(tabView != null && pager == null)
		{
			// With attachToRoot true the call returns tabView itself, so the lookups below search
			// the children just added to it.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.store_theme_page, tabView, true);
			tabStrip = view.findViewById(R.id.tab_indicator);
			pager = view.findViewById(R.id.launcher_theme_pager);
			filterButton = view.findViewById(R.id.store_filter_button);

			// Pages are added in tab order, so an index into pages, a tab index and currentPage
			// all name the same page.
			pages.add(latestView);
			tabStrip.addTab(0, getString(R.string.category_new_theme), new ActionDispatcher(this, 9));
			
			pages.add(categoryView);
			tabStrip.addTab(1, getString(R.string.category_theme), new CallbackDispatcher(this, 12));

			currentPage = 0;
			pager.setAdapter(new ThemePagerAdapter(pages));

			pager.setCurrentItem(currentPage);
			tabStrip.setCurrentTab(currentPage);

			pager.setOnPageChangeListener(this);
			pager.addOnPageChangeListener(tabStrip);
			tabStrip.attached = true;
			tabStrip.moveIndicator(tabStrip.getChildAt(tabStrip.currentIndex));
			
			filterButton.setOnClickListener(new ActionClickListener(this, 11));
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
		// The flag is cleared after one refresh, so later starts update nothing until it is set
		// again.
		if(needsRefresh)
		{
			latestView.update();
			categoryView.update();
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

	@Override public final void onPageSelected(int position)
	{ selectPage(position); }

	@Override public final void onPageScrolled(int pos, float pct, int offset)
	{}

	@Override public final void onPageScrollStateChanged(int state)
	{}

	public final void selectPage(int i)
	{
		// pager is null until setupContent has run, and a page that is already current is not set
		// again.
		if (currentPage != i && pager != null)
		{
			currentPage = i;
			pager.setCurrentItem(currentPage);
			tabStrip.setCurrentTab(currentPage);
		}
		
		// The filter button shows on the newest-themes page and hides on the categories page.
		if(i == 0 && latestView != null)
			filterButton.setVisibility(View.VISIBLE);
		if(i == 1 && categoryView != null)
			filterButton.setVisibility(View.GONE);
	}
}
