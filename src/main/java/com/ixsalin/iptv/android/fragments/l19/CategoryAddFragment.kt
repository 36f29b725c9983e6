/*
 * Shows a dialog that lists the categories of one media type for one uid and reacts when a row is
 * clicked. The uid, media type and connection travel in the argument bundle and are read back
 * through getter properties on each access. onViewCreated binds the activity-scoped
 * BrowserViewModel and sets up a one-column grid. It then runs a BackgroundTask that loads the
 * categories from LocalDatabase and, in onPostExecute, wraps them in a CategoryAdapter whose click
 * handler starts a SelectTask for that row. onStart sizes and places the dialog window, and
 * saveMenu writes a menu before asking the view model to refresh.
 */
package com.ixsalin.iptv.android.fragments.l19

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.transition.Fade
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.leanback.transition.TransitionHelper
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProviders

import common.ContentGroupType
import common.ViewModelFactoryProvider

import viewmodels.BrowserViewModel

import com.ixsalin.iptv.android.database.LocalDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.utils.UtilMethods
import com.tvonhdbrpurple.app.R

import adapters.CategoryAdapter

import welvito.BackgroundTask


/**
 * A fragment representing a list of Items.
 */
@SuppressLint("RestrictedApi")
class CategoryAddFragment() : DialogFragment() {
    // The values travel in the arguments, so the system can recreate the dialog (rotation,
    // process restore) through the no-argument constructor.
    constructor(uid: Long, mediaType: ContentGroupType, connectionInfoModel: ConnectionInfoModel) : this() {
        arguments = Bundle().apply {
            putLong(ARG_UID, uid)
            putSerializable(ARG_MEDIA_TYPE, mediaType)
            putParcelable(ARG_CONNECTION, connectionInfoModel)
        }
    }
    /**
     * Each getter calls requireArguments() again, so reading it on a fragment that has no argument
     * bundle throws IllegalStateException.
     */
    private val uid: Long get() = requireArguments().getLong(ARG_UID)
    /**
     * A missing entry makes getSerializable return null, and the non-null cast then fails.
     */
    private val mediaType: ContentGroupType get() = requireArguments().getSerializable(ARG_MEDIA_TYPE) as ContentGroupType
    /**
     * The !! makes a missing connection fail with a NullPointerException on first read, not when
     * the fragment is created.
     */
    private val connectionInfoModel: ConnectionInfoModel get() = requireArguments().getParcelable(ARG_CONNECTION)!!
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * Set in onCreate and used later by the database calls and the adapter, so it must not be read
     * before onCreate.
     */
    lateinit var mContext: Context

    /**
     * Falls back to STYLE_TWO both when there is no bundle and when the bundle lacks ARG_UI_STYLE.
     * The secondary constructor never stores this key, so a dialog built through it reads 2.
     */
    private val uiStyle: Int
        get() {
            val args = arguments
            return args?.getInt(ARG_UI_STYLE, STYLE_TWO) ?: STYLE_TWO
        }
    private val noIndex: Int
        get() = -1

