/*
 * Hosts a browse screen that places a preview pane and a row list as child fragments above a view
 * pager whose pages cross-fade, and fills them with content read from the local database. It
 * shares a BrowserViewModel scoped to the host activity: observers bound in onActivityCreated
 * react to menu changes, refresh requests and readiness flags by starting background tasks. Each
 * task reads categories or items for the connection's uid off the main thread, builds
 * HomeContentGroup rows or item lists, and hands them to the view model in onPostExecute. The
 * connection comes from the "param1" argument that newInstance sets, and every database read
 * dereferences it with !!.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import common.AnimatorProvider
import common.ContentGroupType
import common.MenuType
import common.ViewModelFactoryProvider
import viewmodels.BrowserViewModel
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.database.LocalDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.HomeContentGroup
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.tvonhdbrpurple.app.R
import welvito.BackgroundTask
import adapters.VodPagerAdapter
import animation.FragmentAnimator
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class NetflixPreviewFragment : Fragment() {

    /**
     * Set once in onCreate from the arguments; it stays null if the fragment has no arguments, and
     * any loader that runs then throws on connectionInfo!!.
     */
    private var connectionInfo: ConnectionInfoModel? = null
    /**
     * Obtained from the activity's ViewModelProviders rather than the fragment's, so other
     * fragments of the same activity see the same instance and the same LiveData.
     */
    lateinit var mBrowserViewModel: BrowserViewModel
    private lateinit var animator: FragmentAnimator
    private lateinit var mContext: Context

    /**
     * These lists are cleared and refilled on the background thread, and the same instances are
     * then passed to the view model, so each load replaces the previous contents in place.
     */
    var liveItems: ArrayList<BaseModel> = ArrayList()
    var vodItems: ArrayList<BaseModel> = ArrayList()
    var seriesItems: ArrayList<BaseModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // With arguments present, a missing or wrongly typed "param1" makes the !! below throw, so
        // arguments must come from newInstance.
        arguments?.let {
            // From Android 13 the typed getParcelable overload is used; older versions use the
            // untyped one, which is deprecated from that level on.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("param1", ConnectionInfoModel::class.java)
            } else {
                it.getParcelable<ConnectionInfoModel>("param1")
            }
            connectionInfo = parcelable!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.netflix_preview_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "onActivityCreated: called")
        mContext = requireContext()
        // The view model is scoped to this activity, so the fragment must be attached; otherwise
        // the lookup stops here with an exception.
        val viewModelActivity = activity ?: throw Exception("Invalid Activity")
        mBrowserViewModel = ViewModelProviders.of(viewModelActivity, ViewModelFactoryProvider.provideFactory(viewModelActivity)).get(BrowserViewModel::class.java)
        animator = AnimatorProvider.create()
        // Registered recursively, so the animator receives lifecycle callbacks for nested
        // fragments as well. The matching unregister happens in onDestroyView.
        activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(animator, true)
        // This runs after onViewCreated, so viewLifecycleOwner exists, and mContext is set before
        // any observer can start a loader that reads the database.
        bindViewModelObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preview pane and, below it, the rows.
        if (savedInstanceState == null) {
            // This step is skipped on restore, because the child fragment manager re-creates the
            // previous children itself. commitNow makes both children exist before this method
            // returns.
            childFragmentManager.beginTransaction()
                .replace(R.id.content_preview_holder, NetflixChannelPreviewFragment())
                .replace(R.id.browse_row_fragment, NetflixEpisodeRow())
                .commitNow()
        }
        // The nullable lookup lets a layout without a viewPager work; the adapter and transformer
        // calls below are then skipped.
        val viewpager = requireView().findViewById<ViewPager?>(R.id.viewPager)
        val adapter = VodPagerAdapter(childFragmentManager)
        viewpager?.adapter = adapter
        // Pages stay in place and cross-fade instead of sliding.
        viewpager?.setPageTransformer(true) { page, position ->
            page.translationX = page.width * -position
            // Setting translationX to width * -position cancels the pager's own slide. For
            // example, a page at position 0.25 stays in place with alpha 0.75, and a page at -1 or
            // beyond is invisible.
            page.alpha = when {
                position <= -1.0F || position >= 1.0F -> 0.0F
                position == 0.0F -> 1.0F
                else -> 1.0F - abs(position)
            }
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This balances the registration done in onActivityCreated, so the animator does not
        // outlive this view.
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(animator)
    }

    private fun onContentMenuUpdate(menuid: MenuType) {
        Log.e(TAG, "setupObservers:contentMenuUpdate "+menuid.type )
        // The comparison is by the type value, so only these four menu types trigger a load; any
        // other type is ignored.
        when (menuid.type) {
            MenuType.HOME.type -> {
                loadHomeContent(false)

            }
            MenuType.LIVE_TV.type -> loadLiveTvContent()
            MenuType.MOVIES.type -> loadVodGroups()
            MenuType.SHOWS.type -> loadSeriesGroups()
        }

    }

    private fun onScrollPositionChanged(position: Pair<Int, Int>) {
        onScrollPosition(position.first, position.second)

    }

    /**
     * The flag's value is ignored, and each emission reloads the menu.
     */
    private fun onRefreshRequested(@Suppress("UNUSED_PARAMETER") refresh: Boolean) {
        loadMenuItems()
    }

    /**
     * Only a true readiness value triggers a load, and the same rule holds for vod and series
     * below. A false value does nothing.
     */
    private fun onHomeReady(ready: Boolean) {
        if (ready) {
            loadHomeFavorites()

        }
    }

    /**
     * startUp = true makes loadVodTv call setVodItems, and it does not chain a series reload.
     */
    private fun onVodReady(ready: Boolean) {
        if (ready) {
            loadVodTv(true)
        }
    }

    private fun onSeriesReady(ready: Boolean) {
        if (ready) {
            loadSeriesContent(true)
        }
    }

    fun bindViewModelObservers() {


        // The observers are tied to the view lifecycle and stop when the view is destroyed.
        mBrowserViewModel.contentMenu().observe(viewLifecycleOwner, ::onContentMenuUpdate)
        mBrowserViewModel.scrollPosition().observe(viewLifecycleOwner, ::onScrollPositionChanged)
        mBrowserViewModel.refreshRequest().observe(viewLifecycleOwner, ::onRefreshRequested)
        mBrowserViewModel.homeReady().observe(viewLifecycleOwner, ::onHomeReady)
        mBrowserViewModel.vodReady().observe(viewLifecycleOwner, ::onVodReady)
        mBrowserViewModel.seriesReady().observe(viewLifecycleOwner, ::onSeriesReady)
    }

    /**
     * Starts with an empty list, which the MenuLoader task receives along with this fragment.
     */
    fun loadMenuItems() {
        val menulist = ArrayList<MenuModel>()
        MenuLoader(menulist, this).execute()
    }

    fun onScrollPosition(scrollpos: Int, position: Int) {}

    /**
     * This is the same as a menu switch to HOME, with forceRefresh false.
     */
    fun refreshHomeContent() {
        loadHomeContent(false)
    }

    fun loadHomeFavorites() {
        val homeId = MyApplication.getInstance().prefManager.getHomeId()
        HomeFavoritesLoader(homeId, this).execute()
    }

    /**
     * The home id and the saved vod and series categories are read on the calling thread and
     * passed in, so the task uses the values as they were at call time.
     */
    fun loadHomeContent(forceRefresh: Boolean) {
        val id = MyApplication.getInstance().prefManager.getHomeId()
        val savedVodCategoryId = MyApplication.getInstance().prefManager.getVodCategory()
        val savedSeriesCategoryId = MyApplication.getInstance().prefManager.getSeriesCategory()
        HomeContentLoader(id, this, savedVodCategoryId, savedSeriesCategoryId, forceRefresh).execute()
    }

    /**
     * When isStartUp is true, setVodItems is used. When it is false, updateVodItems is used and a
     * series reload is scheduled afterwards.
     */
    fun loadVodTv(isStartUp: Boolean) {
        val category = MyApplication.getInstance().prefManager.getVodCategory()
        Log.e(TAG, "loadVodTV   category=" + category)
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                vodItems.clear()
                // A null or empty saved category skips the query, which leaves only the "+" entry
                // added below.
                if (!category.isNullOrEmpty()) vodItems.addAll(LocalDatabase.getInstance(mContext).getVodByCategory(connectionInfo!!.uid, category))
                // The "+" entry is always appended last, so the list is never empty after the
                // task. For example, a category with 3 movies yields 4 items.
                val opener = VodModel()
                opener.name = "+"
                vodItems.add(opener)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                Log.e(TAG, "loadVodTV   category size=" + vodItems.size)
                // Because of the "+" entry the isNotEmpty checks always pass, so exactly one of
                // the two view model calls happens.
                if (isStartUp && vodItems.isNotEmpty()) mBrowserViewModel.setVodItems(vodItems, category) else if (vodItems.isNotEmpty()) mBrowserViewModel.updateVodItems(
                    vodItems,
                    category
                )
                if (!isStartUp) {
                    // Handler() binds to the current thread's looper, which is the main thread in
                    // onPostExecute. The series refresh therefore runs there 1500 ms after the vod
                    // update.
                    val handler = Handler()
                    handler.postDelayed({ loadSeriesContent(false) }, 1500)
                }
            }
        }.execute()
    }

    /**
     * Builds one row per live category that has channels. Unlike the vod and series loaders, it
     * adds no "Add" placeholder row when nothing is found, so an empty list can reach
     * setContentGroups.
     */
    fun loadLiveTvContent() {

        object : BackgroundTask<Void?, Void?>() {
            var liveList: List<LiveChannelModel>? = null
            val homeContentGroups = ArrayList<HomeContentGroup>()

            override fun doInBackground(vararg voids: Void?): Void? {
                liveList = LocalDatabase.getInstance(mContext).getLiveCategories(connectionInfo!!.uid, true, "live")
                for (i in liveList!!.indices) {

                    Log.e(
                        TAG,
                        "doInBackground: category_name ->" + liveList!![i].category_name
                    )
                    // This check uses Locale.ROOT lowercasing, so "All", "ALL" and "all" are all
                    // skipped, whatever the device locale.
                    if (liveList!![i].category_name.lowercase(Locale.ROOT) != "all") {
                        val channels =
                            LocalDatabase.getInstance(mContext).getLiveTVByCategory(
                                connectionInfo!!.uid, liveList!![i].category_name
                            )
                        if (channels.isNotEmpty()) {
                            // The title carries the channel count, so a category "News" with 12
                            // channels becomes "News (12)".
                            val channelGroup = HomeContentGroup(
                                ContentGroupType.CHANNEL,
                                liveList!![i].category_name +
                                        " (" + channels.size + ")", channels, 0
                            )
                            homeContentGroups.add(channelGroup)
                        }
                    }

                }

                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // Runs on the main thread after doInBackground, so the view model only ever
                // receives the fully built list.
                mBrowserViewModel.setContentGroups(homeContentGroups)
            }
        }.execute()
    }

    /**
     * This mirrors loadVodTv for series, but it schedules nothing afterwards. It is called from
     * onSeriesReady and, after a 1500 ms delay, from a non-startup loadVodTv.
     */
    private fun loadSeriesContent(isStartUp: Boolean) {
        val category = MyApplication.getInstance().prefManager.getSeriesCategory()
        Log.e(TAG, "loadSeries   category=" + category)
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                seriesItems.clear()
                // As with vod, a null or empty category leaves only the "+" entry. This keeps
                // seriesItems non-empty, so setSeriesItems or updateSeriesItems always runs.
                if (!category.isNullOrEmpty()) seriesItems.addAll(LocalDatabase.getInstance(mContext).getSeriesListByCategory(connectionInfo!!.uid, category))
                val opener = SeriesModel()
                opener.name = "+"
                seriesItems.add(opener)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                Log.e(TAG, "loadSeries   category size=" + seriesItems.size)
                if (isStartUp && seriesItems.isNotEmpty()) mBrowserViewModel.setSeriesItems(seriesItems, category) else if (seriesItems.isNotEmpty()) mBrowserViewModel.updateSeriesItems(
                    seriesItems,
                    category
                )
            }
        }.execute()
    }

    /**
     * Series categories are grouped by category_id rather than by name, and empty categories are
     * dropped.
     */
    fun loadSeriesGroups() {
        object : BackgroundTask<Void?, Void?>() {
            var seriesList: List<SeriesModel>? = null
            val homeContentGroups = ArrayList<HomeContentGroup>()

            override fun doInBackground(vararg voids: Void?): Void? {
                seriesList = LocalDatabase.getInstance(mContext).getSeriesCategories(connectionInfo!!.uid, true)
                for (i in seriesList!!.indices) {
                    Log.e(TAG, "doInBackground: category_name ->" + seriesList!![i].category_name)
                    if (seriesList!![i].category_name.lowercase(Locale.ROOT) != "all") {
                        val shows = LocalDatabase.getInstance(mContext)
                            .getSeriesByCategoryId(connectionInfo!!.uid, seriesList!![i].category_id, true)
                        if (shows.isNotEmpty()) {
                            val showGroup = HomeContentGroup(
                                ContentGroupType.SHOW,
                                seriesList!![i].category_name + " (" + shows.size + ")",
                                shows, 0
                            )
                            homeContentGroups.add(showGroup)
                        }
                    }
                }

                // When every category is empty or named "all", a single "Add Series" row holding
                // one "+" item is used instead of an empty list.
                if (homeContentGroups.isEmpty()) {
                    val messageGroup = HomeContentGroup(
                        ContentGroupType.SHOW,
                        "Add Series", listOf(createSeriesPlaceholder()), 0
                    )
                    homeContentGroups.add(messageGroup)
                }
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                mBrowserViewModel.setContentGroups(homeContentGroups)
            }
        }.execute()
    }

    /**
     * This works like loadSeriesGroups, with movies grouped by category_id.
     */
    fun loadVodGroups() {

        object : BackgroundTask<Void?, Void?>() {
            var vodlist: List<VodModel>? = null
            val homeContentGroups = ArrayList<HomeContentGroup>()

            override fun doInBackground(vararg voids: Void?): Void? {
                vodlist = LocalDatabase.getInstance(mContext).getVodCategories(connectionInfo!!.uid, true)
                for (i in vodlist!!.indices) {
                    Log.e(TAG, "doInBackground: category_name ->" + vodlist!![i].category_name)
                    if (vodlist!![i].category_name.lowercase(Locale.ROOT) != "all") {
                        val movies = LocalDatabase.getInstance(mContext)
                            .getVodListByCategoryId(connectionInfo!!.uid, vodlist!![i].category_id, false)
                        Log.e(TAG, "doInBackground: category_name inside->" + vodlist!![i].category_name+"  fd ->"+movies.size)
                        if (movies.isNotEmpty()) {
                            val messageGroup = HomeContentGroup(
                                ContentGroupType.VOD, vodlist!![i].category_name +
                                        " (" + movies.size + ")", movies, 0
                            )
                            homeContentGroups.add(messageGroup)
                        }
                    }

                }

                // This fallback means setContentGroups always receives at least one row for the
                // movies menu.
                if (homeContentGroups.isEmpty()) {

                    val movieGroup = HomeContentGroup(
                        ContentGroupType.VOD,
                        "Add Movies", listOf(createVodPlaceholder()), 0
                    )
                    homeContentGroups.add(movieGroup)
                }
                Log.e(TAG, "doInBackground: vodlistSize: "+homeContentGroups.size )



                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                mBrowserViewModel.setContentGroups(homeContentGroups)
            }
        }.execute()
    }

    fun createLiveChannelPlaceholder(): LiveChannelWithEpgModel {
        val liveChannelWithEpgModel = LiveChannelWithEpgModel()
        val streamModel = LiveChannelModel()
        streamModel.name = "+"
        liveChannelWithEpgModel.liveTVModel = streamModel
        return liveChannelWithEpgModel
    }

    /**
     * The "+" name marks the entry as an add action. It is the same marker that loadSeriesContent
     * appends to seriesItems.
     */
    fun createSeriesPlaceholder(): SeriesModel {
        val seriesModel = SeriesModel()
        seriesModel.name = "+"
        return seriesModel
    }

    /**
     * This is used only for the "Add Movies" fallback row. loadVodTv builds its own "+" VodModel
     * inline.
     */
    fun createVodPlaceholder(): VodModel {
        val vodModel = VodModel()
        vodModel.name = "+"

        return vodModel
    }

    companion object {
        const val TAG = "NetflixPreviewFrag"

        @JvmStatic
        fun newInstance(param1: ConnectionInfoModel, param2: String): NetflixPreviewFragment {
            val fragment = NetflixPreviewFragment()
            val args = Bundle()
            args.putParcelable("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

}
