/*
 * A background check for a server-based connection that decides, for one media type, among the
 * category picker, a data fetch and a return to the dashboard. doInBackground picks the server
 * entry for live, movie, series or 24/7. It sets active from that entry, and if active it sets
 * found when LocalDatabase holds rows for the connection uid. onPostExecute reads both flags on
 * the main thread. An inactive account gets a toast and is sent back to DashBoardActivity with the
 * current activity finished. When active and found, CategoryAddFragment is shown; otherwise
 * FetchDataActivity is started.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.database.LocalDatabase
import com.ixsalin.iptv.android.fragments.l19.CategoryAddFragment
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.mode_code.ServerInfo
import com.tvonhdbrpurple.app.R
import common.ContentGroupType
import welvito.BackgroundTask

internal class NetflixEpisodeRowServerCheckTask(
    private val mediaType: String,
    private val serverInfo: ServerInfo,
    private val context: Context,
    private val connectionInfo: ConnectionInfoModel,
    private val fragment: NetflixEpisodeRow,
    private val contentGroupType: ContentGroupType
) :
    BackgroundTask<Void?, Void?>() {

    /**
     * Can only become true when active is true, because every count is guarded by the active
     * check.
     */
    var found = false
    /**
     * Starts true, so an unknown media type or a missing 24/7 entry keeps the account treated as
     * active.
     */
    var active = true
    override fun doInBackground(vararg voids: Void?): Void? {
        when (mediaType) {
            "live" -> {
                serverInfo.livetv?.let {
                    // The type match ignores case, so "xtream" and "XTREAM" both take the status
                    // branch.
                    if (it.type.equals("Xtream", true)) {
                        // For Xtream entries the server-reported status alone decides activity.
                        active = it.status
                        Log.e(
                            "BrowseRowNewFragment",
                            "doInBackground: is ac active:${active}"
                        )

                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .getLiveCount(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    } else {
                        // For non-Xtream entries, activity only depends on whether a playlist URL
                        // is present.
                        active = it.m3url != null
                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .getLiveCount(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    }
                } ?: run { active = false } // no server entry for this media type
            }

            "movie" -> {
                // Same rule as the live branch, but it checks the movie entry and movie count.
                serverInfo.movie?.let {
                    if (it.type.equals("Xtream", true)) {
                        active = it.status

                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .getMovieCount(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    } else {
                        active = it.m3url != null
                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .getMovieCount(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    }
                } ?: run { active = false }
            }

            "series" -> {
                // Same rule as the live branch, applied to the show entry and the series count.
                serverInfo.show?.let {
                    if (it.type.equals("Xtream", true)) {
                        active = it.status

                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .getSeriesCount(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    } else {
                        active = it.m3url != null
                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .getSeriesCount(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    }
                } ?: run { active = false }
            }

            "24_7" -> {

                // This branch has no fallback for a missing entry, so active stays true and found
                // false, which ends in FetchDataActivity.
                serverInfo.jsonMember247?.let {
                    if (it.type.equals("Xtream", true)) {
                        active = it.status

                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .get247Count(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    } else {
                        active = it.m3url != null
                        if (active) {
                            if (LocalDatabase.getInstance(context)
                                    .get247Count(connectionInfo.uid) > 0L
                            ) {
                                found = true
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // Activity is checked before data presence. An inactive account never reaches the picker
        // or the fetch, even if rows exist locally.
        if (active) {
            if (found) {
                // requireActivity throws if the fragment is detached, and the cast requires a
                // DashBoardActivity host.
                val connectionUid =
                    (fragment.requireActivity() as DashBoardActivity).connectionInfoModel.uid
                val categoryAddFragment =
                    CategoryAddFragment(
                        connectionUid,
                        contentGroupType,
                        (fragment.requireActivity() as DashBoardActivity).connectionInfoModel
                    )
                categoryAddFragment.setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.You_Dialog
                )
                categoryAddFragment.show(
                    fragment.requireActivity().supportFragmentManager,
                    "CategoryAddFragment"
                )
            } else {
                // Active but with no local rows, so the media type is passed on to
                // FetchDataActivity to load it.
                val intent = Intent(context, FetchDataActivity::class.java)
                intent.putExtra("connectionInfoModel", connectionInfo)
                intent.putExtra("isjumptodashboard", true)
                intent.putExtra("fromMain", true)
                intent.putExtra("media_type", mediaType)
                context.startActivity(intent)
            }
        } else {
            // context must be an Activity here, since it is cast and finished right after
            // DashBoardActivity is started with the connection.
            Toast.makeText(context, "This account is no longer Active", Toast.LENGTH_SHORT).show()
            val intent = Intent(context, DashBoardActivity::class.java)
            intent.putExtra("connectionInfoModel", connectionInfo)
            context.startActivity(intent)
            (context as Activity).finish()
        }
    }
}
