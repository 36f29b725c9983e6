/*
 * A dialog panel docked to the bottom-end corner of the screen that shows a one-column leanback
 * grid of menu entries and writes edited menu entries back to the local database. onCreate
 * captures the context and the argument strings. onViewCreated binds the activity-scoped
 * BrowserViewModel, sets up the grid and hands an empty list plus this fragment to
 * MenuListLoadTask. onStart sizes and dims the window. Calls must follow that lifecycle order:
 * saveMenuModel refreshes through mBrowserViewModel, which only exists after onViewCreated.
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
import com.ixsalin.iptv.android.database.LocalDatabase
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.utils.UtilMethods
import com.tvonhdbrpurple.app.R
import common.ViewModelFactoryProvider
import listeners.MenuChangeListener
import welvito.BackgroundTask
import viewmodels.BrowserViewModel

/**
 * Silences lint's restricted-API check for the whole class, which covers the leanback
 * TransitionHelper calls in configureTransitions.
 */
@SuppressLint("RestrictedApi")
class MenuAddRemoveFragment : DialogFragment() {

    /**
     * Copied from the arguments bundle in onCreate; stays null when there is no bundle or the key
     * is absent.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Only read for STYLE_ONE: 0 picks the fade plus sideways slide, any other value picks the
     * upward slide from the bottom.
     */
    private var viewStyle = 0
    var gridView: VerticalGridView? = null
    var listener: MenuChangeListener? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * Assigned in onCreate, so it is usable from then on, including in the background task's
     * completion.
     */
    lateinit var mContext: Context
    private var themeWrapper: ContextThemeWrapper? = null

    /**
     * Falls back to STYLE_TWO when there is no bundle or no ARG_UI_STYLE key. newInstance never
     * stores that key, so a fragment built through it always resolves to STYLE_TWO.
     */
    private val uiStyle: Int
        get() {
            val bundle = arguments
            return bundle?.getInt(ARG_UI_STYLE, STYLE_TWO) ?: STYLE_TWO
        }

