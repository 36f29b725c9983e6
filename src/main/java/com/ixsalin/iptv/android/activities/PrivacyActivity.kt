/*
 * Consent screen that must be accepted before the caller proceeds. The agree button stays dimmed
 * and disabled until the checkbox is ticked. Tapping agree stores acceptance in preferences and
 * returns RESULT_OK. Back returns RESULT_CANCELED, and Exit closes the screen without setting a
 * result. The link text, its click target and the optional legal text all come from the remote
 * config.
 */
package com.ixsalin.iptv.android.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.base.BaseActivity
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.utils.UtilMethods
import com.tvonhdbrpurple.app.R
import androidx.core.text.HtmlCompat
import android.view.View
import java.util.LinkedHashMap

class PrivacyActivity: BaseActivity() {
    lateinit var txtIAgreeMsg: TextView
    lateinit var btnIAgree: TextView
    lateinit var btnExit: TextView
    lateinit var txtLegalMsg: TextView
    lateinit var flCheckBoxIAgree: FrameLayout
    lateinit var flTxtIAgreeMsg: FrameLayout
    lateinit var checkBoxIAgree: AppCompatCheckBox
    /**
     * Read once when the activity object is constructed. Every use below dereferences it with !!,
     * so a null config makes onCreate throw.
     */
    public var remoteConfigModel: RemoteConfigModel? = MyApplication.getRemoteConfig()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        txtIAgreeMsg = findViewById(R.id.txtIAgreeMsg)
        btnIAgree = findViewById(R.id.btnIAgree)
        btnExit = findViewById(R.id.btnExit)
        checkBoxIAgree = findViewById(R.id.checkBoxIAgree)
        txtLegalMsg = findViewById(R.id.txtLegalMsg)
        flTxtIAgreeMsg = findViewById(R.id.flTxtIAgreeMsg)
        flCheckBoxIAgree = findViewById(R.id.flCheckBoxIAgree)
        // Both anchors are built from web_privacy_policy, inserted as-is into the href attributes.
        // Legacy mode renders the bold text inside each link.
        val spanned =
            HtmlCompat.fromHtml("I agree to the <a href=" + remoteConfigModel!!.web_privacy_policy + "><b>Terms of Service</b></a> and <a href=" + remoteConfigModel!!.web_privacy_policy + "><b>Privacy Policy</b></a>",
                HtmlCompat.FROM_HTML_MODE_LEGACY)
        txtIAgreeMsg.text = spanned
        txtIAgreeMsg.setLinksClickable(true)
        // The starting state matches an unticked checkbox, and 0.7 is the same dimmed alpha that
        // the checkbox listener uses.
        btnIAgree.isEnabled = false
        btnIAgree.alpha = 0.7f
        // Legal text is set only when legal_msg is present and shouldShowLegalMessage allows it;
        // otherwise txtLegalMsg is left untouched.
        if (!remoteConfigModel!!.legal_msg.isNullOrEmpty()) {
            if (UtilMethods.shouldShowLegalMessage(this)) {
                val legal_msg = remoteConfigModel!!.legal_msg
                // The HTML is parsed in legacy mode, like the agreement text above.
                txtLegalMsg.text =
                    HtmlCompat.fromHtml(legal_msg.replace(
                        "<h3>",
                        "<h3>").replace(
                        "</br>",
                        "</br>"),
                        HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
        // A tap anywhere on the agreement text opens web_privacy_policy in a viewer. If no app can
        // handle the URI, startActivity throws.
        txtIAgreeMsg.setOnClickListener { view ->
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.data = Uri.parse(remoteConfigModel!!.web_privacy_policy)
            startActivity(viewIntent)
        }
        // This listener is the only thing that re-enables the agree button, so acceptance always
        // requires the box to be ticked first.
        checkBoxIAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            btnIAgree.isEnabled = isChecked
            btnIAgree.alpha = if (isChecked) 1f else 0.7f
        }

        // Acceptance is saved before setResult and finish, so the caller receives RESULT_OK only
        // after the preference has been written.
        btnIAgree.setOnClickListener {
            MyApplication.getInstance().prefManager.setPrivacyAccepted(true)
            setResult(RESULT_OK, Intent())
            finish()
        }
        // performClick toggles the checkbox, which fires the listener above and updates the agree
        // button.
        flCheckBoxIAgree.setOnClickListener {
            checkBoxIAgree.performClick()
        }
        // Forwards the click to the agreement text, which opens the privacy policy URL.
        flTxtIAgreeMsg.setOnClickListener {
            txtIAgreeMsg.performClick()
        }
        // No result is set here, so the caller receives the activity's default result,
        // RESULT_CANCELED.
        btnExit.setOnClickListener {
            finish()
        }
    }

    /**
     * super is not called. The result is set explicitly before finish() so the caller can tell a
     * back press from an acceptance.
     */
    public override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    // Cache of views looked up by id
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null lookups are stored, so an id with no matching view is searched again on each
     * call. Entries remain until clearViewCache is called.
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

}
