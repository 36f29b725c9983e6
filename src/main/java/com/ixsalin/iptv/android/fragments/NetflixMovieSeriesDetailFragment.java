/*
 * Shows the detail screen for one movie or series item passed in as a parcelable argument, fetches
 * its full info through StreamLoader, and fills the description, artwork, rating, season grid and
 * favourite buttons from the results. Control enters at onCreate, which takes the item and the
 * host activity's connection. onCreateView then binds the views and starts bindData. StreamLoader
 * reports back through the ResultCallback methods: onSingleResult carries movie info, and
 * onPairResult carries series info plus seasons. Season episode groups go to an activity-scoped
 * BrowserViewModel, which also feeds the focused season position back for d-pad handling, and
 * favourite toggles write the local database, post EventBus events and may sync to a cloud
 * endpoint through favouriteCallback.
 */
package com.ixsalin.iptv.android.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ContentAdapter;

import app.common.PlaybackLauncher;
import app.device.CastManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.ApiCallback;
import callbacks.ResultCallback;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.MediaInfo;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.CategoryListActivity;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.activities.SettingListActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.fragments.netflix.NetflixEpisodeRow;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.MediaInfoModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo;
import com.ixsalin.iptv.android.models.mode_code.Movie;
import com.ixsalin.iptv.android.models.mode_code.Show;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.ixsalin.iptv.android.views.LiveHorizontalGridView;
import com.tvonhdbrpurple.app.R;

import common.AppConstants;
import common.ContentGroupType;
import common.PanelHelper;
import common.ViewModelFactoryProvider;

import org.greenrobot.eventbus.EventBus;

import events.FavouriteChangedEvent;
import events.FavouriteStateEvent;

import helpers.DialogCallbacks;
import helpers.ParentalControlDialog;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import services.ReportDialog;

import tracking.EventTracker;
import services.StreamLoader;

import welvito.ApiRequestTask;
import welvito.BackgroundTask;

import viewmodels.BrowserViewModel;
import viewmodels.ViewModelFactory;

/**
 * Implements View.OnClickListener for every button bound in bindViews, and ResultCallback so
 * StreamLoader can deliver its results straight to this instance.
 */
