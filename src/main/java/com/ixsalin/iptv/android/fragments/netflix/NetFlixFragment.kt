/*
 * Runs a TV-style browsing screen: a left menu that expands and collapses beside a paged content
 * area whose pages come from a ContentPagerAdapter. The host DashBoardActivity passes key presses
 * to onKeyDown and handleBackKey. These move focus between menu and content by changing
 * focusState, isFocusOnMenu and animatingMenu, and they schedule width animations about 100 ms
 * later on the main looper. The shared BrowserViewModel's pageType LiveData drives switchPage, and
 * its other streams update the progress bar and focusState. bindViews must run before
 * setupConstraints and observeViewModel, because both touch lateinit views.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.animation.ValueAnimator
import android.app.Dialog
import android.app.Instrumentation
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.common.PlaybackLauncher
import common.AnimatorProvider
import common.MenuType
import common.ViewModelFactoryProvider
import helpers.DialogCallbacks
import helpers.ParentalControlDialog
import tracking.EventTracker
import viewmodels.BrowserViewModel
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.CustomLoginActivity
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.utils.LeftMenuView
import com.ixsalin.iptv.android.utils.UtilMethods
import com.ixsalin.iptv.android.views.TVViewPager
import com.tvonhdbrpurple.app.R
import session.SessionState
import adapters.ContentPagerAdapter
import animation.FragmentAnimator
import kotlin.math.abs

/**
 * Acts as the menu's click listener and as the pager's page listener. The page listener is
 * attached in switchPage, so it only exists after the first page switch.
 */
