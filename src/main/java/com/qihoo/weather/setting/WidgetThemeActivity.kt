/*
 * Shows the widget skins in two tabs: skins installed as zip files on external storage, and skins
 * listed by a paged web request. onCreate starts a background thread that scans the skin folders.
 * The thread posts its results to the UI thread, where themeMap receives each zip's layout data
 * and the local adapter is refilled. In parallel, an AsyncTask fetches page 1 of the online list,
 * fills infoMap by plugin name and appends the entries to the net adapter. Both adapters show two
 * skins per row through ThemeHolder, which turns each skin into a numeric status that picks its
 * icons and click actions. A receiver registered in onResume and unregistered in onPause rescans
 * after downloads and refreshes the rows after skin changes.
 */
package com.qihoo.weather.setting

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.qihoo.weather.BaseActivity
import com.qihoo.weather.WeatherApp

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.MessageFormat

import net.renrira.launcher.widget.clockweather.R

import org.apache.http.HttpResponse
import org.apache.http.HttpStatus
import org.apache.http.client.ClientProtocolException
import org.apache.http.client.methods.HttpGet
import org.json.JSONException
import org.json.JSONObject

import com.squareup.picasso.Picasso

import unnamed.AppDirectories
import unnamed.AppUtils
import unnamed.BitmapLoader
import unnamed.BitmapUtils
import unnamed.DefaultWidgetSkin
import unnamed.FileUtils
import unnamed.HttpUtils
import unnamed.ImageLoader2
import unnamed.Logger2
import unnamed.NavigationBarUtils
import unnamed.OfflineResource
import unnamed.ToastUtils
import unnamed.TokenHolder
import unnamed.UpgradePaths
import unnamed.WeatherCityManager
import unnamed.WidgetInfo
import unnamed.WidgetLayoutLoader
import unnamed.WidgetSize
import unnamed.WidgetSkin

class WidgetThemeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Selected tab. readIntent sets it (default true) and switchTab updates it; the adapters and
     * the fetch task check it before touching the shared list, spinner and no-data views.
     */
    private var localTab = false
    /**
     * True while a ThemeScanThread runs. Scan requests that arrive meanwhile only bump page, so at
     * most one scan runs at a time.
     */
    private var loading = false
    /**
     * Count of scan requests that arrived during a running scan. Example: two download broadcasts
     * during a scan leave page at 2, so setLocalThemes starts exactly one more scan, and that scan
     * resets page to 0.
     */
    private var page = 0
    /**
     * When true, local rows show a delete button and lose their apply or download click actions.
     * It is toggled by the title-right button and cleared by back, by switching to the net tab, or
     * when only the default skin is left.
     */
    private var editMode = false

    /**
     * Last delete confirmation dialog; onPause dismisses it if it is still showing.
     */
    private var dialog: Dialog? = null

    /**
     * Pixel height given to every thumbnail by ThemeHolder's init. It must be set in onCreate
     * before any row is bound.
     */
    private var itemHeight = 0

    private lateinit var localAdapter: LocalThemeAdapter
    private lateinit var netAdapter: NetThemeAdapter

    /**
     * Preview passed in through the intent and shown for skins that have no layout data. It is
     * recycled in onDestroy.
     */
    private var defaultBitmap: Bitmap? = null

    /**
     * ThemeHolder for each frame view, so recycled row views reuse their holder instead of looking
     * up the children again.
     */
    private val holderMap = HashMap<View, ThemeHolder>()

    /**
     * Layout data of each installed zip, keyed by the scan's id. An entry here means the skin is
     * installed. Net entries look this map up by info.pluginName, so an online skin counts as
     * installed only when its plugin name equals a scanned id.
     */
    private val themeMap = HashMap<String, WidgetSize>()
    /**
     * Online entries keyed by plugin name, filled by ThemeFetchTask. Local rows use it to show the
     * update or downloading state.
     */
    private val infoMap = HashMap<String, WidgetInfo>()

    /**
     * Most recent fetch. Its page is compared with maxPage to tell whether a request is still
     * pending; onPostExecute lowers that page on failure.
     */
    private var fetchTask: ThemeFetchTask? = null
    /**
     * Highest page already appended to the net adapter. requestThemes ignores any page at or below
     * it.
     */
    private var maxPage = 0

    companion object {

        /**
         * Download location of the launcher package offered by the last cell of the online list.
         * It is also the key used to ask whether that download is already running.
         */
        internal var themeDownloadUrl = "http://download.example/chs/350094/latest"
        /**
         * Intent extra key for the Bitmap read by readIntent.
         */
        var defaultBitmapExtra = "default_theme_bitmap"
        /**
         * Result extra that finish sets to true on every exit.
         */
        var themeAppliedExtra = "theme_applied"

    }

    override fun getBackButtonId(): Int {
        return R.id.title_back
    }

    override fun getTitleViewId(): Int {
        return R.id.title
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.skin_setting_title)
    }

    /**
     * Always reports RESULT_OK with themeAppliedExtra set to true, whether or not a skin was
     * applied. The transition is set right after super.finish so that it replaces the default
     * closing animation.
     */
    override fun finish() {
        val result = Intent()
        result.putExtra(themeAppliedExtra, true)
        setResult(Activity.RESULT_OK, result)
        super.finish()
        overridePendingTransition(R.anim.xml_activity_left_in, R.anim.xml_activity_right_out)
    }

    /**
     * While in edit mode, back only leaves edit mode; a second back closes the activity.
     * notifyDataSetChanged rebinds the rows so the delete buttons hide.
     */
    override fun onBackPressed() {
        if (editMode) {
            setEditMode(false)
            localAdapter.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The refresh button asks for page 1 without silence, so a missing network gives a toast. Once
     * page 1 has loaded (maxPage is 1 or more), requestThemes returns at once, so the button only
     * retries while nothing has loaded.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_title_right -> {
                setEditMode(!editMode)
                localAdapter.notifyDataSetChanged()
            }
            R.id.widget_theme_setting_local_tab -> switchTab(true)
            R.id.widget_theme_setting_net_tab -> switchTab(false)
            R.id.widget_refresh_btn -> requestThemes(1, false)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_widget_theme_setting)
        NavigationBarUtils.hideNavigationBar(window)
        val metrics = resources.displayMetrics
        // Three times the right padding is taken from the screen width before scaling. Example: a
        // width of 1080 with a padding of 10 gives (1080 - 30) * 114 / 315 = 380 pixels.
        val rightOffset = resources.getDimensionPixelOffset(R.dimen.item_widget_theme_padding_right) * 3
        // Preview height keeps the 315:114 aspect of the widget preview
        itemHeight = (metrics.widthPixels - rightOffset) * 114 / 315

        // The intent is read before onResume, whose switchTab call applies localTab.
        readIntent(intent)

        findViewById<ImageView>(R.id.img_title_right).setImageResource(R.drawable.widget_more_theme_icon_selector)
        findViewById<ImageView>(R.id.img_title_right).setOnClickListener(this)
        findViewById<TextView>(R.id.widget_theme_setting_local_tab).setOnClickListener(this)
        findViewById<TextView>(R.id.widget_theme_setting_net_tab).setOnClickListener(this)
        // Both lateinit adapters must exist before the scans, the fetch and onResume touch them.
        localAdapter = LocalThemeAdapter()
        netAdapter = NetThemeAdapter(this)
        findViewById<Button>(R.id.widget_refresh_btn).setOnClickListener(this)

        // Both calls only start background work. Results arrive later through runOnUiThread and
        // onPostExecute. The silent flag keeps the no-network toast from showing at startup.
        scanLocalThemes()
        requestThemes(1, true)
    }

    /**
     * Clears the cached holders, cancels pending ImageLoader2 work and recycles the bitmap from
     * the intent. bindLocalItem checks isRecycled, so a late rebind falls back to ImageLoader2.
     */
    override fun onDestroy() {
        super.onDestroy()
        holderMap.clear()
        ImageLoader2.cancelAll()
        BitmapLoader.recycle(defaultBitmap)
    }

    /**
     * Only rereads the extras; the tab stored here is applied by the switchTab call in the next
     * onResume.
     */
    override fun onNewIntent(intent: Intent) {
        readIntent(intent)
    }

    /**
     * Dismissing the dialog keeps it from outliving the window. Unregistering here pairs with the
     * registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (dialog != null) {
            if (dialog!!.isShowing) dialog!!.dismiss()
        }
        unregisterReceiver(themeReceiver)
    }

    /**
     * Reapplies the tab and rebinds both lists, so rows reflect downloads or skin changes that
     * happened while paused and no broadcast was received. Then it listens for the three actions
     * handled by themeReceiver.
     */
    override fun onResume() {
        super.onResume()
        switchTab(localTab)
        localAdapter.notifyDataSetChanged()
        netAdapter.notifyDataSetChanged()
        val filter = IntentFilter()
        filter.addAction("net.renrira.clockweather.ACTION_DOWNLOAD_FINISH")
        filter.addAction("net.renrira.clockweather.ACTION_DOWNLOAD_ERROR")
        filter.addAction("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED")
        registerReceiver(themeReceiver, filter)
    }

    /**
     * If no scan is running, starts one and resets the pending count; otherwise only records that
     * another scan is wanted.
     */
    private fun scanLocalThemes() {
        if (!loading) {
            loading = true
            page = 0
            ThemeScanThread().start()
        } else {
            page++
        }
    }

    /**
     * Runs on the UI thread after a scan. The net adapter is also refreshed because net row states
     * depend on themeMap. If requests arrived during the scan, one new scan is started.
     */
    fun setLocalThemes(themeList: List<WidgetSkin>) {
        localAdapter.setThemes(themeList)
        netAdapter.notifyDataSetChanged()
        loading = false
        if (page > 0) scanLocalThemes()
    }

    /**
     * Only swaps the title icon and the flag. Callers must notify localAdapter so the rows rebind
     * with or without delete buttons.
     */
    private fun setEditMode(e: Boolean) {
        findViewById<ImageView>(R.id.img_title_right).setImageResource(if (e) R.drawable.widget_theme_delete_drawable_selector else R.drawable.widget_more_theme_icon_selector)
        editMode = e
    }

    /**
     * A missing bitmap extra resets defaultBitmap to null. A missing tab extra selects the local
     * tab.
     */
    private fun readIntent(intent: Intent?) {
        if (intent != null) {
            defaultBitmap = intent.getParcelableExtra(defaultBitmapExtra)
            localTab = intent.getBooleanExtra("extra_widget_is_local", true)
        }
    }

    /**
     * Skips a page that is already loaded or already requested by the current task. Example: with
     * maxPage 1, requestThemes(1) returns; with a task for page 2 pending, requestThemes(2) also
     * returns. Only page 1 is ever requested in this class.
     */
    private fun requestThemes(page: Int, silent: Boolean) {
        if (page <= maxPage) {
            return
        } else if (fetchTask != null && fetchTask!!.page >= page) {
            return
        }
        // The first page on the net tab replaces the list with the spinner until onPostExecute
        // decides what to show.
        if (page == 1 && !localTab) {
            findViewById<ProgressBar>(R.id.widget_netdata_loading).visibility = View.VISIBLE
            findViewById<ListView>(R.id.widget_theme_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.GONE
        }

        // A newer task replaces the reference without cancelling the older one.
        fetchTask = ThemeFetchTask(page, silent)
        fetchTask!!.execute()
    }

    /**
     * Restyles both tabs and swaps the list adapter. On the local tab the list is always visible,
     * and the edit button shows only when there is more than one skin, that is the default skin
     * plus at least one installed. The net tab leaves edit mode. If its list is empty, it shows
     * the spinner while a request is pending, and the no-data layout otherwise.
     */
    private fun switchTab(local: Boolean) {
        localTab = local
        val resources = resources
        if (local) {
            findViewById<TextView>(R.id.widget_theme_setting_local_tab).setTextColor(resources.getColor(R.color.black_4))
            findViewById<TextView>(R.id.widget_theme_setting_local_tab).setBackgroundResource(R.drawable.widget_theme_tab_pre_selector)
            findViewById<TextView>(R.id.widget_theme_setting_net_tab).setTextColor(resources.getColor(R.color._ffa7a7a7))
            findViewById<TextView>(R.id.widget_theme_setting_net_tab).setBackgroundResource(R.drawable.widget_theme_tab_next_selector)
            findViewById<ListView>(R.id.widget_theme_list).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.GONE
            findViewById<ProgressBar>(R.id.widget_netdata_loading).visibility = View.GONE
            findViewById<ListView>(R.id.widget_theme_list).adapter = localAdapter
            findViewById<ImageView>(R.id.img_title_right).visibility = if (localAdapter.getThemeCount() <= 1) View.GONE else View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.img_title_right).visibility = View.GONE
            setEditMode(false)
            findViewById<TextView>(R.id.widget_theme_setting_local_tab).setTextColor(resources.getColor(R.color._ffa7a7a7))
            findViewById<TextView>(R.id.widget_theme_setting_local_tab).setBackgroundResource(R.drawable.widget_theme_tab_next_selector)
            findViewById<TextView>(R.id.widget_theme_setting_net_tab).setTextColor(resources.getColor(R.color.black_4))
            findViewById<TextView>(R.id.widget_theme_setting_net_tab).setBackgroundResource(R.drawable.widget_theme_tab_pre_selector)
            findViewById<ListView>(R.id.widget_theme_list).adapter = netAdapter
            if (netAdapter.isEmpty) {
                findViewById<ListView>(R.id.widget_theme_list).visibility = View.GONE
                // A task page above maxPage means a request whose result is not appended yet.
                // Example: a failed first fetch lowers the task page from 1 to 0, and 0 > 0 is
                // false, so no-data is shown instead of a spinner.
                if (fetchTask != null && fetchTask!!.page > maxPage) {
                    findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.widget_netdata_loading).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.widget_netdata_loading).visibility = View.GONE
                }
            }
        }
    }

    /**
     * A finished download triggers a rescan so themeMap picks up the new zip. A skin change
     * records the applied skin for the given type (default 0) through BitmapUtils before
     * rebinding. A download error only rebinds, so each row recomputes its status.
     */
    private val themeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("net.renrira.clockweather.ACTION_DOWNLOAD_FINISH" == action) {
                scanLocalThemes()
            } else if ("net.renrira.clockweather.ACTION_STANDARD_WIDGET_THEME_ChANGED" == action) {
                val id = intent.getStringExtra("widget_id")
                BitmapUtils.setAppliedTheme(context, intent.getIntExtra("widget_type", 0), id)
                localAdapter.notifyDataSetChanged()
                netAdapter.notifyDataSetChanged()
            } else if ("net.renrira.clockweather.ACTION_DOWNLOAD_ERROR" == action) {
                localAdapter.notifyDataSetChanged()
                netAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * On confirm, drops the skin from themeMap and from the adapter first, then deletes its zip.
     * The zip name is the part of the id after the last underscore. Example: an id ending in _rain
     * maps to externalDir + folderNames[type] + rain.zip. If the deleted skin was in use
     * (restoreDefault), the default skin is applied afterward.
     */
    private fun showDeleteDialog(position: Int, skin: WidgetSkin, restoreDefault: Boolean) {
        dialog = AlertDialog.Builder(this)
                .setTitle(R.string.delete_widget_theme_title)
                .setMessage(R.string.delete_widget_theme_message)
                .setPositiveButton(getString(android.R.string.ok), DialogInterface.OnClickListener { dialog, which ->
                    val id = skin.id
                    // A null size means the skin has no layout data, for example the default skin.
                    // The adapter entry is still removed, but no file is touched.
                    val size = themeMap.remove(id)
                    // position is the flat item index that bindLocalItem received, not the list
                    // row.
                    localAdapter.removeTheme(position)
                    if (size != null) {
                        // Any failure while building the path or deleting the file is swallowed,
                        // so the skin disappears from the list even if its file remains.
                        try {
                            val name = id.substring(id.lastIndexOf("_") + 1, id.length)
                            val path = StringBuffer(AppDirectories.externalDir).append(AppDirectories.folderNames[size.type]).append(name).append(".zip").toString()
                            val file = File(path)
                            if (file.exists()) {
                                FileUtils.delete(file)
                            } else if (name == "1386658356476") {
                                val path = path + ".zip"
                                val file = File(path)
                                if (file.exists()) FileUtils.delete(file)
                            }
                        } catch (ignored: Exception) {
                        }

                    }
                    if (restoreDefault) {
                        // The default id is applied with a null size, which skips the network and
                        // installed checks in applyTheme.
                        applyTheme(WeatherApp.getContext(), "clockweather_skin_id_default", null)
                    }
                    dialog.dismiss()
                }).setNegativeButton(getString(android.R.string.cancel), CancelClickListener).create()
        dialog!!.show()
    }

    /**
     * One stateless listener shared by every delete dialog; it only closes the dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * For an installed custom skin (size not null), applying needs a network connection and needs
     * BitmapUtils to report the theme name as installed. Offline shows a toast; not installed
     * returns with no message. A null size, used for the default skin, goes straight to applySkin.
     * The choice is then sent to a service in this package, with type extras only for custom
     * skins.
     */
    private fun applyTheme(context: Context, id: String, size: WidgetSize?) {
        if (size != null) {
            if (!AppUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.confirm_download_message)
                return
            } else if (!BitmapUtils.isThemeInstalled(context, size.themeName)) {
                return
            }
        }

        WidgetSkin.applySkin(context, id, null)
        val intent = Intent("net.renrira.clockweather.ACTION_APPLY_NEW_WIDGET_THEME")
        intent.putExtra("widget_id", id)
        if (size != null) {
            intent.putExtra("widget_type", size.type)
            intent.putExtra("widget_is_default", false)
        }
        // Restricting the intent to this app's package makes it explicit, which the platform
        // requires when starting a service by action.
        intent.setPackage(context.packageName)
        context.startService(intent)
    }

    /**
     * Walks every skin folder off the UI thread and builds fresh collections. Each zip whose
     * layout loads is listed; a zip whose layout loader returns null is skipped. The results are
     * merged on the UI thread, so themeMap is only changed there. Because putAll merges rather
     * than replaces, entries leave themeMap only through the delete dialog.
     */
    private inner class ThemeScanThread : Thread() {

        override fun run() {
            super.run()
            val context = WeatherApp.getContext()
            val themeList = ArrayList<WidgetSkin>()
            val scannedMap = HashMap<String, WidgetSize>()
            for (i in AppDirectories.folderNames.indices) {
                val path = AppDirectories.externalDir + AppDirectories.folderNames[i]
                val dir = File(path)
                if (dir.exists() && dir.isDirectory) {
                    val files = dir.listFiles()
                    if (files != null) {
                        for (file in files) {
                            val fileName = file.name
                            if (fileName.endsWith(".zip")) {
                                // The id is customwidget_, then the folder's prefix, then the file
                                // name up to its first .zip. Example: rain.zip in folder i gives
                                // customwidget_ + prefixes[i] + rain.
                                val dotIndex = fileName.indexOf(".zip")
                                val id = StringBuffer("customwidget_").append(AppDirectories.prefixes[i]).append(fileName.substring(0, dotIndex)).toString()
                                val size = WidgetLayoutLoader.loadLayoutFromZip(file.absolutePath)
                                if (size != null) {
                                    themeList.add(OfflineResource(context, id, 0))
                                    scannedMap[id] = size
                                }
                            }
                        }
                    }
                }
            }

            // themeMap must be filled before setLocalThemes notifies the adapters, because binding
            // reads it.
            runOnUiThread {
                themeMap.putAll(scannedMap)
                setLocalThemes(themeList)
            }
        }
    }

    /**
     * Lays out two online skins per row and adds one extra cell at the end that offers more
     * themes.
     */
    private inner class NetThemeAdapter(var context: Context) : BaseAdapter() {

        private val items = ArrayList<WidgetInfo>()

        /**
         * Page 1 replaces the list and reveals it; later pages append. The page becomes maxPage,
         * so requestThemes will not ask for it again.
         */
        fun appendThemes(page: Int, themes: List<WidgetInfo>) {
            if (page == 1) {
                items.clear()
                findViewById<ListView>(R.id.widget_theme_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.GONE
            }

            for (i in themes.indices) {
                items.add(themes[i])
            }

            maxPage = page

            notifyDataSetChanged()
        }

        /**
         * Example: 5 items give 3 rows, (0,1), (2,3) and (4, extra cell). 4 items also give 3
         * rows, with the extra cell alone in the last row. An empty list gives 0, so isEmpty is
         * true and the no-data layout can show.
         */
        override fun getCount(): Int {
            val size = items.size
            return if (size > 0) size / 2 + 1 else 0
        }

        /**
         * Takes a flat item index rather than a row position; getView passes position * 2 and
         * position * 2 + 1. An index past the end returns null, which marks the extra cell.
         */
        override fun getItem(position: Int): WidgetInfo? {
            return if (position in items.indices) {
                items[position]
            } else null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Row views are reused, so every branch sets each frame's visibility and rebinds it.
         * Otherwise a recycled row would keep old content.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(WeatherApp.getContext()).inflate(R.layout.item_widget_theme, parent, false)
            }

            val frame0 = view!!.findViewById<FrameLayout>(R.id.widget_first_item)
            val frame1 = view.findViewById<FrameLayout>(R.id.widget_second_item)

            var holder: ThemeHolder? = holderMap[frame0]
            if (holder == null) {
                holder = ThemeHolder(frame0)
                holderMap.put(frame0, holder)
            }
            var index = position * 2
            val info0 = getItem(index++)
            // A null first item means this row is only the extra cell. It goes in the first frame
            // and the second frame is hidden.
            if (info0 != null) {
                frame0.visibility = View.VISIBLE
                holder.bindNetItem(context, info0)
                var h = holderMap[frame1]
                if (h == null) {
                    h = ThemeHolder(frame1)
                    holderMap.put(frame1, h)
                }
                val info1 = getItem(index)
                if (info1 != null) {
                    frame1.visibility = View.VISIBLE
                    h.bindNetItem(context, info1)
                } else {
                    // The extra cell is bound into the hidden second frame when the item count is
                    // odd.
                    frame1.visibility = View.INVISIBLE
                    h.bindNetItem(context, null)
                }
            } else {
                frame0.visibility = View.VISIBLE
                holder.bindNetItem(context, null)
                frame1.visibility = View.INVISIBLE
            }

            return view
        }

    }

    /**
     * Lays out local skins two per row. After setThemes, item 0 is always the default skin,
     * followed by the scanned ones. Before the first scan finishes, the list is empty.
     */
    private inner class LocalThemeAdapter : BaseAdapter() {

        private val items = ArrayList<WidgetSkin>()

        /**
         * Includes the default skin, so a value above 1 means at least one installed skin exists.
         */
        fun getThemeCount(): Int {
            return items.size
        }

        /**
         * Example: 3 items give (3 + 1) / 2 = 2 rows, and the second frame of the last row is
         * hidden.
         */
        override fun getCount(): Int {
            return (items.size + 1) / 2
        }

        override fun getItem(position: Int): WidgetSkin? {
            return if (position in items.indices) {
                items[position]
            } else null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Rebuilds the list from scratch, with the default skin first.
         */
        fun setThemes(themes: List<WidgetSkin>) {
            val context = WeatherApp.getContext()
            items.clear()
            items.add(DefaultWidgetSkin(context))
            for (i in themes.indices) {
                items.add(themes[i])
            }
            notifyDataSetChanged()
        }

        /**
         * Expects a flat item index. When only the default skin is left, edit mode ends because
         * nothing else can be deleted.
         */
        fun removeTheme(position: Int) {
            items.removeAt(position)
            if (items.size <= 1) {
                setEditMode(false)
            }
            notifyDataSetChanged()
        }

        /**
         * Every refresh also syncs the title edit button, but only while the local tab is shown,
         * because the net tab hides that button.
         */
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            if (localTab) {
                findViewById<ImageView>(R.id.img_title_right).visibility = if (items.size > 1) View.VISIBLE else View.GONE
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(WeatherApp.getContext()).inflate(R.layout.item_widget_theme, parent, false)
            }

            val frame0 = view!!.findViewById<FrameLayout>(R.id.widget_first_item)
            var holder: ThemeHolder? = holderMap[frame0]
            if (holder == null) {
                holder = ThemeHolder(frame0)
                holderMap.put(frame0, holder)
            }
            // The flat index of the first frame is position * 2. After index++, the first skin is
            // bound with index - 1 and the second with index.
            var index = position * 2
            val skin0 = getItem(index++)
            if (skin0 != null) {
                frame0.visibility = View.VISIBLE
                holder.bindLocalItem(index - 1, skin0)
                val frame1 = view.findViewById<FrameLayout>(R.id.widget_second_item)
                var h: ThemeHolder? = holderMap[frame1]
                if (h == null) {
                    h = ThemeHolder(frame1)
                    holderMap.put(frame1, h)
                }
                val skin1 = getItem(index)
                if (skin1 != null) {
                    frame1.visibility = View.VISIBLE
                    h.bindLocalItem(index, skin1)
                } else {
                    frame1.visibility = View.INVISIBLE
                }
            } else {
                view.visibility = View.GONE
            }

            return view
        }
    }

    /**
     * Caches the child views of one skin frame and binds either a local skin or an online entry
     * into them. Each bind sets the status icon, text and click actions.
     */
    private inner class ThemeHolder(view: View) {

        val preview: ImageView
        val thumbnail: ImageView
        val title: TextView
        val subtitle: TextView
        val actionArea: LinearLayout
        val statusIcon: ImageView
        val statusText: TextView
        val progressIcon: ImageView

        var progressAnimation: Animation? = null

        private val unavailableClickListener = View.OnClickListener {
            ToastUtils.showToast(WeatherApp.getContext(), R.string.theme_unavailable)
        }

        /**
         * Every thumbnail gets the shared itemHeight. If the view has no layout params yet, new
         * params with that height are created.
         */
        init {
            preview = view.findViewById(R.id.widget_theme_preview_delete) as ImageView
            thumbnail = view.findViewById(R.id.widget_theme_preview) as ImageView
            var layoutParams: ViewGroup.LayoutParams? = thumbnail.layoutParams
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            } else {
                layoutParams.height = itemHeight
            }
            thumbnail.layoutParams = layoutParams
            title = view.findViewById(R.id.widget_theme_name) as TextView
            subtitle = view.findViewById(R.id.widget_theme_layout) as TextView
            actionArea = view.findViewById(R.id.widget_theme_action_area) as LinearLayout
            statusIcon = view.findViewById(R.id.widget_theme_status) as ImageView
            statusText = view.findViewById(R.id.widget_theme_status_text) as TextView
            progressIcon = view.findViewById(R.id.widget_theme_download_progress) as ImageView
        }

        /**
         * Skins with layout data show its title and subtitle. Others, such as the default skin,
         * show their label with a fixed (4X2) subtitle. The intent's bitmap is used only for skins
         * without layout data, and only while it is not recycled.
         */
        fun bindLocalItem(position: Int, skin: WidgetSkin?) {
            if (skin != null) {
                val size = themeMap[skin.id]
                if (size != null) {
                    title.text = size.title
                    subtitle.text = size.subtitle
                } else {
                    title.text = skin.label
                    subtitle.text = "(4X2)"
                }

                val bitmap = this@WidgetThemeActivity.defaultBitmap
                if (size == null && bitmap != null) {
                    if (!bitmap.isRecycled) {
                        thumbnail.setImageBitmap(bitmap)
                    } else {
                        ImageLoader2.display(thumbnail, skin)
                    }
                } else {
                    ImageLoader2.display(thumbnail, skin)
                }
                bindLocalState(position, skin)
            }
        }

        /**
         * Status values: 1 update, 2 apply, 3 in use, 4 downloading. The default skin is 3 unless
         * BitmapUtils reports a theme applied for type 0, in which case it is 2. An installed skin
         * is 3 when the applied name for its type equals its id after the last underscore, and 2
         * otherwise. A matching online entry then overrides this with 4 while downloading, or 1
         * when the server version is higher.
         */
        private fun bindLocalState(position: Int, skin: WidgetSkin) {
            val context = WeatherApp.getContext()
            val resources = context.resources
            val editMode = this@WidgetThemeActivity.editMode
            val size = themeMap[skin.id]
            val info = infoMap[skin.id]
            var status: Int
            if (size == null) {
                preview.visibility = View.GONE
                status = if (BitmapUtils.isThemeApplied(context, 0)) 2 else 3
            } else {
                // Only skins with layout data can show the delete button, so the default skin can
                // never be deleted.
                preview.visibility = if (editMode) View.VISIBLE else View.GONE
                val appliedTheme = BitmapUtils.getAppliedTheme(context, size.type)
                var name = skin.id
                name = name.substring(name.lastIndexOf("_") + 1, name.length)
                status = if (appliedTheme == name) 3 else 2

                if (info != null) {
                    if (WeatherCityManager.getInstance(WeatherApp.getContext()).isDownloading(info.url)) {
                        status = 4
                    } else {
                        // An unparsable local version counts as 1. Example: local 3 and server 4
                        // gives update; local abc and server 1 gives no update.
                        var versionCode = 1
                        try {
                            versionCode = Integer.valueOf(size.versionCode)
                        } catch (ignored: Exception) {
                        }

                        if (info.versionCode > versionCode) {
                            status = 1
                        }
                    }
                }
            }
            // applyStatus clears the listeners for states 3 and 4. The branches below then set
            // listeners for states 1 and 2.
            applyStatus(status, resources)

            // In edit mode only deletion is possible. A downloading skin only shows a toast.
            // Deleting the skin in use also restores the default skin.
            if (editMode) {
                thumbnail.setOnClickListener(null)
                actionArea.setOnClickListener(null)
                if (status == 4) {
                    preview.setOnClickListener(unavailableClickListener)
                } else {
                    val restoreDefault = status == 3
                    preview.setOnClickListener(View.OnClickListener { this@WidgetThemeActivity.showDeleteDialog(position, skin, restoreDefault) })
                }
            } else {
                if (status == 1) {
                    if (info != null) {
                        val listener = View.OnClickListener {
                            // Switches the row to the spinner at once, before the download is
                            // started.
                            applyNetState(4, null)
                            WeatherCityManager.getInstance(WeatherApp.getContext()).startDownload(info.url, info.downloadPath, null, info.name, 3)
                        }
                        thumbnail.setOnClickListener(listener)
                        actionArea.setOnClickListener(listener)
                    }
                } else if (status == 2) {
                    val listener = View.OnClickListener { applyTheme(WeatherApp.getContext(), skin.id, size) }
                    thumbnail.setOnClickListener(listener)
                    actionArea.setOnClickListener(listener)
                }
            }
        }

        /**
         * A null info binds the extra more-themes cell. Otherwise the entry's preview is loaded
         * with Picasso, using the same drawable as placeholder and error image, and its state
         * comes from resolveNetState.
         */
        fun bindNetItem(context: Context, info: WidgetInfo?) {
            if (info != null) {
                title.text = info.name
                subtitle.text = info.layoutName

                val loader = Picasso.with(WeatherApp.getContext()).load(info.previewUrl)
                loader.placeholder(R.drawable.ic_widget_theme_loading)
                loader.error(R.drawable.ic_widget_theme_loading)
                loader.into(thumbnail)

                applyNetState(resolveNetState(info), info)
            } else {
                title.text = "更多主题尽在示例桌面"
                subtitle.text = null
                thumbnail.setImageResource(R.drawable.ic_widget_theme_next)
                statusIcon.setImageBitmap(null)
                statusText.text = null

                // If launcher packages are found, the store action is opened. If not, an already
                // running download gives a toast, an already downloaded package is installed, and
                // otherwise the user confirms before the download starts.
                val action = View.OnClickListener { v ->
                    val vContext = v.context
                    val list = AppUtils.getLauncherPackageNames(vContext.applicationContext)
                    if (list != null && list.size > 0) {
                        val intent = Intent("com.qihoo360.launcher.theme.action_store")
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        v.context.startActivity(intent)
                    } else {
                        if (WeatherCityManager.getInstance(WeatherApp.getContext()).isDownloading(themeDownloadUrl)) {
                            ToastUtils.showToast(v.context, R.string.theme_302)
                        } else {
                            val path = StringBuffer(UpgradePaths.upgradeDir).append(getString(R.string.launcher_app_name)).append(".apk").toString()
                            val file = File(path)
                            if (file.exists()) {
                                // The launcher package is already downloaded: install it
                                val vContext = v.context
                                AppUtils.installApk(vContext.applicationContext, file)
                            } else {
                                // context is the adapter's, which onCreate sets to this activity;
                                // showing a dialog needs an activity context.
                                AlertDialog.Builder(context)
                                        .setTitle(R.string.recommend)
                                        .setMessage(R.string.download_more_themes)
                                        .setPositiveButton(R.string.confirm) { dialog, which ->
                                            WeatherCityManager.getInstance(v.context).startDownload(themeDownloadUrl, path, null, getString(R.string.launcher_app_name), 2)
                                        }
                                        .setNegativeButton(R.string.cancel, null)
                                        .create().show()
                            }
                        }
                    }
                }
                thumbnail.setOnClickListener(action)
                actionArea.setOnClickListener(action)

                actionArea.visibility = View.VISIBLE
                hideProgress()
            }
        }

        /**
         * Turns a byte count given as decimal digits into a short label, cutting digits off
         * instead of rounding. Examples: 2345678 gives 2.3MB, 45678 gives 45KB, 512 gives 512B.
         */
        private fun formatSize(sizeText: String): String {
            val len = sizeText.length
            val buf = StringBuffer()
            if (len > 6) {
                buf.append(sizeText.substring(0, len - 6))
                buf.append(".")
                buf.append(sizeText.subSequence(len - 6, len - 5))
                buf.append("MB")
            } else if (len > 3) {
                buf.append(sizeText.substring(0, len - 3))
                buf.append("KB")
            } else {
                buf.append(sizeText)
                buf.append("B")
            }
            return buf.toString()
        }

        /**
         * Applies a status from bindLocalState. States 3 and 4 remove the click actions. State 4
         * hides the action area and spins the progress icon in its place.
         */
        private fun applyStatus(status: Int, resources: Resources) {
            when (status) {
                1 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_update)
                    statusText.setTextColor(resources.getColor(R.color._ff0798f4))
                    statusText.setText(R.string.widget_webdata_update_btn_str)
                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                2 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_applied)
                    statusText.setTextColor(resources.getColor(R.color._ff0798f4))
                    statusText.setText(R.string.widget_webdata_apply_str)
                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                3 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_using)
                    statusText.setTextColor(resources.getColor(R.color._ff666666))
                    statusText.setText(R.string.widget_webdata_using_btn_str)
                    thumbnail.setOnClickListener(null)
                    actionArea.setOnClickListener(null)

                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                4 -> {
                    thumbnail.setOnClickListener(null)
                    actionArea.setOnClickListener(null)

                    actionArea.visibility = View.INVISIBLE
                    showProgress()
                }
            }
        }

        /**
         * Net row states add 0 (not installed, showing the download size) to the local ones.
         * States 0, 1 and 2 need a non-null info. The delete button is always hidden on net rows.
         */
        private fun applyNetState(status: Int, info: WidgetInfo?) {
            val context = WeatherApp.getContext()
            val resources = context.resources
            preview.visibility = View.INVISIBLE
            when (status) {
                0 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_download)
                    statusText.setTextColor(resources.getColor(R.color._ff0798f4))
                    statusText.text = formatSize(info!!.size)

                    val listener = View.OnClickListener {
                        // From API 23, storage access is a runtime permission. Without it, this
                        // tap only requests the permission and shows a toast. After it is granted,
                        // another tap starts the download.
                        if (Build.VERSION.SDK_INT >= 23) {
                            val writePermission = ContextCompat.checkSelfPermission(WeatherApp.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),0)
                                Toast.makeText(WeatherApp.getContext(), "请打开存储权限",Toast.LENGTH_LONG).show()
                            } else {
                                applyNetState(4, null)
                                WeatherCityManager.getInstance(WeatherApp.getContext()).startDownload(info.url, info.downloadPath, null, info.name, 3)
                            }
                        }else{
                            applyNetState(4, null)
                            WeatherCityManager.getInstance(WeatherApp.getContext()).startDownload(info.url, info.downloadPath, null, info.name, 3)
                        }
                    }
                    thumbnail.setOnClickListener(listener)
                    actionArea.setOnClickListener(listener)

                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                1 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_update)
                    statusText.setTextColor(resources.getColor(R.color._ff0798f4))
                    statusText.setText(R.string.widget_webdata_update_btn_str)

                    val listener = View.OnClickListener {
                        applyNetState(4, null)
                        WeatherCityManager.getInstance(WeatherApp.getContext()).startDownload(info!!.url, info.downloadPath, null, info.name, 3)
                    }
                    thumbnail.setOnClickListener(listener)
                    actionArea.setOnClickListener(listener)

                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                2 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_applied)
                    statusText.setTextColor(resources.getColor(R.color._ff0798f4))
                    statusText.setText(R.string.widget_webdata_apply_str)

                    // The installed skin is looked up when the row is bound, not when it is
                    // clicked, and its plugin name is used as the id to apply.
                    val localTheme = themeMap[info!!.pluginName]
                    val listener = View.OnClickListener { applyTheme(WeatherApp.getContext(), info.pluginName, localTheme) }
                    thumbnail.setOnClickListener(listener)
                    actionArea.setOnClickListener(listener)

                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                3 -> {
                    statusIcon.setImageResource(R.drawable.ic_widget_theme_using)
                    statusText.setTextColor(resources.getColor(R.color._ff666666))
                    statusText.setText(R.string.widget_webdata_using_btn_str)
                    thumbnail.setOnClickListener(null)
                    actionArea.setOnClickListener(null)

                    actionArea.visibility = View.VISIBLE
                    hideProgress()
                }
                4 -> {
                    thumbnail.setOnClickListener(null)
                    actionArea.setOnClickListener(null)

                    actionArea.visibility = View.INVISIBLE
                    showProgress()
                }
            }
        }

        /**
         * Checked in order: a running download gives 4; no installed skin gives 0; a higher server
         * version gives 1; otherwise 3 if the applied name for info.layoutIndex equals
         * info.fileName, else 2. An unparsable local version counts as 1. The initial 1 is
         * overwritten in every branch.
         */
        fun resolveNetState(info: WidgetInfo): Int {
            var status = 1
            if (WeatherCityManager.getInstance(WeatherApp.getContext()).isDownloading(info.url)) {
                status = 4
            } else {
                val localTheme = themeMap[info.pluginName]
                if (localTheme != null) {
                    var versionCode = 1
                    try {
                        versionCode = Integer.valueOf(localTheme.versionCode)
                    } catch (ignored: Exception) {
                    }

                    val appliedTheme = BitmapUtils.getAppliedTheme(WeatherApp.getContext(), info.layoutIndex)
                    if (info.versionCode > versionCode) {
                        status = 1
                    } else {
                        status = if (appliedTheme == info.fileName) 3 else 2
                    }
                } else {
                    status = 0
                }
            }
            return status
        }

        /**
         * The spin animation is loaded once per holder and reused on later binds.
         */
        private fun showProgress() {
            if (progressAnimation == null) {
                progressAnimation = AnimationUtils.loadAnimation(WeatherApp.getContext(), R.anim.spin_infinitely)
            }
            progressIcon.animation = progressAnimation
            progressIcon.visibility = View.VISIBLE
        }

        private fun hideProgress() {
            progressIcon.clearAnimation()
            progressIcon.visibility = View.GONE
        }
    }

    private val TAG = "WidgetThemeActivity"

    /**
     * page is mutable because onPostExecute lowers it on failure. That lets requestThemes and
     * switchTab treat the failed page as neither loaded nor pending.
     */
    private inner class ThemeFetchTask(var page: Int, private val silent: Boolean) : AsyncTask<Void, Void, List<WidgetInfo>?>() {

        /**
         * resultCode equals successCode only when the network check fails. onPostExecute uses this
         * to show the no-network toast for that case alone.
         */
        private var resultCode = 0
        private val successCode = 1

        /**
         * Returns null when offline, on transport errors, on a non-200 status, on read errors or
         * on unparsable JSON. Otherwise it returns the parsed list, which may be empty.
         */
        override fun doInBackground(vararg params: Void): List<WidgetInfo>? {
            val context = WeatherApp.getContext()
            if (!AppUtils.isNetworkAvailable(context)) {
                resultCode = successCode
                return null
            }

            // MessageFormat template with placeholders {0} to {4}: token, package, version code,
            // page and a page size of 30.
            var url = "http://api.example/weather/plugin?token={0}&pkg={1}&vcode={2}&page={3}&psize={4}"
            val tokenJson = TokenHolder.getInstance(context).token
            val token = tokenJson
            val pkg = context.packageName
            val vcode = AppUtils.getVersionCode(context, pkg)

            try {
                // Each argument is passed as an encoded String, so MessageFormat inserts it as is
                // and applies no number grouping. Every Java platform supports utf-8, so the catch
                // is not reached in practice.
                url = MessageFormat.format(url,
                        URLEncoder.encode(token, "utf-8"),
                        URLEncoder.encode(pkg, "utf-8"),
                        URLEncoder.encode(vcode.toString(), "utf-8"),
                        URLEncoder.encode(page.toString(), "utf-8"),
                        URLEncoder.encode(30.toString(), "utf-8"))
            } catch (ignored: UnsupportedEncodingException) {
            }

            // The token is masked so that it does not end up in the log
            Logger2.debug(TAG, "url = " + url.replace(Regex("token=[^&]*"), "token=***"))

            // Transport errors are printed and leave response null, which ends in a null result.
            var response: HttpResponse? = null
            try {
                response = requestHttp(context, url)
            } catch (e: ClientProtocolException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (response != null && response.statusLine != null) {
                val code = response.statusLine.statusCode
                if (code == HttpStatus.SC_OK) {
                    val input = HttpUtils.getContent(response)
                    // Lines are joined without their line breaks. The joined text then goes
                    // through AppUtils.decodeUnicodeEscapes before it is parsed.
                    val reader = BufferedReader(InputStreamReader(input, "utf-8"))
                    try {
                        var line: String?
                        var result = ""
                        val buff = StringBuilder()
                        while (true) {
                            line = reader.readLine()
                            if (line == null) break
                            buff.append(line)
                        }

                        result = buff.toString()
                        result = AppUtils.decodeUnicodeEscapes(result.toCharArray(), 0, buff.length, CharArray(0))
                        Logger2.debug(TAG, "receive data: " + result)

                        val themes = parseThemes(result)
                        synchronized(themeMap) {
                            return themes
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return null
                    } finally {
                        try {
                            reader.close()
                        } catch (ignored: IOException) {
                        }
                    }
                }
            }

            return null
        }

        @Throws(ClientProtocolException::class, IOException::class)
        fun requestHttp(context: Context, url: String): HttpResponse {
            val get = HttpUtils.createGet(context, url, true, true) as HttpGet
            return HttpUtils.client().execute(get)
        }

        /**
         * Returns null for invalid JSON or a missing results array. An empty array gives an empty
         * list, which counts as success. Entries for which WidgetInfo.fromJson returns null are
         * dropped. An element that is not an object throws JSONException, which makes the whole
         * page null.
         */
        fun parseThemes(result: String): List<WidgetInfo>? {
            try {
                val jsonObject = JSONObject(result)
                val array = jsonObject.optJSONArray("results")
                if (array != null) {
                    val themes = ArrayList<WidgetInfo>()
                    for (i in 0..array.length() - 1) {
                        val info = WidgetInfo.fromJson(array.getJSONObject(i))
                        if (info != null) {
                            themes.add(info)
                        }
                    }
                    return themes
                }
                return null
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Runs on the UI thread. Success or failure is decided by whether the list is null.
         */
        override fun onPostExecute(themes: List<WidgetInfo>?) {
            if (themes == null) {
                // A failed page no longer counts as pending. Example: page 1 drops to 0, so a
                // later requestThemes(1) passes the check against this task.
                page--
                val context = WeatherApp.getContext()
                if (resultCode == successCode && !silent) {
                    ToastUtils.showToast(context, R.string.can_not_connect_network)
                }
                // On the net tab with nothing loaded, the spinner gives way to the no-data layout.
                if (!localTab && netAdapter.isEmpty) {
                    findViewById<ProgressBar>(R.id.widget_netdata_loading).visibility = View.GONE
                    findViewById<ListView>(R.id.widget_theme_list).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.VISIBLE
                }
            } else {
                if (page == 1 && !localTab) {
                    findViewById<ListView>(R.id.widget_theme_list).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.widget_netdata_loading).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.widget_nodata_layout).visibility = View.GONE
                }
                // infoMap is filled before the local list refreshes, so installed skins can show
                // the update or downloading state for these entries.
                for (info in themes) {
                    infoMap[info.pluginName] = info
                }
                localAdapter.notifyDataSetChanged()
                // Appending also records the page as maxPage.
                netAdapter.appendThemes(page, themes)
            }
        }
    }
}
