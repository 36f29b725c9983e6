/*
 * Builds a vertical left-hand navigation menu by inflating a layout into itself, binding click and
 * focus handlers on its seven rows, and tracking the chosen row through integer constants 11 to
 * 18. A click marks a row selected and hands its constant to a MenuItemClickListener. onMenuClick
 * then records the choice in currentSelected, retints icons, reports it to the activity's
 * BrowserViewModel and, if the menu is collapsed, schedules an expand. Collapse and expand turn on
 * a focus flag held in the companion object, so every instance shares it. Icon tint state lives in
 * previousFocusedImageView and the marker in indicatorView. All view lookups go through a
 * per-instance id cache.
 */
package com.ixsalin.iptv.android.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import common.AnimatorProvider
import common.MenuType
import common.ViewModelFactoryProvider
import viewmodels.BrowserViewModel
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.tvonhdbrpurple.app.R as AppR
import animation.FragmentAnimator

/**
 * Must be created with a DashBoardActivity context, because setupMenuUI casts the context to it.
 * Any other context throws ClassCastException during construction.
 */
class LeftMenuView : LinearLayout {
    /**
     * Set in setMenuListener before any click handler is bound, so it is non-null by the time a
     * handler reads it with !!.
     */
    private var menuListener: MenuItemClickListener? = null
    /**
     * View model scoped to the host activity and obtained in setupMenuUI. onMenuClick reports each
     * selection to it, and setupExtraMenu asks it to load extra items.
     */
    lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * Label texts from the leftMenu string array. setMenusText reads indices 0 to 6, so the array
     * needs at least seven entries.
     */
    var menuTitles: Array<String> = arrayOf()
    /**
     * Holds one of the companion constants. The two highlight methods and focusSelectedMenu all
     * switch on it, and within this class only onMenuClick assigns it.
     */
    var currentSelected = HOME_MENU
    var lastSelected = HOME_MENU
    private var suppressFocusChange = false
    var menuExpanded: Boolean = false
    /**
     * Row to focus or unfocus. onMenuClick and focusSelectedMenu set it, focusSelectedMenu clears
     * its focus before moving on, and onDelayedFocus requests focus on it.
     */
    private var previousFocusedView: View? = null
    /**
     * Row whose selected state is on, set by the click handlers. Each click turns the old one off
     * first, and resetIndicator and highlightSelected toggle it.
     */
    private var selectedMenuView: View? = null
    /**
     * Indicator view of the selected row, looked up by id at the end of
     * highlightCurrentSelectedMenu. resetIndicator and scheduleMenuExpand hide it, and
     * highlightSelected shows it.
     */
    private var indicatorView: View? = null
    /**
     * Icon currently tinted white as the selection. Both highlight methods retint it to the
     * unselected colour before pointing it at the new icon.
     */
    private var previousFocusedImageView: ImageView? = null
    private var hostContext: Context? = null
    /**
     * Set by onDelayedFocus when it is asked to request focus, and cleared at the start of the
     * next onMenuClick.
     */
    private var awaitingFocus: Boolean = false
    /**
     * Last MenuType passed to onMenuClick while connected. It defaults to HOME, matching the
     * default of currentSelected.
     */
    var selectedMenu: MenuType = MenuType.HOME
    /**
     * Row that last gained focus or was clicked. Losing focus does not clear it.
     */
    private var focusedMenuView: View? = null
    var pendingText: String? = null
    var selectedTag: String? = ""
    lateinit var animator: FragmentAnimator
    /**
     * When true, highlightCurrentSelectedMenu leaves the old icon's selected state and tint alone,
     * so the old and new icons can both end up white.
     */
    var preserveSelection: Boolean = false
    /**
     * Id-to-view cache behind findMenuView. Entries stay until clearViewCache runs.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * All three constructors run the same setup, so inflation, the view model and the titles are
     * in place whichever constructor the layout inflater uses.
     */
    constructor(context: Context) : super(context) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupMenuUI(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupMenuUI(context)
    }

    /**
     * Hides the indicator and unselects the clicked row without touching icon tints.
     * onDelayedFocus calls it last, so the expanded menu shows no marker.
     */
    fun resetIndicator() {
        indicatorView?.visibility = GONE
        selectedMenuView?.isSelected = false
    }