class NetFlixFragment : Fragment(),
    LeftMenuView.MenuItemClickListener,
    ViewPager.OnPageChangeListener {
    private var argument1: String? = null
    /**
     * Filled from the "param2" argument in onCreate.
     */
    private var argument2: String? = null
    private lateinit var leftMenu: LeftMenuView
    private lateinit var mainFrame: ConstraintLayout
    private lateinit var progressBar: ProgressBar

    private lateinit var contentPager: TVViewPager
    private lateinit var dimView: View
    /**
     * Host activity, cast in onCreate. Many methods dereference it with !!, so they assume the
     * fragment is attached to a DashBoardActivity.
     */
    private var dashBoard: DashBoardActivity? = null
    private lateinit var fragmentAnimator: FragmentAnimator
    private lateinit var mainConstraints: ConstraintSet
    private lateinit var eventsConstraints: ConstraintSet
    private lateinit var browserViewModel: BrowserViewModel
    private var pagerAdapter: ContentPagerAdapter? = null
    private var currentFragment: Fragment? = null
    /**
     * Set to true as soon as an expansion is scheduled and cleared by prepareMenuCollapse.
     * handleBackKey uses it to decide its first branch.
     */
    private var animatingMenu = false
    /**
     * Reset to true by every switchPage. handleRightDpad reads and clears it to decide whether the
     * pager should request focus.
     */
    private var isFocusOnMenu: Boolean = true

    /**
     * Set when the menu is opened from the left or back key. handleBackKey uses it to choose
     * between focusing the home item and expanding the menu.
     */
    private var menuFocusRequested = false
    private var pageType = MenuType.HOME
    /**
     * Endpoints of the width animations, in pixels: 200 dp expanded against 90 dp collapsed.
     */
    private var menuExpandedWidth = UtilMethods.dpToPx(200)
    private val menuCollapsedWidth = UtilMethods.dpToPx(90)
    // -1: no content focus, 1: focus on content
    private var focusState = -1

    private lateinit var infoLayout: View
    private lateinit var switchAccountView: View
    private lateinit var logoutView: View
    private lateinit var accountNameView: TextView
    /**
     * Set before leaving for search or settings. onResume consumes it once and clicks the home
     * item, so the screen comes back on home.
     */
    private var pendingClick = false
    /**
     * Read once when the fragment is constructed. bindViews applies config-driven visibility only
     * when it is non-null.
     */
    private var remoteConfig =  MyApplication.getRemoteConfig();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dashBoard = activity as DashBoardActivity?

        Handler(Looper.getMainLooper()).postDelayed({
            refreshOnStart()
        }, 500)
        // The "param1" model is required: the !! throws if it is absent. API 33 and above use the
        // typed getParcelable overload.
        arguments?.let {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val model =
                    requireArguments().getParcelable("param1", ConnectionInfoModel::class.java)
                DashBoardActivity.connectionInfoModel = model!!
            } else {
                val model = it.getParcelable("param1") as ConnectionInfoModel?
                DashBoardActivity.connectionInfoModel = model!!
            }
            argument2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_netflix, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so lookups never return views from the destroyed hierarchy.
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        if (pendingClick) {
            // The flag is cleared before the click so later resumes do not repeat it.
            pendingClick = false
            val homeMenu = leftMenu.findMenuView<RelativeLayout>(R.id.cllhome)
            homeMenu?.performClick()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        bindViews(view)

        EventTracker.getInstance().logEvent("FRAGMENT ", "NETFLIX")

        // The menu starts dimless and unfocusable until a left or back key opens it.
        hideDimAndDisableMenu()
        setupConstraints()

        // ViewModel
        val factoryVM = dashBoard?.let { ViewModelFactoryProvider.provideFactory(it) }
        // The view model is scoped to the host activity, so other users of the same activity share
        // this instance.
        browserViewModel = ViewModelProviders.of(dashBoard!!, factoryVM).get(BrowserViewModel::class.java)



        fragmentAnimator = AnimatorProvider.create()
        // Pages are nested fragments managed by the child fragment manager.
        pagerAdapter = ContentPagerAdapter(childFragmentManager ,dashBoard!!.connectionInfoModel)
        contentPager.adapter = pagerAdapter


        // Starts on page index 1. switchPage resets to the same index for content menus.
        contentPager.currentItem = 1;

        currentFragment = pagerAdapter?.currentFragment

        // The reverse drawing order flag is true, and each page is positioned and faded by
        // transformPage.
        contentPager.setPageTransformer(true) { page, position ->
            transformPage(page, position)
        }

        // The cast assumes the pager's parent gives it margin layout params. The left edge is
        // offset by 75 dp.
        val params = contentPager.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(UtilMethods.dpToPx(75), 0, 0, 0) // left margin
        contentPager.layoutParams = params

        val homeMenu = leftMenu.findMenuView<RelativeLayout>(R.id.cllhome)
        // Clicking the home item selects home as the initial menu entry.
        homeMenu?.performClick()
        leftMenu.setAllFocusable(false)
        leftMenu.setMenuListener(this)

        observeViewModel()
    }

    /**
     * The switch-account and logout views are decided in three layers, with later layers
     * overriding earlier ones: the portal name, then the remote config hide rule, then
     * multi-profile. For example, a matching portal name shows switch, a config hide rule then
     * flips to logout, and multi_profile true forces switch again.
     */
    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
        mainFrame = view.findViewById(R.id.main_frame)
        leftMenu = view.findViewById(R.id.rlLeftMenu)
        infoLayout = view.findViewById(R.id.llInfo)

        switchAccountView = view.findViewById(R.id.iv_switch_account)
        logoutView = view.findViewById(R.id.iv_logout)
        accountNameView = view.findViewById(R.id.tv_account_name)
        leftMenu.isFocusable = false
        leftMenu.setAllFocusable(false)
        leftMenu.setMenuListener(this)

        contentPager = view.findViewById(R.id.content_description_pager)
        dimView = view.findViewById(R.id.viewDim)
        val portalName = MyApplication.getInstance().prefManager.portalName
        if (portalName != null && portalName.contains("Example Player", ignoreCase = true)) {
            switchAccountView.visibility = View.VISIBLE
            logoutView.visibility = View.GONE
        } else {
            switchAccountView.visibility = View.GONE
            logoutView.visibility = View.VISIBLE
        }
        val con = DashBoardActivity.connectionInfoModel;

        // Falls back to the "unknown" string resource when no connection model is set.
        val name = if (con != null) con.friendly_name
            else dashBoard!!.getString(R.string.unknown)

        accountNameView.text = name

        remoteConfig?.let {
            if (UtilMethods.shouldHideSwitchAccount(it)) {
                switchAccountView.visibility = View.GONE
                logoutView.visibility = View.VISIBLE
            } else {
                switchAccountView.visibility = View.VISIBLE
                logoutView.visibility = View.GONE
            }
            if (CustomLoginActivity.isMultiProfile(it.multi_profile)) {
                switchAccountView.visibility = View.VISIBLE
                logoutView.visibility = View.GONE
            }
        }
        // The whole info block is clickable, and onSwitchAccountClick acts according to whichever
        // account view is visible.
        infoLayout.setOnClickListener { onSwitchAccountClick(it) }

    }

    private fun openSearch() {
        // The search activity receives the connection model and the media type "universal_search".
        val intent = Intent(dashBoard, UniversalSearchHistoryLiveActivity::class.java)
        intent.putExtra("connectionInfoModel", DashBoardActivity.connectionInfoModel)
        intent.putExtra("media_type", "universal_search")
        startActivity(intent)
    }

    /**
     * Instrumentation's synchronous key injection cannot run on the main thread, which is why
     * callers go through sendKeyAsync. runCatching swallows any failure.
     */
    private fun sendKeyEvent(keyCode: Int) {
        runCatching {
            val instrumentation = Instrumentation()
            instrumentation.sendKeyDownUpSync(keyCode)
        }
    }

    private fun sendKeyAsync(key: Int) {
        // Starts a new thread for each injected key.
        Thread { sendKeyEvent(key) }.start()
    }

    /**
     * Returns true only when the key is consumed. The current page fragment is re-resolved before
     * the action check, so it also happens on key-up. Gamepad A and B are re-injected as
     * DPAD_CENTER and BACK.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        Log.e(TAG, "onKeyDown:KeyCode->$keyCode")
        // Requires pagerAdapter to be set, because the cast fails on null.
        currentFragment = pagerAdapter?.instantiateItem(contentPager, contentPager.currentItem) as Fragment
        if (event.action != KeyEvent.ACTION_DOWN) return false

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> handleUpDpad()
            // Down and back return false, leaving them to the caller's default handling.
            KeyEvent.KEYCODE_DPAD_DOWN -> onDpadDownUnhandled()
            KeyEvent.KEYCODE_DPAD_LEFT -> handleLeftDpad()
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                handleRightDpadKey()
            }

            KeyEvent.KEYCODE_BACK -> {
                onDpadDownUnhandled()
            }

            KeyEvent.KEYCODE_BUTTON_A -> {
                sendKeyAsync(KeyEvent.KEYCODE_DPAD_CENTER)
                true
            }

            KeyEvent.KEYCODE_BUTTON_B -> {
                sendKeyAsync(KeyEvent.KEYCODE_BACK)
                true
            }

            else -> false
        }
    }

    private fun handleUpDpad(): Boolean {
        return false
    }

    private fun handleLeftDpad(): Boolean {
        // Acts only while content has focus (focusState 1) and the menu does not. It dims the
        // content, makes menu items focusable, schedules expansion and consumes the key.
        if (focusState == 1 && !leftMenu.hasFocus()) {
            dimView.visibility = View.VISIBLE
            focusState = -1
            leftMenu.setAllFocusable(true)
            menuFocusRequested = true
            showMenuDelayed(leftMenu) // Animate expansion
            return true
        }
        return false
    }

    private fun handleRightDpadKey(): Boolean {
        if (handleRightDpad()) return true

        return false
    }



    /**
     * Always returns true, so any key passed here is consumed. Branches are checked in order. With
     * no expansion in progress, the menu expands. Otherwise, on a non-HOME page, the home item
     * gets focus if menu focus was already requested, or the menu expands if not. On HOME, the
     * activity finishes. Example: menu open on MOVIES, press back, focus jumps to home. Press back
     * again on HOME, and the activity finishes.
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                !animatingMenu -> {
                    leftMenu.isFocusable = true
                    leftMenu.setAllFocusable(true)
                    dimView.visibility = View.VISIBLE
                    menuFocusRequested = true
                    showMenuDelayed(leftMenu)
                }

                browserViewModel.pageType().value != MenuType.HOME -> {
                    if (menuFocusRequested) {
                        leftMenu.isFocusable = true
                        dimView.visibility = View.VISIBLE
                        leftMenu.setAllFocusable(true)
                        val homeMenu = leftMenu.findMenuView<RelativeLayout>(R.id.cllhome)!!
                        homeMenu.requestFocus()
                    } else {
                        leftMenu.isFocusable = true
                        dimView.visibility = View.VISIBLE
                        leftMenu.setAllFocusable(true)
                        menuFocusRequested = true
                        expandMenu()
                    }
                }

                else -> requireActivity().finish()
            }
        }
        return true
    }


    /**
     * If focus was on the menu, it collapses the menu and moves focus to the pager. Otherwise,
     * when LeftMenuView reports focus enabled, it collapses without moving focus. It returns false
     * so the key still reaches default handling.
     */
    private fun handleRightDpad(): Boolean {
        Log.e(TAG, "handledRightDpad: isFocusOnMenu:$isFocusOnMenu")
        if (isFocusOnMenu) {
            isFocusOnMenu = false
            prepareMenuCollapse(leftMenu)
            focusState = 1
            contentPager.requestFocus()
        } else if (LeftMenuView.isFocusEnabled()) {
            isFocusOnMenu = false
            prepareMenuCollapse(leftMenu)
            focusState = 1
        }
        return false
    }

    private fun showMenuDelayed(view: View) {
        // The flag is set immediately, while the width animation starts 100 ms later.
        animatingMenu = true

        Handler(Looper.getMainLooper()).postDelayed({
            showMenuAndInfo(view) // This handles width expansion and UI
        }, 100)
    }


    private fun expandMenuDelayed(view: View) {
        animatingMenu = true
        Handler(Looper.getMainLooper()).postDelayed({
            animateMenuExpand(view)
        }, 100)
    }

    private fun prepareMenuCollapse(view: View) {
        // Dim and info views hide at once, while the width animation follows 100 ms later.
        animatingMenu = false
        dimView.visibility = View.GONE
        infoLayout.visibility = View.GONE
        Handler(Looper.getMainLooper()).postDelayed({
            collapseMenuAnimated(view)
        }, 100)
    }

    private fun onDpadDownUnhandled(): Boolean = false

    private fun setupConstraints() {
        // Snapshots the current main_frame constraints and loads a second set from a separate
        // layout resource.
        mainConstraints = ConstraintSet().apply { clone(mainFrame) }
        eventsConstraints =
            ConstraintSet().apply { clone(dashBoard, R.layout.netflix_content_browser_layout_events) }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed and are
        // re-added on each onViewCreated.
        browserViewModel.loadingState().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }

        browserViewModel.pageType().observe(viewLifecycleOwner) { type ->
            onPageTypeChanged(type)
        }

        browserViewModel.focusPair().observe(viewLifecycleOwner) { pair ->
            onFocusPairChanged(pair)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        progressBar.visibility = if (isLoading == false) View.VISIBLE else View.GONE
    }

    private fun onPageTypeChanged(type: MenuType?) {
        // A null page type would throw here.
        switchPage(type!!)
    }

    private fun onFocusPairChanged(focusInfo: Pair<Int, Int>) {
        // Only the first element of the pair is used.
        focusState = focusInfo.first
        val taskType = focusInfo.second
    }


    override fun onMenuItemSelected(itemId: Int) {
        // View model state is reset before routing the selection. Whatever the item,
        // onMenuDelayElapsed runs 1500 ms later and collapses the menu toward the content.
        browserViewModel.resetState()
        when (itemId) {
            LeftMenuView.HOME_MENU -> leftMenu.onMenuClick(null, true, MenuType.HOME)
            LeftMenuView.LIVE_TV_MENU -> leftMenu.onMenuClick(null, true, MenuType.LIVE_TV)
            LeftMenuView.SHOWS_MENU -> leftMenu.onMenuClick(null, true, MenuType.SHOWS)
            LeftMenuView.MOVIES_MENU -> leftMenu.onMenuClick(null, true, MenuType.MOVIES)
            LeftMenuView.SEARCH_MENU -> {
                pendingClick = true
               openSearch()
            }

            LeftMenuView.SETTINGS_MENU -> {
                pendingClick = true
                UtilMethods.openSettings(
                    MyApplication.getRemoteConfig(),
                    dashBoard,
                    DashBoardActivity.connectionInfoModel
                )
            }

            LeftMenuView.LOGOUT_MENU -> onLogoutRequested()
        }

        Handler(Looper.getMainLooper()).postDelayed({ onMenuDelayElapsed() }, 1500)
    }

    private fun refreshPagerFragment() {
        pagerAdapter?.let {
            currentFragment = it.currentFragment
        }
    }

    /**
     * Menus that open another screen or log out leave the pager alone. Content menus reset it to
     * index 1 and notify the adapter so pages rebuild.
     */
    private fun switchPage(type: MenuType) {

        Log.e(TAG, "switchPage: called ${type.type}")
        pageType = type
        // Ensures the next right press moves focus into the pager.
        isFocusOnMenu = true

        when (type) {
            MenuType.LOGOUT -> onLogoutRequested()

           MenuType.SETTINGS -> UtilMethods.openSettings(
                    MyApplication.getRemoteConfig(),
                    dashBoard,
                    DashBoardActivity.connectionInfoModel
                )


            MenuType.SEARCH -> {
               openSearch()
            }

            else -> {
                contentPager.currentItem = 1;
                contentPager.adapter?.notifyDataSetChanged()

            }
        }
        // Runs on every page switch; the listener is removed first so it is registered once.
        contentPager.removeOnPageChangeListener(this)
        contentPager.addOnPageChangeListener(this)
    }

    private fun onMenuDelayElapsed() {
        handleRightDpad()
    }

    private fun onLogoutRequested() {
        switchAccount()
    }


    private fun animateMenuExpand(view: View) {
        val target = menuExpandedWidth
        // Animates from the current measured width, so an interrupted collapse resumes from where
        // it stopped. For example, it goes from 90 dp to 200 dp in pixels.
        val animator = ValueAnimator.ofInt(leftMenu.measuredWidth, target)

        LeftMenuView.animateWidth(view, animator)
        leftMenu.setupMenuExpandedUI(View.VISIBLE)
    }

    private fun collapseMenuAnimated(view: View) {
        val animator = ValueAnimator.ofInt(leftMenu.measuredWidth, menuCollapsedWidth)


        LeftMenuView.animateWidth(view, animator)
        // After the shrink starts, menu focus is turned off and the selected item stays
        // highlighted.
        leftMenu.disableMenuFocus()
        leftMenu.highlightSelected()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // Keeps currentFragment in sync with the selected page.
        refreshPagerFragment()
    }
    override fun onPageScrollStateChanged(state: Int) {}

    private fun expandMenu() {
        expandMenuDelayed(leftMenu)
    }

    private fun hideDimAndDisableMenu() {
        dimView.visibility = View.GONE
        leftMenu.isFocusable = false
        leftMenu.setAllFocusable(false)
    }

    private fun showMenuAndInfo(view: View) {
        // Same width animation as animateMenuExpand, but it also shows the account info block.
        val animator = ValueAnimator.ofInt(leftMenu.measuredWidth, menuExpandedWidth)
        LeftMenuView.animateWidth(view, animator)

        leftMenu.scheduleMenuExpand(View.VISIBLE, true)

        infoLayout.visibility = View.VISIBLE
    }

    private fun transformPage(page: View, position: Float) {
        val width = page.width
        // Negating the position cancels the pager's horizontal scroll, so pages stack in place and
        // crossfade. Example: a 1080 px page at -0.25 gets translationX 270 and alpha 0.75.
        val translationX = width * -position

        page.translationX = translationX

        // Auto fade this page out
        if (position <= -1 || position >= 1) {
            page.alpha = 0f
        } else if (position == 0f) {
            page.alpha = 1f
        } else {
            page.alpha = 1 - abs(position)
        }
    }

    private fun switchAccount() {
        // Logout receives the host activity, the connection model and a freshly fetched remote
        // config.
        PlaybackLauncher.logoutUser(dashBoard!!, DashBoardActivity.connectionInfoModel, MyApplication.getRemoteConfig());
    }

    private fun onSwitchAccountClick(v: View) {
        // Switching proceeds immediately. Logout first asks for confirmation, and only the
        // positive button clears the login flag and proceeds. If neither view is visible, nothing
        // happens.
        if (switchAccountView.visibility == View.VISIBLE) {
            SessionState.loginFlag = false
            switchAccount()
        } else if (logoutView.visibility == View.VISIBLE) {
            ParentalControlDialog.show(
                dashBoard!!,
                dashBoard!!.resources.getString(R.string.str_logout_warning),
                object : DialogCallbacks.Listener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        SessionState.loginFlag = false
                        switchAccount()
                    }

                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                    }
                })
        }
    }


    private fun refreshOnStart() {

        dashBoard?.viewHolder?.refresh()
    }
    companion object {
        const val TAG = "NetFlixFragment"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NetFlixFragment.
         */
        @JvmStatic
        fun newInstance(param1: ConnectionInfoModel, param2: String): NetFlixFragment {
            // The keys "param1" and "param2" must match what onCreate reads.
            val fragment = NetFlixFragment()
            val args = Bundle()
            args.putParcelable("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Resource id to view lookups. Only non-null results are cached, so misses are retried on the
     * next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when the fragment has no view yet or the id is not in its hierarchy.
     */
    fun findCachedView(resId: Int): View? {
        if (!viewCache.containsKey(resId)) {
            view?.let {
                val foundView = it.findViewById<View>(resId)
                if (foundView != null) {
                    viewCache[resId] = foundView
                    return foundView
                }
            }
            return null
        }
        return viewCache[resId]
    }

}
