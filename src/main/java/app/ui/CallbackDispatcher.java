/*
 * Adapts one target object to several callback interfaces: an activity result callback, a
 * supplier, a synchronization critical section, a back listener and a theme callback. The kind
 * chosen at construction picks the branch in the methods that switch on it. onActivityResult uses
 * 0 and 8, execute uses 2 and 3, onComplete uses 11 and 12, and every other kind falls to each
 * method's default branch. Methods that do not switch ignore kind and cast target directly, so
 * target must be the type the called method expects.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Supplier;
import androidx.core.widget.RedrawRunnable;

import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.ironsource.cf;
import com.ironsource.sdk.controller.v;
import com.ironsource.ye;
import com.liblauncher.photoframe.NewCropPhotoActivity;
import com.liblauncher.photoframe.SelectRahmenActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;

import java.util.ArrayList;

import app.theme.ThemeStoreFragment;
import app.theme.ThemeTabsFragment;
import app.theme.ViewStepThree;
import com.weather.widget.PhotoFrameState;
import helper.WidgetStateStore;
import app.listener.BackListener;
import app.callback.ThemeCallback;

public final class CallbackDispatcher implements ActivityResultCallback, Supplier, SynchronizationGuard.CriticalSection, cf, BackListener, ThemeCallback {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void a(ye yeVar) {
        v.j((v) this.target, yeVar);
    }

    /**
     * The string argument is unused. The activity redraws on its UI thread whatever thread calls
     * back.
     */
    public final void back(String str) {
        IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) this.target;
        iconShapeSettingActivity.getClass();
        iconShapeSettingActivity.runOnUiThread(new RedrawRunnable(iconShapeSettingActivity, 14));
    }

    /**
     * obj is cast to Uri and may be null; each branch checks it before use.
     */
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        switch (this.kind) {
            case 0:
                ArrayList videoList = VideoSelectorActivity.videoList;
                VideoSelectorActivity videoSelectorActivity = (VideoSelectorActivity) this.target;
                if (uri != null) {
                    videoSelectorActivity.getClass();
                    uri.toString();
                    new ArrayList().add(uri);
                    return;
                }
                // With no video picked, the selector closes itself.
                videoSelectorActivity.finish();
                return;
            case 8:
                NewCropPhotoActivity newCropPhotoActivity = (NewCropPhotoActivity) this.target;
                newCropPhotoActivity.getClass();
                // A picked image is wrapped as a one-item list for the frame, then the loading
                // view is hidden. A null result leaves the loading view as it was.
                if (uri != null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(uri);
                    newCropPhotoActivity.setImageUris(newCropPhotoActivity.photoFrame, arrayList);
                    newCropPhotoActivity.loadingView.hide();
                    return;
                }
                return;
            default:
                SelectRahmenActivity selectRahmenActivity = (SelectRahmenActivity) this.target;
                selectRahmenActivity.getClass();
                // A picked image is passed to the crop screen along with the widget id and a
                // one-item Uri list. Its result comes back under request code 24906.
                if (uri != null) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(uri);
                    Intent intent = new Intent(selectRahmenActivity, NewCropPhotoActivity.class);
                    intent.putExtra("widget_id", selectRahmenActivity.widgetId);
                    intent.putExtra("is_select_images_uri", arrayList2);
                    PhotoFrameState frameState = new WidgetStateStore(selectRahmenActivity).getState(selectRahmenActivity.widgetId);
                    if (frameState == null) {
                        selectRahmenActivity.finish();
                    }
                    selectRahmenActivity.startActivityForResult(intent, 24906);
                    return;
                }
                return;
        }
    }

    /**
     * Runs inside the synchronization guard and returns the branch's value to the guard's caller.
     * Kind 2 cleans up the event store.
     */
    public final Object execute() {
        switch (this.kind) {
            case 2:
                return ((EventStore) this.target).cleanUp();
            case 3:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    /**
     * Supplies the platform's scaled minimum fling velocity, in pixels per second, boxed as an
     * Integer.
     */
    public final Object get() {
        return Integer.valueOf(((ViewConfiguration) this.target).getScaledMinimumFlingVelocity());
    }

    /**
     * Selects a page when the theme callback completes: page 2 for the tabs fragment, and page 1
     * for both the store fragment and step three.
     */
    public final void onComplete() {
        switch (this.kind) {
            case 11:
                ((ThemeTabsFragment) this.target).selectPage(2);
                return;
            case 12:
                ((ThemeStoreFragment) this.target).selectPage(1);
                return;
            default:
                ((ViewStepThree) this.target).selectPage(1);
                return;
        }
    }
}