    /**
     * Reverse of resetIndicator: marks the remembered icon selected and white, shows the indicator
     * and reselects the clicked row. It acts on whatever the highlight methods and click handlers
     * last stored, and it skips any field that is still null.
     */
    fun highlightSelected() {
        previousFocusedImageView?.isSelected = true
        previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, AppR.color.white
            )
        )
        Log.e(TAG, "highLightSelected: previousFocusedView :-> " + previousFocusedView?.let {
            resources.getResourceName(
                it.id
            )
        })
        indicatorView?.visibility = VISIBLE
        selectedMenuView?.isSelected = true
    }

    /**
     * Moves the selection highlight to the row named by currentSelected. Each branch tints the
     * target icon white and stops early if that icon is already remembered. Otherwise it demotes
     * the old icon unless preserveSelection is set, remembers the new icon and yields the id of
     * the row's indicator, which is stored at the end but left hidden. Example: currentSelected =
     * 14 while the home icon is remembered turns home to the unselected colour and movies white,
     * and stores viewMovies as indicatorView. RESERVED_MENU (15) and unknown values return after
     * only hiding the indicator.
     */
    @SuppressLint("NewApi")
    fun highlightCurrentSelectedMenu() {
        Log.e(TAG, "highlightCurrentSelectedMenu: currentSelected :-> $currentSelected")
        Log.e(
            TAG,
            "highlightCurrentSelectedMenu: previousFocusedImageView :-> " + previousFocusedImageView?.let {
                resources.getResourceName(
                    it.id
                )
            })
        // Hidden first so that every path, including the early returns, leaves the indicator
        // invisible. Only highlightSelected shows it again.
        indicatorView?.visibility = GONE
        // The when is an expression: each branch evaluates to its indicator id, and a return
        // inside a branch skips the assignment after the when.
        val targetViewId = when (currentSelected) {
            SEARCH_MENU -> {
                // The !! means the icon for the current constant must exist in the inflated
                // layout, or this call throws.
                findMenuView<ImageView>(AppR.id.civSearch)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
                // The early return leaves indicatorView unassigned, so it keeps whatever was
                // stored before. The indicator was already hidden above, so it stays hidden.
                // The return fires when the search icon is already the remembered one.
                if (previousFocusedImageView?.id == AppR.id.civSearch) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }


                // Remembered so that the next call can detect a repeat and can later demote this
                // icon.
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civSearch)
                AppR.id.viewSearch
            }

            HOME_MENU -> {
                findMenuView<ImageView>(AppR.id.civhome)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )

                if (previousFocusedImageView?.id == AppR.id.civhome) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }

                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civhome)
                AppR.id.viewHome
            }

            // This branch and the ones after it repeat the search branch step for step. Only the
            // icon id and the returned indicator id change.
            LIVE_TV_MENU -> {
                findMenuView<ImageView>(AppR.id.civlivetv)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )

                if (previousFocusedImageView?.id == AppR.id.civlivetv) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }

                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civlivetv)
                AppR.id.viewLiveTv
            }

            SHOWS_MENU -> {
                findMenuView<ImageView>(AppR.id.civShows)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )


                if (previousFocusedImageView?.id == AppR.id.civShows) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }


                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civShows)
                AppR.id.viewShow
            }

            MOVIES_MENU -> {
                findMenuView<ImageView>(AppR.id.civMovies)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )

                if (previousFocusedImageView?.id == AppR.id.civMovies) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }


                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civMovies)
                AppR.id.viewMovies
            }

            SETTINGS_MENU -> {
                findMenuView<ImageView>(AppR.id.civSetting)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )

                if (previousFocusedImageView?.id == AppR.id.civSetting) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }

                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civSetting)
                AppR.id.viewSetting
            }

            LOGOUT_MENU -> {
                findMenuView<ImageView>(AppR.id.civLogout)!!.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )

                if (previousFocusedImageView?.id == AppR.id.civLogout) return
                // Restore previous icon's unselected state
                if (previousFocusedImageView != null && !preserveSelection) {
                    previousFocusedImageView?.isSelected = false
                    // Reset tint to unselected color
                    previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, AppR.color.left_menu_unselected_color
                        )
                    )
                }


                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civLogout)
                AppR.id.viewLogout
            }

            else -> return
        }
        // Remember the indicator of the selected menu
        indicatorView = findMenuView<View>(targetViewId)
    }

    /**
     * Shows or hides all seven labels and refills their text from menuTitles. The index order is 0
     * search, 1 home, 2 live TV, 3 shows, 4 movies, 5 settings, 6 logout, which differs from the
     * constant order 11 to 18. A titles array with fewer than seven entries throws
     * ArrayIndexOutOfBoundsException.
     */
    private fun setMenusText(textVisibility: Int) {
        findMenuView<AppCompatTextView>(AppR.id.txtHomeMenuLabel)!!.visibility = textVisibility
        findMenuView<AppCompatTextView>(AppR.id.txtLiveTvLabel)!!.visibility = textVisibility
        findMenuView<AppCompatTextView>(AppR.id.txtMoviesLabel)!!.visibility = textVisibility
        findMenuView<AppCompatTextView>(AppR.id.txtShowsLabel)!!.visibility = textVisibility
        findMenuView<AppCompatTextView>(AppR.id.txtSearchLabel)!!.visibility = textVisibility
        findMenuView<AppCompatTextView>(AppR.id.txtLogoutLabel)!!.visibility = textVisibility
        findMenuView<AppCompatTextView>(AppR.id.txtSettingLabel)!!.visibility = textVisibility
        // Text is rewritten on every call because clearMenuTexts empties it when the menu
        // collapses.
        findMenuView<AppCompatTextView>(AppR.id.txtSearchLabel)!!.text = menuTitles[0]
        findMenuView<AppCompatTextView>(AppR.id.txtHomeMenuLabel)!!.text = menuTitles[1]
        findMenuView<AppCompatTextView>(AppR.id.txtLiveTvLabel)!!.text = menuTitles[2]
        findMenuView<AppCompatTextView>(AppR.id.txtShowsLabel)!!.text = menuTitles[3]
        findMenuView<AppCompatTextView>(AppR.id.txtMoviesLabel)!!.text = menuTitles[4]
        findMenuView<AppCompatTextView>(AppR.id.txtSettingLabel)!!.text = menuTitles[5]
        findMenuView<AppCompatTextView>(AppR.id.txtLogoutLabel)!!.text = menuTitles[6]
    }

    private fun setupMenuUI(context: Context) {
        hostContext = context
        // The view model is fetched with this activity as owner, so every view in the same
        // activity gets the same BrowserViewModel instance.
        val activity = context as DashBoardActivity
        animator = AnimatorProvider.create()
        mBrowserViewModel = ViewModelProviders.of(activity, ViewModelFactoryProvider.provideFactory(activity))
            .get(BrowserViewModel::class.java)
        menuTitles = resources.getStringArray(AppR.array.leftMenu)
        // Orientation and gravity are set after the super constructor, so they override any XML
        // values for them.
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot = true puts the inflated content directly under this LinearLayout, so
        // findViewById on this view reaches the rows, icons and labels.
        inflater.inflate(AppR.layout.menu_layout, this, true)
    }


    /**
     * Stores the listener, then binds click and focus handlers on all seven rows. Calling it again
     * replaces both the listener and the handlers, because each view keeps only one click and one
     * focus-change listener.
     */
    fun setMenuListener(menuItemClickListener: MenuItemClickListener) {

        menuListener = menuItemClickListener
        findMenuView<RelativeLayout>(AppR.id.cllhome)!!.setOnClickListener { v: View? -> this.onHomeClick(v) }
        findMenuView<RelativeLayout>(AppR.id.cllLogout)!!.setOnClickListener { v: View? -> this.onLogoutClick(v) }

        findMenuView<RelativeLayout>(AppR.id.cllhome)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onHomeFocusChange(
                v, s
            )
        }
        findMenuView<RelativeLayout>(AppR.id.cllLogout)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onLogoutFocusChange(
                v, s
            )
        }

        findMenuView<RelativeLayout>(AppR.id.cllLivetv)!!.setOnClickListener { v: View? -> this.onLiveTvClick(v) }
        findMenuView<RelativeLayout>(AppR.id.cllLivetv)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onLiveTvFocusChange(
                v, s
            )
        }

        findMenuView<RelativeLayout>(AppR.id.cllShows)!!.setOnClickListener { v: View? -> this.onShowsClick(v) }
        findMenuView<RelativeLayout>(AppR.id.cllShows)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onShowsFocusChange(
                v, s
            )
        }

        findMenuView<RelativeLayout>(AppR.id.cllMovies)!!.setOnClickListener { v: View? -> this.onMoviesClick(v) }

        findMenuView<RelativeLayout>(AppR.id.cllMovies)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onMoviesFocusChange(
                v, s
            )
        }

        findMenuView<RelativeLayout>(AppR.id.cllSearch)!!.setOnClickListener { v: View? -> this.onSearchClick(v) }
        findMenuView<RelativeLayout>(AppR.id.cllSearch)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onSearchFocusChange(
                v, s
            )
        }

        findMenuView<RelativeLayout>(AppR.id.cllSetting)!!.setOnClickListener { v: View? -> this.onSettingsClick(v) }
        findMenuView<RelativeLayout>(AppR.id.cllSetting)!!.setOnFocusChangeListener { v: View?, s: Boolean ->
            this.onSettingsFocusChange(
                v, s
            )
        }

        onListenersBound()
    }

    /**
     * Called at the end of setMenuListener, after every row has its handlers. Its body is empty.
     */
    fun onListenersBound() {}

    fun setupExtraMenu(lifecycleOwner: LifecycleOwner) {
        mBrowserViewModel.loadExtraMenu()
    }

    /**
     * Expands the menu. It marks focus enabled at once, so an onMenuClick during the delay does
     * not schedule a second expand. After 100 ms on the main thread it runs finishExpand, which
     * shows the labels, makes the rows focusable and focuses the row for currentSelected.
     */
    fun setupMenuExpandedUI(textVisibility: Int) {
        focusEnabled = true
        // A new Handler is created on each call and the posted runnable is never removed, so two
        // calls within 100 ms both run finishExpand.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            finishExpand(this, textVisibility)
        }, 100)
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Sets the focusable flag on each row through the cache. It then sets focusable and
     * focusable-in-touch-mode on each direct child of this layout. Unlike setChildrenFocusable, it
     * leaves backgrounds, highlights and current focus alone.
     */
    fun setAllFocusable(focusable: Boolean) {
        Log.e(TAG, "setAllFocusable: $focusable")
        findMenuView<RelativeLayout>(AppR.id.cllhome)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllLivetv)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllShows)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllMovies)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllSearch)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllSetting)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllSearch)!!.setFocusable(focusable)
        findMenuView<RelativeLayout>(AppR.id.cllLogout)!!.setFocusable(focusable)

        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            child.setFocusable(focusable)
            child.setFocusableInTouchMode(focusable)
        }
    }

    /**
     * Tint-only version of highlightCurrentSelectedMenu: it does not touch selected state, the
     * indicator or preserveSelection. The remembered icon goes to the unselected colour and the
     * target icon to white. If the remembered icon is already the target, it is tinted unselected
     * and then white again, so it ends white. RESERVED_MENU and unknown values change nothing.
     */
    @SuppressLint("NewApi")
    fun updateImageHighlight() {
        when (currentSelected) {
            SEARCH_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civSearch)
                findMenuView<ImageView>(AppR.id.civSearch)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            HOME_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civhome)
                findMenuView<ImageView>(AppR.id.civhome)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            LIVE_TV_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civlivetv)
                findMenuView<ImageView>(AppR.id.civlivetv)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            SHOWS_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civShows)
                findMenuView<ImageView>(AppR.id.civShows)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            MOVIES_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civMovies)
                findMenuView<ImageView>(AppR.id.civMovies)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            SETTINGS_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civSetting)
                findMenuView<ImageView>(AppR.id.civSetting)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            LOGOUT_MENU -> {
                previousFocusedImageView?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.left_menu_unselected_color
                    )
                )
                previousFocusedImageView = findMenuView<ImageView>(AppR.id.civLogout)
                findMenuView<ImageView>(AppR.id.civLogout)?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, AppR.color.white
                    )
                )
            }

            else -> {}
        }
    }


    /**
     * Toggles focusability of each direct child. Disabling clears the child's focus and reapplies
     * the full selection highlight. Enabling gives the child the hover drawable and reapplies the
     * tint-only highlight. Either highlight call runs once per child.
     */
    fun setChildrenFocusable(focusable: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.setFocusable(focusable)
            child.setFocusableInTouchMode(focusable)
            if (!focusable) {
                child.clearFocus()
                // Runs while the menu collapses, so the selected icon is white and the indicator
                // reference is set even though no menu row has focus.
                highlightCurrentSelectedMenu()

            } else {
                child.setBackgroundColor(Color.TRANSPARENT)
                // setBackground replaces the colour drawable set on the line above, so the child
                // ends with the hover drawable.
                child.setBackground(
                    ContextCompat.getDrawable(
                        child.getContext(), AppR.drawable.drawable_menu_hover
                    )
                )
                updateImageHighlight()
            }
        }
    }

    /**
     * Like setupMenuExpandedUI, but it hides the indicator first and ends in onDelayedFocus
     * instead of finishExpand. onDelayedFocus can return focus to previousFocusedView rather than
     * to the row for currentSelected. onMenuClick calls this with labels visible and no focus
     * request.
     */
    fun scheduleMenuExpand(textVisibility: Int, requestFocus: Boolean) {
        indicatorView?.visibility = GONE
        // Set before the delay, so an onMenuClick that checks the flag in the meantime does not
        // schedule a second expand.
        focusEnabled = true
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            onDelayedFocus(this, textVisibility, requestFocus)
        }, 100)
    }


    /**
     * Implemented by the host. Each row click calls it once, after that row has been marked
     * selected.
     */
    interface MenuItemClickListener {
        fun onMenuItemSelected(itemId: Int)
    }


    /**
     * Every click handler follows the same pattern: unselect the previously clicked row, select
     * this row, remember it as focused, then notify the listener. None of them changes
     * currentSelected; that only happens in onMenuClick.
     */
    private fun onHomeClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }

        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllhome)
        findMenuView<RelativeLayout>(AppR.id.cllhome)!!.isSelected = true

        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllhome)


        // The value passed on is the menu constant (11..18), not a position in the list.
        menuListener!!.onMenuItemSelected(HOME_MENU)
    }

    private fun onLiveTvClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }
        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllLivetv)
        findMenuView<RelativeLayout>(AppR.id.cllLivetv)!!.isSelected = true
        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllLivetv)

        menuListener!!.onMenuItemSelected(LIVE_TV_MENU)
    }

    private fun onShowsClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }
        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllShows)
        findMenuView<RelativeLayout>(AppR.id.cllShows)!!.isSelected = true
        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllShows)

        menuListener!!.onMenuItemSelected(SHOWS_MENU)
    }

    private fun onMoviesClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }
        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllMovies)
        findMenuView<RelativeLayout>(AppR.id.cllMovies)!!.isSelected = true
        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllMovies)

        menuListener!!.onMenuItemSelected(MOVIES_MENU)
    }

    private fun onSearchClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }
        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllSearch)
        findMenuView<RelativeLayout>(AppR.id.cllSearch)!!.isSelected = true
        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllSearch)

        menuListener!!.onMenuItemSelected(SEARCH_MENU)
    }

    private fun onSettingsClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }
        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllSetting)
        findMenuView<RelativeLayout>(AppR.id.cllSetting)!!.isSelected = true
        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllSetting)

        menuListener!!.onMenuItemSelected(SETTINGS_MENU)
    }

    /**
     * Logout is reported the same way as every other row; this view does nothing more for it.
     */
    private fun onLogoutClick(v: View?) {
        if (selectedMenuView != null) {
            selectedMenuView!!.isSelected = false
        }

        selectedMenuView = findMenuView<RelativeLayout>(AppR.id.cllLogout)
        findMenuView<RelativeLayout>(AppR.id.cllLogout)!!.isSelected = true
        focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllLogout)

        menuListener!!.onMenuItemSelected(LOGOUT_MENU)
    }

    /**
     * Every focus handler tints its own icon white on focus gain and the unselected colour on
     * loss, even when that row is the selection. The highlight methods turn the selected icon
     * white again. Only a focus gain updates focusedMenuView.
     */
    private fun onHomeFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllhome)
        }
        findMenuView<ImageView>(AppR.id.civhome)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    private fun onLiveTvFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllLivetv)
        }
        findMenuView<ImageView>(AppR.id.civlivetv)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    private fun onShowsFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllShows)
        }

        findMenuView<ImageView>(AppR.id.civShows)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    private fun onMoviesFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllMovies)
        }

        findMenuView<ImageView>(AppR.id.civMovies)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    private fun onSearchFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllSearch)
        }

        findMenuView<ImageView>(AppR.id.civSearch)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    private fun onSettingsFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllSetting)
        }

        findMenuView<ImageView>(AppR.id.civSetting)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    private fun onLogoutFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedMenuView = findMenuView<RelativeLayout>(AppR.id.cllLogout)
        }

        findMenuView<ImageView>(AppR.id.civLogout)!!.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context, if (hasFocus) AppR.color.white else AppR.color.left_menu_unselected_color
            )
        )
    }

    /**
     * Applies a selection made elsewhere. When connected, it maps the MenuType to its constant and
     * row, retints through highlightCurrentSelectedMenu, stores the type, reports it to the view
     * model and expands the menu if it is collapsed. When isConnected is false, only awaitingFocus
     * changes.
     */
    public fun onMenuClick(view: View?, isConnected: Boolean, selectedMenu: MenuType) {
        if (awaitingFocus) awaitingFocus = false
        if (isConnected) {
            // A MenuType with no branch here leaves currentSelected and previousFocusedView as
            // they were, but the steps after the when still run with the new type.
            when (selectedMenu) {
                MenuType.HOME -> {
                    currentSelected = HOME_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllhome)
                }

                MenuType.LIVE_TV -> {
                    currentSelected = LIVE_TV_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllLivetv)
                }

                MenuType.SHOWS -> {
                    currentSelected = SHOWS_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllShows)
                }

                MenuType.MOVIES -> {
                    currentSelected = MOVIES_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllMovies)
                }

                MenuType.SEARCH -> {
                    currentSelected = SEARCH_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllSearch)
                }

                MenuType.SETTINGS -> {
                    currentSelected = SETTINGS_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllSetting)
                }

                MenuType.LOGOUT -> {
                    currentSelected = LOGOUT_MENU
                    previousFocusedView = findMenuView<RelativeLayout>(AppR.id.cllLogout)
                }

                else -> {}
            }
            // Must follow the when, because it reads the currentSelected value just assigned.
            highlightCurrentSelectedMenu()
            // The parameter shadows the property, so the property is assigned through this.
            this.selectedMenu = selectedMenu
            mBrowserViewModel.updateSelectedMenu(selectedMenu)
            Log.e(TAG, "onMenuClick: ....2")
            // focusEnabled is false only after disableMenuFocus or setFocusEnabled(false). The
            // expand brings back the labels but requests no focus.
            if (!focusEnabled) {
                Log.e(TAG, "onMenuClick: ....3")
                scheduleMenuExpand(VISIBLE, false)
            }
        }
    }

    /**
     * Empties the label text but leaves its visibility alone. setMenusText refills the labels from
     * menuTitles on the next expand.
     */
    fun clearMenuTexts() {
        // Clear all menu labels
        findMenuView<AppCompatTextView>(AppR.id.txtHomeMenuLabel)!!.text = ""
        findMenuView<AppCompatTextView>(AppR.id.txtLiveTvLabel)!!.text = ""
        findMenuView<AppCompatTextView>(AppR.id.txtMoviesLabel)!!.text = ""
        findMenuView<AppCompatTextView>(AppR.id.txtShowsLabel)!!.text = ""
        findMenuView<AppCompatTextView>(AppR.id.txtSettingLabel)!!.text = ""
        findMenuView<AppCompatTextView>(AppR.id.txtSearchLabel)!!.text = ""
        findMenuView<AppCompatTextView>(AppR.id.txtLogoutLabel)!!.text = ""
    }

    // Collapses the menu: disables focus and clears the labels
    fun disableMenuFocus() {
        // Cleared first, so onMenuClick and isFocusEnabled see the collapsed state. The flag lives
        // in the companion object, so every LeftMenuView instance sees it.
        focusEnabled = false
        clearMenuTexts()
        // Runs last: clears focus from every child and reapplies the selection highlight.
        setChildrenFocusable(false)
    }

    /**
     * Needed once the views under this layout are replaced; otherwise findMenuView keeps returning
     * the cached old views.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view by id, caching the result
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findMenuView(id: Int): T? {
        // getOrPut runs the lambda only on a cache miss. When findViewById returns null, the
        // return inside the lambda exits findMenuView with null before anything is stored, so a
        // missing id is looked up again next time. The cast is unchecked, so a wrong type argument
        // only fails where the caller uses the result.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null } as T?
    }

    /**
     * Moves focus to the row for currentSelected. It clears focus on the previously remembered
     * row, remembers the new row and requests focus for it. requestFocus succeeds only on a
     * focusable row, which is why finishExpand makes the rows focusable first. RESERVED_MENU and
     * unknown values leave focus unchanged.
     */
    private fun focusSelectedMenu() {
        when (currentSelected) {
            HOME_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllhome)!!.let {
                    previousFocusedView?.clearFocus()
                    // findViewById called on the row returns the row itself, because a view
                    // matches its own id before it searches its children.
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllhome)
                    it.requestFocus()
                }
            }

            LIVE_TV_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllLivetv)!!.let {
                    previousFocusedView?.clearFocus()
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllLivetv)
                    it.requestFocus()
                }
            }

            SHOWS_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllShows)!!.let {
                    previousFocusedView?.clearFocus()
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllShows)
                    it.requestFocus()
                }
            }

            MOVIES_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllMovies)!!.let {
                    previousFocusedView?.clearFocus()
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllMovies)
                    it.requestFocus()
                }
            }

            SEARCH_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllSearch)!!.let {
                    previousFocusedView?.clearFocus()
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllSearch)
                    it.requestFocus()
                }
            }

            SETTINGS_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllSetting)!!.let {
                    previousFocusedView?.clearFocus()
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllSetting)
                    it.requestFocus()
                }
            }

            LOGOUT_MENU -> {
                findMenuView<RelativeLayout>(AppR.id.cllLogout)!!.let {
                    previousFocusedView?.clearFocus()
                    previousFocusedView = it.findViewById<RelativeLayout>(AppR.id.cllLogout)
                    it.requestFocus()
                }
            }

            else -> {}
        }
    }

    /**
     * Constants 11 to 18 identify rows throughout this class. 15 has no row, so each switch on
     * currentSelected sends it to an empty or returning else branch.
     */
    companion object {
        const val HOME_MENU: Int = 11
        const val LIVE_TV_MENU: Int = 12
        const val SHOWS_MENU: Int = 13
        const val MOVIES_MENU: Int = 14
        const val RESERVED_MENU: Int = 15
        const val SEARCH_MENU: Int = 16
        const val SETTINGS_MENU: Int = 17
        const val LOGOUT_MENU: Int = 18


        /**
         * Stored in the companion object, so all instances share it. It is false after
         * disableMenuFocus and true after either expand call or setFocusEnabled(true).
         */
        private var focusEnabled = true
        const val TAG = "LeftMenuView"


        fun isFocusEnabled() = focusEnabled

        fun setFocusEnabled(enabled: Boolean) {
            focusEnabled = enabled
        }

        /**
         * Order matters. The labels appear first, then the rows become focusable, which also
         * reapplies the tint highlight per child. Focus is requested only after that, because the
         * request would fail on rows that are not yet focusable.
         */
        private fun finishExpand(container: LeftMenuView, textVisibility: Int) {
            container.setMenusText(textVisibility)
            container.setChildrenFocusable(true)
            container.focusSelectedMenu()
        }

        /**
         * setDuration(100) matches the 100 ms delay before the labels appear in setupMenuExpandedUI
         * and scheduleMenuExpand. The animator must produce Int values, because updateViewWidth
         * casts the animated value to Int.
         */
        fun animateWidth(view: View, valueAnimator: ValueAnimator) {
            // Each call adds another update listener to the animator it is given. On every frame
            // that listener writes the animated value into the view's width.
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                this.updateViewWidth(
                    view, animation
                )
            }
            valueAnimator.setInterpolator(AccelerateInterpolator())
            valueAnimator.setDuration(100)
            valueAnimator.start()
        }

        /**
         * The view must already have layout params. Setting the width has no visible effect until
         * requestLayout starts a new measure and layout pass. Example: an animator from 80 to 240
         * with the accelerate interpolator gives small width steps early and larger ones near the
         * end, finishing at 240 px.
         */
        private fun updateViewWidth(view: View, animation: ValueAnimator) {
            val lp = view.getLayoutParams()
            lp.width = animation.getAnimatedValue() as Int
            view.requestLayout()
        }

        /**
         * Finishes scheduleMenuExpand. It shows the labels and makes the rows focusable. If asked,
         * it flags awaitingFocus and restores focus to previousFocusedView. It then clears the
         * indicator and row selection. Because resetIndicator runs last, the expanded menu ends
         * with no indicator and no selected row whichever branch ran.
         */
        private fun onDelayedFocus(
            container: LeftMenuView,
            textVisibility: Int,
            requestFocus: Boolean
        ) {
            container.setMenusText(textVisibility)
            container.setChildrenFocusable(true)
            if (requestFocus) {
                container.awaitingFocus = true
                // If previousFocusedView is still null, no focus is requested, but awaitingFocus
                // stays true until the next onMenuClick.
                container.previousFocusedView?.requestFocus()
            }
            container.resetIndicator()
        }


    }


}
