/*
 * Base fragment whose view is a single TabView: onCreate builds it through createTabView,
 * onCreateView returns it, and start, resume, destroy and activity results are passed on to it.
 * Once the view exists, setupContent lets a subclass fill the tab view.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.TabView;

public abstract class ThemePageFragment extends Fragment
{
	public Context context;
	public TabView tabView;
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getContext();
		// Must return a non-null view, since onCreate calls onCreate on it straight away without
		// the null check the later callbacks use.
		tabView = createTabView();
		tabView.onCreate();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if(tabView != null)
			tabView.onStart();
	}

	@Override public void onResume()
	{
		super.onResume();
		if(tabView != null)
			tabView.onResume();
	}

	@Override public void onPause()
	{ super.onPause(); }

	@Override public void onStop()
	{ super.onStop(); }

	@Override public void onDestroy()
	{
		super.onDestroy();
		if(tabView != null)
			tabView.onDestroy();
	}
	
	public abstract TabView createTabView();

	/**
	 * Returns the same tabView on every call, so a view created again while the fragment survives
	 * still holds whatever subclasses already added.
	 */
	@Override public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{ return tabView; }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupContent();
	}

	@Override public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(tabView != null)
			tabView.getClass();
	}

	@Override public final void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		if(tabView != null)
			tabView.getClass();
	}

	@Override public final void onActivityResult( int requestCode, int resultCode, Intent data)
	{
		if(tabView != null)
			tabView.onActivityResult(requestCode, resultCode, data);
	}

	public void setupContent()
	{}
}
