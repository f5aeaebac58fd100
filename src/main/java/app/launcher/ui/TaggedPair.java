/*
 * A two-slot holder keyed by a type code, used as a pattern listener wrapper, as a BackListener
 * for widget palettes or recommended app icons, and as the input that build() checks. Type 4
 * starts with two empty lists; the other single-argument types leave both slots null.
 */
package app.launcher.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;

import com.android.billingclient.api.v;
import com.da.config.activity.AppRecommendActivity;
import app.listener.BackListener;
import storage.FileUtils;

import java.io.File;
import java.util.ArrayList;

public final class TaggedPair implements PatternListener, BackListener
{
	public TaggedPair(int type) {
		this.type = type;
		switch(type) {
			case 4:
			first=new ArrayList();
			second=new ArrayList();
			break;
			default:

		}
	}

	
	public v build() {
      // The checks run in this order: the "first_party" type is rejected, then a null product id
      // in first, then a null type in second; only then is a v built from this holder.
      if ("first_party".equals((String)second)) {
          throw new IllegalArgumentException(
              "Serialized doc id must be provided for first party products.");
      }
      if ((String)first == null) {
          throw new IllegalArgumentException("Product id must be provided.");
      }
      if ((String)second == null) {
          throw new IllegalArgumentException("Product type must be provided.");
      }

      return new v(this);
    }

	@Override
	public void back(String p1) {
		switch(this.type) {
			case 2:
			((com.weather.widget.WidgetHolder)this.second).
			view.
				post(new com.weather.widget.WidgetPaletteRunnable(this, (Palette[])this.first));
			break;
			default:
			{
				AppRecommendActivity activity =
					(AppRecommendActivity)second;
				String icon = activity.recommendInfo.iconUrl;
				// The icon URL is resolved to a file through FileUtils with the Context in first,
				// and the file is handed to BackgroundTask mode 7 on the activity's UI thread.
				File tempFile = FileUtils.getFile((Context)first, icon);
				activity.runOnUiThread(new BackgroundTask(7, this, tempFile));
				break;
			}
		}
	}
	
	
	public final int type;
	public Object first, second;

	public TaggedPair(PatternListener patternListener, AlertDialog alertDialog) {
		this.type = 0;
		this.first = patternListener;
		this.second = alertDialog;
	}
	/**
	 * Type 0 works like TaggedHolder: the wrapped listener runs before the dialog is dismissed.
	 */
	@Override
	public void onUnlocked() {
		((PatternListener)this.first).onUnlocked();
		((Dialog)this.second).dismiss();
	}
	@Override
	public void onWrongPattern() {
		((PatternListener)this.first).onWrongPattern();
		((Dialog)this.second).dismiss();
	}
	
	/**
	 * The arguments come as second before first, the reverse of the slot order.
	 */
	public TaggedPair(int kind, Object second, Object first) {
		this.type = kind;
		this.second = second;
		this.first = first;
	}
}
