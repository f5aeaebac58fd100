/*
 * Feeds a RecyclerView of magic-finger effects from the shared CalteZaRepository list, showing
 * each effect's preview icon and a check mark on the effect whose name matches the stored
 * preference. Construction shows the cached list at once and starts a request with a
 * CalteZaCallback bound to this adapter, while updateItems takes loaded NodeBean results, rebuilds
 * the repository and redraws. Binding takes an icon from a drawable id, a loaded bitmap or an
 * unpacked file; failing those, it registers the ImageView in Request.pendingViews and queues one
 * PreviewDownloadTask per preview URL. Clicking a row applies the effect to FingerSlideAnimView,
 * saves its name and redraws the old and new rows.
 */
package app.calteza

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import app.download.PreviewDownloadTask
import app.prefs.IconShapePrefs
import com.google.gson.reflect.TypeToken
import com.lib.liveeffect.fingerslideanim.FingerSlideAnimView
import com.lib.liveeffect.fingerslideanim.MagicFingerContainerView
import com.lib.liveeffect.fingerslideanim.MagicFingerItem
import com.lib.request.NodeBean
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.lib.request.util.ThreadPoolUtils
import java.io.File
import java.io.FileFilter
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 魔法手指动画
 * pref_magic_finger_position_name：存储当前选中效果名称
 * */
