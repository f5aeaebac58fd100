/*
 * Serves as one listener object for many unrelated callbacks: lock patterns, billing results,
 * color picks, games, switches and option menus. Each method casts target to the type that
 * callback expects. kind picks the game in startGame and sets the constructor's default target.
 * One group of methods runs a small lock protocol: tryAcquire and release run on this dispatcher's
 * monitor and change the holder field of a LockHolder target. Waiters are woken through notifyAll.
 * unregister also synchronizes on this dispatcher, and removes from a LinkedHashSet target.
 */
package app.click

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.AppUtils
import app.compat.ToastCompat
import app.coroutine.DeferredValueImpl
import app.coroutine.JobStates
import app.delegate.DelegateHolder
import app.effect.OptionSelectListener
import app.favorite.AppChangeListener
import app.favorite.FavoriteStore
import app.game.GameCallback
import app.launcher.ui.LockPatternLayout
import app.launcher.ui.PatternListener
import app.listener.BackListener
import app.lock.LockHolder
import app.net.ConnectionLock
import app.net.ConnectionRoute
import app.ui.ThemeItemClickListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import com.extra.preferencelib.preferences.SwitchCompatMDPreference
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.lib.liveeffect.PictureEffectSettingActivity
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity
import com.liblauncher.colorpicker.OnColorPickedListener
import com.material.widget.OnCheckedChangeListener
import com.material.widget.Switch
import com.zalmerix.H5game.game.Flappybird
import com.zalmerix.H5game.game.Tower
import com.zalmerix.kidzone.AppListView
import com.zalmerix.launcher.ChoseAppsActivity
import com.zalmerix.launcher.R
import com.zalmerix.launcher.allapps.AllAppsContainerView
import com.zalmerix.launcher.locker.ChooseLockPattern
import com.zalmerix.launcher.locker.LockPatternView.DisplayMode
import com.zalmerix.launcher.locker.LockPatternView.OnPatternListener
import java.util.ArrayList
import java.util.LinkedHashSet

