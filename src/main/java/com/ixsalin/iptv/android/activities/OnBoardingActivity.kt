/*
 * Shows a full-screen immersive onboarding screen. It reads a device-select flag from its launch
 * intent and closes itself at once when preferences say onboarding should be skipped. Immersive
 * flags are set in onCreate, set again by a visibility listener once the fullscreen bit is
 * cleared, and set again in onWindowFocusChanged when focus returns. Back presses are ignored, so
 * the screen only closes through finish(). Looked-up views can be cached by id.
 */
package com.ixsalin.iptv.android.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.device.ActivityConfigurator
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.utils.UtilMethods
import com.tvonhdbrpurple.app.R
import java.util.LinkedHashMap

class OnBoardingActivity : FragmentActivity() {
    /**
     * Set by readIntent from the "startup_device_select" extra; it stays false when the extra is
     * absent.
     */
    var startupDeviceSelect = false
    /**
     * Captured in onCreate and read by onWindowFocusChanged; until onCreate runs it is 0, so the
     * KitKat check there fails.
     */
    var sdkVersion = 0
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sdkVersion = Build.VERSION.SDK_INT
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        ActivityConfigurator.configure(this)

        window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or
            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // Code below is to take care of event handling when Status Bar is shown
        val decorView = window.decorView
        // When the user swipes the bars into view, the system clears SYSTEM_UI_FLAG_FULLSCREEN.
        // This listener then sees the cleared bit and hides the bars again.
        decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener { visibility ->
            // 5894 is the same set of immersive flags applied above
            applyUiVisibility(decorView, 5894, visibility)
        })

        setContentView(R.layout.activity_on_boarding)
        UtilMethods.setupActivity(this)
        readIntent()
        // The skip check runs after the layout is set and the intent is read. When it holds,
        // finish() closes the screen before the user can act on it.
        if (MyApplication.getInstance().getPrefManager().shouldSkipOnBoarding()) {
            finish()
        }
    }

    @SuppressLint("NewApi")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The guard goes through the stored sdkVersion field. When focus is lost, the current
        // flags are left as they are.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            val flags: Int
            flags = SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = flags
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    // Cache of views looked up by id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Entries stay until this is called. If the content view is replaced, cached entries would
     * still point at views from the old hierarchy.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null results are stored, so an id with no matching view is searched again on every
     * call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    fun readIntent() {
        val intent = getIntent()
        startupDeviceSelect = intent.getBooleanExtra("startup_device_select", false)
        Log.e("Act", "getIntentdata: $intent")
    }
    companion object
    {
        // Re-applies the given flags when the fullscreen flag has been cleared
        @JvmStatic
        fun applyUiVisibility(decorView: View, flags: Int, visibility: Int) {
            // The flags are re-applied only once SYSTEM_UI_FLAG_FULLSCREEN is cleared, so
            // other visibility changes leave them alone.
            if ((visibility and SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // For example, if visibility has the fullscreen bit (4) set, nothing changes. If
                // visibility is 0, the bit is clear and the given flags are applied.
                decorView.systemUiVisibility = flags
            }
        }
    }

}
