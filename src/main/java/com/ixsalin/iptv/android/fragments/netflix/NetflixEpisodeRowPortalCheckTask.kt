/*
 * A background check run before a content row is opened, which decides between showing the
 * category picker and fetching data again. doInBackground asks LocalDatabase for the live, movie
 * or series count of the connection's uid, but only when the connection type is "portal". It
 * records the outcome in found. onPostExecute then runs on the main thread: when found is true it
 * shows CategoryAddFragment over the fragment's activity, otherwise it starts FetchDataActivity
 * for this connection and media type. Any other connection type or media type leaves found false
 * and so leads to the fetch.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.database.LocalDatabase
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.tvonhdbrpurple.app.R
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import common.ContentGroupType
import welvito.BackgroundTask

internal class NetflixEpisodeRowPortalCheckTask(
    private val connectionInfo: ConnectionInfoModel,
    private val mediaType: String,
    private val context: Context,
    private val fragment: NetflixEpisodeRow,
    private val contentGroupType: ContentGroupType
) :
    BackgroundTask<Void?, Void?>() {

    /**
     * Written only in doInBackground and read in onPostExecute; it stays false unless a count
     * above zero was seen.
     */
    var found = false
    override fun doInBackground(vararg voids: Void?): Void? {

        if (connectionInfo.type == "portal") {
            // Only the three listed media types are counted. Any other value, such as "24_7",
            // leaves found false.
            when (mediaType) {
                "live" -> if (LocalDatabase.getInstance(
                        context
                    ).getLiveCount(
                        connectionInfo.uid
                    ) > 0
                ) {
                    found = true
                }

                "movie" -> if (LocalDatabase.getInstance(context).getMovieCount(connectionInfo.uid) > 0) {
                    found = true
                }

                "series" -> if (LocalDatabase.getInstance(
                        context
                    ).getSeriesCount(
                        connectionInfo.uid
                    ) > 0
                ) {
                    found = true
                }
            }
        }
        return null
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        if (found) {
            // The dialog is keyed to the activity's own connectionInfoModel, not the connection
            // passed to this task. requireActivity throws if the fragment is detached, and the
            // cast requires a DashBoardActivity host.
            val connectionUid =
                (fragment.requireActivity() as DashBoardActivity).connectionInfoModel.uid
            val categoryAddFragment =
                CategoryAddFragment(
                    connectionUid,
                    contentGroupType,
                    (fragment.requireActivity() as DashBoardActivity).connectionInfoModel
                )
            // Frameless dialog with the You_Dialog theme. It is shown under the tag
            // "CategoryAddFragment".
            categoryAddFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog)
            categoryAddFragment.show(
                fragment.requireActivity().supportFragmentManager,
                "CategoryAddFragment"
            )
        } else {
            // Passes the connection and media type so FetchDataActivity can load that content; the
            // two boolean extras are set to true.
            val intent = Intent(context, FetchDataActivity::class.java)
            intent.putExtra("connectionInfoModel", connectionInfo)
            intent.putExtra("isjumptodashboard", true)
            intent.putExtra("fromMain", true)
            intent.putExtra("media_type", mediaType)
            context.startActivity(intent)
        }
    }
}
