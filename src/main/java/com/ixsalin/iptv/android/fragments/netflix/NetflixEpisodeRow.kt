/*
 * Shows rows of cards built from HomeContentGroup lists that a shared BrowserViewModel publishes,
 * and turns card selection and clicks into view-model updates, channel previews, dialogs and
 * activity launches. onActivityCreated sets up the listeners, gets the activity-scoped view model
 * and starts observing it. Each observed list goes through loadContentHome or addRows, which build
 * rows with makeRowWithHeader, choosing a card presenter by the type of a group's first item. The
 * selection listener writes the selection state (selectedViewHolder, tempItem, selectedItemPair),
 * and the preview code and showRows read it. Clicks dispatch on item type: menu entries open
 * screens, items named "+" open category setup, media open details or playback, and episodes play
 * together with their season list.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import access.AccessChecker

import adapters.RowsAdapter

import animation.FragmentAnimator

import common.AnimatorProvider
import common.AppConstants
import common.ContentGroupType
import common.HomeTab
import common.ViewModelFactoryProvider

import app.base.BaseActivity
import app.common.PlaybackLauncher
import app.device.CastManager
import app.device.PlayerConstants
import helpers.DialogCallbacks
import helpers.ParentalControlDialog

import com.google.gson.Gson
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.CategoryListActivity
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.activities.LiveTVActivity
import com.ixsalin.iptv.android.activities.MultiScreenActivity
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ColorModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.HomeContentGroup
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.PlayerModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo
import com.ixsalin.iptv.android.models.mode_code.ServerInfo
import com.ixsalin.iptv.android.utils.UtilMethods
import com.tvonhdbrpurple.app.R

import presenters.BrowsePresenter
import presenters.CategoryListAdapter
import presenters.DefaultBrowsePresenter
import presenters.EPGRowAdapter
import presenters.HomeContentRowAdapter
import presenters.LiveCategoryRowAdapter
import presenters.PlayedHistoryRowAdapter

import viewmodels.BrowserViewModel

import views.ChannelCardView

/**
 * The fragment implements the presenters' listener interfaces, so the card presenters created in
 * makeRowWithHeader can call back into it; each presenter receives this fragment as its first
 * argument.
 */
