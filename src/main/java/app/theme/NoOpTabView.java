/*
 * A TabView with empty lifecycle callbacks, used as the container the theme fragments inflate
 * their pages into.
 */
package app.theme;

import android.content.Context;

import com.welrovan.theme.store.TabView;

public final class NoOpTabView extends TabView
{
	public NoOpTabView(Context context)
	{ super(context); }
	
	@Override public void onCreate() {}
	
	@Override public void onStart() {}

	@Override public void onResume() {}
	
	@Override public void onDestroy() {}
}