    // Sets the enter, shared element and exit transitions for the current UI style.
    private fun configureTransitions() {
        Log.e(TAG, "onProvideFragmentTransitions: .......1")
        Log.e(TAG, "onProvideFragmentTransitions: .......2")
        // A value outside 0 to 2 matches no branch, so no enter transition is set here, but the
        // exit transition below is still applied.
        when (uiStyle) {
            STYLE_ZERO -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......3")
                val slide = TransitionHelper.createFadeAndShortSlide(Gravity.END)
                // The background views are excluded so they stay put while the content fades and
                // slides in from the end side.
                TransitionHelper.exclude(slide, R.id.guidedstep_background, true)
                TransitionHelper.exclude(slide, R.id.guidedactions_sub_list_background, true)
                setEnterTransition(slide)
                // The sub-list background fades while change-bounds animates shared elements;
                // together they form the shared element enter transition.
                val fade = TransitionHelper.createFadeTransition(Fade.IN or Fade.OUT)
                TransitionHelper.include(fade, R.id.guidedactions_sub_list_background)
                val changeBounds = TransitionHelper.createChangeBounds(false)
                val set = TransitionHelper.createTransitionSet(false)
                TransitionHelper.addTransition(set, fade)
                TransitionHelper.addTransition(set, changeBounds)
                setSharedElementEnterTransition(set)
            }
            STYLE_ONE -> {
                run {
                    Log.e(TAG, "onProvideFragmentTransitions: .......4")

                    if (viewStyle == 0) {
                        Log.e(TAG, "onProvideFragmentTransitions: .......5")
                        val fade = TransitionHelper.createFadeTransition(Fade.IN or Fade.OUT)
                        TransitionHelper.include(fade, R.id.guidedstep_background)
                        val slide = TransitionHelper.createFadeAndShortSlide(Gravity.START or Gravity.END)
                        TransitionHelper.include(slide, R.id.content_fragment)
                        TransitionHelper.include(slide, R.id.action_fragment_root)
                        val set = TransitionHelper.createTransitionSet(false)
                        TransitionHelper.addTransition(set, fade)
                        TransitionHelper.addTransition(set, slide)
                        setEnterTransition(set)
                    } else {
                        Log.e(TAG, "onProvideFragmentTransitions: .......6")
                        val slide = TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM)
                        TransitionHelper.include(slide, R.id.guidedstep_background_view_root)
                        val set = TransitionHelper.createTransitionSet(false)
                        TransitionHelper.addTransition(set, slide)
                        setEnterTransition(set)
                    }
                    // Both STYLE_ONE variants clear any shared element enter transition.
                    setSharedElementEnterTransition(null)
                }
            }
            STYLE_TWO -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......7")
                setEnterTransition(null)
                setSharedElementEnterTransition(null)
            }
        }
        // Every style gets the same exit: a short slide toward the start edge that leaves the two
        // background views in place.
        val slide = TransitionHelper.createFadeAndShortSlide(Gravity.START)
        TransitionHelper.exclude(slide, R.id.guidedstep_background, true)
        TransitionHelper.exclude(slide, R.id.guidedactions_sub_list_background, true)
        setExitTransition(slide)
        Log.e(TAG, "onProvideFragmentTransitions: .......8")
    }

    val noIndex: Int
        get() = -1

    /**
     * The database update runs on the background thread. onPostExecute runs afterwards on the main
     * thread, so refreshMenu only sees the menu once the write has finished.
     */
    fun saveMenuModel(menuModel: MenuModel) {
        object : BackgroundTask<Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                LocalDatabase.getInstance(mContext).updateMenu(menuModel)
                return null
            }

            public override fun onPostExecute( result: Void?) {
                super.onPostExecute(result)
                mBrowserViewModel.refreshMenu()
            }
        }.execute()
    }

    /**
     * Drops the dialog title bar and sets the window animation style. The non-null assertion
     * throws if the dialog has no window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.WindowsAnimation
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext throws IllegalStateException if the fragment is not attached at this
        // point.
        mContext = requireContext()
        if (arguments != null) {
            param1 = arguments!!.getString(ARG_PARAM1)
            param2 = arguments!!.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: ")
        return inflater.inflate(R.layout.fragment_menu_add_remove, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity
        if (mainActivity != null) {
            // Scoping the view model to the activity rather than the fragment shares one
            // BrowserViewModel instance with everything else that uses the same activity owner.
            mBrowserViewModel = ViewModelProviders.of(
                mainActivity,
                ViewModelFactoryProvider.provideFactory(mainActivity)
            )[BrowserViewModel::class.java]
            val txtDescription = view.findViewById<TextView>(R.id.text_title)
            txtDescription?.text = mContext.resources.getString(R.string.select_menu)
            gridView = view.findViewById(R.id.recycler_sf)

            // One column with 10-pixel gaps makes the grid behave as a vertical list.
            gridView?.setNumColumns(1)
            gridView?.setHorizontalSpacing(10)
            gridView?.setVerticalSpacing(10)

            val list = ArrayList<MenuModel>()
            MenuListLoadTask(list, this).execute()
        } else {
            // A fragment without an activity cannot build the view model, so view setup stops with
            // an exception.
            throw Exception("Invalid Activity")
        }
    }


    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: called")
        val dialog = dialog
        if (dialog != null) {
            // Multiplying before dividing keeps integer precision. For example, a 1920-pixel-wide
            // screen gives 1920 * 35 / 100 = 672 pixels.
            val width =
                (UtilMethods.getScreenWidth(context) * 35) / 100
            dialog.window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            // Full height at the bottom-end corner makes the dialog a side panel along the end
            // edge.
            dialog.window!!.setGravity(Gravity.END or Gravity.BOTTOM)
            val params: WindowManager.LayoutParams = dialog.window!!.getAttributes()
            // Half-strength dim over the content behind the panel.
            params.dimAmount = 0.5f

            dialog.window!!.setAttributes(params)

            dialog.window!!.setWindowAnimations(R.style.WindowsAnimation)
        }
    }

    companion object {
        const val TAG = "MenuAddRemoveFragment"
        const val STYLE_TWO = 2
        const val STYLE_ONE = 1
        const val STYLE_ZERO = 0
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_UI_STYLE = "uiStyle"
        /**
         * Stores only the two string arguments, which onCreate reads back into param1 and param2.
         */
        fun newInstance(param1: String?, param2: String?): MenuAddRemoveFragment {
            val fragment = MenuAddRemoveFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