class NetflixEpisodeRow : RowsSupportFragment(), CategoryListAdapter.ICategoryListAdapterListener, LiveCategoryRowAdapter.ICustomCategoryAdapterListener,
    EPGRowAdapter.IEPGAdapterListener, PlayedHistoryRowAdapter.IPlayedHistoryRowAdapterListener,
    HomeContentRowAdapter.IColorCategoryRowAdapterListener, HomeContentRowAdapter.IContentRowAdapterListener {
    /**
     * Created anew on every loadContentHome call. addRows and the single-row observers change it
     * in place, so they need loadContentHome to have run first; otherwise reading this lateinit
     * field throws.
     */
    private lateinit var mRowsAdapter: RowsAdapter
    /**
     * Obtained in onActivityCreated from a ViewModelProvider owned by the host activity, so it is
     * shared at activity scope. Most methods read it and need that assignment to have happened.
     */
    private lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * Created and registered for fragment lifecycle callbacks in onActivityCreated, and
     * unregistered in onDestroyView. showRows runs the adapter swap and the selection through it.
     */
    private lateinit var animator: FragmentAnimator
    private var selectedIndex: Int = 0
    /**
     * Only onMenuExpanded changes it, setting it to true. Every selection passes its value to
     * updateMenuState.
     */
    private var isOpen = false
    /**
     * The host activity, cast in onActivityCreated. Menu branch 7 casts it further to
     * DashBoardActivity.
     */
    lateinit var mContext: BaseActivity
    /**
     * Used by the menu intents, the plugin settings intent and episode playback. The live, movie
     * and series click paths read the dashboard instance's connectionInfoModel instead.
     */
    lateinit var connectionInfoModel: ConnectionInfoModel
    private lateinit var remoteConfigModel: RemoteConfigModel
    /**
     * Built by showMenuSelectionDialog. Because it is lateinit, reading it before that call
     * throws.
     */
    lateinit var dialog: Dialog
    var isPending = false
    /**
     * showRows restores selectedTabPair while this is false, and selectedItemPair while it is
     * true.
     */
    private var isFocusing = false
    private var isRefreshing = false
    var selectedCardItem: Any? = null
    /**
     * The card whose preview was last started. The selection listener stops its preview before it
     * handles a new selection.
     */
    var channelCard: ChannelCardView? = null
    /**
     * selectedViewHolder and tempItem hold the last selected card holder and item.
     * previewSelectedChannel reads both to decide whether and what to preview.
     */
    var selectedViewHolder: Presenter.ViewHolder? = null
    var selectedRowItem: Any? = null
    var tempItem: Any? = null
    var selectedWrapper: Any? = null
    /**
     * Invoked once from onActivityCreated. The default lambda only reads verticalGridView.
     */
    var onRefresh: () -> Unit = { verticalGridView }
    /**
     * loadContentHome calls prepare() on it and then casts it to Presenter for the RowsAdapter.
     * Any replacement must therefore also be a Presenter, or that cast throws.
     */
    var presenter: BrowsePresenter = DefaultBrowsePresenter()
    /**
     * A (row, card) pair that showRows selects when isFocusing is false. resetState sets it back
     * to (0, 0).
     */
    private var selectedTabPair = Pair(0,0)
    /**
     * The (header position, item position) of the last selected card, written by the selection
     * listener. (-1, -1) means nothing is recorded, and showRows then skips it.
     */
    private var selectedItemPair = Pair(-1,-1)
    /**
     * When it equals "RECENTLY VIEWED" or "Recently Viewed", selectRow picks card 0 of the row
     * instead of the requested card.
     */
    private var currentTab :String=""
    var handler = Handler(Looper.getMainLooper())
    /**
     * Wraps previewSelectedChannel so it can be posted on handler, which runs on the main looper.
     */
    var runnable: Runnable = Runnable { this.previewSelectedChannel() }
    private val prefetchCount = 5
    private var isFirst: Boolean = true
    private var isFirstLoad: Boolean = true
    /**
     * Rows of the latest load. loadContentHome and addRows assign a new list here rather than
     * adding to the old one.
     */
    private var rows: ArrayList<ListRow> = ArrayList()
    private var menuRows: ArrayList<HomeContentGroup> = ArrayList()

    private var rowHeaders: ArrayList<Any> = ArrayList()
    private var headerNames: ArrayList<String> = ArrayList()
    private var contentRows: ArrayList<Any> = ArrayList()
    private var contentNames: ArrayList<String> = ArrayList()
    private var columnCount =9
    /**
     * resetState sets zoneIndex and sortIndex back to 1. The selection listener sets sortIndex to
     * the 1-based position of the selected card in its row.
     */
    private var zoneIndex = 1
    private var sortIndex = 1
    companion object {
        /**
         * Passed as the duration to animator.animate in showRows.
         */
        const val ANIMATION_DURATION = 400L
        const val TAG: String = "BrowseRowNewFragment"
    }
    /**
     * Called from onDestroyView, so findCachedView does not hand out views from a layout that has
     * been destroyed.
     */
    fun clearViewCache(){
        viewCache.clear()
    }
    fun setupUi() {
    }
    fun hasMenu(): Boolean {
        return !ArrayList<Any>().isEmpty()
    }
    fun hasRows(): Boolean {
        return !ArrayList<Any>().isEmpty()
    }
    /**
     * Compares the view model's current tab with HomeTab.SHOWS. While this is true, onResume skips
     * reloadContent, and only then does the tab-number observer call onTabSelected.
     */
    private fun isShowsTab():Boolean{
        return mBrowserViewModel.selectedTab.value==HomeTab.SHOWS
    }
    /**
     * Rebuilds the whole row set from contentsList and shows it. Empty groups are dropped. If
     * there are groups but all of them are empty, a single empty "No data found" row is shown; a
     * null or empty list gives zero rows. Example: groups A with 3 items, B with 0 and C with 2
     * give two rows, A then C. Each call wraps the rows in a new RowsAdapter, and showRows puts it
     * on screen.
     */
    fun loadContentHome(contentsList: List<HomeContentGroup>?) {
        Log.e(TAG, "loadContentHome:called ")

        // Build one row per non-empty group, or a placeholder row when none is left
        val loadedRows: ArrayList<ListRow> = if (!contentsList.isNullOrEmpty()) {
            contentsList
                ?.filter { it.isNotEmpty() }                      // Filter out empty groups
                ?.map { createRow(it) }                          // Map each filtered group to a row
                ?.let { rowList ->
                    if (rowList.isEmpty())
                        arrayListOf(
                            makeRowWithHeader(emptyList(), "No data found"),
                        )   // No data found row
                    else
                        ArrayList(rowList)                                  // Rows successfully loaded
                } ?: ArrayList()
        } else {
            ArrayList()  // Empty list if contentsList is null or empty
        }

        // Assign the loaded rows
        rows = loadedRows

        // Create and set the rows adapter to display the rows
        val rowPresenter = presenter
        // The same presenter instance is prepared on every load before a new RowsAdapter wraps it.
        rowPresenter.prepare()
        mRowsAdapter = RowsAdapter(rowPresenter as Presenter)
        mRowsAdapter.replaceRows(rows)

        // Tells the view model the content changed before the new adapter is shown; showRows
        // attaches it inside the animator's run block.
        mBrowserViewModel.notifyContentChanged()
        showRows()

    }

    /**
     * The row takes its header from the group's name and its items from payLoad, in their order.
     */
    fun createRow(content: HomeContentGroup): ListRow {
        // Create and return a row using the content payload and its name
        return makeRowWithHeader(content.payLoad, content.name)
    }
    /**
     * Chooses the card presenter from the type of the first item only, so a row is treated as
     * holding one item type. An empty list falls into the else branch and gets a plain
     * HomeContentRowAdapter. Each presenter gets this fragment, the row grid, the current tab as a
     * string and the two first-load flags. Example: a payLoad that starts with a LiveChannelModel
     * gets a PlayedHistoryRowAdapter, the same as a LiveChannelWithEpgModel.
     */
    fun makeRowWithHeader(content: List<Any?>, name: String): ListRow {
        // Log the content details for debugging purposes
        Log.e(TAG, "makeRowWithHeader episode: "+content.size+"  name:"+name)

        var cardPresenter: Presenter
        when (content.firstOrNull()) {
            is MenuModel -> {
                // Create a card presenter for menu-related content
                cardPresenter = CategoryListAdapter(this, isFirst, verticalGridView, mBrowserViewModel.selectedTab.value.toString(), isFirstLoad)
            }
            is LiveChannelWithEpgModel -> {
                // Create a card presenter for live channel content with EPG
                cardPresenter = PlayedHistoryRowAdapter(this, isFirst, verticalGridView, mBrowserViewModel.selectedTab.value.toString(), isFirstLoad)
            }
            is LiveChannelModel -> {
                // Create a card presenter for live channel content (no EPG)
                cardPresenter = PlayedHistoryRowAdapter(this, isFirst, verticalGridView, mBrowserViewModel.selectedTab.value.toString(), isFirstLoad)
            }
            is SeriesInfoModel.Episodes ->{
                // Episode rows use the longer constructor, which passes this fragment again along
                // with true; every other content type uses the short form.
                cardPresenter = HomeContentRowAdapter(this, isFirst, verticalGridView, mBrowserViewModel.selectedTab.value.toString(), isFirstLoad, this,true)

            }
            else -> {
                // Create a card presenter for the remaining content
                cardPresenter = HomeContentRowAdapter(this, isFirst, verticalGridView, mBrowserViewModel.selectedTab.value.toString(), isFirstLoad)
            }
        }

        // Create an array adapter to hold items and set the presenter
        var rowsAdapter = ArrayObjectAdapter(cardPresenter)
        // The items are added at index 0 of a fresh adapter, so the row keeps the order of
        // content.
        rowsAdapter.addAll(0, content)

        // Create and return a row header and the row itself
        val rowHeader = HeaderItem(name)
        // The header name is later used by the selection listener to look up this row's position
        // in mRowsAdapter.
        return ListRow(rowHeader, rowsAdapter)
    }



    /**
     * Sets the adapter and restores the selection inside one block that the animator runs, so the
     * selection is applied only after the adapter is attached. With isFocusing false it selects
     * selectedTabPair; with isFocusing true and a recorded selectedItemPair, it selects that pair
     * instead. Example: right after resetState, it selects row 0, card 0.
     */
    fun showRows() {
        val run = {
            adapter = mRowsAdapter
            if (!isFocusing) {
                selectRow(selectedTabPair.first, selectedTabPair.second)
            }
            if (selectedItemPair.first != -1 && selectedItemPair.second != -1 && isFocusing) {
                selectRow( selectedItemPair.first, selectedItemPair.second)
            }

        }
        animator.animate(view, run, ANIMATION_DURATION)
    }
    /**
     * When the connection has both a username and a password, opens the detail screen, first
     * asking for parental confirmation if a VodModel or SeriesModel is flagged. Otherwise,
     * including a null connection, plays the item directly: a VodModel uses the movie player, a
     * SeriesModel the episode player, and any other model the default player.
     */
    fun openMediaDetails(mContext: Context, connectionInfoModel: ConnectionInfoModel?, baseModel: BaseModel) {
        if (connectionInfoModel != null
            && !TextUtils.isEmpty(connectionInfoModel.username)
            && !TextUtils.isEmpty(connectionInfoModel.password)) {
            UtilMethods.logDebug("pac123_", mContext.toString())
            UtilMethods.logDebug("pac123_connectionInfoModel", connectionInfoModel.toString())
            // Only VodModel and SeriesModel can carry the parental flag. Every other model goes
            // straight to the details screen.
            var shouldOpenConfirmationDialog = false
            if (baseModel is VodModel) {
                shouldOpenConfirmationDialog = baseModel.isParental_control
            } else {
                if (baseModel is SeriesModel) {
                    shouldOpenConfirmationDialog = baseModel.isParental_control
                }
            }
            if (shouldOpenConfirmationDialog) {
                // The details intent starts only from onConfirm. Cancelling leaves the current
                // screen unchanged.
                ParentalControlDialog.show(mContext, object : DialogCallbacks.DialogCallback {
                    override fun onConfirm(dialog: Dialog) {
                        val detailsIntent = Intent(mContext, NetflixMovieSeriesDetailActivity::class.java)
                        detailsIntent.putExtra("connectionInfoModel", connectionInfoModel)
                        detailsIntent.putExtra("media_model", baseModel)
                        // This method always gives the detail screen position 0.
                        detailsIntent.putExtra("adapterpos", 0)
                        mContext.startActivity(detailsIntent)
                    }

                    override fun onCancel(dialog: Dialog) {}
                })
            } else {
                val detailsIntent = Intent(mContext, NetflixMovieSeriesDetailActivity::class.java)
                detailsIntent.putExtra("connectionInfoModel", connectionInfoModel)
                detailsIntent.putExtra("media_model", baseModel)
                detailsIntent.putExtra("adapterpos", 0)
                mContext.startActivity(detailsIntent)
            }
        } else {
            var player = PlayerConstants.DEFAULT_PLAYER
            if (baseModel is VodModel) {
                player = MyApplication.getInstance().prefManager.moviePlayer
            } else if (baseModel is SeriesModel) {
                player = MyApplication.getInstance().prefManager.episodePlayer
            }
            PlaybackLauncher.playMedia(mContext, connectionInfoModel, baseModel, player, null, false)
        }
    }
    @SuppressLint("StaticFieldLeak")
    fun openMediaSection(streamType: String) {
        UtilMethods.openMediaSection(context, (requireActivity() as DashBoardActivity).connectionInfoModel, streamType)
    }

    /**
     * Creates the dialog with its layout and a vertical list, then passes an empty menu list, the
     * list view and this fragment to MenuSelectionTask. This method does not show the dialog
     * itself.
     */
    fun showMenuSelectionDialog(mContext: Context) {
        dialog = Dialog(mContext,  R.style.ThemeDialog)
        dialog.setContentView(R.layout.dialog_menu_selection)
        val rvList: RecyclerView = dialog.findViewById(R.id.recycler_sf)
        rvList.setLayoutManager(LinearLayoutManager(mContext))
        val menuList = ArrayList<MenuModel>()
        MenuSelectionTask(menuList, mContext, rvList,this).execute()
    }

    /**
     * Marks the menu as open. The view model receives the flag on the next selection through
     * updateMenuState.
     */
    override fun onMenuExpanded() {
        if(!isOpen) {
            isOpen = true
        }
    }

    /**
     * If the recording plugin package is installed, finds every activity that accepts a generic
     * SEND intent and keeps those whose package name contains the plugin package. For each match
     * it builds an explicit SEND intent carrying the colours and remote config as JSON, the
     * request type, the background image, the OTG flag and the recording path. The first match
     * becomes the chooser target and the rest become extra initial intents. Without the plugin, it
     * opens the plugins page of the settings screen.
     */
    fun openRecordingPluginWithList() {
        Log.e("ChannelPreviewFragment", "openRecordingpluginwithlist: called")
        if (PlaybackLauncher.isPackageInstalled(mContext, CastManager.RECORDING_PLUGIN_PACKAGE)) {
            val targetedShareIntents = ArrayList<Intent>()
            var share = Intent(Intent.ACTION_SEND)
            share.type = "*/*"
            // MATCH_DEFAULT_ONLY limits the results to activities that declare the default
            // category.
            val toSharePlugin: MutableList<ResolveInfo> = mContext.packageManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)
            var intent: Intent
            for (resInfo in toSharePlugin) {
                val packageName: String = resInfo.activityInfo.packageName
                Log.e("ChannelPreviewFragment", "Package Name:$packageName")
                // The check uses contains, not equals, so any package name that includes the
                // plugin package also matches.
                if (packageName.contains(CastManager.RECORDING_PLUGIN_PACKAGE)) {
                    Log.e("ChannelPreviewFragment", "openRecordingpluginwithlist: app found")
                    intent = Intent()
                    intent.component = ComponentName(packageName, resInfo.activityInfo.name)
                    intent.action = Intent.ACTION_SEND
                    intent.type = "*/*"
                    // Nine colour resources go into ColorModel, which Gson serialises into the
                    // bundle under colorModelforrecording.
                    val colorModel = ColorModel()
                    colorModel.setUnselected_btn_color(mContext.getResources().getColor(R.color.unselected_btn_color))
                    colorModel.setUnselected_categoryList(mContext.getResources().getColor(R.color.unselected_categoryList))
                    colorModel.setSelected_color(mContext.getResources().getColor(R.color.selected_color))
                    colorModel.setFocused_selected_color(mContext.getResources().getColor(R.color.focused_selected_color))
                    colorModel.setSelected_categoryList(mContext.getResources().getColor(R.color.selected_categoryList))
                    colorModel.setSecondary_text_color(mContext.getResources().getColor(R.color.secondary_text_color))
                    colorModel.setColor_dialog_bg(mContext.getResources().getColor(R.color.color_dialog_bg))
                    colorModel.setTab_selected(mContext.getResources().getColor(R.color.tab_selected))
                    colorModel.setFocused_color(mContext.getResources().getColor(R.color.focused_color))
                    val gson = Gson()
                    val jsonFromColor = gson.toJson(colorModel)
                    val jsonRemoteConfig = gson.toJson(remoteConfigModel)
                    val b = Bundle()
                    b.putString("colorModelforrecording", jsonFromColor)
                    b.putString("remoteConfigModelforrecording", jsonRemoteConfig)
                    b.putString("reqtype", "showrecordinglist")
                    b.putString("currently_selected_background_image", AppConstants.SELECTED_BACKGROUND_IMAGE)
                    intent.putExtra("showrecordinglist", b)
                    intent.putExtra("pkgname", mContext.getPackageName())
                    intent.putExtra("ispathotgselected", DashBoardActivity.isOtgPathSelected())
                    intent.putExtra("path", MyApplication.getInstance().prefManager.recordingPath)
                    intent.setPackage(packageName)
                    targetedShareIntents.add(intent)
                }
            }
            // With no match, nothing starts and a message is only printed to standard output.
            if (targetedShareIntents.size == 0) {
                println("Do not Have Intent")
            } else {
                // Open share
                intent = Intent.createChooser(targetedShareIntents.removeAt(0), "Choose app to share")
                // toTypedArray<Parcelable> produces the Parcelable array that
                // EXTRA_INITIAL_INTENTS expects.
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray<Parcelable>())
                mContext.startActivity(intent)
            }
        } else {
            // The settings screen receives the plugins request name, tag 12, the text "Recording
            // Plugin" and the connection as extras.
            val intent = Intent(mContext, SettingsFragmentActivity::class.java)
            intent.putExtra("req_name", PlayerConstants.SETTINGS_PLUGINS)
            intent.putExtra("req_tag", 12)
            intent.putExtra("reqfor", "Recording Plugin")
            intent.putExtra("connectionInfoModel", connectionInfoModel)
            mContext.startActivity(intent)
        }
    }

    /**
     * Takes one of three paths. A code login decodes codelogindata into ModelServerinfo and runs
     * the server-check task. A null connection, or one whose type is not "portal", opens
     * CategoryAddFragment. A portal connection runs the portal-check task. Any exception in these
     * steps is caught and only printed, so the user sees no change.
     */
    fun openCategory(mContext: Context, connectionInfoModel: ConnectionInfoModel?, stream_type: String, mediaType: ContentGroupType) {
        try {
            if (FetchDataActivity.isCodeLogin(connectionInfoModel)) {
                Log.e(TAG, "openCategory: iscodemode:" + FetchDataActivity.isCodeLogin(connectionInfoModel))
                val gSon = Gson()
                // codelogindata must be JSON that maps to ModelServerinfo. A null model or bad
                // JSON throws into the catch below.
                val mServerinfo = gSon.fromJson<ModelServerinfo>(connectionInfoModel!!.codelogindata, ModelServerinfo::class.java)
                val serverinfo: ServerInfo = mServerinfo.getServerInfo()
                NetflixEpisodeRowServerCheckTask(stream_type, serverinfo, mContext, connectionInfoModel, this, mediaType).execute()
            } else {
                if (connectionInfoModel == null || connectionInfoModel.type != "portal") {
                    // The dialog uses the dashboard's uid and connection, not the
                    // connectionInfoModel argument.
                    val addCategoryFragment: DialogFragment = CategoryAddFragment(
                        (requireActivity() as DashBoardActivity).connectionInfoModel.uid,
                        mediaType,
                        (requireActivity() as DashBoardActivity).connectionInfoModel)
                    addCategoryFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
                    addCategoryFragment.show(requireActivity().supportFragmentManager, "CategoryAddFragment")
                } else {
                    NetflixEpisodeRowPortalCheckTask(connectionInfoModel, stream_type, mContext, this, mediaType).execute()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    fun onTabSelected(selectedTabNo: Int?) {

    }
    /**
     * Clears the name lists and rows, and puts the indices, the tab and both selection pairs back
     * to their starting values. mRowsAdapter itself is not changed here.
     */
    fun resetState() {
        headerNames.clear()
        contentNames.clear()
        rows.clear()
        zoneIndex = 1
        sortIndex = 1
        currentTab = ""
        selectedIndex = 0
        selectedTabPair = Pair(0, 0)
        selectedItemPair = Pair(-1, -1)
    }

    fun onItemUpdated(item: Any?) {
    }

    // Cache of views already looked up by id
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or looks it up in the current view and caches it. A missing id or a
     * null view returns null and caches nothing, so the next call searches again.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            view?.findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }

    // Starts the preview of the selected channel on its card
    private fun previewSelectedChannel() {
        // Returns at once when no holder is selected. Only a ChannelCardView showing a live
        // channel that has a stream id gets a preview.
        val holder = selectedViewHolder ?: return
        Log.e(TAG, "onItemSelected:  in runnable check +="+holder.view)
        if (holder.view is ChannelCardView && (tempItem is LiveChannelWithEpgModel)
            && (tempItem as LiveChannelWithEpgModel).getLiveTVModel().getStream_id() != null) {
            channelCard = holder.view as ChannelCardView
            // A stream id that contains "http" is used as the URL itself. Otherwise buildStreamUrl
            // makes a live "ts" URL from the dashboard connection, the id and the channel's TS and
            // M3U8 links. Example: an id of 123 goes through buildStreamUrl.
            val uri = if (
                (tempItem as LiveChannelWithEpgModel).getLiveTVModel().getStream_id().contains("http")
            ) {
                (tempItem as LiveChannelWithEpgModel).getLiveTVModel().getStream_id()
            } else {
                PlaybackLauncher.buildStreamUrl(
                    requireContext(),
                    (requireActivity() as DashBoardActivity).connectionInfoModel,
                    "live",
                    (tempItem as LiveChannelWithEpgModel).getLiveTVModel()
                        .getStream_id(), "ts",
                    (tempItem as LiveChannelWithEpgModel).getLiveTVModel().getLinkTS(),
                    (tempItem as LiveChannelWithEpgModel).getLiveTVModel().getLinkM3u8()
                )
            }
            val uri_parsed = Uri.parse(uri)
            channelCard?.startPreview(uri_parsed)
        } else if (holder.view is ChannelCardView && (tempItem is LiveChannelModel)) {
            // The plain channel model gets its null check here, while the EPG model gets it in the
            // condition above; both then build the URL the same way.
            if ((tempItem as LiveChannelModel).getStream_id() == null) return
            channelCard = holder.view as ChannelCardView
            val uri = if ((tempItem as LiveChannelModel).getStream_id().contains("http")) {
                (tempItem as LiveChannelModel).getStream_id()
            } else {
                PlaybackLauncher.buildStreamUrl(
                    requireContext(),
                    (requireActivity() as DashBoardActivity).connectionInfoModel,
                    "live",
                    (tempItem as LiveChannelModel).getStream_id(), "ts",
                    (tempItem as LiveChannelModel).getLinkTS(),
                    (tempItem as LiveChannelModel).getLinkM3u8()
                )
            }
            val uri_parsed = Uri.parse(uri)
            channelCard?.startPreview(uri_parsed)
        }
    }
    /**
     * Ignores negative rows. Otherwise selects the row without smooth scrolling and the card at
     * tabNo inside it; on the recently viewed tab it always picks card 0. Example: selectRow(2, 4)
     * selects row 2, card 4, or row 2, card 0 on that tab.
     */
    fun selectRow(rowNo:Int,tabNo:Int){
        if(rowNo<0){
            return
        }
        if(!currentTab.isBlank() && (currentTab=="RECENTLY VIEWED"||currentTab=="Recently Viewed")){
            setSelectedPosition(rowNo, false, ListRowPresenter.SelectItemViewHolderTask(0).apply {
                setSmoothScroll(false)
            })
        }else setSelectedPosition(rowNo, false,ListRowPresenter.SelectItemViewHolderTask(tabNo).apply {
            setSmoothScroll(false)
        })
    }

    /**
     * Only logs the package and activity name of each SEND handler and changes nothing. Menu
     * branch 12 calls it just before openRecordingPluginWithList.
     */
    private fun checkPlugin() {
        // Get all activities that can handle SEND intents
        val applications = mContext.packageManager
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"

        val activities = applications.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (plugins_package in activities) {

            Log.e("ChannelPreviewFragment", "checkplugin: activities:"+plugins_package.activityInfo.packageName)
            Log.e("ChannelPreviewFragment", "checkplugin: activityInfo:"+plugins_package.activityInfo.name)
        }
    }

    override fun onItemFocused(viewHolder: Presenter.ViewHolder, item: Any) {

    }


    /**
     * Skips a null view. The drawable is loaded through requireContext, so the fragment must be
     * attached.
     */
    fun setImage(view: ImageView?, resId: Int) {
        if (view != null) {
            view.setImageDrawable(ContextCompat.getDrawable(requireContext(), resId))
        }
    }

    fun onMenuLoadResult(successordererror:Int) {
    }
    /**
     * Installs the inner selection and click listeners on the rows. They touch mBrowserViewModel
     * only when an event arrives, after onActivityCreated has assigned it.
     */
    fun setupListeners() {
        setOnItemViewSelectedListener(ItemSelectedListener())
        setOnItemViewClickedListener(ItemClickListener())
    }
    /**
     * Every observer is tied to viewLifecycleOwner and stops with the view. The three full-list
     * sources go through loadContentHome; when there is no context or AccessChecker denies access,
     * they pass an empty list, which gives zero rows. The first-, second- and third-row sources
     * replace row 0, 1 or 2 with a row built from the first group only, so the list must not be
     * empty and that row must already exist. appendedRows goes to addRows.
     */
    fun observeViewModel() {
        mBrowserViewModel.contentList.observe(viewLifecycleOwner) { contents ->
            val context = context
            val hasAccess = context != null && AccessChecker.hasAccess(context)
            mBrowserViewModel.notifyContentChanged()
            loadContentHome(if (hasAccess) contents else emptyList())
        }
        mBrowserViewModel.secondaryContentList.observe(
            viewLifecycleOwner,
        ) { list ->
            val context = context
            val hasAccess = context != null && AccessChecker.hasAccess(context)
            mBrowserViewModel.notifyContentChanged()
            loadContentHome(if (hasAccess) list else emptyList())
        }
        mBrowserViewModel.firstRowContent
            .observe(viewLifecycleOwner) { contents ->
                mRowsAdapter.replace(0, makeRowWithHeader(contents[0].payLoad, contents[0].name))
            }

        mBrowserViewModel.firstRowRefresh
            .observe(viewLifecycleOwner) { contents ->
                context?.let { AccessChecker.hasAccess(it) }
                mBrowserViewModel.notifyContentChanged()
                mRowsAdapter.replace(0, makeRowWithHeader(contents[0].payLoad, contents[0].name))
            }
        mBrowserViewModel.secondRowContent
            .observe(viewLifecycleOwner) { contents ->
                mRowsAdapter.replace(1, makeRowWithHeader(contents[0].payLoad, contents[0].name))
            }
        mBrowserViewModel.thirdRowContent
            .observe(viewLifecycleOwner) { contents ->
                mRowsAdapter.replace(2, makeRowWithHeader(contents[0].payLoad, contents[0].name))
            }

        mBrowserViewModel.categoryContentList
            .observe(viewLifecycleOwner) { contents ->
                val context = context
                val hasAccess = context != null && AccessChecker.hasAccess(context)
                mBrowserViewModel.notifyContentChanged()
                loadContentHome(if (hasAccess) contents else emptyList())
            }
        mBrowserViewModel.appendedRows.observe(viewLifecycleOwner) { contents -> addRows(contents) }
        // Acts only when the value is true and row 0 has a bound holder. It then scrolls that row
        // to its first card, selects it and gives it focus.
        mBrowserViewModel.focusFirstRow.observe(viewLifecycleOwner) { isfull ->
            if (isfull) {
                val gridView = verticalGridView
                if (gridView != null && gridView.findViewHolderForAdapterPosition(0) != null) {
                    // The row holder's view is cast to ListRowView to reach its horizontal grid.
                    val rowGridView = (getRowViewHolder(0).view as ListRowView).gridView
                    rowGridView.scrollToPosition(0)
                    rowGridView.setSelectedPosition(0, null)
                    rowGridView.requestFocus()
                }
            }
        }
        // Ignores the value. On the home tab it smooth-scrolls to row 0, card 0.
        mBrowserViewModel.resetSelection.observe(viewLifecycleOwner) { isfull ->
            mBrowserViewModel.notifyContentChanged()
            if (mBrowserViewModel.selectedTabType == HomeTab.HOME.type) {
                setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(0).apply {
                    setSmoothScroll(true)
                })
            }
        }
        // Forwards the tab number only while the shows tab is selected.
        mBrowserViewModel.selectedTabNo.observe(viewLifecycleOwner) { selectedTab ->
            if (selectedTab != null && isShowsTab()) {
                onTabSelected(selectedTab)
            }
        }
        // Selects the row at index in the vertical grid and focuses the grid.
        mBrowserViewModel.focusRowIndex.observe(viewLifecycleOwner) { index ->
            verticalGridView.setSelectedPosition(index)
            verticalGridView.requestFocus()
        }

    }
    /**
     * Reads the groups currently held in contentList, so that value must be set, or the !! throws.
     * Returns the items of the first matching group.
     */
    fun getSeasonEpisodes(item: SeriesInfoModel.Episodes): List<BaseModel> {
        // get the content of seasons
        val season =ArrayList<HomeContentGroup>()
        val episodes = ArrayList<BaseModel>()
        season.addAll(mBrowserViewModel.contentList.value!! as Collection<HomeContentGroup>)
        // get the episodes of the first matching season
        if(season.isNotEmpty())
        for (it in season) {
            // A group matches when its name is "Season " plus the episode's season, for example
            // the group "Season 1" matches season "1". Only the first match is used. With no
            // match, an empty list is returned.
            if(it.name=="Season "+item.season){
                // Each payload item is cast to BaseModel; an item of any other type throws
                // ClassCastException.
                it.payLoad.forEach { episode ->
                    episodes.add(episode as BaseModel)
                }
                break
            }
        }
        return episodes
    }
    /**
     * Returns the index of the first Episodes item with the same name; items of other types never
     * match. With no match it returns 0, so playback starts at the first episode. Example: names
     * E1, E2, E3 and item E2 give 1.
     */
    fun getEpisodePosition(list: List<BaseModel>, item: SeriesInfoModel.Episodes):Int{
        //get position of item from list
        val position = list.indexOfFirst {     if(it is SeriesInfoModel.Episodes){
            it.name==item.name
        }else{
            false
        }
        }
        return if(position==-1){
            0
        }else{
            position
        }

    }
    /**
     * Sets the host and connection, installs the listeners and builds the view model before
     * onRefresh and observeViewModel use it. The animator is created after the observers are
     * registered. LiveData delivers to them only once the view lifecycle has started, which
     * happens after this method returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host is the dashboard or the series detail activity; each holds the connection.
        mContext = requireActivity() as BaseActivity
        // A detail host supplies its own connectionInfo. Any other host, or a null connectionInfo,
        // falls back to DashBoardActivity.connectionInfoModel.
        connectionInfoModel = (mContext as? NetflixMovieSeriesDetailActivity)?.connectionInfo ?: DashBoardActivity.connectionInfoModel
        this.remoteConfigModel = MyApplication.getRemoteConfig()
        setupUi()
        setupListeners()
        // Throws when there is no host activity or factory. The provider belongs to the activity,
        // so fragments of that activity get the same view model instance.
        mBrowserViewModel =
            activity?.let { ViewModelFactoryProvider.provideFactory(it) }
                ?.let {
                    activity?.let { host ->
                        ViewModelProvider(
                            host, it
                        )[BrowserViewModel::class.java]
                    }
                } ?: throw Exception("Invalid Activity")
        onRefresh()
        observeViewModel()
        animator = AnimatorProvider.create()
        activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(animator,true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        // Unregisters the animator that onActivityCreated registered, so the fragment manager
        // stops calling it.
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(animator)
    }
    /**
     * Reloads content on every resume, except on the shows tab.
     */
    override fun onResume() {
        super.onResume()

        setupUi()
        if(!isShowsTab())
        mBrowserViewModel.reloadContent()
    }

    @SuppressLint("RestrictedApi")
    fun onRowViewHolderReady(rowViewHolder: RowPresenter.ViewHolder) {
    }

    /**
     * Builds one row per group, keeping empty groups. When contents is empty, it adds a single "No
     * Data Available" row instead. The rows are appended to mRowsAdapter after a delay, and the
     * adapter is set again. Example: if the adapter holds 3 rows when the task runs, two new
     * groups land at positions 3 and 4.
     */
    fun addRows(contents: List<HomeContentGroup>) {
        val newRows = ArrayList<ListRow>()
        for (group in contents) {
            newRows.add(createRow(group))
        }
        rows = if (newRows.isEmpty()) arrayListOf(makeRowWithHeader(emptyList(), "No Data Available")) else newRows
        // The adapter size is read when the delayed task runs, so the new rows go after whatever
        // rows exist at that moment. It adds the rows of this call, even if rows has changed since.
        val appended = rows
        Handler(Looper.getMainLooper()).postDelayed({
            val size = mRowsAdapter.size()
            mRowsAdapter.addRows(appended, size)
            adapter = mRowsAdapter
        }, 500L)
    }

    /**
     * For every selection, stops the running preview and stores the holder and item. For a
     * non-null item, it reports the item type, the row position, the 1-based card position with
     * the row size, the menu state and the item itself to the view model. It also records
     * selectedItemPair for showRows.
     */
    inner class ItemSelectedListener : OnItemViewSelectedListener {
        @SuppressLint("RestrictedApi")
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {

           // Stopping first ends the preview of the card that lost selection before the new one is
           // stored.
           channelCard?.stopPreview()
            mBrowserViewModel.notifyContentChanged()
            selectedViewHolder = itemViewHolder
            tempItem = item
            Log.e(TAG, "onItemSelected: item=$item")
            item?.let { item ->
                Log.e(TAG, "onItemSelected: it=$item")
                // MenuModel gives type 0, either live model gives 1, VodModel gives 2 and
                // SeriesModel gives 3. Any other type leaves the item type unchanged.
                when (item) {
                    is MenuModel -> {
                        mBrowserViewModel.updateItemType(0)
                    }
                    is LiveChannelWithEpgModel, is LiveChannelModel -> {
                        mBrowserViewModel.updateItemType(1)

                    }
                    is VodModel -> {
                        mBrowserViewModel.updateItemType(2)
                    }
                    is SeriesModel -> {
                        mBrowserViewModel.updateItemType(3)
                    }
                    else -> {

                    }
                }

                verticalGridView?.let {
                    Log.e(TAG, "onItemSelected: called verticalGridView->${it.getSelectedPosition()}", )
                    // The vertical grid's selected position is the row index sent to the view
                    // model.
                    mBrowserViewModel.updateRowPosition(it.getSelectedPosition())
                }
                val selectedRow= row as ListRow
                val adapter = selectedRow.adapter as ArrayObjectAdapter

                // index is 1-based: the third card of a 10-card row gives (3, 10). An item missing
                // from the adapter gives index 0.
                val index = adapter.indexOf(item) + 1
                val  selectedPosition = adapter.size()
                sortIndex =(selectedRow.adapter as ArrayObjectAdapter).indexOf(item) + 1
                mBrowserViewModel.updateSelectedPosition(Pair(index,selectedPosition))



                (rowViewHolder.view as ListRowView).let {
                    // The selected card (adapter position index - 1) is kept out of recycling.
                    val viewHolder =  it.gridView.findViewHolderForAdapterPosition(index - 1)
                    viewHolder?.setIsRecyclable(false)

                }
                // Sends the current isOpen flag with every non-null selection.
                mBrowserViewModel.updateMenuState(isOpen)

                selectedRow.headerItem?.name?.let {rowHeader->

                   val headerPosition = mRowsAdapter.getHeaderPosition(selectedRow.headerItem.name)
                   val contentPosition = mRowsAdapter.getItemPosition(item, row)
                   selectedItemPair = Pair(headerPosition, contentPosition)

                }
                Log.e(TAG, "onItemSelected:   check +=$item")
                mBrowserViewModel.updateSelectedItem(item)


            }
        }
    }
    /**
     * Dispatches on the clicked item's type. Menu entries map menuConstant to an action. Branches
     * that return early act on their own, and the rest fall through to one startActivity. A live,
     * movie or series item named "+" goes to openCategory for its content group instead of
     * opening.
     */
    inner class ItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {


            Log.e(TAG, "onItemClicked: $item")
            when (val any = item) {
                is MenuModel -> {
                    val intent: Intent
                    // Constants not listed here return without any action.
                    when (any.menuConstant) {
                        1 -> {
                            intent =
                                Intent(mContext, UniversalSearchHistoryLiveActivity::class.java)
                            intent.putExtra("connectionInfoModel", connectionInfoModel)
                            intent.putExtra("media_type", "universal_search")
                        }
                        2 -> {
                            openMediaSection("live")
                            return
                        }
                        3 -> {
                            intent =
                                Intent(mContext, CategoryListActivity::class.java)
                            intent.putExtra("connectionInfoModel", connectionInfoModel)
                            intent.putExtra("media_type", "epg")
                        }
                        4 -> {
                            openMediaSection("movie")
                            return
                        }
                        5 -> {
                            openMediaSection("series")
                            return
                        }
                        101 -> {
                            val menuAddRemoveFragment: DialogFragment = MenuAddRemoveFragment()
                            menuAddRemoveFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
                            menuAddRemoveFragment.show(
                                requireActivity().supportFragmentManager,
                                "MenuAddRemoveFragment"
                            )
                            return
                        }
                        // An unsubscribed user, with a loaded and available rewarded ad and the
                        // in-app status on, gets the rewarded dialog and stops there. Otherwise
                        // the VPN settings open only when remote config has VPN on; if it does
                        // not, a no-permission toast is shown. This branch needs a
                        // DashBoardActivity host.
                        7 -> {
                            val dashBoard = mContext as DashBoardActivity
                            if (!remoteConfigModel.isIs_subscribed && dashBoard.rewardedAd != null
                                && dashBoard.appConfig.getSub_in_app_status()
                                && PlaybackLauncher.isRewardedAvailable(dashBoard.rewardedAd)
                            ) {
                                PlaybackLauncher.showRewardedDialog(mContext,
                                    mContext.getString(R.string.str_rewarded_unlock_vpn_header),
                                    mContext.getString(R.string.str_rewarded_unlock_vpn_text),
                                    dashBoard.rewardedAd
                                )
                                return
                            }

                            if (remoteConfigModel.isIs_vpn_on) {
                                intent = Intent(mContext, SettingsFragmentActivity::class.java)
                                intent.putExtra("connectionInfoModel", connectionInfoModel)
                                intent.putExtra("req_name", AppConstants.VPN)
                                intent.putExtra("req_tag", 19)
                            } else {
                                Toast.makeText(
                                    mContext,
                                    mContext.getResources().getString(R.string.no_permission),
                                    Toast.LENGTH_LONG
                                ).show()
                                return
                            }
                        }
                        8 -> {
                            intent =
                                Intent(mContext, UniversalSearchHistoryLiveActivity::class.java)
                            intent.putExtra("connectionInfoModel", connectionInfoModel)
                            intent.putExtra("media_type", "universal_history")
                        }
                        9 -> {
                            intent =
                                Intent(mContext, UniversalSearchHistoryLiveActivity::class.java)
                            intent.putExtra("connectionInfoModel", connectionInfoModel)
                            intent.putExtra("media_type", "universal_favourite")
                        }
                        10 -> {
                            UtilMethods.openSettingsScreen(remoteConfigModel, mContext, connectionInfoModel)
                            return
                        }
                        11 -> {
                            // Opens the catch-up category list only when UtilMethods allows it;
                            // otherwise shows a no-permission toast.
                            if (UtilMethods.isCatchUpEnabled(remoteConfigModel)) {
                                intent =
                                    Intent(mContext, CategoryListActivity::class.java)
                                intent.putExtra("connectionInfoModel", connectionInfoModel)
                                intent.putExtra("media_type", "catch_up")
                            } else {
                                Toast.makeText(
                                    mContext,
                                    mContext.getResources().getString(R.string.no_permission),
                                    Toast.LENGTH_LONG
                                ).show()
                                return
                            }
                        }
                        12 -> {
                            // Logs the SEND handlers, then opens the plugin chooser or the plugin
                            // settings.
                            checkPlugin()
                            openRecordingPluginWithList()
                            return
                        }
                        13 -> {
                            intent = Intent(mContext, MultiScreenActivity::class.java)
                            intent.putExtra("connectionInfoModel", connectionInfoModel)
                        }
                        else -> return
                    }
                    // Starts from the fragment, while the other branches start from mContext or
                    // requireActivity.
                    startActivity(intent)
                }
                is LiveChannelWithEpgModel -> {
                 // A channel named "+" calls openCategory for live channels and returns before any
                 // intent is built.
                 val  intent = if (any.liveTVModel.name == "+") {

                        openCategory(
                            requireActivity(),
                            (requireActivity() as DashBoardActivity).connectionInfoModel,
                            "live",
                            ContentGroupType.CHANNEL
                        )
                        return
                    } else {
                        Intent(requireActivity(), LiveTVActivity::class.java)
                    }.apply {
                    putExtra("media_type","live_fullscreen")
                        putExtra("connectionInfoModel", (requireActivity() as DashBoardActivity).connectionInfoModel)
                        // The channel is passed as a Parcelable, so the model must implement it,
                        // or the cast throws.
                        putExtra("currentPlayingChannel", any as Parcelable)
                        putExtra("currentlySelectedGroupName", any.liveTVModel.category_name)
                    }
                    requireActivity().startActivity(intent)
                }
                is LiveChannelModel -> {
                    val  intent = if (any.name == "+") {

                        openCategory(
                            requireActivity(),
                            (requireActivity() as DashBoardActivity).connectionInfoModel,
                            "live",
                            ContentGroupType.CHANNEL
                        )
                        return
                    } else {
                        Intent(requireActivity(), LiveTVActivity::class.java)
                    }.apply {
                        putExtra("media_type","live_fullscreen")
                        putExtra("connectionInfoModel", (requireActivity() as DashBoardActivity).connectionInfoModel)
                        putExtra("currentPlayingChannel", any as Parcelable)
                        putExtra("currentlySelectedGroupName", any.category_name)
                    }
                    requireActivity().startActivity(intent)
                }
                is VodModel -> {
                        Log.e(TAG, "onItemClicked: name  VodModel=${any.name}", )
                        if (any.name == "+") {
                            openCategory(requireActivity(), (requireActivity() as DashBoardActivity).connectionInfoModel, "movie",
                                ContentGroupType.VOD)
                            return
                        }

                    // Movies not named "+" go through openMediaDetails with the dashboard's
                    // connection.
                    openMediaDetails(requireContext(), (requireActivity() as DashBoardActivity).connectionInfoModel,
                        any)


                }
                is SeriesModel -> {
                        Log.e(TAG, "onItemClicked: name  SeriesModel=${any.name}", )
                        if (any.name == "+") {
                            openCategory(requireActivity(), (requireActivity() as DashBoardActivity).connectionInfoModel, "series",
                                ContentGroupType.SHOW)
                            return
                        }

                    openMediaDetails(
                        requireContext(), (requireActivity() as DashBoardActivity).connectionInfoModel,
                        any
                    )

                }
                is SeriesInfoModel.Episodes -> {
                    // Plays the episode with the episode player preference. playWithAutoNext gets
                    // its season's episodes and its index in that list. Example: episode E2 in a
                    // season of E1 to E3 passes a list of three and position 1.
                    // MovieSeriesListFragment.onEpisodeOpened then gets the same list and
                    // position.
                    val player = MyApplication.getInstance().prefManager.episodePlayer
                    // Pass the whole list of episodes with the episode item
                    val episodes = getSeasonEpisodes(any)
                    val position= getEpisodePosition(episodes,any)
                    PlaybackLauncher.playWithAutoNext(mContext,
                        connectionInfoModel,
                        any,
                        player,
                        episodes,
                        position,{ args ->
                            if (args != null) {
                                val isPlayerModel = args[0] is PlayerModel
                            }
                        }, false)
                    MovieSeriesListFragment.onEpisodeOpened(any, connectionInfoModel, episodes, mContext, position)

                }
                else -> {
                }
            }
        }

    }


}
