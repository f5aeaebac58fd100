/*
 * Routes callbacks from several unrelated interfaces through one class by casting target to
 * whatever type each callback needs. A target of the wrong type fails with ClassCastException when
 * its callback fires. Only onComplete reads kind, and uses it to choose which page selector to
 * call. The other callbacks always act on the same cast of target.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import app.callback.ThemeCallback
import app.listener.BackListener
import app.theme.ThemeStoreFragment
import app.theme.ThemeTabsFragment
import app.theme.ViewStepThree
import app.compat.ToastCompat
import com.diywallpaper.DIYWallpaperCropperActivity
import com.diywallpaper.DiyWallpaperEdit
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.ironsource.bf
import com.ironsource.j9
import com.zalmerix.launcher.Launcher
import com.zalmerix.launcher.LauncherModel
import com.zalmerix.launcher.theme.MineThemeTabView
import java.util.ArrayList

class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : ActivityResultCallback<Any?>,
    SynchronizationGuard.CriticalSection<Any?>, j9.d_2,
    LauncherModel.CallbackTask, BackListener, ThemeCallback {

    /**
     * Hands the message on to the static v.l, with target as the first argument.
     */
    override fun a(msg: bf) {
        com.ironsource.sdk.controller.v.l(target as com.ironsource.sdk.controller.v, msg)
    }

    override fun back(s: String) {
        (target as MineThemeTabView).post {
            // Posting defers the notification to the view's message queue, so it runs on that
            // view's thread after current work. The string argument is ignored.
            MineThemeTabView.notifyThemeListChanged(target as MineThemeTabView)
        }
    }

    override fun onActivityResult(uri: Any?) {
        val photoUri = uri as Uri?
        val activity = target as DiyWallpaperEdit
        // A null Uri, as the picker gives when nothing is chosen, ends the callback with no
        // action.
        if (photoUri != null) {
            try {
                val launchIntent = Intent(activity, DIYWallpaperCropperActivity::class.java)
                // The picked image reaches the cropper as the intent data, under request code 301.
                launchIntent.data = photoUri
                activity.startActivityForResult(launchIntent, 301)
            } catch (e: Exception) {
                val toast = Toast.makeText(activity, "No Gallery app found", Toast.LENGTH_SHORT)
                val sdk = Build.VERSION.SDK_INT
                // The bad-token workaround is applied only on API 24 and 25.
                if (sdk == 24 || sdk == 25) {
                    ToastCompat.fixBadTokenCrash(toast)
                }
                toast.show()
            }
        }
    }

    override fun execute(): Any? {
        return (target as ClientHealthMetricsStore).loadClientMetrics()
    }

    override fun onComplete() {
        // Kind 8 selects page 1 of ThemeTabsFragment and kind 9 selects page 0 of
        // ThemeStoreFragment. Any other kind treats target as ViewStepThree and selects its page
        // 0.
        when(kind) {
            8 -> (target as ThemeTabsFragment).selectPage(1)
            9 -> (target as ThemeStoreFragment).selectPage(0)
            else -> (target as ViewStepThree).selectPage(0)
        }
    }

    override fun execute(callbacks: LauncherModel.Callbacks) {
        (callbacks as Launcher).bindAllWidgets(target as ArrayList<*>)
    }
}