public class NetflixMovieSeriesDetailFragment extends Fragment implements View.OnClickListener, ResultCallback {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use these same
     * constants.
     */
    public static final String BASE_MODEL_ARG = "baseModel";
    public static final String PARAM2_ARG = "param2";
    public final String logTag = "MovieSeriesFrag123_";
    public TextView nameText;
    public TextView directedByText;
    public TextView releaseDateText;
    public TextView genreText;
    public TextView durationText;
    public TextView castText;
    public TextView plotText;
    public TextView descriptionText;
    public TextView playButton;
    public TextView castButton;
    public TextView trailerButton;
    public TextView seasonsButton;
    public TextView episodesButton;
    public TextView addFavouriteText;
    public TextView removeFavouriteText;
    public TextView errorText;
    public LinearLayout directedByLayout;
    public LinearLayout releaseDateLayout;
    public LinearLayout genreLayout;
    public LinearLayout durationLayout;
    public LinearLayout castLayout;
    public LinearLayout plotLayout;
    public View trailerLayout;
    public View addFavouriteLayout;
    public View removeFavouriteLayout;
    public View playLayout;
    public ImageView favouriteIcon;
    public ConstraintLayout mainLayout;
    public ConstraintLayout controlDescLayout;
    public ProgressBar progressBar;
    public RatingBar ratingBar;
    public ContentAdapter seasonAdapter;
    public SeriesInfoModel seriesInfo;
    public LiveHorizontalGridView seasonGrid;
    public TextView directorLabel;
    public TextView releaseDateLabel;
    public TextView genreLabel;
    public TextView durationLabel;
    public TextView castLabel;
    public TextView plotLabel;
    public MediaRouteButton mediaRouteButton;
    public Guideline separatorGuideline;
    public PopupWindow menuPopup;
    public Drawable placeholderDrawable = null;
    /**
     * Read once when the fragment object is constructed; the favourite sync check and the
     * favourite request body use this snapshot, while showPopupMenu fetches its own copy.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public ConnectionInfoModel popupConnectionInfo = null;
    public BrowserViewModel contentViewModel;
    public ImageView posterImage;
    public ImageView previewImage;
    public ImageView backdropImage;
    public BaseModel baseModel;
    public String param1;
    public String extraParam;
    public LinearLayout seriesButtonsLayout;
    public String containerExtension;
    public String itemId;
    /**
     * Copied from the item in bindData; showMediaInfo uses it to choose which favourite button is
     * shown and, for series without direct play, where focus lands.
     */
    public boolean isFavourite;
    public NetflixMovieSeriesDetailActivity activity;
    public CastContext castContext;
    /**
     * Set from the media info; the trailer click rejects null, empty and the literal text null
     * before opening it.
     */
    public String youtubeId = "";
    public CastSession castSession;
    public SessionManagerListener<CastSession> sessionListener;
    /**
     * The info endpoint handed to StreamLoader: either player_api.php under the connection's
     * domain or the code-login URL.
     */
    public String streamUrl = "";
    /**
     * Mirror of the view model's focused position, written by the observer in setupViewModels. The
     * key handlers reset it to -1 when focus moves between the favourite buttons and the season
     * grid, and moveFocusUp acts on the value 0.
     */
    public int focusedSeasonPosition = -1;
    public boolean isLoading = false;
    public ConnectionInfoModel connectionInfo;
    /**
     * This field, seriesId, streamType and connectionId, together with isMovie and the two
     * favourite flags below, are filled in toggleFavourite's background step, read by
     * favouriteCallback's request body, and cleared by resetState when the request finishes.
     */
    public String favoriteStreamId = "";
    public String seriesId = "";
    public String posterImageUrl = "";
    public String streamType = "";
    public String connectionId = "";
    public String mediaTitle = "";
    public static boolean lastSessionFlag = false;
    /**
     * Static, so shared by every instance of this fragment for the life of the process.
     * castConnected decides whether showMediaInfo shows the cast button, and castActive makes the
     * play button refuse local playback until a disconnect clears it.
     */
    public static boolean castConnected = false;
    public static boolean castActive = false;
    public static String lastPosterUrl = "";
    public String castUrl = "";
    /**
     * Built by playOnCast; loadRemoteMedia does nothing while it is null, so a newly connected
     * session receives media only after something has been cast once.
     */
    public MediaInfo castMediaInfo;
    public boolean isMovie = false;
    public boolean isMovieFavourite = false;
    public boolean isSeriesFavourite = false;
    /**
     * Drives the cloud favourite POST started by syncCloudFavourites. It supplies the multipart
     * form and clears the shared request fields with resetState whether the call succeeds or
     * fails, so the next toggle starts from empty values.
     */
    public ApiCallback favouriteCallback = new ApiCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            Log.e(logTag, "onSuccess: called");
            resetState();
        }

        @Override
        public void onError(String error, int code) {
            Log.e(logTag, "onError: called");
            resetState();
        }

        @Override
        public void onResponse(String message) {
        }

        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {
        }

        @Override
        public RequestBody getRequestBody() {

            // Values come from the fields toggleFavourite just set. Worked example: adding movie
            // stream 123 on connection 7 sends stream_type movie, connectionId 7 and stream_id
            // favorite_123; because isMovieFavourite is then true, reqtype is add. Removing it
            // sets isMovieFavourite false, so reqtype becomes del. series_id stays empty unless
            // seriesId holds a value, and then it gets the same favorite_ prefix.
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", remoteConfig.getAbout_name())
                    .addFormDataPart("friendlyname", connectionInfo.getFriendly_name())
                    .addFormDataPart("url", connectionInfo.getDomain_url())
                    .addFormDataPart("user", connectionInfo.getUsername())
                    .addFormDataPart("pass", connectionInfo.getPassword())
                    .addFormDataPart("type", "favorite")
                    .addFormDataPart("fav", "true")
                    .addFormDataPart("history", "false")
                    .addFormDataPart("stream_type", streamType)
                    .addFormDataPart("connectionId", connectionId)
                    .addFormDataPart("stream_id", "favorite_" + favoriteStreamId)
                    .addFormDataPart("series_id", (seriesId.equals("") ? "" : "favorite_" + seriesId))
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", ((isMovie ? !isMovieFavourite : !isSeriesFavourite)) ? "del" : "add")
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    public NetflixMovieSeriesDetailFragment() {
    }

    /**
     * Passes the item through the arguments bundle rather than the constructor, so the fragment
     * manager can recreate the fragment with the same arguments; param2 is only copied into
     * extraParam.
     */
    public static NetflixMovieSeriesDetailFragment newInstance(BaseModel baseModel, String param2) {
        NetflixMovieSeriesDetailFragment fragment = new NetflixMovieSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(BASE_MODEL_ARG, baseModel);
        args.putString(PARAM2_ARG, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the info source for the item, and does nothing unless both the item and the connection
     * exist. It records the id and favourite flag (plus the container extension for movies). On a
     * code login it parses the stored JSON and checks the movie or show credentials; otherwise it
     * checks the connection's own username and password. With credentials, StreamLoader fetches
     * full info and answers through the callbacks. Without them, prepareMediaInfo shows just the
     * name and poster from the item. Items of any other type get no data.
     */
    public final void bindData() {
        if (baseModel == null || connectionInfo == null) {
            return;
        }
        showLoadingState();
        String playerApiUrl = connectionInfo.getDomain_url() + "/player_api.php";
        if (baseModel instanceof VodModel) {
            itemId = ((VodModel) baseModel).getStream_id();
            containerExtension = ((VodModel) baseModel).getContainer_extension();
            isFavourite = ((VodModel) baseModel).isFavourite();
            UtilMethods.log("MovieSeriesFrag123_url", String.valueOf(playerApiUrl + "_" + itemId));
            if (FetchDataActivity.isCodeLogin(connectionInfo)) {
                Log.e(logTag, "bindData: ________1");
                Gson gson = new Gson();
                // The code-login data is JSON stored on the connection; for movies only the movie
                // section of its server info is consulted.
                Movie movie = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class).getServerInfo().getMovie();
                // The type comparison ignores case. Any other type, or an empty username or
                // password, falls back to the local name and poster.
                if (!TextUtils.isEmpty(movie.getUsername()) && !TextUtils.isEmpty(movie.getPassowrd()) && (movie.getType().equalsIgnoreCase("Xtream"))) {
                    Log.e(logTag, "bindData: ________2");
                    // The true argument asks for the movie form of the code-login URL; the series
                    // branch below passes false.
                    streamUrl = FetchDataActivity.getCodeLoginUrl(true, connectionInfo);
                    new StreamLoader().loadMovieInfo(activity, connectionInfo,
                            this, progressBar, itemId, seriesInfo, baseModel, streamUrl);
                } else {
                    Log.e(logTag, "bindData: ________3");
                    prepareMediaInfo(baseModel);
                }
            } else {
                if (!TextUtils.isEmpty(connectionInfo.getUsername()) && !TextUtils.isEmpty(connectionInfo.getPassword())) {
                    streamUrl = playerApiUrl;
                    new StreamLoader().loadMovieInfo(activity, connectionInfo,
                            this, progressBar, itemId, seriesInfo, baseModel, streamUrl);
                } else {
                    prepareMediaInfo(baseModel);
                }
            }
        } else
            if (baseModel instanceof SeriesModel) {
            // Series use series_id as itemId, and the container extension is left as it was.
            itemId = ((SeriesModel) baseModel).getSeries_id();
            isFavourite = ((SeriesModel) baseModel).isFavourite();
            UtilMethods.log("MovieSeriesFrag123_url", String.valueOf(playerApiUrl + "_" + itemId));
            if (FetchDataActivity.isCodeLogin(connectionInfo)) {
                Gson gson = new Gson();
                Show show = gson.fromJson(connectionInfo.getCodelogindata(), ModelServerinfo.class).getServerInfo().getShow();
                if (!TextUtils.isEmpty(show.getUsername()) && !TextUtils.isEmpty(show.getPassowrd()) && (show.getType().equalsIgnoreCase("Xtream"))) {
                    streamUrl = FetchDataActivity.getCodeLoginUrl(false, connectionInfo);
                    // Series results come back through onPairResult, which also builds the season
                    // grid and the episode groups.
                    new StreamLoader().loadSeriesInfo(activity, connectionInfo,
                            this, progressBar, itemId, seriesInfo, baseModel, streamUrl);
                } else {
                    prepareMediaInfo(baseModel);
                }
            } else {
                if (!TextUtils.isEmpty(connectionInfo.getUsername()) && !TextUtils.isEmpty(connectionInfo.getPassword())) {
                    streamUrl = playerApiUrl;
                    new StreamLoader().loadSeriesInfo(activity, connectionInfo,
                            this, progressBar, itemId, seriesInfo, baseModel, streamUrl);
                } else {
                    prepareMediaInfo(baseModel);
                }
            }

        }
    }

    /**
     * Looks up every view in the inflated layout and routes all play, trailer, cast, season,
     * episode and favourite clicks to onClick. For several buttons both the text and its container
     * are registered, so a click on either one works. This must run before bindData and the
     * callbacks, which write into these fields.
     */
    public final void bindViews(View view) {


        nameText = view.findViewById(R.id.tv_name);
        posterImage = view.findViewById(R.id.iv_poster);
        previewImage = view.findViewById(R.id.preview_title);
        favouriteIcon = view.findViewById(R.id.iv_favourite);
        directedByLayout = view.findViewById(R.id.ll_directedBy);
        directedByText = view.findViewById(R.id.tv_directedBy);
        releaseDateLayout = view.findViewById(R.id.ll_releaseDate);
        releaseDateText = view.findViewById(R.id.tv_releaseDate);
        genreLayout = view.findViewById(R.id.ll_genre);
        genreText = view.findViewById(R.id.tv_genre);
        durationLayout = view.findViewById(R.id.ll_duration);
        durationText = view.findViewById(R.id.tv_duration);
        castLayout = view.findViewById(R.id.ll_cast);
        castText = view.findViewById(R.id.tv_cast);
        plotLayout = view.findViewById(R.id.ll_plot);
        plotText = view.findViewById(R.id.tv_plot);
        playButton = view.findViewById(R.id.tv_btn_play);
        playLayout = view.findViewById(R.id.llPlay);
        castButton = view.findViewById(R.id.tv_btn_playwithcast);
        trailerButton = view.findViewById(R.id.tv_btn_trailer);
        seriesButtonsLayout = view.findViewById(R.id.ll_series_btn);
        trailerLayout = view.findViewById(R.id.llTrailer);
        seasonsButton = view.findViewById(R.id.tv_btn_seasons);
        episodesButton = view.findViewById(R.id.tv_btn_episodes);
        addFavouriteText = view.findViewById(R.id.tv_btn_add_favourite);
        addFavouriteLayout = view.findViewById(R.id.cl_btn_add_favourite);
        removeFavouriteLayout = view.findViewById(R.id.cl_btn_remove_favourite);
        removeFavouriteText = view.findViewById(R.id.tv_btn_remove_favourite);
        errorText = view.findViewById(R.id.tv_error);
        descriptionText = view.findViewById(R.id.tv_description);
        mainLayout = view.findViewById(R.id.ll_main);
        controlDescLayout = view.findViewById(R.id.clControlDes);
        progressBar = view.findViewById(R.id.pb);
        ratingBar = view.findViewById(R.id.rb);
        backdropImage = view.findViewById(R.id.image_backdrop);
        seasonGrid = view.findViewById(R.id.hgSeason);
        separatorGuideline = view.findViewById(R.id.glSeparator1);
        seasonGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        playButton.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        castButton.setOnClickListener(this);
        trailerButton.setOnClickListener(this);
        trailerLayout.setOnClickListener(this);
        seasonsButton.setOnClickListener(this);
        episodesButton.setOnClickListener(this);
        addFavouriteLayout.setOnClickListener(this);
        addFavouriteText.setOnClickListener(this);
        removeFavouriteText.setOnClickListener(this);
        removeFavouriteLayout.setOnClickListener(this);

        directorLabel = view.findViewById(R.id.txt_lable_director);
        releaseDateLabel = view.findViewById(R.id.txt_lable_rdate);
        genreLabel = view.findViewById(R.id.txt_lable_genre);
        durationLabel = view.findViewById(R.id.txt_lable_duration);
        castLabel = view.findViewById(R.id.txt_lable_cast);
        plotLabel = view.findViewById(R.id.txt_lable_plot);
        // Selecting the labels lets a TextView whose layout sets marquee ellipsizing scroll long
        // label text; without that layout setting, selection changes nothing visible.
        plotLabel.setSelected(true);
        castLabel.setSelected(true);
        durationLabel.setSelected(true);
        genreLabel.setSelected(true);
        releaseDateLabel.setSelected(true);
        directorLabel.setSelected(true);

        // Cast setup is skipped on TV devices, which leaves castContext null, so onResume and
        // onPause register nothing. If getting the shared CastContext throws, the exception is
        // logged and castContext likewise stays null, which also stops registration.
        if (!PlaybackLauncher.isTvDevice(activity)) {
            try {
                createCastListener();
                castContext = CastContext.getSharedInstance(activity);
                castSession = castContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown when focus moves down inside the season grid or a season is clicked, and hidden by
     * moveFocusUp when focus returns to the grid from season 0.
     */
    public final void showDescriptionPanel() {
        PanelHelper panelHelper = new PanelHelper();
        panelHelper.showPanel(controlDescLayout);
    }

    public final void hideDescriptionPanel() {
        PanelHelper panelHelper = new PanelHelper();
        panelHelper.hidePanel(controlDescLayout);
    }

    /**
     * The status is compared with add ignoring case, and any other value removes. The background
     * step sets the request fields, writes the favourite flag to LocalDatabase for the item's
     * connection and id, and updates the model object itself, so views holding the same instance
     * see the change. The UI step then swaps the add and remove buttons and moves focus to the one
     * now visible, so d-pad focus does not sit on a gone view. It also posts a FavouriteStateEvent
     * with the activity's adapterPosition and a general FavouriteChangedEvent.
     */
    @SuppressLint("StaticFieldLeak")
    public final void toggleFavourite(String status, BaseModel baseModel) {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                if (baseModel instanceof VodModel) {
                    isMovie = true;
                    VodModel vodModel = (VodModel) baseModel;
                    favoriteStreamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());
                    if (status.equalsIgnoreCase("add")) {
                        isMovieFavourite = true;
                        LocalDatabase.getInstance(activity)
                                .setMovieFavourite(vodModel.getConnection_id(),
                                        vodModel.getStream_id(),
                                        true);
                        vodModel.setFavourite(true);
                    } else {
                        isMovieFavourite = false;
                        UtilMethods.log(logTag, "toggleFavourite: remove");
                        LocalDatabase.getInstance(activity)
                                .setMovieFavourite(vodModel.getConnection_id(),
                                        vodModel.getStream_id(),
                                        false);
                        vodModel.setFavourite(false);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    isMovie = false;
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (status.equalsIgnoreCase("add")) {
                        isSeriesFavourite = true;
                        LocalDatabase.getInstance(activity)
                                .setSeriesFavourite(seriesModel.getConnection_id(),
                                        seriesModel.getSeries_id(),
                                        true);
                        seriesModel.setFavourite(true);
                    } else {
                        isSeriesFavourite = false;
                        seriesId = seriesModel.getSeries_id();
                        LocalDatabase.getInstance(activity)
                                .setSeriesFavourite(seriesModel.getConnection_id(),
                                        seriesModel.getSeries_id(),
                                        false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (status.equalsIgnoreCase("add")) {
                    favouriteIcon.setVisibility(View.VISIBLE);
                    addFavouriteLayout.setVisibility(View.GONE);
                    removeFavouriteLayout.setVisibility(View.VISIBLE);
                    removeFavouriteLayout.requestFocus();
                    EventBus.getDefault()
                            .post(new FavouriteStateEvent(true,
                                    activity.adapterPosition, baseModel));
                } else {
                    favouriteIcon.setVisibility(View.GONE);
                    addFavouriteLayout.setVisibility(View.VISIBLE);
                    removeFavouriteLayout.setVisibility(View.GONE);
                    addFavouriteLayout.requestFocus();
                    EventBus.getDefault()
                            .post(new FavouriteStateEvent(false,
                                    activity.adapterPosition, baseModel));
                }
                EventBus.getDefault().post(new FavouriteChangedEvent());

                Log.e(logTag, "favouriteTask: remoteConfigModel" + remoteConfig);
                Log.e(logTag, "favouriteTask: connectionInfoModel" + connectionInfo);
                Log.e(logTag, "favouriteTask: stream_type" + streamType);
                // Runs once doInBackground has filled the request fields for this item.
                if (remoteConfig != null
                        && remoteConfig.getCloud_recent_fav().equals("true")
                        && connectionInfo != null && !streamType.equals("")) {
                    syncCloudFavourites();
                } else {
                    Log.e(logTag, "favouriteTask: error");
                }
            }
        }.execute();

    }

    /**
     * Groups the series' episodes by season into one HomeContentGroup per season, named Season
     * plus the season number, and hands the list to the shared view model with the category tag.
     * Example: seasons 1 and 2, with two episodes in season 1 and one in season 2, give Season 1
     * holding 2 items and Season 2 holding 1. It reads the model's own season list rather than the
     * filtered grid list, so a season with no episodes still yields an empty group. If the episode
     * list is null, no group is made and the view model is left unchanged.
     */
    public final void buildEpisodeGroups(SeriesInfoModel videoModel) {
        ArrayList<HomeContentGroup> infos = new ArrayList<>();
        ArrayList<SeriesInfoModel.Episodes> episodeList = videoModel.getEpisodesList();
        ArrayList<SeriesInfoModel.Seasons> baseSeasonList = videoModel.getSeasonList();
        // Works on a copy, so the model's own season list is never modified here.
        ArrayList<SeriesInfoModel.Seasons> seasonModels = new ArrayList();
        if (baseSeasonList != null) {
            seasonModels.addAll(baseSeasonList);
        }
        for (int p = 0; p < seasonModels.size(); p++) {
            SeriesInfoModel.Seasons seasonModel = seasonModels.get(p);
            Log.e(logTag, "doInBackground:1 seasonModel.getSeason_number()-> " + seasonModel.getSeason_number());
            if (episodeList != null) {
                ArrayList<SeriesInfoModel.Episodes> items = new ArrayList<>();
                for (int i = 0; i < episodeList.size(); i++) {
                    SeriesInfoModel.Episodes episodeModel = episodeList.get(i);
                    Log.e(logTag, "doInBackground: episodeModel getSeason:" + episodeModel.getSeason() + " episode id:" + episodeModel.getId() + "    Season_number()" + seasonModel.getSeason_number());
                    // A match needs equals between the episode's season and the season number, so
                    // values that differ in type or text do not group together.
                    if (episodeModel.getSeason().equals(seasonModel.getSeason_number())) {
                        items.add(episodeModel);
                    }
                }
                Log.e(logTag, "doInBackground:2 seasonModel.getSeason_number()-> " + seasonModel.getSeason_number() + " Episode cnt:" + items.size());
                HomeContentGroup homeContentGroup = new HomeContentGroup(ContentGroupType.EPISODE, "Season " + seasonModel.getSeason_number(),
                        items, 0);
                Log.e(logTag, "doInBackground:2 after seasonModel.getSeason_number()-> " + seasonModel.getSeason_number() + " Episode cnt:" + homeContentGroup.getPayLoad().size());
                infos.add(homeContentGroup);
                Log.e(logTag, "inside loop onPostExecute episode:p=> " + p);
                for (HomeContentGroup group : infos) {

                    Log.e(logTag, "inside loop onPostExecute episode: " + group.getName() + " Size:" + group.getPayLoad().size());
                }
            }
        }
        if (!infos.isEmpty()) {
            for (HomeContentGroup group : infos) {

                Log.e(logTag, "onPostExecute episode: " + group.getName() + " Size:" + group.getPayLoad().size());
            }

            // The view model is scoped to the activity, so any fragment of the same activity that
            // observes it receives these groups.
            contentViewModel.setContentGroups(infos, "category");

        }
    }


    /**
     * Hands the title logo lookup to PanelHelper, giving it the preview image and the name view to
     * fill along with the item's name.
     */
    public final void loadTmdbDetails(MediaInfoModel mediaInfoModel) {

        PanelHelper panelHelper = new PanelHelper();
        panelHelper.loadTitleLogo(mediaInfoModel, activity,
                previewImage, nameText, mediaInfoModel.getName());
    }

    /**
     * Sends castMediaInfo to the connected receiver, starting at position and playing at once if
     * autoPlay is set. It returns quietly when there is no session, no remote media client or no
     * media built yet. The callback removes itself on its first status update, so each call adds a
     * listener that lasts for a single update.
     */
    public final void loadRemoteMedia(int position, boolean autoPlay) {
        Log.e(logTag, "loadRemoteMedia: called 1");
        if (castSession == null) {
            return;
        }
        Log.e(logTag, "loadRemoteMedia: called 2");
        final RemoteMediaClient controller =
                castSession.getRemoteMediaClient();
        if (controller == null) {
            return;
        }
        if (castMediaInfo == null) {
            Log.e(logTag, "loadRemoteMedia: mediaInfo is null");
            return;
        }
        Log.e(logTag, "loadRemoteMedia: called 3");

        controller.registerCallback(
                new RemoteMediaClient.Callback() {
                    @Override
                    public void onStatusUpdated() {
                        Log.e(logTag, "loadRemoteMedia: called 4");
                        controller.unregisterCallback(this);
                    }
                });
        Log.e(logTag, "loadRemoteMedia: called 5");
        controller.load(
                new MediaLoadRequestData.Builder()
                        .setMediaInfo(castMediaInfo)
                        .setAutoplay(autoPlay)
                        .setCurrentTime(position).build());
    }

    /**
     * Used when the item cannot be fetched remotely: it builds a MediaInfoModel holding only the
     * name and poster, and the other fields keep whatever MediaInfoModel starts with. Items that
     * are neither movie nor series show nothing.
     */
    public final void prepareMediaInfo(BaseModel baseModel) {
        MediaInfoModel mediaInfo = new MediaInfoModel();
        String type = "";
        if (baseModel instanceof VodModel) {
            VodModel vodModel = (VodModel) baseModel;
            mediaInfo.setName(vodModel.getName());
            mediaInfo.setPoster_image(vodModel.getStream_icon());
            type = "movie";
        } else if (baseModel instanceof SeriesModel) {
            SeriesModel seriesModel = (SeriesModel) baseModel;
            mediaInfo.setName(seriesModel.getName());
            mediaInfo.setPoster_image(seriesModel.getStream_icon());
            type = "series";
        } else {
            return;
        }
        showMediaInfo(type, mediaInfo);
    }

    /**
     * StreamLoader's single-result path, used for movies. It switches from loading to content,
     * then fills the screen as a movie and loads the title logo. A result of any other type leaves
     * the content area shown but unfilled.
     */
    @Override
    public void onSingleResult(@Nullable Object object) {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        if (object instanceof MediaInfoModel) {
            MediaInfoModel mediaInfo = (MediaInfoModel) object;
            showMediaInfo("movie", mediaInfo);
            loadTmdbDetails(mediaInfo);
        }
    }

    /**
     * From either favourite button, focus jumps into the season grid and the tracked season
     * position is reset. From inside the grid, the description panel is shown instead and the key
     * is not consumed. The return value tells handleKeyDown whether focus moved.
     */
    public final boolean moveFocusDown() {
        boolean isFocused = false;
        if (addFavouriteLayout.hasFocus() || removeFavouriteLayout.hasFocus()) {
            focusedSeasonPosition = -1;
            isFocused = seasonGrid.requestFocus();
        } else if (seasonGrid.hasFocus()) {
            // show description panel here
            showDescriptionPanel();

        }
        return isFocused;
    }

    /**
     * Receives raw key events from the host. Only presses (ACTION_DOWN) of up and down are
     * handled; key releases and other keys return false, which leaves them to default handling.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        Log.e(logTag, "onKeyDown: called..........keyCode->" + keyCode);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return moveFocusUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return moveFocusDown();
            }
        }
        return false;
    }

    // Handle d-pad navigation
    public final boolean moveFocusUp() {
        // Three cases. From a favourite button, focus goes up to the trailer row. When the tracked
        // season position is 0 and focus is outside the grid, the panel is hidden and focus
        // returns to the grid. From inside the grid, focus goes to whichever favourite button is
        // visible. If the trailer row is gone, requestFocus fails and the result is false.
        Log.e(logTag, "onKeyUp itemCounter: " + focusedSeasonPosition + " season has focus :" + (seasonGrid.hasFocus()));
        boolean isFocused = false;
        if (addFavouriteLayout.hasFocus() || removeFavouriteLayout.hasFocus()) {
            focusedSeasonPosition = -1;
            isFocused = trailerLayout.requestFocus();
        } else if (focusedSeasonPosition == 0 && !seasonGrid.hasFocus()) {
            // hide description panel
            hideDescriptionPanel();

            isFocused = seasonGrid.requestFocus();
        } else {
            if (seasonGrid.hasFocus()) {
                focusedSeasonPosition = -1;
                if (addFavouriteLayout.getVisibility() == View.VISIBLE) {
                    isFocused = addFavouriteLayout.requestFocus();
                } else if (removeFavouriteLayout.getVisibility() == View.VISIBLE) {
                    isFocused = removeFavouriteLayout.requestFocus();
                }
            }
        }
        return isFocused;
    }

    /**
     * Builds the header menu on every call, first dismissing any menu still open, so only one
     * exists at a time. Each entry dismisses the menu before acting. The connection is read from
     * the host activity once here and captured, so the entries use the connection as it was when
     * the menu opened.
     */
    public final void showPopupMenu(View anchorView) {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        final View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup_header, (ViewGroup) null);
        final View homeLayout = popupView.findViewById(R.id.linear_home);
        final View sortingLayout = popupView.findViewById(R.id.linear_sorting);
        final View settingsLayout = popupView.findViewById(R.id.linear_settings);
        final View requestLayout = popupView.findViewById(R.id.linear_movies_series_request);
        final View closeLayout = popupView.findViewById(R.id.linear_close);
        final View parentalControlLayout = popupView.findViewById(R.id.linear_parentalsetting);
        final View showHideArchiveLayout = popupView.findViewById(R.id.linear_showhidearchive);
        final TextView requestTypeTv = popupView.findViewById(R.id.txt_requestType);
        // Example: a movie item gives Request Movies; any other item, including a series, gives
        // Request Series.
        requestTypeTv.setText(String.format("Request %s", baseModel instanceof VodModel ? "Movies" : "Series"));
        // The final true makes the popup focusable so a d-pad
        // can move through it.
        menuPopup = new PopupWindow(popupView, (int) activity.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupConnectionInfo = null;
        final RemoteConfigModel config = MyApplication.getRemoteConfig();
        // The request entry appears only when the remote config flag equals true ignoring case;
        // its click just closes the menu and logs.
        if (config.getMovie_show_request() != null && config.getMovie_show_request().equalsIgnoreCase("true")) {
            requestLayout.setVisibility(View.VISIBLE);
        }
        requestLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
                Log.e(NetflixMovieSeriesDetailFragment.this.logTag, "onClick: openpopupwithrequest:" + (NetflixMovieSeriesDetailFragment.this.baseModel instanceof VodModel));
            }
        });
        sortingLayout.setVisibility(View.GONE);
        popupConnectionInfo = NetflixMovieSeriesDetailFragment.this.activity.connectionInfo;
        LinearLayout appReport = popupView.findViewById(R.id.linear_report_app);
        if (LiveClassicFragment.isReportAppEnabled(config)) {
            appReport.setVisibility(View.VISIBLE);
        } else {
            appReport.setVisibility(View.GONE);
        }
        appReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
                new ReportDialog().show(NetflixMovieSeriesDetailFragment.this.activity, NetflixMovieSeriesDetailFragment.this.popupConnectionInfo, "openpopupwithrequest movies series detail");
            }
        });
        final ConnectionInfoModel connection = popupConnectionInfo;
        homeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
                // Without a connection, the home entry only closes the menu.
                if (connection != null) {
                    final Intent intent = new Intent(NetflixMovieSeriesDetailFragment.this.activity, DashBoardActivity.class);
                    intent.putExtra("connectionInfoModel", connection);
                    NetflixMovieSeriesDetailFragment.this.activity.startActivity(intent);
                }
            }
        });
        parentalControlLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
                final Intent intent = new Intent(NetflixMovieSeriesDetailFragment.this.activity, SettingsFragmentActivity.class);
                intent.putExtra("req_name", AppConstants.REQ_PARENTAL_CONTROL);
                intent.putExtra("req_tag", 3);
                intent.putExtra("connectionInfoModel", connection);
                NetflixMovieSeriesDetailFragment.this.activity.startActivity(intent);
            }
        });
        showHideArchiveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
                // Flips the stored archive-visibility preference; nothing on this screen is
                // refreshed here.
                if (MyApplication.getInstance().getPrefManager().isArchiveShown()) {
                    MyApplication.getInstance().getPrefManager().setArchiveShown(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setArchiveShown(true);
                }
            }
        });
        if (MyApplication.getInstance().getPrefManager().isSettingsHidden()) {
            settingsLayout.setVisibility(View.GONE);
        } else {
            settingsLayout.setVisibility(View.VISIBLE);
        }
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
                // Three outcomes: settings open directly, open after the parental control dialog
                // is confirmed, or a no-permission toast appears. Cancelling the dialog does
                // nothing.
                if (UtilMethods.canOpenSettings(config)) {
                    final Intent intent = new Intent(NetflixMovieSeriesDetailFragment.this.activity, SettingListActivity.class);
                    intent.putExtra("connectionInfoModel", connection);
                    NetflixMovieSeriesDetailFragment.this.activity.startActivity(intent);
                } else if (UtilMethods.needsSettingsPassword(config)) {
                    ParentalControlDialog.show(NetflixMovieSeriesDetailFragment.this.activity, new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dlg) {
                            final Intent intent = new Intent(NetflixMovieSeriesDetailFragment.this.activity, SettingListActivity.class);
                            intent.putExtra("connectionInfoModel", connection);
                            NetflixMovieSeriesDetailFragment.this.activity.startActivity(intent);
                        }

                        @Override
                        public void onCancel(Dialog dlg) {
                        }
                    });
                } else {
                    Toast.makeText(NetflixMovieSeriesDetailFragment.this.activity, NetflixMovieSeriesDetailFragment.this.activity.getResources().getString(R.string.no_permission), Toast.LENGTH_LONG).show();
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (NetflixMovieSeriesDetailFragment.this.menuPopup != null) {
                    NetflixMovieSeriesDetailFragment.this.menuPopup.dismiss();
                }
            }
        });
        // A null anchor leaves the menu built but not shown.
        if (menuPopup != null && anchorView != null) {
            menuPopup.showAsDropDown(anchorView, 0, 0);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void playOnCast(String url) {

        Log.e(logTag, "playoncast: called url is:" + "");
        Log.e(logTag, "playoncast: 1");
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... inputs) {
                castUrl = url.replace(".ts", ".m3u8");
                Log.e(logTag, "playoncast: 2 beforeurl" + "");
                try {
                    URL beforeUrl = new URL(castUrl);
                    beforeUrl = LiveClassicFragment.resolveUrl(beforeUrl);
                    castUrl = beforeUrl.toString();
                    Log.e(logTag, "playoncast onCreate: after url" + castUrl);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return null;
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e(logTag, "playoncast: 3");
                // The media is built from the mediaTitle and posterImageUrl that showMediaInfo
                // stored, with video/mp4 as the content type; a null result stops here.
                castMediaInfo = UtilMethods.buildMediaInfo(mediaTitle, "", "", 333,
                        castUrl, "video/mp4",
                        posterImageUrl, posterImageUrl, null);
                if (castMediaInfo == null) {
                    return;
                }
                CastSession session = castSession;
                // Two checks: the fragment's own session must be connected, and then the shared
                // CastContext's current session is used for the load. Only a successful load sets
                // castActive, which then blocks the local play button, and relabels the cast
                // button.
                if (session != null && session.isConnected()) {
                    Log.e(logTag, "playoncast: 4");
                    // A one-item queue with autoplay and a 20-second preload, loaded at index 0
                    // with repeat off.
                    MediaQueueItem[] queueItems = new MediaQueueItem[1];

                    queueItems[0] = new MediaQueueItem.Builder(castMediaInfo)
                            .setAutoplay(true)
                            .setPreloadTime(20.0).build();

                    CastContext context = CastContext.getSharedInstance(activity);
                    CastSession currentSession = context.getSessionManager().getCurrentCastSession();
                    if (currentSession == null || !currentSession.isConnected()) {
                        Log.e(logTag, "playoncast: 5");
                        castConnected = false;
                        Log.w(logTag, "showQueuePopup(): not connected to a cast device");
                    } else {
                        currentSession.getRemoteMediaClient().queueLoad(queueItems,
                                0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null);
                        castActive = true;
                        castConnected = true;
                        castButton.setText("Playing on cast");
                    }
                } else {
                    castConnected = false;
                    // With no connected fragment session, the cast button is hidden.
                    castButton.setVisibility(View.GONE);
                    Log.e(logTag, "playoncast: 6");
                }
            }
        }.execute();

    }

    // Removes duplicate seasons and seasons without any episode, then sorts the list
    public final void filterEmptySeasons(List<BaseModel> list, BaseModel seriesInfoModel) {
        // The HashSet drops items that are equal by equals and hashCode but loses their order,
        // which is why the list is sorted again at the end when a series model is given.
        if (list != null && !list.isEmpty()) {
            HashSet<BaseModel> setItems = new HashSet<>(list);
            list.clear();
            list.addAll(setItems);
        }
        if (list != null && !list.isEmpty()) {
            // Without a series model, the list is only deduplicated.
            if (seriesInfoModel != null) {
                List<BaseModel> tempList = new ArrayList<>(list);
                // Removals go to tempList so this loop over list keeps stable indices. Example:
                // seasons 1, 2 and 3 where episodes only name seasons 1 and 3 leaves seasons 1 and
                // 3. A null episode list keeps every season, and items that are not Seasons are
                // kept.
                for (int pos = 0; pos < list.size(); pos++) {
                    BaseModel baseModel = list.get(pos);
                    int count_episodes = 0;
                    if (baseModel instanceof SeriesInfoModel.Seasons) {
                        SeriesInfoModel.Seasons season = (SeriesInfoModel.Seasons) baseModel;
                        ArrayList<SeriesInfoModel.Episodes> episodeList = ((SeriesInfoModel) seriesInfoModel).getEpisodesList();
                        if (episodeList != null) {
                            Log.e(logTag, "setcorrectnumber: episodeList:" + episodeList.size());
                            for (int i = 0; i < episodeList.size(); i++) {
                                SeriesInfoModel.Episodes episodes = episodeList.get(i);
                                if (episodes.getSeason().equals(season.getSeason_number())) {
                                    Log.e(logTag, "setcorrectnumber: matching episode:" + i);
                                    count_episodes++;
                                }
                            }
                            Log.e(logTag, "setcorrectnumber: matching episodes:" + count_episodes + " pos:" + pos);
                            if (count_episodes == 0) {
                                tempList.remove(baseModel);
                            }
                        } else {
                            Log.e(logTag, "setcorrectnumber: episodeList: is null or empty");
                        }
                    }
                }
                list.clear();
                list.addAll(tempList);
                sortList(list);
            }
        }
    }

    /**
     * Returns the cloud favourite request fields to their empty state; favouriteCallback calls it
     * after every response or error.
     */
    public final void resetState() {
        isMovie = false;
        isMovieFavourite = false;
        isSeriesFavourite = false;
        seriesId = "";
        favoriteStreamId = "";
        connectionId = "";
        streamType = "";
    }

    /**
     * POSTs to the cloud favourites URL from remote config; favouriteCallback supplies the body
     * and resets the fields when the call ends.
     */
    public final void syncCloudFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();
        new ApiRequestTask(activity, ApiRequestTask.REQUEST_TYPE_POST, url, null, favouriteCallback).execute();
    }

    /**
     * Fills every detail field from mediaInfo and sets button visibility and initial focus by
     * type, movie or series; any other type string changes no layout. If mediaInfo or the activity
     * is missing, it returns after only hiding the progress bar. Plot and description both come
     * from getPlot, and the plot row is hidden for both types, so that text appears only through
     * descriptionText.
     */
    public final void showMediaInfo(String type, MediaInfoModel mediaInfo) {
        String directedBy;
        String releaseDate;
        String genre;
        String cast;
        String plot;
        String description;
        String rating;
        String name;

        progressBar.setVisibility(View.GONE);
        if (mediaInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        directedBy = mediaInfo.getDirector();
        releaseDate = mediaInfo.getRelease_date();
        genre = mediaInfo.getGenre();
        cast = mediaInfo.getCasts();
        plot = mediaInfo.getPlot();
        description = mediaInfo.getPlot();
        posterImageUrl = mediaInfo.getPoster_image();
        String backdropImageUrl = mediaInfo.getBack_image();
        rating = String.valueOf(mediaInfo.getRating());
        name = mediaInfo.getName();
        youtubeId = mediaInfo.getYoutube_id();
        String duration_secs = mediaInfo.getDuration();

        // Only null hides the trailer row. An empty id still shows it, and the click handler then
        // shows the trailer error toast.
        if (youtubeId != null) {
            trailerLayout.setVisibility(View.VISIBLE);
        } else {
            trailerLayout.setVisibility(View.GONE);
        }

        if (type.equals("movie")) {
            seriesButtonsLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            // The cast button needs the static castConnected flag and a non-TV device.
            if (castConnected && !PlaybackLauncher.isTvDevice(activity)) {
                castButton.setVisibility(View.VISIBLE);
            } else {
                castButton.setVisibility(View.GONE);
            }
            plotLayout.setVisibility(View.GONE);
            durationLayout.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.VISIBLE);
            playLayout.requestFocus();
        } else {
            if (type.equals("series")) {
                // Series with direct play get a play button. Otherwise neither play nor series
                // buttons show, and focus goes to the trailer if it is shown, or else to the
                // favourite button that matches isFavourite.
                if (FetchDataActivity.isSeriesDirectPlay(connectionInfo)) {
                    playLayout.setVisibility(View.VISIBLE);
                    seriesButtonsLayout.setVisibility(View.GONE);
                    playLayout.requestFocus();
                } else {
                    seriesButtonsLayout.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    if (trailerLayout.getVisibility() == View.VISIBLE) {
                        trailerLayout.requestFocus();
                    } else if (isFavourite) {
                        removeFavouriteLayout.requestFocus();
                    } else {
                        addFavouriteLayout.requestFocus();
                    }
                }

                plotLayout.setVisibility(View.GONE);
                durationLayout.setVisibility(View.GONE);
                descriptionText.setVisibility(View.VISIBLE);
            }
        }
        Log.e(logTag, "setInfo:directedBy--> " + directedBy);
        // Each text field shows N/A when it is null, empty or contains the text null anywhere, so
        // a value such as null or Name null also shows N/A.
        if (directedBy == null || directedBy.length() <= 0 || directedBy.contains("null")) {
            directedByText.setText("N/A");
        } else {
            directedByText.setText(directedBy);
        }
        Log.e(logTag, "setInfo:releaseDate--> " + releaseDate);
        if (releaseDate == null || releaseDate.length() <= 0 || releaseDate.contains("null")) {
            releaseDateText.setText("N/A");
        } else {
            releaseDateText.setText(releaseDate);
        }
        Log.e(logTag, "setInfo:genre--> " + genre);
        if (genre == null || genre.length() <= 0 || genre.contains("null")) {
            genreText.setText("N/A");
        } else {
            genreText.setText(genre);
        }
        Log.e(logTag, "setInfo:cast--> " + directedBy);
        if (cast == null || cast.length() <= 0 || cast.contains("null")) {
            castText.setText("N/A");
        } else {
            castText.setText(cast);
        }
        if (plot == null || plot.length() <= 0 || plot.contains("null")) {
            plotText.setText("N/A");
        } else {
            plotText.setText(plot);
        }
        // The description differs: it falls back to empty text rather than N/A.
        if (description == null || description.length() <= 0 || description.contains("null")) {
            descriptionText.setText("");
        } else {
            descriptionText.setText(description);
        }
        // Duration is taken as seconds and converted to milliseconds for formatting, so 5400
        // becomes 5,400,000 ms. A value that does not parse as a whole number, such as one already
        // formatted, is kept as it is.
        if (!(duration_secs == null || duration_secs.equalsIgnoreCase("N/A") || duration_secs.contains("null"))) {
            try {
                duration_secs = UtilMethods.formatDuration(Long.parseLong(duration_secs) * 1000, true);
            } catch (Exception e) {
            }
        }
        if (duration_secs == null || duration_secs.length() <= 0 || duration_secs.contains("null")) {
            durationText.setText("N/A");
        } else {
            durationText.setText(duration_secs);
        }
        // The rating is halved onto the bar, so 7.4 becomes 3.7 stars. A value that fails to parse
        // as a float hides the bar.
        if (!rating.equalsIgnoreCase("")) {
            this.ratingBar.setVisibility(View.VISIBLE);
            try {
                float r = Float.valueOf(rating);
                this.ratingBar.setRating(r / 2);
            } catch (Exception e2) {
                this.ratingBar.setVisibility(View.GONE);
            }
        } else {
            this.ratingBar.setVisibility(View.GONE);
        }
        UtilMethods.log("name123_", String.valueOf(name));
        // mediaTitle becomes the title of the Cast media in playOnCast.
        if (name == null || name.length() <= 0) {
            mediaTitle = "N/A";
        } else {
            mediaTitle = name;


        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.cover_vod);
        // Glide refuses to start a load for a destroyed activity, so the image loads are skipped
        // once the activity is destroyed.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(posterImageUrl).apply(options).into(posterImage);
            lastPosterUrl = posterImageUrl;

        }
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(backdropImageUrl).into(backdropImage);
        }
        // The isFavourite value from bindData sets the buttons here; toggleFavourite changes them
        // later without calling this method.
        if (isFavourite) {
            favouriteIcon.setVisibility(View.VISIBLE);
            addFavouriteLayout.setVisibility(View.GONE);
            removeFavouriteLayout.setVisibility(View.VISIBLE);
        } else {
            favouriteIcon.setVisibility(View.GONE);
            addFavouriteLayout.setVisibility(View.VISIBLE);
            removeFavouriteLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Hides the grid for a null or empty list. Otherwise it sorts the list, drops duplicate and
     * episode-less seasons, and either swaps the items into the existing adapter or creates the
     * adapter once, with a two-column grid on phones and no looping on TV. Every non-empty call
     * ends by building the episode groups from the full model.
     */
    public final void showSeasons(List<BaseModel> list, SeriesInfoModel model) {
        if (list == null || list.size() <= 0) {
            Log.e(logTag, "setRecycler: baseSeasonList is   empty:");
            seasonGrid.setVisibility(View.GONE);
            return;
        }
        Log.e(logTag, "setRecycler: baseSeasonList is not empty:" + list.size());
        sortList(list);
        filterEmptySeasons(list, model);
        seasonGrid.setVisibility(View.VISIBLE);
        if (this.seasonAdapter != null) {
            this.seasonAdapter.updateItems(list);
        } else {
            this.seasonAdapter = new ContentAdapter(activity, list, false, new ContentAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ContentAdapter.ViewHolder holder, final int position, View view) {
                    showDescriptionPanel();
                    // focus season item after some delay
                    Handler handler = new Handler();
                    // The position reaches the view model 600 ms after the click, after
                    // showDescriptionPanel has run; the observer in setupViewModels then copies it
                    // into focusedSeasonPosition.
                    handler.postDelayed(() -> {
                        focusSeason(position);
                    }, 600);
                }

                private void focusSeason(final int position) {
                    contentViewModel.setFocusedPosition(position);
                }

                @Override
                public void onItemFocused(ContentAdapter.ViewHolder holder, int position) {

                }
            }, model);
            if (PlaybackLauncher.isTvDevice(activity)) {
                seasonGrid.setLoop(false);
            } else {
                seasonGrid.setLayoutManager(new GridLayoutManager(activity, 2));
            }
            this.seasonGrid.setAdapter(this.seasonAdapter);
            // Selection is set to the first season only when the adapter is first created.
            this.seasonGrid.setSelectedPosition(0);
        }
        seasonGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
            }
        });
        this.buildEpisodeGroups(model);
    }

    /**
     * Gets BrowserViewModel scoped to the host activity, so the same instance is shared with other
     * fragments of that activity. Observers are bound to the view lifecycle, so they stop when the
     * view is destroyed. The focused-position observer is what keeps focusedSeasonPosition current
     * for the key handlers.
     */
    public final void setupViewModels() {
        ViewModelFactory factory = ViewModelFactoryProvider.INSTANCE.provideFactory(activity);
        contentViewModel = ViewModelProviders.of(requireActivity(), factory)
                .get(BrowserViewModel.class);
        contentViewModel.loadingState().observe(NetflixMovieSeriesDetailFragment.this.getViewLifecycleOwner(),
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean loading) {
                        if (loading) {
                        }
                    }
                });
        contentViewModel.getFocusedPosition().observe(NetflixMovieSeriesDetailFragment.this.getViewLifecycleOwner(),
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer positionFocus) {
                        focusedSeasonPosition = positionFocus;
                    }
                });

    }

    /**
     * Builds the listener that onResume registers. Started and resumed sessions go through
     * onConnected, ended or failed ones go through onDisconnected, and the in-between states are
     * ignored.
     */
    public final void createCastListener() {
        this.sessionListener = new SessionManagerListener<CastSession>() {
            // Stores the session here and in CastManager, then retries loadRemoteMedia from
            // position 0 with autoplay, which only sends something if playOnCast already built
            // media. The cast button is shown only for a movie on a non-TV device.
            public final void onConnected(CastSession castSession) {
                castConnected = true;
                NetflixMovieSeriesDetailFragment.this.castSession = castSession;
                CastManager.castSession = castSession;
                Log.e(logTag, "onApplicationConnected: called");
                loadRemoteMedia(0, true);

                if (baseModel == null || !(baseModel instanceof VodModel) || PlaybackLauncher.isTvDevice(activity)) {
                    castButton.setVisibility(View.GONE);
                } else {
                    castButton.setVisibility(View.VISIBLE);

                }
            }

            // Clears the static flags, so castActive no longer blocks local play, and sets a
            // visible or invisible cast button to gone.
            public final void onDisconnected() {
                castConnected = false;
                CastManager.castSession = null;
                Log.e(logTag, "onApplicationDisconnected: called");
                castActive = false;
                boolean castButtonShown;
                if (castButton != null && castButton.getVisibility() == View.VISIBLE || castButton.getVisibility() == View.INVISIBLE) {
                    castButtonShown = true;
                } else {
                    castButtonShown = false;
                }
                if (castButtonShown) {
                    castButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                this.onDisconnected();

            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                this.onConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                this.onDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                this.onConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                this.onDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {

            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }
        };
    }

    /**
     * Copies the seasons into a BaseModel list so showSeasons can filter and sort it without
     * touching the model. A null model does nothing, and an absent season list gives an empty
     * list, which hides the grid.
     */
    public final void showSeriesSeasons(SeriesInfoModel model) {
        if (model != null) {
            List<BaseModel> list = new ArrayList();
            List<SeriesInfoModel.Seasons> baseSeasonList = model.getSeasonList();
            if (baseSeasonList != null) {
                int a = 0;
                while (a < baseSeasonList.size()) {
                    list.add(baseSeasonList.get(a));

                    a++;
                }
            }
            showSeasons(list, model);
        }
    }

    /**
     * Sorts in place with LiveCategoryFragment.BaseModelComparator; any exception from the sort is
     * logged rather than thrown.
     */
    public final void sortList(List<BaseModel> list) {
        if (list != null && !list.isEmpty()) {
            try {
                Collections.sort(list, new LiveCategoryFragment.BaseModelComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showLoadingState() {
    }

    @Override
    public void onMessage(@NonNull String message) {
    }

    @Override
    public void onStream(@NonNull InputStream inputStream) {
    }

    /**
     * Loading state while StreamLoader works: the progress bar is shown, and the content and error
     * are hidden. One of the result methods or onError then reverses this.
     */
    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * One handler for all buttons, keyed by view id; each button's text id and container id share
     * a case.
     */
    @Override
    public void onClick(View view) {

        BaseModel item = baseModel;
        switch (view.getId()) {
            case R.id.llPlay:
            case R.id.tv_btn_play:
                // Local play is refused while castActive is set; only a successful playOnCast sets
                // it, and only onDisconnected clears it.
                if (castActive) {
                    Toast.makeText(activity, "Please stop cast to play here", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Movies use the movie player preference and series the episode player
                    // preference. The cast path below passes, in the last position, whether a
                    // session is connected instead of false.
                    String playerType = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                    if (item instanceof VodModel) {
                        playerType = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                    } else if (item instanceof SeriesModel) {
                        playerType = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
                    }
                    PlaybackLauncher.playMedia(activity, connectionInfo, item, playerType, null, false);
                }
                break;
            case R.id.llTrailer:
            case R.id.tv_btn_trailer:

                if (youtubeId != null &&
                        !youtubeId.equalsIgnoreCase("") &&
                        !youtubeId.equalsIgnoreCase("null")) {
                    String youtubePackage = null;

                    // Uses the first installed package from CastManager.YOUTUBE_PACKAGES. The
                    // intent is bound to that package, so the watch URL opens in that app. The
                    // same toast covers both the case where no package is found and a failed
                    // start.
                    for (String packageName : CastManager.YOUTUBE_PACKAGES) {
                        if (PlaybackLauncher.isPackageInstalled(
                                requireContext(),
                                packageName
                        )) {
                            youtubePackage = packageName;
                            break;
                        }
                    }

                    if (youtubePackage != null) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");

                        viewIntent.setPackage(youtubePackage);
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        viewIntent.setData(Uri.parse("https://www.youtube.com/watch?v=" + youtubeId));

                        try {
                            startActivity(viewIntent);
                        } catch (ActivityNotFoundException ignored) {
                            Toast.makeText(activity,
                                            "Please install youtube from Store",
                                            Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(activity,
                                        "Please install youtube from Store",
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(activity, "" + activity.getResources()
                                    .getString(R.string.str_trailer_error),
                            Toast.LENGTH_SHORT)
                            .show();

                }
                break;
            case R.id.tv_btn_playwithcast:
                String playerType = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                // playMedia returns the resolved stream through onMediaReady; only a PlayerModel
                // in the first slot is cast, with its media URL passed to playOnCast.
                PlaybackLauncher.playMedia(activity, connectionInfo, item, playerType, new PlaybackLauncher.MediaCallback() {
                    @Override
                    public void onMediaReady(Object... result) {
                        if (result == null) {
                            return;
                        }
                        if (result[0] instanceof PlayerModel) {
                            PlayerModel model = (PlayerModel) result[0];
                            playOnCast(model.getMedia_url());
                            Toast.makeText(activity, "Currently playing with Cast", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, castSession != null && castSession.isConnected());
                break;
            case R.id.tv_btn_seasons:
                // The seasons and episodes screens get the SeriesInfoModel through the application
                // singleton, not as an intent extra. It is the seriesInfo stored in onPairResult,
                // so these buttons depend on a series result having arrived.
                Intent intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfo);
                intent.putExtra("media_type", "seasons");
                MyApplication.getInstance().setSeriesInfoModel(seriesInfo);

                activity.startActivity(intent);
                break;
            case R.id.tv_btn_episodes:

                Intent intentMovieSeries = new Intent(activity, MovieSeriesActivity.class);
                intentMovieSeries.putExtra("media_type", "episodes");
                intentMovieSeries.putExtra("connectionInfoModel", connectionInfo);
                MyApplication.getInstance().setSeriesInfoModel(seriesInfo);
                intentMovieSeries.putExtra("poster_image", posterImageUrl);
                startActivity(intentMovieSeries);
                break;
            case R.id.cl_btn_add_favourite:
            case R.id.tv_btn_add_favourite:
                toggleFavourite("add", baseModel);
                break;
            case R.id.cl_btn_remove_favourite:
            case R.id.tv_btn_remove_favourite:
                toggleFavourite("remove", baseModel);
                break;
            default:
                break;
        }
    }

    /**
     * The host must be the detail activity type it is cast to, since its connectionInfo is read
     * here and its adapterPosition later. The item comes from the arguments written by
     * newInstance; without arguments, baseModel stays null and bindData does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (NetflixMovieSeriesDetailActivity) getActivity();
        connectionInfo = activity.connectionInfo;

        if (getArguments() != null) {
            baseModel = getArguments().getParcelable(BASE_MODEL_ARG);
            extraParam = getArguments().getString(PARAM2_ARG);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before bindData because the loader and the callbacks write into them.
        View rootView = inflater.inflate(R.layout.fragment_movie_series_detail_netflix,
                container, false);
        bindViews(rootView);
        bindData();
        return rootView;
    }

    @Override
    public void onResume() {
        // The listener is added on each resume and removed on pause. It exists only on non-TV
        // devices where the cast setup succeeded.
        if (castContext != null && sessionListener != null) {
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);

        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removing the listener on pause mirrors onResume, so a paused screen gets no session
        // events.
        if (castContext != null && sessionListener != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so contentViewModel is not set while bindData starts; it is
        // first needed when a series result builds the episode groups.
        setupViewModels();
        // The seasons' episode rows (the groups buildEpisodeGroups hands to the view model).
        if (savedInstanceState == null) {
            // On recreation the child fragment manager restores the existing row fragment, so a
            // new one is only added on a fresh start.
            getChildFragmentManager().beginTransaction().replace(R.id.browse_row_fragment, new NetflixEpisodeRow()).commit();
        }
        EventTracker.getInstance().logEvent("FRAGMENT ", "NetflixMovieSeriesDetail");

    }

    /**
     * Series path from StreamLoader: primary is the media info and secondary is the full series
     * model with seasons and episodes. The series model is stored for the seasons and episodes
     * buttons, the details are filled as a series, the season grid and episode groups are built,
     * and the title logo is looked up by name. Any other combination of types shows the content
     * area without filling it.
     */
    @Override
    public void onPairResult(@Nullable Object primary, @Nullable Object secondary) {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        if (primary instanceof MediaInfoModel &&
                secondary instanceof SeriesInfoModel) {
            seriesInfo = (SeriesInfoModel) secondary;
            showMediaInfo("series", (MediaInfoModel) primary);
            showSeriesSeasons((SeriesInfoModel) secondary);
            PanelHelper panelHelper = new PanelHelper();
            panelHelper.loadTitleLogoByName(((MediaInfoModel) primary).getName(), activity,
                    previewImage, nameText, ((MediaInfoModel) primary).getName());
        }
    }

    /**
     * Any load failure swaps the content area for the error text.
     */
    @Override
    public void onError(@NonNull String error, int code, boolean isPartial) {
        errorText.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }
}
