/*
 * Shows a settings screen for picture-based live effects, plus bitmap helpers for masking,
 * framing, edge styling and saving. onCreate reads the effect name, screen count and home page
 * index from the launching intent, then loads the saved choices for that effect from preferences.
 * It builds option lists, binds them through OptionAdapter instances to grids, and starts a
 * background task that loads the saved pictures behind a loading dialog. The preview runs on two
 * surface views: applyCurrentEffect builds a fresh config from currentEffect, the saved styles and
 * the size level, and hands it to both. The companion's edge list is a cache that applyEffect
 * searches by tag, so edge tags and applyEffect kinds share one numbering.
 */
package com.lib.liveeffect

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable

import bitmap.BitmapUtils
import app.click.TaskDispatcher
import app.launcher.task.MultiTaskRunnable
import common.ToastUtils
import edge.LoadMediaTask
import app.effect.ApplyClickListener
import app.effect.ColorAdapter
import app.effect.EffectConfig
import app.effect.GradientItem
import app.effect.OptionAdapter
import app.effect.OptionItem
import effect.OptionSelectHandler
import app.effect.SpacingDecoration
import effect.ValueSelectHandler
import image.ImageEffectConfig
import paper.PaperEffectConfig
import app.effect.particle.ParticleOptions
import platform.StatusBarUtils
import core.TaskRunner
import prefs.LiveEffectPrefs
import utils.AppUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlin.math.min

