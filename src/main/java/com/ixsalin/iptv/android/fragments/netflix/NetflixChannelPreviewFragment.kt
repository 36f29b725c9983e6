/*
 * Shows a preview panel for whatever item the browser view model reports as selected: a banner
 * image, a name, an info line, a description and, after a delay, a video preview. A selection
 * arrives through the observers set up in onActivityCreated. stopAndSetItem clears the views,
 * stores currentItem and schedules showPreviewImage on a 100 ms main-thread handler, which fills
 * the panel by item type. Movie and series details come back from StreamLoader through
 * onSingleResult or onPairResult, while loadPlayback runs 2000 ms later and loadEpgInfo runs 200
 * ms later. loadPlayback builds a fresh ExoPlayer through initPlayer, and PreviewPlayerListener
 * swaps the still image for the video once playback is ready. Each scheduling call removes its
 * pending runnable before posting, so only the latest selection fires, and lifecycle callbacks
 * cancel the runnables and pause or release the player.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import animation.FragmentAnimator
import callbacks.ApiCallback
import callbacks.ResultCallback
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.ixsalin.iptv.android.MyApplication
import com.ixsalin.iptv.android.activities.DashBoardActivity
import com.ixsalin.iptv.android.activities.FetchDataActivity
import com.ixsalin.iptv.android.activities.LiveTVActivity
import com.ixsalin.iptv.android.activities.VideoPlayerActivity
import com.ixsalin.iptv.android.database.LocalDatabase
import com.ixsalin.iptv.android.models.BaseModel
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.LiveChannelModel
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel
import com.ixsalin.iptv.android.models.MediaInfoModel
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.models.RemoteConfigModel
import com.ixsalin.iptv.android.models.SeriesInfoModel
import com.ixsalin.iptv.android.models.SeriesModel
import com.ixsalin.iptv.android.models.VodModel
import com.ixsalin.iptv.android.utils.UtilMethods
import com.tvonhdbrpurple.app.R
import format.TimeFormatter
import common.AnimatorProvider
import helpers.ScreenUtils
import common.PanelHelper
import common.ViewModelFactoryProvider
import kotlinx.android.synthetic.main.fragment_channel_preview_netflix.*
import services.StreamLoader
import welvito.ApiRequestTask
import welvito.BackgroundTask
import org.json.JSONObject
import app.common.PlaybackLauncher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import viewmodels.BrowserViewModel
import java.io.InputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

class NetflixChannelPreviewFragment : Fragment(), ResultCallback, PlayerControlView.VisibilityListener,
    PlaybackPreparer {

    companion object {
        /**
         * Log tag shared by the fragment and by the nested PreviewPlayerListener.
         */
        const val TAG = "NFChannelPreviewFrag"
        const val NO_SCHEDULE_MESSAGE = "No schedule data available."
        var previewEnabled = true
    }

    /**
     * Activity-scoped view model whose selection and clear-preview LiveData drive this panel. It
     * is assigned in onActivityCreated, so nothing may read it before then.
     */
    lateinit var mBrowserViewModel: BrowserViewModel
    /**
     * Created in onCreate and registered for child fragment lifecycle callbacks. Every text
     * change, fade and image load in this fragment goes through it.
     */
    lateinit var animator: FragmentAnimator
    lateinit var connectionInfoModel: ConnectionInfoModel
    /**
     * This field and mContext both hold the host activity, assigned in onCreate. The cast there
     * throws if the host is any other activity.
     */
    lateinit var dashBoardActivity: DashBoardActivity
    lateinit var mContext: DashBoardActivity
    lateinit var remoteConfig: RemoteConfigModel
    /**
     * The item that showPreviewImage and loadPlayback read. It is replaced on each selection, and
     * onPairResult replaces it with the model handed back alongside series info.
     */
    var currentItem: Any? = null
    /**
     * Set to the VodModel while its info loads and cleared for series and "+" items. setInfo only
     * logs its class.
     */
    var lastModel: Any? = null
    val defaultCount = 1

    /**
     * Main-thread handler for the 100 ms wait before showPreviewImage runs.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Because updatePlaybackTarget removes the pending runnable before posting, only a target that
     * stays set for a full 2000 ms reaches loadPlayback.
     */
    val playbackHandler = Handler(Looper.getMainLooper())
    val playbackRunnable = Runnable { loadPlayback() }
    private var previewUpdateRunnable: Runnable = Runnable { showPreviewImage() }

    /**
     * Runs loadEpgInfo 200 ms after scheduleEpg. A newer scheduleEpg call cancels the older
     * pending one.
     */
    val epgHandler = Handler(Looper.getMainLooper())
    /**
     * The channel whose schedule loadEpgInfo reads; it is set by scheduleEpg.
     */
    var epgModel: BaseModel? = null
    val epgRunnable = Runnable { loadEpgInfo() }

    /**
     * Replaced by initPlayer for each preview and released in onStop and onDestroyView.
     */
    var player: SimpleExoPlayer? = null
    var trackSelector: DefaultTrackSelector? = null
    var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    var dataSourceFactory: DataSource.Factory? = null
    var playerView: PlayerView? = null
    var sourceFactory: MediaSourceFactory? = null

    var previewContainer: View? = null
    var previewDisposable: Disposable? = null
    var infoDisposable: Disposable? = null
    var epgDisposable: Disposable? = null
    /**
     * The one-minute countdown subscription from setProgressText. It is disposed before a new
     * countdown starts, on each new selection, and in onDestroyView.
     */
    var pendingTask: Disposable? = null

    /**
     * Resolves a stream URL for currentItem and plays it in a new player. A live stream_id
     * containing "http" is used as is; otherwise PlaybackLauncher builds a "live" URL with "ts"
     * and the channel's linkTS and linkM3u8. Series use their first episode, and VOD uses
     * stream_id or a built "movie" URL. Any other item type leaves the URL empty.
     */
    private fun loadPlayback() {
        var stream_url = ""
        val item = currentItem ?: return
        // Captured before the when so that the random seek below is skipped for live channels.
        val isLiveType = item is LiveChannelWithEpgModel

        when (item) {
            is LiveChannelWithEpgModel -> {
                if (item.liveTVModel.stream_id != null) {
                    stream_url = if (item.liveTVModel.stream_id?.contains("http") == true) {
                        item.liveTVModel.stream_id
                    } else {
                        PlaybackLauncher.buildStreamUrl(
                            mContext,
                            connectionInfoModel,
                            "live",
                            item.liveTVModel?.stream_id,
                            "ts",
                            item.liveTVModel?.linkTS,
                            item.liveTVModel?.linkM3u8
                        )
                    }
                }
            }

            is SeriesInfoModel -> {
                if (!item.episodesList.isNullOrEmpty()) {
                    // The first episode's series_id is used directly when it contains "http".
                    // Otherwise the URL is built from that episode's id and container_extension.
                    // An empty episodesList leaves the URL empty.
                    stream_url = item.episodesList[0].series_id
                    stream_url = if (stream_url.contains("http")) {
                        stream_url.toString()
                    } else {
                        PlaybackLauncher.buildStreamUrl(
                            mContext,
                            connectionInfoModel,
                            "series",
                            item.episodesList[0].id,
                            item.episodesList[0].container_extension,
                            "",
                            ""
                        )
                    }
                }
            }

            is VodModel -> {
                // A null or empty stream_id leaves the URL empty, so nothing plays.
                if (!item.stream_id.isNullOrEmpty()) {
                    stream_url = item.stream_id
                    if (!stream_url.contains("http")) {
                        stream_url = PlaybackLauncher.buildStreamUrl(
                            mContext,
                            connectionInfoModel,
                            "movie",
                            item.stream_id,
                            item.container_extension,
                            "",
                            ""
                        )
                    }
                }
            }
        }

        // Returns before initPlayer, so no new player is built for an item without a URL.
        if (stream_url.isEmpty()) return

        // A fresh player is built for every preview; initPlayer releases the one it replaces.
        initPlayer()
        player!!.playWhenReady = true
        val uri = Uri.parse(stream_url)
        // inferContentType reads the URI, mostly its extension. DASH, HLS and SmoothStreaming map
        // to their MIME types, and other content yields null, leaving the choice to the media
        // source factory.
        val mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri, null))
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(uri).setMediaMetadata(MediaMetadata.Builder().setTitle("tesss").build())
            .setMimeType(mimeType)
        // The true argument resets the position, so playback starts from the default position
        // before the seek below.
        player!!.setMediaItem(mediaItemBuilder.build(), true)
        player!!.prepare()
        if (!isLiveType) {
            // VOD and series previews start at a random point from 300000 to 900000 ms, both
            // inclusive. For example, a draw of 420000 starts the preview 7 minutes in.
            player?.seekTo((300000..900000).random().toLong())
        }
        playerView!!.hideController()
    }

    /**
     * Reads epgModel's schedule from the local database off the main thread. Back on the main
     * thread, it shows the programme that has not yet ended, with its title, description and
     * remaining time. It returns at once when epgModel is null.
     */
    private fun loadEpgInfo() {
        val base = epgModel ?: return
        object : BackgroundTask<Void, Void>() {
            var channelWithEpg: LiveChannelWithEpgModel? = null

            override fun doInBackground(vararg voids: Void?): Void? {
                // A LiveChannelWithEpgModel gets its own epgDes_list filled. A plain
                // LiveChannelModel gets a new wrapper whose list is the only field filled.
                if (LiveTVActivity.isLiveChannelWithEpg(base)) {
                    channelWithEpg = base as LiveChannelWithEpgModel
                    channelWithEpg!!.epgDes_list = LocalDatabase.getInstance(mContext)
                        .getEpgForChannel(channelWithEpg!!.liveTVModel.epg_channel_id, -1L, -1L)
                } else {
                    val liveTVModel = base as LiveChannelModel
                    Log.e(
                        TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel
                    )
                    channelWithEpg = LiveChannelWithEpgModel()
                    channelWithEpg!!.epgDes_list =
                        LocalDatabase.getInstance(mContext)
                            .getEpgForChannel(liveTVModel.epg_channel_id, -1L, -1L)
                }
                return null
            }

            override fun onPostExecute(v: Void?) {
                super.onPostExecute(v)
                Log.e(TAG, "onPostExecute: epg ffff.........1")
                // With no wrapper, a null list or an empty list, nothing is shown. The name set by
                // showLiveInfo stays, and the info and description stay empty.
                if (channelWithEpg != null && channelWithEpg!!.epgDes_list != null && channelWithEpg!!.epgDes_list.size > 0) {
                    Log.e(TAG, "onPostExecute: epg ffff.........2")
                    try {
                        // An entry whose start_time is -1 compares equal to every other entry. If
                        // the sort throws, the scan below runs over the list in its stored order.
                        channelWithEpg!!.epgDes_list.sortWith { o1, o2 ->
                            if (o1.start_time != -1L && o2.start_time != -1L) {
                                (o1.start_time - o2.start_time).toInt()
                            } else {
                                0
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    var i = 0
                    val size = channelWithEpg!!.epgDes_list.size
                    while (i < size) {
                        Log.e(TAG, "onPostExecute: epg ffff.........3")
                        val description = channelWithEpg!!.epgDes_list[i]
                        // The first entry not yet ended counts as current. For example, with
                        // entries ending at 10:00, 11:00 and 12:00, at 10:30 the second is picked.
                        if (description.end_time > System.currentTimeMillis()) {
                            Log.e(TAG, "onPostExecute: epg ffff.........3.1")
                            Log.e(TAG, "onPostExecute: epg ffff.........3.2")
                            val start = description.start_time
                            val end = description.end_time
                            val progress = System.currentTimeMillis() - start
                            // For example, an end time of 11:00 at 10:30 passes 1800000 ms, which
                            // setProgressText shows and then counts down.
                            setProgressText(end - System.currentTimeMillis())
                            Log.e(TAG, "live_classic_epg_progress: setProgress $progress")
                            animator.setTexts(
                                listOf(preview_name, preview_description) zip
                                    listOf(description.programme_title ?: "", description.programme_desc ?: "")
                            )
                            // Stops at the first match, so later programmes are never shown.
                            return
                        }
                        i++
                    }
                    Log.e(TAG, "onPostExecute: epg ffff.........4 not found")
                } else {
                    Log.e(TAG, "onPostExecute: epg ffff.........5 something")
                }
            }
        }.execute()
    }

    /**
     * Fades in the banner and fills the panel by item type. Live channels go through showLiveInfo.
     * VOD and series show the name and request details through StreamLoader, with this fragment as
     * the callback. Menu entries get a fixed drawable, and any other type gets a default
     * background. Items named "+" drop to the end with only lastModel cleared.
     */
    private fun showPreviewImage() {
        val item = currentItem ?: return
        animator.fadeIn(arrayOf<View?>(preview_image), 400L)
        Log.e(TAG, "hello..........: ")
        when (item) {
            is LiveChannelWithEpgModel -> {
                if (item.liveTVModel.name != "+") {
                    showLiveInfo(
                        item.liveTVModel.stream_icon,
                        item.liveTVModel.name,
                        item
                    )
                    return
                }
            }

            is LiveChannelModel -> {
                if (item.name != "+") {
                    showLiveInfo(
                        item.stream_icon,
                        item.name,
                        item
                    )
                    return
                }
            }

            is VodModel -> {
                if (item.name != "+") {
                    // Recorded before the request so that setInfo can log it when the movie info
                    // arrives.
                    lastModel = item
                    animator.setTexts(listOf(preview_name) zip listOf(item.name))
                    val infoUrl =
                        FetchDataActivity.getCodeLoginUrl(true, connectionInfoModel)
                    // The reply comes back to onSingleResult as a MediaInfoModel, and playback is
                    // queued from there rather than here.
                    StreamLoader()
                        .loadMovieInfo(
                            mContext,
                            connectionInfoModel,
                            this,
                            null,
                            item.stream_id,
                            SeriesInfoModel(),
                            item,
                            infoUrl
                        )
                    return
                }
            }

            is SeriesModel -> {
                lastModel = null
                if (item.name != "+") {
                    animator.setTexts(listOf(preview_name) zip listOf(item.name))
                    val infoUrl =
                        FetchDataActivity.getCodeLoginUrl(
                            false, connectionInfoModel
                        )
                    // The reply comes back to onPairResult with the info and the model whose
                    // episodes are played.
                    StreamLoader()
                        .loadSeriesInfo(
                            mContext,
                            connectionInfoModel,
                            this,
                            null,
                            item.series_id,
                            SeriesInfoModel(),
                            item,
                            infoUrl
                        )
                }
                // Returns for every series, "+" or not, so the final lastModel reset is not
                // reached here.
                return
            }

            is MenuModel -> {
                Log.e(
                    TAG,
                    "setupObservers: called  MenuModel item= .......1"
                )
                // Each listed menuConstant loads its own drawable. A value not listed leaves the
                // image that clearPreviewViews emptied.
                when (item.menuConstant) {
                    1 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_search
                    )

                    2 -> {
                        Log.e(
                            TAG,
                            "setupObservers: called  MenuModel item= .......DASHBOARD_MENU_LIVETV"
                        )
                        animator.loadImage(
                            preview_image,
                            "",
                            R.drawable.l19_preview_live_tv
                        )
                    }

                    3 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_epg
                    )

                    4 -> {
                        Log.e(
                            TAG,
                            "setupObservers: called  MenuModel item= .......DASHBOARD_MENU_VOD"
                        )
                        animator.loadImage(
                            preview_image,
                            "",
                            R.drawable.l19_preview_vod
                        )
                    }

                    5 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_series
                    )

                    7 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_vpn
                    )

                    8 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_recent
                    )

                    9 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_fav
                    )

                    10 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_settings
                    )

                    11 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_catchup
                    )

                    12 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_recording
                    )

                    13 -> animator.loadImage(
                        preview_image,
                        "",
                        R.drawable.l19_preview_multiscreen
                    )
                }
                return
            }

            else -> {
                // Any type not matched above gets the default movie background.
                animator.loadImage(
                    preview_image,
                    "",
                    R.drawable.ic_default_movie_bg_new
                )
                return
            }
        }
        // Reached only for items named "+"
        lastModel = null
    }

    /**
     * Loads the same icon URL into both the banner and the title view, with the logo drawable as
     * the fallback. It then queues playback in 2000 ms and the schedule in 200 ms for this item.
     */
    private fun showLiveInfo(url: String, name: String?, item: Any) {
        animator.setTexts(listOf(preview_name) zip listOf(name))
        Log.e(
            TAG,
            "setupObservers: called  preview_image url=$url"
        )
        animator.loadImage(
            preview_image,
            url,
            R.drawable.ic_smart_tv_new_logo
        )
        animator.loadImage(
            preview_title,
            url,
            R.drawable.ic_smart_tv_new_logo
        )
        updatePlaybackTarget(item)
        // Both callers pass a live channel model, which the cast to BaseModel accepts.
        scheduleEpg(item as BaseModel)
    }

    /**
     * Shows the remaining time at once, then starts a one-minute interval that recomputes it from
     * the original value. For 1800000 ms, the screen shows 30 minutes at once, then 1740000 at
     * tick 0, 1680000 at tick 1 and 1620000 at tick 2.
     */
    private fun setProgressText(millisUntilFinished: Long) {
        val timeText = String.format(
            "~ %s",
            TimeFormatter.formatDuration(millisUntilFinished)
        )
        animator.setTexts(listOf(preview_info) zip listOf(TimeFormatter.formatText(timeText)))
        // Disposing first keeps a single countdown writing to preview_info.
        pendingTask?.dispose()
        // observeOn moves each tick onto the main thread, where preview_info may be changed.
        pendingTask = Observable.interval(1L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { number: Long ->
                val elapsed = millisUntilFinished - (if (number != 0L) 60000 * (number + 1) else 60000)
                val countdownText = String.format(
                    "~ %s",
                    TimeFormatter.formatDuration(elapsed)
                )
                animator.setTexts(listOf(preview_info) zip listOf(TimeFormatter.formatText(countdownText)))
            }
    }

    /**
     * The movie detail path fills the info line and description, looks up a title logo by tmdb_id,
     * and queues playback of whatever currentItem holds at that moment.
     */
    override fun onSingleResult(result: Any) {
        when (result) {
            is MediaInfoModel -> {
                setInfo("movie", result)
                updateEpgFor(result)
                updatePlaybackTarget(currentItem)
            }
        }
    }

    /**
     * Builds the info line from release_date plus " | genre" when a genre exists, e.g. "2019 |
     * Drama", and uses the plot or an empty string as the description. back_image is loaded with
     * vod_bg as the fallback only when it is non-null.
     */
    private fun setInfo(type: String, info: MediaInfoModel) {
        Log.e(TAG, "setInfo: called ")
        val imageUrl =
            if (info != null && mContext != null) info.back_image else null
        animator.setTexts(
            listOf(preview_info, preview_description) zip listOf(
                "${info.release_date}" + (if (!info.genre.isNullOrEmpty()) " | ${info.genre}" else ""),
                if (!info.plot.isNullOrEmpty()) info.plot else ""
            )
        )
        if (imageUrl != null) {
            animator.loadImage(
                preview_image,
                imageUrl,
                R.drawable.vod_bg
            )
        }
        val model = lastModel
        if (model != null) {
            Log.e(
                TAG,
                "setInfo: called " + model.javaClass.toString()
            )
        }
    }

    /**
     * Builds a new player bound to playerView with the preview listener, releasing the one it
     * replaces. The video frame stays faded out until the listener sees READY with playWhenReady
     * set.
     */
    private fun initPlayer() {
        player?.release()
        animator.fadeOut(arrayOf<View?>(fl_exo_player), 600L)
        playerView!!.setControllerVisibilityListener(this)
        trackSelector = DefaultTrackSelector(mContext)
        // Default track selection parameters built for this context.
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder(requireContext()).build()
        trackSelector!!.setParameters(trackSelectorParameters!!)
        val renderersFactory = VideoPlayerActivity.buildRenderersFactory(mContext, true)
        dataSourceFactory = UtilMethods.buildDataSourceFactory(mContext, null)
        val defaultMediaSourceFactory: DefaultMediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory!!).setAdViewProvider(playerView)
        player = SimpleExoPlayer.Builder(mContext, renderersFactory)
            .setMediaSourceFactory(defaultMediaSourceFactory)
            .setTrackSelector(trackSelector!!)
            .build()
        player?.let { player ->
            player.addListener(
                PreviewPlayerListener(
                    preview_image,
                    playerView!!,
                    animator,
                    fl_exo_player
                )
            )
        }
        // The true argument makes the player handle audio focus itself and pause when focus is
        // lost.
        player?.setAudioAttributes(AudioAttributes.DEFAULT, true)
        player?.playWhenReady = true
        // Binding after the build makes the view render the new player; the previous one was
        // released above.
        playerView!!.player = player
        playerView!!.hideController()
        playerView!!.setPlaybackPreparer(this)
    }

    /**
     * Fetches the movie record by tmdb_id with images appended and looks for the first logo in the
     * "en" language. That logo goes into preview_title, or preview_title is cleared when none is
     * found. Nothing is requested when tmdb_id is null.
     */
    private fun updateEpgFor(item: MediaInfoModel) {
        val tmdbId = item.tmdb_id ?: return

        val url =
            PanelHelper.tmdbApiBase(mContext) + "/3/movie/" + tmdbId + "?api_key=YOUR_TMDB_API_KEY&append_to_response=images,release_dates"

        ApiRequestTask(
            mContext, ApiRequestTask.REQUEST_TYPE_GET,
            url, null, object : ApiCallback {
                // Filled in onResponse and read in onSuccess; while empty, onSuccess clears the
                // title image.
                var logoUrl: String = ""

                override fun onResponse(response: String?) {
                    if (response == null || response.isEmpty()) {
                        return
                    }
                    val jsonObject = JSONObject(response)
                    jsonObject.has("vote_average")

                    if (jsonObject.has("images")) {
                        val jsonImages = jsonObject.getJSONObject("images")

                        if (null != jsonImages.getJSONArray("logos")) {
                            val imageUrls = jsonImages.getJSONArray("logos")
                            if (imageUrls.length() > 0) {
                                for (i in 0 until imageUrls.length()) {
                                    val imageObject = imageUrls.getJSONObject(i)
                                    if (imageObject.has("iso_639_1")) {
                                        val lan = imageObject.getString("iso_639_1")
                                        UtilMethods.logDebug(TAG, "getTMDBInfo:  $lan")
                                        // The first English logo with a file_path wins. For
                                        // example, "/a.png" becomes tmdbImageBase +
                                        // "/t/p/original/a.png".
                                        if (lan == "en" && imageObject.has("file_path")) {
                                            logoUrl =
                                                PanelHelper.tmdbImageBase(mContext) + "/t/p/original" + imageObject.getString(
                                                    "file_path"
                                                )
                                            return
                                        }
                                    }
                                }
                            } else {
                                UtilMethods.logDebug(
                                    TAG,
                                    "getTMDBInfo array length..: " + imageUrls.length()
                                )
                            }
                        }
                    }
                }

                override fun onSuccess() {
                    if (logoUrl.isEmpty()) {
                        Glide.with(mContext)
                            .clear(preview_title)
                    } else {
                        Glide.with(mContext).load(logoUrl)
                            .into(preview_title)
                    }
                }

                // On failure the title view keeps whatever it showed before.
                override fun onError(msg: String?, errno: Int) {}

                override fun onResponseStream(stream: InputStream?) {}

                override fun getHeaders(): HashMap<String, String>? {
                    return null
                }

                override fun onStart() {}

                override fun getRequestBody(): RequestBody? {
                    return null
                }
            }
        ).execute()
    }

    /**
     * Sets currentItem and restarts the 2000 ms timer. For example, targets set at 0 ms and 1500
     * ms yield one loadPlayback, at 3500 ms, for the second target.
     */
    private fun updatePlaybackTarget(model: Any?) {
        currentItem = model
        playbackHandler.removeCallbacks(playbackRunnable)
        playbackHandler.postDelayed(
            playbackRunnable,
            2000L
        )
    }

    /**
     * Same debounce pattern as updatePlaybackTarget, with a 200 ms delay, for the schedule lookup.
     */
    private fun scheduleEpg(baseModel: BaseModel) {
        epgModel = baseModel
        epgHandler.removeCallbacks(epgRunnable)
        epgHandler.postDelayed(
            epgRunnable,
            200L
        )
    }

    /**
     * The ?. calls let this run with no view hierarchy. That happens when onCreate calls
     * setUserVisibleHint(false) before onCreateView.
     */
    private fun clearPreviewViews(reason: String) {
        preview_image?.setImageResource(0)
        preview_icon?.setImageResource(0)
        preview_title?.setImageResource(0)
        preview_name?.text = ""
        preview_info?.text = ""
        preview_description?.text = ""
        Log.e(TAG, "clear: called $reason")
    }

    private fun clearPreviewImage() {
        preview_image?.setImageResource(0)
    }

    /**
     * Restarting the 100 ms delay means rapid selections show only the last one.
     */
    private fun schedulePreviewUpdate() {
        uiHandler.removeCallbacks(previewUpdateRunnable)
        uiHandler.postDelayed(previewUpdateRunnable, 100L)
    }

    /**
     * Reads connectionInfoModel from the host, gets the activity-scoped view model and starts the
     * observers. setupObservers uses viewLifecycleOwner, so it must run after onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        connectionInfoModel = dashBoardActivity.connectionInfoModel
        Log.e(TAG, "onActivityCreated: ChannelPreviewFragment called")
        mBrowserViewModel = requireActivity().run {
            ViewModelProviders.of(this, ViewModelFactoryProvider.provideFactory(this))
                .get(BrowserViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        setupObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The host fields are set before super.onCreate, since setUserVisibleHint and later
        // callbacks rely on them.
        dashBoardActivity = requireActivity() as DashBoardActivity
        mContext = dashBoardActivity
        setUserVisibleHint(false)
        remoteConfig = MyApplication.getRemoteConfig()
        animator = AnimatorProvider.create()
        // The true argument makes the animator receive callbacks for nested child fragments as
        // well.
        childFragmentManager.registerFragmentLifecycleCallbacks(animator, true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_preview_netflix, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Cancels the preview and playback runnables, releases the player and stops the countdown when
     * the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uiHandler.removeCallbacks(previewUpdateRunnable)
        playbackHandler.removeCallbacks(playbackRunnable)
        player?.let {
            it.release()
        }
        pendingTask?.dispose()
    }

    /**
     * Pauses the preview without releasing it. onStop releases it afterwards.
     */
    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacks(previewUpdateRunnable)
        playbackHandler.removeCallbacks(playbackRunnable)
        player?.let {
            it.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * After release, the next preview still works because loadPlayback always builds a new player
     * through initPlayer.
     */
    override fun onStop() {
        super.onStop()
        uiHandler.removeCallbacks(previewUpdateRunnable)
        playbackHandler.removeCallbacks(playbackRunnable)
        playerView?.onPause()
        player?.let {
            it.release()
        }
    }

    /**
     * playerView must be set before initPlayer, which dereferences it with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerView = view.findViewById(R.id.player_view)
        initPlayer()
        buildPreviewLayout()
    }

    /**
     * The banner height is deviceWidth * channelHeight / channelWidth in dp, with integer division
     * truncating. For example, a 960 dp screen with 16 and 9 gives 540 dp, converted to px for the
     * guideline.
     */
    private fun buildPreviewLayout() {
        val context: Context = context ?: return
        val deviceWidth: Int = ScreenUtils.getScreenWidthDp(context)
        val channelWidth: Int = context.resources.getInteger(R.integer.channel_banner_width)
        val channelHeight: Int = context.resources.getInteger(R.integer.channel_banner_height)
        val previewHeight: Int = (deviceWidth * channelHeight) / channelWidth

        // set height of preview banner from the banner aspect ratio
        val constraintSet = ConstraintSet()
        constraintSet.clone(main_layout)
        constraintSet.setGuidelineBegin(
            R.id.channel_preview_banner_guideline,
            ScreenUtils.dpToPx(context, previewHeight)
        )
        constraintSet.applyTo(main_layout)
    }

    /**
     * Loads a placeholder into the banner, then observes selection and clear events with
     * viewLifecycleOwner, so the observers stop when the view is destroyed.
     */
    private fun setupObservers() {
        Log.e(TAG, "setupObservers: called")
        animator.loadImage(
            preview_image,
            R.drawable.dummy_img_test, R.drawable.dummy_img_test
        )
        mBrowserViewModel.selectedItemLiveData().observe(viewLifecycleOwner) { selectedItem ->
            onSelectedItem(
                selectedItem
            )
        }
        mBrowserViewModel.clearPreviewLiveData().observe(viewLifecycleOwner) { playing ->
            onPlayingChanged(
                playing
            )
        }
    }

    /**
     * Disposing the countdown first stops the previous channel's remaining time from updating over
     * the new item.
     */
    private fun onSelectedItem(selectedItem: Any) {
        Log.e(
            TAG,
            "setupObservers:selectedItem-> " + selectedItem.javaClass.toString() + " "
        )
        pendingTask?.dispose()
        stopAndSetItem(selectedItem)
    }

    /**
     * Any emission from the clear-preview LiveData, whatever its value, stops and hides the video
     * and empties all preview views.
     */
    private fun onPlayingChanged(playing: Boolean?) {
        if (player?.isPlaying == true) {
            player?.stop()
        }
        player?.playWhenReady = false
        animator.fadeOut(arrayOf<View?>(fl_exo_player), 600L)
        clearPreviewViews("")
    }

    /**
     * Stops only a player that is actually playing. The video is then hidden, the views cleared
     * and the new item shown after the 100 ms delay.
     */
    private fun stopAndSetItem(selectedItem: Any) {
        if (player?.isPlaying == true) {
            player?.stop()
        }

        animator.fadeOut(arrayOf<View?>(fl_exo_player), 600L)
        clearPreviewViews("updatePreview")
        currentItem = selectedItem
        schedulePreviewUpdate()
    }

    override fun onMessage(msg: String?) {}

    override fun onStream(stream: InputStream?) {}

    override fun onStarted() {}

    override fun onVisibilityChange(visibility: Int) {}

    override fun preparePlayback() {}

    /**
     * The series detail path takes the second object as the model to play, fills the info line and
     * description, queues playback and loads a title logo looked up by the series name.
     */
    override fun onPairResult(primary: Any, secondary: Any) {
        when (primary) {
            is MediaInfoModel -> {
                // currentItem becomes secondary, the model handed back with the series info. Playback
                // then resolves against that model's episodes.
                currentItem = secondary
                setInfo("series", primary)
                updatePlaybackTarget(currentItem)
                val url: String = primary.name
                val imageView = preview_title
                PanelHelper().loadTitleLogoByName(
                    url,
                    mContext,
                    imageView,
                    null,
                    primary.name
                )
            }
        }
    }

    /**
     * A failed lookup empties the banner image; texts already set are left as they are.
     */
    override fun onError(
        message: String?,
        code: Int,
        isPartial: Boolean
    ) {
        clearPreviewImage()
    }

    private fun formatCount(cont: Int, s: String): String {
        return if (cont > 1) (cont.toString()) + " " + s + "'s" else (cont.toString()) + " " + s
    }

    /**
     * Clearing happens before the superclass records the hint, so a hidden panel never keeps stale
     * content.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            clearPreviewViews("setUserVisibleHint")
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Holds the views directly and swaps the still banner for the video as soon as playback is
     * ready to show frames.
     */
    class PreviewPlayerListener(
        var preview_image: ImageView,
        var playerView: PlayerView,
        var animator: FragmentAnimator,
        var flExoPlayer: View?
    ) : Player.EventListener {

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onPlayerError(e: ExoPlaybackException) {}

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.e(
                TAG,
                "onPlayerStateChanged playWhenReady: $playWhenReady"
            )
            Log.e(
                TAG,
                "onPlayerStateChanged state: " + (playbackState == Player.STATE_READY)
            )
            // Fires every time the player reaches READY while meant to play, including after
            // buffering, and repeats the same swap each time.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                // Replaces the banner with an empty drawable before fading it out, so no old image
                // shows through when the video appears.
                animator.loadImage(preview_image, "", R.drawable.empty)
                flExoPlayer?.visibility = View.VISIBLE
                animator.fadeOut(arrayOf<View?>(preview_image), 600L)
                animator.fadeIn(arrayOf<View?>(flExoPlayer), 600L)
            }
        }

        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }
    }
}