class TaskDispatcher(@JvmField var target: Any?, @JvmField val kind: Int) : PatternListener, OnPatternListener, SkuDetailsResponseListener, ActivityResultCallback<Any?>,
    OnCheckedChangeListener, OptionSelectListener, BackListener, GameCallback,
    OnColorPickedListener {
    /**
     * Every kind except 7 starts with an empty LinkedHashSet as target, for use by unregister.
     * Kind 7 starts with null.
     */
    constructor(kind: Int) : this(if (kind != 7) LinkedHashSet<Any?>() else null, kind)
    /**
     * Takes the zzco held by the holder, with kind 8. getFirstSku reads from this target.
     */
    constructor(holder: DelegateHolder) : this(holder.target as zzco<*>, 8)

    override fun setColor(color: Int) {
        val listener = target as ThemeItemClickListener
        val drawable = ColorDrawable(color)
        val view = listener.data as ImageView
        view.setImageDrawable(drawable)
        val activity = listener.owner as RGBLightSettingActivity
        val colors = activity.colors
        // The color is stored at the item's position in the activity's color array, and the
        // preview then gets the whole array.
        colors[listener.position] = color
        // Position 0 is also copied to the last slot, so the two ends stay equal. With 7 colors, a
        // pick at 0 sets colors[0] and colors[6].
        if (listener.position == 0) colors[colors.size - 1] = color
        activity.controller.getPreview().setColors(activity.colors)
    }

    override fun startGame() {
        // Kind 16 starts Flappybird. Any other kind treats target as Tower.
        if(kind==16)
            (target as Flappybird).startGame()
        else
        (target as Tower).startGame()
    }

    override fun back(s: String) {
        val store = target as FavoriteStore
        // Every registered listener must be an AllAppsContainerView, or the cast throws. The
        // string argument is ignored.
        for (cb in store.listeners as ArrayList<AppChangeListener>) {
            (cb as AllAppsContainerView).onAppInstallChange()
        }
    }

    override fun onActivityResult(e: Any?) {
        val result = e as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val receiver = activity.e
        // The result receiver is optional. When it is set, it gets the response code and the
        // intent extras, which are null when the result has no data.
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = result.resultCode
        // A resultCode of -1 is Activity.RESULT_OK. Any other result code, or a non-zero response
        // code, is reported through zze.zzl with both values. The activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }
        activity.finish()
    }

    override fun onUnlocked() {
        val listView = target as AppListView
        val context = listView.context
        val activity = context as Activity
        val selected = listView.selectedComponents
        val title = context.getString(particles.R.string.select_app)
        // A null selection throws before any intent is built.
        if (selected == null) {
            throw NullPointerException("the param list cannot be null,you can make it a new ArrayList<ComponentName>() ")
        }
        val intent = Intent(activity, ChoseAppsActivity::class.java)
        intent.putParcelableArrayListExtra("bound_selected_apps", selected)
        // Request code 70 goes both into the extras and into startActivityForResult.
        intent.putExtra("bound_request_code", 70)
        intent.putExtra("bound_activity_title", title)
        activity.startActivityForResult(intent, 70)
    }

    override fun onOptionSelected(key: String): Boolean {
        val activity = target as PictureEffectSettingActivity
        // If no bitmap has been picked, the user sees a toast and edgeValue is left unchanged.
        // true is still returned.
        if (AppUtils.isEmpty(activity.pickedBitmaps)) {
            val toast = Toast.makeText(activity, particles.R.string.select_at_least_1_image, Toast.LENGTH_SHORT)
            val sdk = Build.VERSION.SDK_INT
            if (sdk == 24 || sdk == 25) {
                ToastCompat.fixBadTokenCrash(toast)
            }
            toast.show()
            return true
        }
        // The key must be a decimal integer string: "3" sets edgeValue to 3, while a non-numeric
        // key throws NumberFormatException.
        activity.edgeValue = key.toInt()
        activity.runLoadingTask()
        return true
    }

    override fun onWrongPattern() {
        AppUtils.makeToast((target as AppListView).context, R.string.invisible_pattern_tips, Toast.LENGTH_SHORT).show()
    }

    /**
     * This only works for targets created as a LinkedHashSet. Removing a route that is not in the
     * set does nothing.
     */
    @Synchronized
    fun unregister(route: ConnectionRoute?) {
        (target as LinkedHashSet<Any?>).remove(route)
    }

    @Synchronized
    fun release(owner: LockHolder) {
        // The monitor is this dispatcher, not the LockHolder target. The holder slot is cleared
        // only when owner owns it, and waiters are woken either way.
        owner.released = true
        val lock = target as LockHolder
        if (lock.holder === owner) {
            lock.holder = null
        }
        (this as java.lang.Object).notifyAll()
    }

    fun waitForLock() {
        // The empty block just takes and drops the ConnectionLock monitor, so the call blocks
        // until no other thread holds it.
        synchronized((target as ConnectionLock)) {}
    }

    @Synchronized
    fun tryAcquire(owner: LockHolder): Boolean {
        val lock = target as LockHolder
        // The lock is granted when it is free or already held by the same owner. Otherwise false
        // is returned at once, without waiting.
        if (lock.holder === owner || lock.holder == null) {
            lock.holder = owner
            (this as java.lang.Object).notifyAll()
            return true
        }
        return false
    }

    fun getFirstSku(): String {
        return ((target as zzco<*>).get(0) as com.android.billingclient.api.v).a()
    }

    override fun onCheckedChanged(view: Switch, isChecked: Boolean) {
        (target as SwitchCompatMDPreference).setChecked(isChecked)
    }

    override fun onPatternCleared() {}

    override fun onPatternDetected(list: ArrayList<*>) {
        // The drawn cells are turned into a numeric password and compared with unlockPattern by
        // equals.
        val result = ChooseLockPattern.getNumericPwd(list)
        val layout = target as LockPatternLayout
        // On a match the view is re-enabled and cleared before the listener hears of it. A miss
        // shows the wrong state, and the drawn pattern is cleared two seconds later.
        if (result == layout.unlockPattern) {
            layout.lockPatternView.enableInput()
            layout.lockPatternView.setEnabled(true)
            layout.lockPatternView.clearPattern()
            layout.listener.onUnlocked()
        } else {
            layout.lockPatternView.setDisplayMode(DisplayMode.Wrong)
            // The clear task runs 2000 ms later unless onPatternStart removes it first.
            layout.lockPatternView.postDelayed(layout.clearPatternTask, 2000)
            layout.listener.onWrongPattern()
        }
    }

    override fun onPatternStart() {
        val layout = target as LockPatternLayout
        // Starting a new stroke cancels any pending clear, so the new pattern is not wiped while
        // it is being drawn.
        layout.lockPatternView.removeCallbacks(layout.clearPatternTask)
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        val skuResult = SkuDetailsResult(billingResult, list)
        val deferred = target as DeferredValueImpl
        var state: Any?
        // try again for as long as the completion attempt asks for a retry
        do {
            // The current state is re-read on each pass. The loop repeats only while tryComplete
            // returns COMPLETING_RETRY; any other result ends it.
            state = deferred.tryComplete(deferred.currentState(), skuResult)
        } while (state !== JobStates.COMPLETING_ALREADY && state !== JobStates.COMPLETING_WAITING_CHILDREN && state === JobStates.COMPLETING_RETRY)
    }
}