open class PictureEffectSettingActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Created empty in onCreate and handed, as the same list object, to LoadMediaTask together
     * with the saved picture paths.
     */
    @JvmField var pickedBitmaps: ArrayList<Bitmap?>? = null
    /**
     * Read from the intent. It is the suffix of every preference key, the name of the output
     * subdirectory, and what picks the item size, the visible panels and the picture limit.
     */
    @JvmField var effectName: String? = null
    /**
     * Filled only in the cube_photo branch of onCreate, with 28 entries in a fixed order: solid
     * entries, then two-stop entries, then one last solid entry.
     */
    @JvmField val gradients: ArrayList<GradientItem> = ArrayList<GradientItem>()
    @JvmField var gradient: GradientItem? = null
    /**
     * Index of the page the screen was opened from. The page option at this index gets tag "-1"
     * instead of its own index.
     */
    var homePageIndex: Int = 0
    var edgeAdapter: OptionAdapter? = null
    /**
     * Saved edge choice, stored as an integer that matches an edge option tag "0".."13". It is the
     * initial selection of edgeAdapter and, when pictureCount is -1, is copied into the particle
     * config.
     */
    @JvmField var edgeValue: Int = 0
    var pageAdapter: OptionAdapter? = null
    /**
     * External files dir plus effectName, for example ".../files/picture_disc". It stays null when
     * external storage is unavailable.
     */
    @JvmField var outputPath: String? = null
    /**
     * Saved picture count, default 0. It becomes the initial selected tag of pictureCountAdapter
     * as a string.
     */
    @JvmField var pictureCount: Int = 0
    /**
     * Number of home page options built after the "none" entry. It defaults to 1 when the extra is
     * missing.
     */
    var screenNumber: Int = 0
    /**
     * Pixel size taken from a fraction of screenWidth that depends on effectName. It stays 0 for
     * names not listed in onCreate.
     */
    var itemSize: Int = 0
    var pendingPaths: ArrayList<String?>? = null
    /**
     * Always set to 2 in onCreate.
     */
    var layoutMode: Int = 0
    /**
     * Saved style names. They are attached to every config that applyCurrentEffect builds, so they
     * must be loaded before that call.
     */
    @JvmField var selectedStyles: Array<String>? = null
    @JvmField var loadedBitmaps: ArrayList<Bitmap?>? = null

    /**
     * Shape ids parsed from preferences. This same list object is given to shapeAdapter as its
     * selectedIds.
     */
    @JvmField var shapeTypes: ArrayList<Int?>? = null
    /**
     * Saved size choice. applyCurrentEffect maps 0, 1 and 2 to weights 0.8, 1.0 and 1.2; any other
     * value keeps 1.0.
     */
    @JvmField var sizeLevel: Int = 0

    var shapeAdapter: OptionAdapter? = null
    /**
     * Registered inside onCreate, which is early enough for registerForActivityResult. The picker
     * caps a selection at the effect's picture limit.
     */
    @JvmField var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Built from effectName once. Its runtime class picks the branch in applyCurrentEffect; it is
     * never replaced by the configs pushed to the surfaces.
     */
    var currentEffect: EffectConfig? = null

    @JvmField val placeholderList: ArrayList<Any?> =
        ArrayList<Any?>()
    /**
     * Saved home page choice. It is the initial selection of pageAdapter, where "-2" means none,
     * "-1" the current page, and others a page index.
     */
    @JvmField var pictureOffset: Int = 0
    var sizeAdapter: OptionAdapter? = null

    var screenWidth: Int = 0

    /**
     * The lateinit option lists below are assigned only in the branch where getExternalFilesDir
     * returned a directory.
     */
    lateinit var sizeOptions: ArrayList<OptionItem?>
    var pictureCountAdapter: OptionAdapter? = null
    lateinit var pictureOptions: ArrayList<OptionItem?>
    lateinit var pageOptions: ArrayList<OptionItem?>
    lateinit var shapeOptions: ArrayList<OptionItem?>
    var glSurfaceView: LiveEffectGLSurfaceView? = null
    var surfaceView: LiveEffectSurfaceView? = null
    var topPanel: View? = null
    var sideBar: View? = null
    var centerPanel: View? = null
    var cubePanel: View? = null
    var pictureRecycler: RecyclerView? = null
    var homePageRecycler: RecyclerView? = null
    var edgeRecycler: RecyclerView? = null
    var sizeRecycler: RecyclerView? = null
    var shapeRecycler: RecyclerView? = null
    var colorRecycler: RecyclerView? = null
    var confirmButton: View? = null
    var backButton: View? = null

    /**
     * The order matters here. Preferences, options and adapters are set up first, then views are
     * looked up and bound, and selectedStyles and sizeLevel must be set before applyCurrentEffect
     * runs.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_picture_effect_setting)
        StatusBarUtils.setLightStatusBar(window.decorView, true)
        // Width in pixels, read once; itemSize is derived from it.
        this.screenWidth = resources.getDisplayMetrics().widthPixels

        val intent = getIntent()
        this.effectName = intent.getStringExtra("extra_picture_effect_name")
        this.layoutMode = 2
        this.screenNumber = intent.getIntExtra("extra_screen_number", 1)
        this.homePageIndex = intent.getIntExtra("extra_home_page_index", 0)

        this.currentEffect = BitmapUtils.createEffect(this.effectName)

        // getExternalFilesDir returns null when shared storage is unavailable. In that case only a
        // toast is shown, and no preferences, options, adapters or loading task are set up.
        val filesDir = this.getExternalFilesDir(null)
        if (filesDir == null) {
            ToastUtils.makeToast(this, "SD card not ready", Toast.LENGTH_SHORT).show()
        } else {
            this.outputPath =
                filesDir.path + File.separator + this.effectName

            val dir = File(outputPath)
            // The result of mkdirs is not checked; a failure shows up only when something is later
            // written there.
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val prefKey = this.effectName
            // Keys end with the effect name, for example
            // "pref_picture_effect_picture_number_pendulums", so every effect keeps its own
            // settings.
            this.pictureCount =
                PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_picture_effect_picture_number_$prefKey", 0)

            this.pictureOffset = LiveEffectPrefs.getHomePage(this, this.effectName)
            val edgePrefKey = this.effectName
            this.edgeValue =
                PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_picture_effect_edge_$edgePrefKey", 0)

            this.sizeLevel = LiveEffectPrefs.getSizeLevel(this, this.effectName)

            // Shapes are stored as a ';'-separated list; an int value is read when that fails
            val shapePrefKey = this.effectName
            val savedShapes = ArrayList<Int?>()
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            try {
                // Parsing examples: the cube_photo default "11;0;1" gives [11, 0, 1], and other
                // effects default to [0]. Pieces that are not integers are skipped, so "2;x;5"
                // gives [2, 5].
                val defaultShapes = if (TextUtils.equals(shapePrefKey, "cube_photo")) "11;0;1" else "0"
                val shapeValues = defaultSharedPreferences
                    .getString("pref_picture_effect_shape_$shapePrefKey", defaultShapes)!!.split(";")
                for (shapeValue in shapeValues) {
                    try {
                        savedShapes.add(shapeValue.toInt())
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                // Reached when getString throws, for example because the key was saved as an int.
                // Then a single int is read, and if that also fails, 0 is used.
                try {
                    savedShapes.add(defaultSharedPreferences.getInt("pref_picture_effect_shape_$shapePrefKey", 0))
                } catch (e1: Exception) {
                    savedShapes.add(0)
                }
            }
            this.shapeTypes = savedShapes

            if (TextUtils.equals(this.effectName, "picture_disc")) {
                // Item size for a 1080-pixel-wide screen: picture_disc 540, picture_paper and
                // picture_bubbles 270, pendulums 216, cube_photo 712 (712.8 truncated).
                this.itemSize = (this.screenWidth * 0.5f).toInt()
            } else if (TextUtils.equals(this.effectName, "picture_paper") ||
                TextUtils.equals(this.effectName, "picture_bubbles")
            ) {
                this.itemSize = (this.screenWidth * 0.25f).toInt()
            } else if (TextUtils.equals(this.effectName, "pendulums")) {
                this.itemSize = (this.screenWidth * 0.2f).toInt()
            } else if (TextUtils.equals(this.effectName, "cube_photo")) {
                this.itemSize = (this.screenWidth * 0.66f).toInt()
                // Keeps at least one shape selected for cube_photo by falling back to id 11, the
                // "original" shape that only this effect offers.
                if (AppUtils.isEmpty(this.shapeTypes)) {
                    shapeTypes!!.add(11)
                }
            }

            this.pictureOptions = ArrayList<OptionItem?>()
            // Picture limit: 3 by default, 12 for cube_photo, 5 for pendulums. It is both the
            // value of the single picture option and the picker's maximum.
            var maxPictures = 3
            if (TextUtils.equals(this.effectName, "cube_photo")) {
                maxPictures = 12
            }
            if (TextUtils.equals(this.effectName, "pendulums")) {
                maxPictures = 5
            }
            this.pictureOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_image, this
                        .getResources().getString(R.string.picture_effect_number),
                    maxPictures.toString() + ""
                )
            )
            val maxCount = maxPictures
            // PickMultipleVisualMedia requires a maximum greater than 1, which all three limits
            // satisfy. The callback receives the same limit.
            this.mediaPickerLauncher = this.registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(maxCount),
                com.google.android.material.sidesheet.PickedPhotosCallback(this, maxCount)
            )

            // Page options always start with "none" (tag "-2"). For example, screenNumber 3 with
            // homePageIndex 1 gives tags "-2", "0", "-1", "2", and the "-1" entry uses the "this
            // page" icon and title.
            this.pageOptions = ArrayList<OptionItem?>()
            this.pageOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_home_page_none, this
                        .getResources().getString(R.string.picture_effect_home_page_none), "-2"
                )
            )
            for (i in 0..<this.screenNumber) {
                var optionItem: OptionItem? = null
                if (i == this.homePageIndex) {
                    optionItem = OptionItem(
                        R.drawable.icon_picture_effect_home_page_this, this
                            .getResources().getString(R.string.picture_effect_home_page_this),
                        "-1"
                    )
                } else {
                    optionItem = OptionItem()
                    optionItem.iconRes = R.drawable.icon_picture_effect_home_page
                    optionItem.title = this
                        .getResources().getString(R.string.picture_effect_home_page, (i + 1))
                    optionItem.tag = i.toString() + ""
                    optionItem.hasSubtitle = true
                    optionItem.subtitle = (i + 1).toString() + ""
                }
                this.pageOptions.add(optionItem)
            }

            // Size tags "0", "1" and "2" are the sizeLevel values that applyCurrentEffect turns
            // into weights.
            this.sizeOptions = ArrayList<OptionItem?>()
            this.sizeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_size_big,
                    this.getResources().getString(R.string.picture_effect_size_big), "0"
                )
            )
            this.sizeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_size_middle,
                    this.getResources().getString(R.string.picture_effect_size_middle),
                    "1"
                )
            )
            this.sizeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_size_small,
                    this.getResources().getString(R.string.picture_effect_size_small),
                    "2"
                )
            )

            // Called for its side effect: it fills the companion cache mEffectItems, which
            // edgeAdapter reads below.
            getEffectItems(this)

            this.shapeOptions = ArrayList<OptionItem?>()
            // The "original" shape, tag "11", is offered only for cube_photo. The tags "0".."10"
            // that follow are offered to every effect and match the ints kept in shapeTypes.
            if (TextUtils.equals(this.effectName, "cube_photo")) {
                this.shapeOptions.add(
                    OptionItem(
                        R.drawable.icon_picture_effect_shape_original,
                        this
                            .getResources().getString(R.string.picture_effect_shape_original), "11"
                    )
                )
            }
            this.shapeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_shape_negative,
                    this
                        .getResources().getString(R.string.picture_effect_shape_negative), "0"
                )
            )
            this.shapeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_shape_circle,
                    this
                        .getResources().getString(R.string.picture_effect_shape_circle), "1"
                )
            )
            this.shapeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_shape_heart,
                    this.getResources()
                        .getString(R.string.picture_effect_shape_heart), "2"
                )
            )
            this.shapeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_shape_star, this.getResources()
                        .getString(R.string.picture_effect_shape_star), "3"
                )
            )
            this.shapeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_shape_square,
                    this
                        .getResources().getString(R.string.picture_effect_shape_square), "4"
                )
            )
            this.shapeOptions.add(
                OptionItem(
                    R.drawable.icon_picture_effect_shape_positive,
                    this
                        .getResources().getString(R.string.picture_effect_shape_positive), "5"
                )
            )
            // These five shapes have an icon but an empty title.
            this.shapeOptions.add(OptionItem(R.drawable.icon_picture_effect_shape_1, "", "6"))
            this.shapeOptions.add(OptionItem(R.drawable.icon_picture_effect_shape_2, "", "7"))
            this.shapeOptions.add(OptionItem(R.drawable.icon_picture_effect_shape_3, "", "8"))
            this.shapeOptions.add(OptionItem(R.drawable.icon_picture_effect_shape_4, "", "9"))
            this.shapeOptions.add(OptionItem(R.drawable.icon_picture_effect_shape_5, "", "10"))

            // The first argument is the selected tag as a string; for example, pictureCount 3
            // selects the option tagged "3".
            this.pictureCountAdapter = OptionAdapter(
                "" + this.pictureCount, this.pictureOptions
            )
            // Handlers of the same class are told apart by their integer argument: 0 here and 1
            // for sizeAdapter.
            this.pictureCountAdapter!!.listener = OptionSelectHandler(this, 0)

            this.pageAdapter = OptionAdapter("" + this.pictureOffset, this.pageOptions)
            this.pageAdapter!!.listener = ValueSelectHandler(this, 0)

            // mEffectItems is non-null at this point because getEffectItems has just run.
            this.edgeAdapter = OptionAdapter("" + this.edgeValue, mEffectItems)
            this.edgeAdapter!!.listener = TaskDispatcher(this, 13)

            this.sizeAdapter = OptionAdapter("" + this.sizeLevel, this.sizeOptions)
            this.sizeAdapter!!.listener = OptionSelectHandler(this, 1)

            // The shape adapter gets a list of selected ids instead of a single selected tag, so
            // it can show more than one shape as chosen.
            val shapeOptionAdapter = OptionAdapter()
            shapeOptionAdapter.options = this.shapeOptions
            shapeOptionAdapter.selectedIds = this.shapeTypes
            this.shapeAdapter = shapeOptionAdapter
            shapeOptionAdapter.listener = ValueSelectHandler(this, 1)

            this.pickedBitmaps = ArrayList<Bitmap?>()
            this.pendingPaths = ArrayList<String?>()
            val picturePaths = LiveEffectPrefs.getPicturePaths(
                this, this.effectName
            )
            // pickedBitmaps was just created, so this always takes the clear branch. The task gets
            // pickedBitmaps itself, not a copy.
            var filesToNotify = this.pickedBitmaps
            if (filesToNotify == null) {
                filesToNotify = ArrayList<Bitmap?>()
            } else {
                filesToNotify.clear()
            }
            this.loadedBitmaps = ArrayList<Bitmap?>()
            // buildDialog shows the dialog before returning, so it is already on screen when the
            // loading task starts. It cannot be cancelled by the user.
            val loadingDialog = this.buildDialog()
            TaskRunner.execute(
                LoadMediaTask(
                    this, picturePaths, filesToNotify, loadingDialog, 2
                )
            )

            this.selectedStyles = LiveEffectPrefs.getSelectedStyles(this, this.effectName)
        }

        // Views are looked up on every path, including the one where external storage was missing
        // and the adapters were never created.
        this.glSurfaceView = this.findViewById<LiveEffectGLSurfaceView?>(R.id.surface_gl)
        this.surfaceView = this.findViewById<LiveEffectSurfaceView?>(R.id.surface)
        // Both surfaces first get the raw effect; applyCurrentEffect then replaces it with a
        // configured copy.
        this.glSurfaceView!!.setEffect(this.currentEffect)
        this.surfaceView!!.setEffect(this.currentEffect)

        this.applyCurrentEffect()

        this.topPanel = this.findViewById<View?>(R.id.panel_top_container)
        this.sideBar = this.findViewById<View?>(R.id.panel_right_container)
        this.centerPanel = this.findViewById<View?>(R.id.recycler_pictures_container)
        this.cubePanel = this.findViewById<View?>(R.id.recycler_colors_container)
        this.pictureRecycler = this.findViewById<RecyclerView?>(R.id.recycler_pictures)
        this.homePageRecycler = this.findViewById<RecyclerView?>(R.id.recycler_home_pages)
        this.edgeRecycler = this.findViewById<RecyclerView?>(R.id.recycler_edges)
        this.sizeRecycler = this.findViewById<RecyclerView?>(R.id.recycler_sizes)
        this.shapeRecycler = this.findViewById<RecyclerView?>(R.id.recycler_shapes)
        this.colorRecycler = this.findViewById<RecyclerView?>(R.id.recycler_colors)

        // Four columns, orientation 1 (vertical), not reversed.
        this.pictureRecycler!!.setLayoutManager(GridLayoutManager(this, 4, 1, false))
        this.pictureRecycler!!.setAdapter(this.pictureCountAdapter)
        this.homePageRecycler!!.setLayoutManager(GridLayoutManager(this, 4, 1, false))
        this.homePageRecycler!!.setAdapter(this.pageAdapter)

        // picture_disc shows only the edge grid in the side bar and hides the top and center
        // panels. The other four effects hide the side bar and use the size and shape grids
        // instead.
        if (TextUtils.equals(this.effectName, "picture_disc")) {
            this.topPanel!!.setVisibility(View.GONE)
            this.centerPanel!!.setVisibility(View.GONE)
            this.edgeRecycler!!.setLayoutManager(GridLayoutManager(this, 4, 1, false))
            this.edgeRecycler!!.setAdapter(this.edgeAdapter)
        } else if (TextUtils.equals(this.effectName, "picture_paper") ||
            TextUtils.equals(this.effectName, "picture_bubbles") ||
            TextUtils.equals(this.effectName, "pendulums") ||
            TextUtils.equals(this.effectName, "cube_photo")
        ) {
            this.sideBar!!.setVisibility(View.GONE)
            this.sizeRecycler!!.setLayoutManager(GridLayoutManager(this, 4, 1, false))
            this.sizeRecycler!!.setAdapter(this.sizeAdapter)
            this.shapeRecycler!!.setLayoutManager(GridLayoutManager(this, 4, 1, false))
            this.shapeRecycler!!.setAdapter(this.shapeAdapter)
            if (TextUtils.equals(this.effectName, "cube_photo")) {
                this.cubePanel!!.setVisibility(View.VISIBLE)
                // The center panel and the color panel are moved to child positions 3 and 4 of
                // their parent, in that order. The parent must still hold at least three other
                // children, or addView at index 3 fails.
                val parent = this.cubePanel!!.getParent() as ViewGroup
                parent.removeView(this.centerPanel)
                parent.removeView(this.cubePanel)
                parent.addView(this.centerPanel, 3)
                parent.addView(this.cubePanel, 4)

                // Entries are added in display order for ColorAdapter. The first arguments 0, 3
                // and 4 and the two-color entries with stops 0.0 and 1.0 are passed as they are.
                this.gradients.add(GradientItem(0, intArrayOf(-16777216)))
                this.gradients.add(GradientItem(0, intArrayOf(-35139)))
                this.gradients.add(GradientItem(0, intArrayOf(-12301855)))
                this.gradients.add(GradientItem(0, intArrayOf(-9209601)))
                this.gradients.add(GradientItem(0, intArrayOf(-9510588)))
                this.gradients.add(GradientItem(0, intArrayOf(-9192961)))
                this.gradients.add(GradientItem(0, intArrayOf(-596166)))
                this.gradients.add(GradientItem(0, intArrayOf(-37009)))
                this.gradients.add(GradientItem(0, intArrayOf(-2014397)))
                this.gradients.add(GradientItem(0, intArrayOf(-9959231)))
                this.gradients.add(GradientItem(0, intArrayOf(-16722204)))
                this.gradients.add(GradientItem(0, intArrayOf(-3815995)))
                this.gradients.add(GradientItem(0, intArrayOf(-2105089)))
                this.gradients.add(GradientItem(3, intArrayOf(-2105089)))
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-40338, -16783), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-1128029, -1088865), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-4500111, -997707), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-4418106, -8534836), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-5064258, -13680558), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-10383128, -5783576), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-11689272, -9981329), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-2507082, -16609631), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-9963052, -27308), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-15872604, -3998508), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-15182758, -920907), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-457985, -16720930), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(
                    GradientItem(
                        intArrayOf(-25954, -596155), floatArrayOf(
                            0.0f,
                            1.0f
                        )
                    )
                )
                this.gradients.add(GradientItem(4, intArrayOf(-2105089)))
                // The color grid uses seven columns, and SpacingDecoration adds spacing between
                // its cells.
                this.colorRecycler!!.setLayoutManager(GridLayoutManager(this, 7, 1, false))
                this.colorRecycler!!.setAdapter(ColorAdapter(this))
                this.colorRecycler!!.addItemDecoration(SpacingDecoration(this))
            }
        }

        // Both buttons are routed to onClick, which switches on the view id.
        this.confirmButton = this.findViewById<View>(R.id.number_button_apply)
        this.backButton = this.findViewById<View>(R.id.number_button_back)
        this.confirmButton!!.setOnClickListener(this)
        this.backButton!!.setOnClickListener(this)
    }

    /**
     * Both surfaces are released after super.onDestroy. The plain surface also drops its effect
     * and renderer references.
     */
    final override fun onDestroy() {
        super.onDestroy()

        if (this.surfaceView != null) {
            this.surfaceView!!.release()
            this.surfaceView!!.effect = null
            this.surfaceView!!.renderer = null
        }

        if (this.glSurfaceView != null) {
            this.glSurfaceView!!.release()
        }
    }

    /**
     * Builds a fresh config from the type of currentEffect and pushes it to both surfaces. For
     * particle and image configs it copies the name (and, for particle configs, the particle
     * count), attaches selectedStyles and sets the weight from sizeLevel. For other config types
     * nothing is pushed.
     */
    fun applyCurrentEffect() {
        var effect: EffectConfig?
        var size = 1.0f
        // Example: sizeLevel 2 gives weight 1.2 on the new particle config, and pictureCount -1
        // additionally sets its edge value.
        if (this.currentEffect is ParticleOptions) {
            val oldEffect: ParticleOptions =
                this.currentEffect as ParticleOptions
            val name = oldEffect.name
            val type = oldEffect.particleCount
            effect = ParticleOptions(0, 0, type, name, true)
            effect.names = this.selectedStyles
            if (this.sizeLevel == 0) {
                size = 0.8f
            } else if (this.sizeLevel == 1) {
                size = 1.0f
            } else if (this.sizeLevel == 2) {
                size = 1.2f
            }
            effect.weight = size
            // A picture count of -1 marks the particle config as having no picture and gives it
            // the saved edge value.
            if (this.pictureCount == -1) {
                effect.noPicture = true
                effect.edgeValue = this.edgeValue
            }
        } else if (this.currentEffect is ImageEffectConfig) {
            val oldEffect: ImageEffectConfig =
                this.currentEffect as ImageEffectConfig
            val name = oldEffect.name
            effect = ImageEffectConfig(true, name, 0, 0)
            effect.names = this.selectedStyles
            if (this.sizeLevel == 0) {
                size = 0.8f
            } else if (this.sizeLevel == 1) {
                size = 1.0f
            } else if (this.sizeLevel == 2) {
                size = 1.2f
            }
            effect.weight = size
        } else if (this.currentEffect is PaperEffectConfig) {
            val paperEffect: PaperEffectConfig =
                PaperEffectConfig(R.drawable.paper_effect_bowknot)
            paperEffect.autoRotate = true
            val styles = this.selectedStyles
            if (styles != null) {
                val panelNames = styles.asList()
                val modifiedPanelNames = paperEffect.panelNames
                // The list is cleared before adding, so the defaults that came with the new config
                // do not stay mixed in with the saved styles.
                modifiedPanelNames!!.clear()
                modifiedPanelNames.addAll(panelNames)
                paperEffect.hasPanels = true
            }
            if (this.sizeLevel == 0) {
                size = 0.8f
            } else if (this.sizeLevel == 1) {
                size = 1.0f
            } else if (this.sizeLevel == 2) {
                size = 1.2f
            }
            // Paper configs take the weight through baseWeight, and this branch returns early
            // after pushing its own config.
            paperEffect.baseWeight = size
            this.surfaceView!!.setEffect(paperEffect)
            this.glSurfaceView!!.setEffect(paperEffect)
            return
        } else {
            return
        }
        this.surfaceView!!.setEffect(effect)
        this.glSurfaceView!!.setEffect(effect)
    }

    /**
     * The system back action does nothing; the screen closes only through the back button, which
     * calls finish.
     */
    final override fun onBackPressed() {
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.number_button_back -> finish()
            // Apply shows the blocking dialog and runs ApplyClickListener on TaskRunner with this
            // activity and that dialog.
            R.id.number_button_apply -> {
                val dialog: AlertDialog? = this.buildDialog()
                TaskRunner.execute(
                    ApplyClickListener(
                        this,
                        dialog, 0
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Same dialog-then-task pattern as the apply button, running MultiTaskRunnable with code 20.
     */
    fun runLoadingTask() {
        val dialog = this.buildDialog()
        TaskRunner.execute(MultiTaskRunnable(20, this, dialog))
    }

    /**
     * Builds and shows a non-cancelable loading dialog sized to half the screen's shorter side,
     * for example 540 pixels on a 1080x2400 display. Whoever gets it must dismiss it.
     */
    fun buildDialog(): AlertDialog {
        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialDialog_Rounded)
        builder.setView(R.layout.layout_loading)

        val dialog = builder
            .setCancelable(false)
            .create()

        val window: Window? = dialog.getWindow()
        if (window != null) {
            val lp = window.getAttributes()
            val dm = getResources().getDisplayMetrics()
            lp!!.width = (min(dm.widthPixels, dm.heightPixels) * 0.5).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
        }
        // An exception from show is swallowed, and the dialog is returned anyway.
        try {
            dialog.show()
        } catch (_: Exception) {
        }

        // The corner radius is set on the builder's background after the dialog is shown.
        val background = builder.background
        if (background is MaterialShapeDrawable) {
            val cornerRadius = getResources().getDimension(R.dimen.mtrl_card_corner_radius)
            background.setCornerSize(cornerRadius)
        }
        return dialog
    }

    /**
     * Both surfaces were looked up in onCreate, so they are present by the time onResume runs.
     */
    final override fun onResume() {
        super.onResume()
        this.surfaceView!!.resume()
        this.glSurfaceView!!.onResume()
    }

    /**
     * The surfaces are paused before super.onPause.
     */
    final override fun onPause() {
        this.surfaceView!!.pause()
        this.glSurfaceView!!.onPause()
        super.onPause()
    }

    companion object {

        /**
         * Process-wide cache, built once from the resources of the first context that asks. Later
         * calls return the same list, so its titles keep that first context's strings.
         */
        var mEffectItems: ArrayList<OptionItem?>? = null

        /**
         * Returns the cached list if there is one; otherwise builds it with tags "0".."13". These
         * tags are the edge values and the applyEffect kinds.
         */
        fun getEffectItems(context: Context): ArrayList<OptionItem?> {
            if (mEffectItems != null) {
                return mEffectItems!!
            }
            mEffectItems = ArrayList<OptionItem?>()
            val res = context.getResources()
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_0,
                    res.getString(R.string.picture_effect_edge_normal), "0"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_1,
                    res.getString(R.string.picture_effect_edge_none), "1"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_2,
                    res.getString(R.string.picture_effect_edge_card), "2"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_3,
                    res.getString(R.string.picture_effect_edge_flower), "3"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_4,
                    res.getString(R.string.picture_effect_edge_negative), "4"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_5,
                    res.getString(R.string.picture_effect_edge_positive), "5"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_6,
                    res.getString(R.string.picture_effect_edge_trapezoid), "6"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_7,
                    res.getString(R.string.picture_effect_edge_original), "7"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_8,
                    res.getString(R.string.picture_effect_edge_heart), "8"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_9,
                    res.getString(R.string.picture_effect_edge_star), "9"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_10,
                    res.getString(R.string.picture_effect_edge_square), "10"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_11,
                    res.getString(R.string.picture_effect_edge_cat_ear_1), "11"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_12,
                    res.getString(R.string.picture_effect_edge_cat_ear_2), "12"
                )
            )
            mEffectItems!!.add(
                OptionItem(
                    R.drawable.icon_picture_effect_edge_13,
                    res.getString(R.string.picture_effect_edge_heart_1), "13"
                )
            )
            return mEffectItems!!
        }

        /**
         * Scales the mask to the source's height, copies a centered vertical strip of the source
         * with the scaled mask's width, then keeps only the strip's pixels where the mask has
         * alpha (DST_IN). Example: a 1000x800 source and a 200x400 mask give scale 2, a 400x800
         * result, and a strip from x 300 to 700.
         */
        @JvmStatic
        fun cropToMask(source: Bitmap, mask: Bitmap): Bitmap {
            val scale = source.getHeight().toFloat() / mask.getHeight()
            val maskWidth = (mask.getWidth() * scale).toInt()
            val maskHeight = source.getHeight()
            val maskBitmap = Bitmap.createBitmap(
                maskWidth,
                maskHeight, source.getConfig()!!
            )
            val maskCanvas = Canvas(maskBitmap)
            val bgRect = Rect()
            val dstRect = Rect()

            bgRect.set(
                (source.getWidth() - maskWidth) / 2, 0, (source.getWidth() - maskWidth) / 2 + maskWidth
                , source.getHeight()
            )
            dstRect.set(0, 0, maskWidth, maskHeight)
            maskCanvas.drawBitmap(source, bgRect, dstRect, null)

            val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
            maskPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            bgRect.set(0, 0, mask.getWidth(), mask.getHeight())
            dstRect.set(0, 0, maskWidth, maskHeight)
            maskCanvas.drawBitmap(mask, bgRect, dstRect, maskPaint)

            // Detaches the canvas from the bitmap before it is returned.
            maskCanvas.setBitmap(null)
            return maskBitmap
        }

        /**
         * Makes a canvas larger than the source by contentScale, draws the source shrunk by
         * cropScale and centered, then stretches the frame over the whole canvas on top. Example:
         * a 1000x500 source with 0.04 and 0.04 gives a 1040x520 canvas and a 960x480 source placed
         * at (40, 20).
         */
        @JvmStatic
        fun applyFrame(
            source: Bitmap,
            frame: Bitmap,
            contentScale: Float,
            cropScale: Float
        ): Bitmap {
            var contentScale = contentScale
            var cropScale = cropScale
            // contentScale has a floor of 0 and no upper limit, while cropScale is kept within 0
            // to 0.5, so the drawn source is never less than half size.
            if (contentScale < 0) {
                contentScale = 0.0f
            }
            val frameWidth = (source.getWidth() * (contentScale + 1.0f)).toInt()
            val frameHeight = (source.getHeight() * (contentScale + 1.0f)).toInt()
            val frameBitmap = Bitmap.createBitmap(
                frameWidth,
                frameHeight, source.getConfig()!!
            )
            val frameCanvas = Canvas(frameBitmap)

            if (cropScale < 0) {
                cropScale = 0.0f
            }
            if (cropScale > 0.5f) {
                cropScale = 0.5f
            }
            val scaledWidth = (source.getWidth() * (1.0f - cropScale)).toInt()
            val scaledHeight = (source.getHeight() * (1.0f - cropScale)).toInt()
            val left = (frameWidth - scaledWidth) / 2
            val top = (frameHeight - scaledHeight) / 2
            val bgRect = Rect()
            val dstRect = Rect()
            bgRect.set(0, 0, source.getWidth(), source.getHeight())
            dstRect.set(left, top, left + scaledWidth, top + scaledHeight)
            frameCanvas.drawBitmap(source, bgRect, dstRect, null)

            bgRect.set(0, 0, frame.getWidth(), frame.getHeight())
            dstRect.set(0, 0, frameWidth, frameHeight)
            frameCanvas.drawBitmap(frame, bgRect, dstRect, null)

            frameCanvas.setBitmap(null)
            return frameBitmap
        }

        /**
         * Kind 0 returns a mutable ARGB_8888 copy, and kind 1 is handed to
         * BitmapUtils.convertBitmap. Any other kind is looked up among the edge items by tag, and
         * that item's icon becomes the frame. A kind with no matching tag returns null.
         */
        @JvmStatic
        fun applyEffect(
            context: Context,
            source: Bitmap,
            kind: Int
        ): Bitmap? {
            var edge: Bitmap? = null
            var cropScale: Float
            var scaleFactor: Float
            if (kind == 0) {
                return source.copy(Bitmap.Config.ARGB_8888, true)
            } else if (kind == 1) {
                return BitmapUtils.convertBitmap(source, true)
            }

            val effectsList = getEffectItems(context)
            var matchedItem: OptionItem? = null
            for (item in effectsList) {
                if (TextUtils.equals("" + kind, item!!.tag)) {
                    matchedItem = item
                    break
                }
            }

            if (matchedItem != null) {
                // The icon is copied as mutable ARGB_8888 before it is drawn onto the new canvas.
                edge = BitmapFactory
                    .decodeResource(
                        context.getResources(), matchedItem.iconRes
                    )
                    .copy(Bitmap.Config.ARGB_8888, true)


                // Per-kind content and crop scales: 2 uses 0.04/0.04, 6 uses 0.05/0.04, 9 uses
                // 0.1/0.06, 11 and 12 use 0.02/0.01, 13 uses 0.04/0.01, and every other matched
                // kind uses 0.01/0.
                when (kind) {
                    2 -> {
                        scaleFactor = 0.04f
                        cropScale = 0.04f
                        return applyFrame(source, edge, scaleFactor, cropScale)
                    }

                    6 -> {
                        scaleFactor = 0.05f
                        cropScale = 0.04f
                        return applyFrame(source, edge, scaleFactor, cropScale)
                    }

                    9 -> {
                        scaleFactor = 0.1f
                        cropScale = 0.06f
                        return applyFrame(source, edge, scaleFactor, cropScale)
                    }

                    11, 12 -> {
                        scaleFactor = 0.02f
                        cropScale = 0.01f
                        return applyFrame(source, edge, scaleFactor, cropScale)
                    }

                    13 -> {
                        scaleFactor = 0.04f
                        cropScale = 0.01f
                        return applyFrame(source, edge, scaleFactor, cropScale)
                    }

                    else -> {
                        scaleFactor = 0.01f
                        cropScale = 0f
                        return applyFrame(source, edge, scaleFactor, cropScale)
                    }
                }
            }
            return null
        }

        /**
         * Replaces any file at path with the compressed bitmap. Failures are only logged or
         * printed, and the method returns normally either way.
         */
        @JvmStatic
        fun saveBitmap(
            path: String,
            bitmap: Bitmap,
            format: Bitmap.CompressFormat
        ) {
            val file = File(path)
            if (file.exists()) {
                try {
                    file.delete()
                } catch (t: Throwable) {
                    AppUtils.logThrowable(t)
                }
            }

            try {
                // Parent directories are created first so that createNewFile and the stream can
                // open the file.
                file.getParentFile()!!.mkdirs()
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            var outputStream: OutputStream? = null
            try {
                outputStream = BufferedOutputStream(FileOutputStream(file))
                // Quality 100 is passed for every format.
                bitmap.compress(format, 100, outputStream)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Launches the settings screen. The extra keys here are the ones onCreate reads, and
         * homePageCount is stored under extra_screen_number.
         */
        @JvmStatic
        fun startEffectSetting(
            context: Context,
            homePageCount: Int,
            homePageIndex: Int, effectName: String?
        ) {
            val intent = Intent(context, PictureEffectSettingActivity::class.java)
            intent.putExtra("extra_picture_effect_name", effectName)
            intent.putExtra("extra_screen_number", homePageCount)
            intent.putExtra("extra_home_page_index", homePageIndex)
            context.startActivity(intent)
        }
    }
}