class CalteZaAdapter(private val containerView: MagicFingerContainerView, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Starts as the repository's current list, so rows can show before the request returns; it is
     * reassigned in updateItems after the repository is replaced.
     */
    private var items: ArrayList<MagicFingerItem> = CalteZaRepository.items
    private var compact = false
    /**
     * Position of the last row bound with the check mark, or -1 until one is bound; onClick uses
     * it to redraw the previously selected row.
     */
    private var selectedPosition = -1
    /**
     * A row is checked when its item name equals this value; "none" is used when nothing is
     * stored.
     */
    private var selectedName = PreferenceManager.getDefaultSharedPreferences(context)
        .getString("pref_magic_finger_position_name", "none")!!

    init {
        compact = false
        // Passes the selection on to the container as well.
        containerView.selectedName = selectedName
        // The result type given is MagicFingerItem, which matches the cast of each NodeBean's
        // resources in updateItems.
        Request.newRetrofitReqData(context, AppUtils.REQ_URL_MAGIC_FINGER_ALL, CalteZaCallback(this), TypeToken.get(MagicFingerItem::class.java).type)
    }

    /** 网络加载到新数据 */
    fun updateItems(resList: ArrayList<NodeBean>) {
        // Copies each node's name and preview URL onto its MagicFingerItem, so binding can compare
        // names and build paths from previewUrl. A resource that is not a MagicFingerItem throws
        // ClassCastException here.
        val list = ArrayList<MagicFingerItem>()
        for (i in resList.indices) {
            val nodeBean = resList[i]
            val item = nodeBean.resources as MagicFingerItem
            item.name = nodeBean.name
            item.previewUrl = nodeBean.preview
            list.add(item)
        }

        // Replaces the shared list first and then reads it back, so items refers to whatever the
        // repository holds after the update.
        CalteZaRepository.update(list)
        items = CalteZaRepository.items

        // Rereads the stored name, because it may have changed since construction.
        selectedName = PreferenceManager.getDefaultSharedPreferences(containerView.context)
            .getString("pref_magic_finger_position_name", "none")!!
        containerView.selectedName = selectedName
        // Posted through the container view so the full refresh runs from its message queue rather
        // than inside this call; it also re-evaluates every row's check mark.
        containerView.post { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mH = holder as CalteZaHolder
        val item = items[position]

        // Items without a drawable id need data, and the first data entry names the image inside
        // the preview archive.
        if (item.imageID > 0) {
            mH.iconView.setImageResource(item.imageID!!)
        } else {
            if (item.data != null) {
                // Disk lookup and download happen only when loadBitmap returns null.
                var bmp = Request.loadBitmap(containerView.context, item.data[0], item.previewUrl)
                if (bmp != null) {
                    mH.iconView.setImageBitmap(bmp)
                } else {
                    val co = containerView.context
                    val view = mH.iconView
                    val name = item.data[0]
                    val urlZip = item.previewUrl
                    // An empty URL or the literal text "null" leaves the icon blank and starts no
                    // download.
                    if (urlZip.isEmpty() || urlZip == "null") {
                        view.setImageDrawable(null)
                    } else {
                        val resDir = File(co.getExternalFilesDir(null), "res")
                        // Marks where the query string begins: for ".../fire.zip?v=2" end is the
                        // index of '?', and for a URL without '?' it is the full length.
                        var end = urlZip.lastIndexOf("?")
                        if (end == -1) {
                            end = urlZip.length
                        }
                        // 取链接中的文件名并去掉 .zip 作为资源名
                        val baseName = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, end).replace(Regex(".zip"), "")
                        // 有参数时拼上 ? 之后最多 7 个字符，区分不同版本的目录
                        val dirName = if (end < urlZip.length) {
                            // For "fire.zip?v=2", end + 8 passes the length, so all of "v=2" is
                            // kept and dirName is "firev=2"; for "fire.zip?version=12" only the
                            // seven characters "version" are kept, giving "fireversion".
                            baseName + urlZip.subSequence(end + 1, if (end + 8 > urlZip.length) urlZip.length else end + 8)
                        } else {
                            baseName
                        }
                        // Unpacked files live under the external files dir, then res, then
                        // PrefUtils.resDirName, then dirName, so a different query value leads to
                        // a different directory.
                        val cacheDirName = PrefUtils.resDirName
                        val cacheDir = File(resDir, cacheDirName)
                        val unzipDir = File(cacheDir, dirName)
                        // Tries .png, .9.png, .jpg, .jpeg and .svg in that order; if none exists,
                        // imageFile is left as the .svg path, and that path is stored in the
                        // view's tag below.
                        var imageFile = File(unzipDir, "$name.png")
                        if (!imageFile.exists()) {
                            imageFile = File(unzipDir, "$name.9.png")
                            if (!imageFile.exists()) {
                                imageFile = File(unzipDir, "$name.jpg")
                                if (!imageFile.exists()) {
                                    imageFile = File(unzipDir, "$name.jpeg")
                                    if (!imageFile.exists()) {
                                        imageFile = File(unzipDir, "$name.svg")
                                    }
                                }
                            }
                        }
                        if (imageFile.exists()) {
                            // Resets the two tags that the pending branch below sets, since a
                            // recycled holder may still carry them.
                            view.setTag(2131362802, null)
                            view.setTag(2131362801, null)
                            Request.loadImageFile(co, view, imageFile, 0, null)
                        } else {
                            // 清理该资源的旧文件
                            val oldFiles = File(resDir, cacheDirName).listFiles(FileFilter { it.name == baseName || it.name.startsWith(baseName + dirName.substring(baseName.length).substringBefore('=') + "=") })
                            // listFiles returns null when the directory is missing or unreadable.
                            // The match is baseName alone or baseName and this URL's query key
                            // ("firev=" for "fire.zip?v=2"), so every versioned directory of this
                            // resource is removed but not another effect whose name starts with
                            // baseName. Nothing is removed while this URL's download still unpacks.
                            if (oldFiles != null && !synchronized(Request.pendingViews) { Request.pendingViews.containsKey(urlZip) }) {
                                for (oldFile in oldFiles) {
                                    PrefUtils.deleteFile(oldFile)
                                }
                            }
                            // The icon stays blank while the file is missing.
                            view.setImageDrawable(null)
                            val pending = Request.pendingViews
                            // 同一链接正在下载时只登记控件，不重复下载
                            val alreadyLoading = synchronized(pending) {
                                if (pending.containsKey(urlZip)) {
                                    val views = pending[urlZip]
                                    view.setTag(2131362802, urlZip)
                                    view.setTag(2131362801, imageFile.path)
                                    // Views are held through WeakReference, and each view records
                                    // its URL and expected file path in its tags.
                                    views!!.add(WeakReference(view))
                                    true
                                } else {
                                    val views = ArrayList<WeakReference<ImageView>>()
                                    view.setTag(2131362802, urlZip)
                                    view.setTag(2131362801, imageFile.path)
                                    views.add(WeakReference(view))
                                    // The first bind for a URL creates the list, and only that
                                    // bind queues the task.
                                    pending[urlZip] = views
                                    false
                                }
                            }
                            if (!alreadyLoading) {
                                // Runs on the shared executor and is given the URL and the
                                // directory to unpack into.
                                ThreadPoolUtils.executor.execute(PreviewDownloadTask(co, urlZip, unzipDir))
                            }
                        }
                    }
                }
            }

        }

        // Binding happens again on scroll, so selectedPosition ends at the last checked row that
        // was bound.
        if (TextUtils.equals(selectedName, items[position].name)) {
            mH.checkView.visibility = View.VISIBLE
            selectedPosition = position
        } else {
            mH.checkView.visibility = View.GONE
        }

        // The position in the tag lets the single shared click listener find the item.
        mH.rowView.tag = position
    }

    /** 点击了效果条目 */
    override fun onClick(v: View) {
        if (v.id == R.id.rowLayout) {
            val pos = v.tag as Int
            val item = items[pos]
            // Unless the drawable is R.drawable.empty, an item with data is ignored while
            // loadBitmap still returns null for it, so it cannot be picked before its image is
            // available.
            if (item.imageID != R.drawable.empty && item.data != null) {
                val bmp =
                    Request.loadBitmap(context, item.data[0], item.previewUrl)
                if (bmp == null) {
                    return
                }
            }

            // When no animation view exists, only the saved name and the rows change.
            val anim = FingerSlideAnimView.instance
            anim?.run {
                setAnimation(item, true)
                invalidateView()
                // Row 0 turns the animation view off and sets the repository's default item in
                // place of the clicked one.
                if (pos == 0) {
                    isEnabled = false
                    setAnimation(CalteZaRepository.getDefaultItem(), false)
                    invalidateView()
                } else {
                    isEnabled = true
                }
            }

            AppUtils.calteZaChanged = true
            selectedName = item.name

            val ctx = containerView.context
            val selectedName = item.name
            // Saved through IconShapePrefs into the file name it supplies, under the same key that
            // is read from default shared preferences above.
            IconShapePrefs.getInstance(ctx).putString(IconShapePrefs.getPrefName(ctx), "pref_magic_finger_position_name", selectedName)

            // The new row is bound with its check, and the old one without; if both are the same
            // row, it is redrawn twice.
            notifyItemChanged(pos)// 刷新当前选中图标
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition) // 刷新之前选中项
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // compact is never true in this class, so blob_row is the layout used.
        val resId = if (compact) R.layout.blob_v2_row else R.layout.blob_row
        val view = LayoutInflater.from(parent.context).inflate(resId, parent, false)
        val holder = CalteZaHolder(view)
        holder.iconView = view.findViewById(R.id.iconView)
        holder.checkView = view.findViewById(R.id.checkView)
        holder.rowView = view.findViewById(R.id.rowLayout)
        // One listener serves every row; the row's tag gives the clicked position.
        holder.rowView.setOnClickListener(this)

        return holder
    }

}