    /**
     * configureTransitions reads this only under STYLE_ONE: 0 picks the fade-and-slide set, and
     * any other value picks the bottom slide.
     */
    private var viewStyle = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title bar is dropped before the dialog receives content, since window features have
        // to be requested before that point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = dialog.window!!
        window?.attributes?.windowAnimations = R.style.WindowsAnimation
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireContext()
        // Both keys are optional, and getString yields null for an absent key.
        arguments?.let {
            param1 = requireArguments().getString(ARG_PARAM1)
            param2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: ")
        return inflater.inflate(R.layout.fragment_menu_add_remove, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the adapter's click handler with the clicked item and its index in menuList.
     */
    fun runSelectTask(
        item: BaseModel,
        position: Int
    ) {
        SelectTask(item, this, position).execute()
    }

    /**
     * Writes the menu through LocalDatabase.updateMenu, and only after the task has run
     * doInBackground asks the shared view model to refresh. mBrowserViewModel is set only in
     * onViewCreated, so calling this earlier throws UninitializedPropertyAccessException in
     * onPostExecute.
     */
    fun saveMenu(menu: MenuModel) {
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                LocalDatabase.getInstance(mContext).updateMenu(menu)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                mBrowserViewModel.refreshMenu()
            }
        }.execute()
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: called")
        val dialog: Dialog? = getDialog()
        dialog?.let {
            // Multiplying before dividing keeps the percentage. For example, a 1920 px screen
            // gives 1920 * 35 / 100 = 672 px, while width * (35 / 100) would be 0 in integer math.
            val width: Int = UtilMethods.getScreenWidth(getContext())
            it.window!!.setLayout(width * 35 / 100, WindowManager.LayoutParams.MATCH_PARENT)
            // Combined with full height, this pins the panel to the bottom end edge, which is the
            // right side in left-to-right layouts.
            it.window!!.setGravity(Gravity.END or Gravity.BOTTOM)
            val params: WindowManager.LayoutParams = it.window!!.attributes
            // Dims the activity behind the panel by half; the change takes effect only when the
            // params are written back on the next line.
            params.dimAmount = 0.5f
            it.window!!.attributes = params
            it.window!!.setWindowAnimations(R.style.WindowsAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Using the activity as owner yields the same BrowserViewModel instance the activity's
            // other fragments get, so refreshMenu reaches them too.
            val browserViewModelFactory = ViewModelFactoryProvider.provideFactory(activity)
            val viewModel: BrowserViewModel =
                ViewModelProviders.of(activity, browserViewModelFactory).get(BrowserViewModel::class.java)
            if (viewModel != null) {
                this.mBrowserViewModel = viewModel
                requireView().findViewById<TextView?>(R.id.text_title)
                    ?.setText(mContext.resources.getString(R.string.select_category))
                this.gridView = view.findViewById<VerticalGridView?>(R.id.recycler_sf)
                gridView?.setNumColumns(1)
                gridView?.setHorizontalSpacing(10)
                gridView?.setVerticalSpacing(10)

                // One list instance is filled by doInBackground, handed to the adapter, and
                // indexed by the click lambda, so all three see the same rows.
                val menuList = ArrayList<BaseModel>()
                object : BackgroundTask<Void?, Void?>() {
                    override fun doInBackground(vararg params: Void?): Void? {
                        // CHANNEL, VOD and SHOW each query their own table by uid. Any other type
                        // returns early, leaving menuList empty, and onPostExecute then installs
                        // an adapter with no rows.
                        val list = when (mediaType) {
                            ContentGroupType.CHANNEL -> {
                                LocalDatabase.getInstance(mContext).getChannelCategories(uid)

                            }

                            ContentGroupType.VOD -> {
                                LocalDatabase.getInstance(mContext).getVodCategories(uid)

                            }

                            ContentGroupType.SHOW -> {
                                LocalDatabase.getInstance(mContext).getShowCategories(uid)
                            }

                            else -> {
                                return null
                            }
                        }
                        // The !! turns a null query result into a NullPointerException inside the
                        // task.
                        menuList.addAll(list!!)
                        return null
                    }

                    override fun onPostExecute(result: Void?) {
                        super.onPostExecute(result)
                        // The handler ignores its first argument and indexes menuList by position,
                        // so a click on the fourth row (position 3) runs
                        // runSelectTask(menuList[3], 3).
                        adapter = CategoryAdapter(mContext, menuList) { _, position ->
                            runSelectTask(menuList[position], position)
                        }
                        gridView?.adapter = adapter
                    }
                }.execute()
            } else {
                // Without a host activity there is no owner for the shared view model, so setup
                // stops with an exception.
                throw Exception("Invalid Activity")
            }
        } else {
            throw Exception("Invalid Activity")
        }
    }

    /**
     * Both are assigned during onViewCreated, and SelectTask reads adapter through the fragment
     * reference it holds.
     */
    var gridView: VerticalGridView? = null
    var adapter: CategoryAdapter? = null

    private var themeWrapper: ContextThemeWrapper? = null

    companion object {
        const val TAG: String = "CategoryAddFragment"
        const val STYLE_ZERO = 0
        const val STYLE_ONE = 1
        const val STYLE_TWO = 2
        const val ARG_UI_STYLE = "uiStyle"

        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_UID = "uid"
        const val ARG_MEDIA_TYPE = "mediaType"
        const val ARG_CONNECTION = "connectionInfoModel"


    }

    /**
     * Chooses the enter and shared-element transitions by uiStyle, then sets the same exit
     * transition in every case. A uiStyle outside 0 to 2 leaves the enter and shared-element
     * transitions as they were, but still sets the exit transition.
     */
    fun configureTransitions() {
        Log.e(TAG, "onProvideFragmentTransitions: .......1")
        Log.e(TAG, "onProvideFragmentTransitions: .......2")

        when (uiStyle) {
            STYLE_ZERO -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......3")

                val enterSlide = TransitionHelper.createFadeAndShortSlide(Gravity.END)
                // Passing true excludes the background view so it stays still while the rest fades
                // and slides in from the end edge.
                TransitionHelper.exclude(
                    enterSlide,
                    R.id.guidedstep_background,
                    true
                )
                TransitionHelper.exclude(
                    enterSlide,
                    R.id.guidedactions_sub_list_background,
                    true
                )
                enterTransition = enterSlide

                val guidanceFadeTransition = TransitionHelper.createFadeTransition(
                    Fade.IN or Fade.OUT
                )
                TransitionHelper.include(
                    guidanceFadeTransition,
                    R.id.guidedactions_sub_list_background
                )

                val changeBounds = TransitionHelper.createChangeBounds(false)

                // With false, the set runs its children together, so the fade and the bounds
                // change play at the same time on the shared elements.
                val sharedElementTransitionSet =
                    TransitionHelper.createTransitionSet(false)
                TransitionHelper.addTransition(
                    sharedElementTransitionSet,
                    guidanceFadeTransition
                )
                TransitionHelper.addTransition(
                    sharedElementTransitionSet,
                    changeBounds
                )
                sharedElementEnterTransition = sharedElementTransitionSet

            }
            STYLE_ONE -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......4")

                // viewStyle 0 fades the background while sliding the content and action areas
                // sideways; any other value only slides the background root up from the bottom.
                if (viewStyle == 0) {
                    Log.e(TAG, "onProvideFragmentTransitions: .......5")

                    val guidanceFadeTransition =
                        TransitionHelper.createFadeTransition(Fade.IN or Fade.OUT)
                    TransitionHelper.include(
                        guidanceFadeTransition,
                        R.id.guidedstep_background
                    )
                    val actionSlideTransition =
                        TransitionHelper.createFadeAndShortSlide(Gravity.START or Gravity.END)
                    TransitionHelper.include(
                        actionSlideTransition,
                        R.id.content_fragment
                    )
                    TransitionHelper.include(
                        actionSlideTransition,
                        R.id.action_fragment_root
                    )

                    val enterTransitionSet = TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(enterTransitionSet, guidanceFadeTransition)
                    TransitionHelper.addTransition(enterTransitionSet, actionSlideTransition)
                    enterTransition = enterTransitionSet
                } else {
                    Log.e(TAG, "onProvideFragmentTransitions: .......6")

                    val slideTransition =
                        TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM)
                    TransitionHelper.include(
                        slideTransition,
                        R.id.guidedstep_background_view_root
                    )

                    val enterTransitionSet = TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(enterTransitionSet, slideTransition)
                    enterTransition = enterTransitionSet
                }
                // STYLE_ONE never animates shared elements, whatever transition was set before.
                sharedElementEnterTransition = null
            }
            STYLE_TWO -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......7")

                enterTransition = null
                sharedElementEnterTransition = null
            }
        }

        // Leaving always fades and slides toward the start edge, with the same two background ids
        // held still as in STYLE_ZERO.
        val action =
            TransitionHelper.createFadeAndShortSlide(Gravity.START)
        TransitionHelper.exclude(
            action,
            R.id.guidedstep_background,
            true
        )
        TransitionHelper.exclude(
            action,
            R.id.guidedactions_sub_list_background,
            true
        )
        exitTransition = action
        Log.e(TAG, "onProvideFragmentTransitions: .......8")
    }

    /**
     * Runs through BackgroundTask only so that the row refresh happens in onPostExecute, after
     * doInBackground returns.
     */
    class SelectTask(val item: BaseModel, val fragment: CategoryAddFragment, val position: Int) :
        BackgroundTask<Void?, Void?>() {

        /**
         * Returns null at once, so onPostExecute follows with no result to use.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // If the grid has no adapter yet, this does nothing; otherwise notifyItemChanged
            // rebinds only the row at position instead of the whole list.
            fragment.adapter?.notifyItemChanged(position)
        }
    }

}
