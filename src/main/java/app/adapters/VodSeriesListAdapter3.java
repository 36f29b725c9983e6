/*
 * Binds a list of movies, series and episodes to fixed-size cards in a RecyclerView and handles
 * their tap, long-press and focus behaviour. A tap is passed to OnVodActionListener. A long press
 * reads the external players from LocalDatabase in a BackgroundTask and then opens a PopupWindow
 * whose options depend on the item type, the cast session and the host activity. A chosen option
 * starts playback or casting through PlaybackLauncher, opens details, removes the item from
 * recent, or toggles its favourite flag. A favourite toggle writes LocalDatabase in the
 * background, updates the card and posts FavouriteChangedEvent; when the remote config enables it,
 * it then posts a multipart form built from adapter fields that the toggle sets and
 * favouriteCallback clears when the request ends.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.CastManager;
import app.device.PlayerConstants;

import callbacks.ApiCallback;

import helpers.DialogCallbacks;
import helpers.FocusScaleHelper;
import helpers.ParentalControlDialog;
import app.common.PlaybackLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import com.tvonhdbrpurple.app.R;

import events.FavouriteChangedEvent;

import welvito.ApiRequestTask;
import welvito.BackgroundTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every row uses one card layout and VodItemViewHolder, whatever the view type. The adapter keeps
 * the given list and never calls a notify method itself; removals are reported to the listener by
 * position so the owner can update the list.
 */
public class VodSeriesListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VodSeriesListAdapter";
    private final int VIEW_TYPE_VOD = 1;
    private final int VIEW_TYPE_SERIES = 2;
    private final Context context;
    private final List<BaseModel> items;
    private final LayoutInflater inflater;
    /**
     * May be null; every call site checks it first, so taps, favourite removals and recent
     * removals then reach no one.
     */
    private final VodSeriesListAdapter3.OnVodActionListener listener;
    private PopupWindow popupWindow;
    private boolean isMovieFavouriteRequest = false, wasMovieFavourite = false, wasSeriesFavourite = false; // true=movie , false=series
    /**
     * Identify the item of the latest favourite toggle: set in toggleFavourite, read by
     * favouriteCallback.getRequestBody and emptied by resetFavouriteState. A movie toggle leaves
     * seriesId as it was and a series toggle leaves streamId, so after a reset the unused one is
     * empty.
     */
    private String streamType = "", streamId = "", seriesId = "", connectionId = "";
    /**
     * Login details sent with the cloud favourite request; when null the cloud step is skipped.
     */
    private ConnectionInfoModel connectionInfo;
    /**
     * Read once when the adapter is built; a null value also skips the cloud step.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();


    /**
     * The context supplies the inflater and is also used for database access, resources and the
     * host activity checks in the popup.
     */
    public VodSeriesListAdapter3(Context context, List<BaseModel> items, VodSeriesListAdapter3.OnVodActionListener listener, ConnectionInfoModel connectionInfo) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.connectionInfo = connectionInfo;
    }

    /**
     * Applies a favourite operation to a movie or series: "add" (ignoring case) sets it, any other
     * value clears it. The database write and model flag change run in doInBackground, and the
     * card and listeners are updated in onPostExecute. holder and position are the ones captured
     * when the row was bound. Other item types touch neither the database nor the shared fields,
     * so streamType may stay empty and no cloud request follows.
     */
    @SuppressLint("StaticFieldLeak")
    private void toggleFavourite(String operation, BaseModel item, VodSeriesListAdapter3.VodItemViewHolder holder, int position) {
        Log.e(TAG, "favouriteTask: action" + operation);
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (item instanceof VodModel) {
                    // These fields are shared adapter state read later by
                    // favouriteCallback.getRequestBody, so a second toggle before the request
                    // completes overwrites the values the first request will send.
                    isMovieFavouriteRequest = true;
                    VodModel vodModel = (VodModel) item;
                    streamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());

                    // wasMovieFavourite ends up holding the new state, true for an add and false
                    // otherwise, and getRequestBody turns it into reqtype.
                    if (operation.equalsIgnoreCase("add")) {
                        wasMovieFavourite = true;
                        LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {
                        wasMovieFavourite = false;
                        UtilMethods.log("favo1234_eee", "elseee");
                        LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    isMovieFavouriteRequest = false;
                    SeriesModel seriesModel = (SeriesModel) item;
                    streamType = "series";
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());

                    if (operation.equalsIgnoreCase("add")) {
                        wasSeriesFavourite = true;
                        LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        wasSeriesFavourite = false;
                        LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Icon visibility follows the requested operation, not a new database read.
                if (operation.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                }
                // Posted for every toggle, add or remove.
                EventBus.getDefault().post(new FavouriteChangedEvent());

                // Only removals are reported, so a favourites list can drop the row at the bound
                // position; adds are not reported.
                if (listener != null && !operation.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }

                // The check runs after doInBackground, so streamType holds this toggle's values.
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    fetchCloudRecentFavourites();
                } else {

                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();

    }

    /**
     * Reads the external players in doInBackground, then builds and shows the popup in
     * onPostExecute; view, holder, item and position are passed through unchanged.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadPlayersAndOpenPopup(View view, VodSeriesListAdapter3.VodItemViewHolder holder, BaseModel item, int position) {
        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> players;

            @Override
            public Void doInBackground(Void... voids) {
                players = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                showPopup(view, players, holder, item, position);
            }
        }.execute();
    }

    /**
     * Builds the long-press menu as a list of label strings and handles a choice by comparing the
     * chosen label with the same resource strings, so the label text is the only link between
     * building and handling. For a movie the order is Play, Movie info, add or remove favourite,
     * cast when a session exists, remove from recent on the history screen, the other external
     * players, then Close. A series gets Series info, favourite, optional remove from recent and
     * Close; an episode gets Play, optional cast, players and Close.
     */
    private void showPopup(View view, List<ExternalPlayerModel> players, VodSeriesListAdapter3.VodItemViewHolder holder, BaseModel item, int position) {
        // Only one popup is kept; an earlier one is closed before the field is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerPopup = customView.findViewById(R.id.recycler_popup);
        recyclerPopup.setLayoutManager(new LinearLayoutManager(context));
        int width = (int) context.getResources().getDimension(R.dimen.popup_dialog_width);
        // The last argument makes the popup focusable, so it takes focus and key input while
        // shown.
        popupWindow = new PopupWindow(customView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        List<String> options = new ArrayList<>();
        if (item instanceof VodModel) {
            options.add(context.getString(R.string.longpressed_popup_play));
            options.add(context.getString(R.string.ongpressed_popup_movie_info));
            if (((VodModel) item).isFavourite()) {
                options.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(context.getString(R.string.str_add_to_favourite));
            }

            if (CastManager.castSession != null) {
                options.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            // Remove from recent is offered only when the search activity shows its history list.
            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if (((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                    options.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }

        } else if (item instanceof SeriesModel) {
            options.add(context.getString(R.string.ongpressed_popup_series_info));
            if (((SeriesModel) item).isFavourite()) {
                options.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                options.add(context.getString(R.string.str_add_to_favourite));
            }
            if (context instanceof UniversalSearchHistoryLiveActivity) {
                if (((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                    options.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        } else if (item instanceof SeriesInfoModel.Episodes) {
            options.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.castSession != null) {
                options.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // Players are listed only for movies and episodes, and none when players is null. The
        // preferred player for that kind is left out because Play already uses it: with preferred
        // package P and stored players P and Q, only Q is added.
        String player_pkg = "";
        if (item instanceof VodModel || item instanceof SeriesInfoModel.Episodes) {
            if (players != null) {
                if (item instanceof VodModel) {
                    player_pkg = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    player_pkg = MyApplication.getInstance().getPrefManager().getEpisodePlayer();

                }
                for (int i = 0; i < players.size(); i++) {
                    ExternalPlayerModel model = players.get(i);
                    if (!player_pkg.equals(model.getPlayer_package_name())) {
                        options.add(model.getPlayer_package_name());
                    }
                }
            }
        }
        // Close is always the last option and has no branch of its own below.
        options.add(context.getString(R.string.popup_close));

        recyclerPopup.setAdapter(new PopupListAdapter(context, options, new PopupListAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.PopupViewHolder popupHolder, int pos) {
                String lbl = options.get(pos);
                // Read again at click time, so a preference changed while the popup is open is
                // used; for series the value is empty.
                String player_pkg = item instanceof VodModel
                        ? MyApplication.getInstance().getPrefManager().getMoviePlayer()
                        : item instanceof SeriesInfoModel.Episodes
                        ? MyApplication.getInstance().getPrefManager().getEpisodePlayer()
                        : "";


                // Play uses the preferred player. Only the search and history activity checks
                // parental control here, and episodes are never treated as locked. From
                // MovieSeriesActivity playback starts directly, and any other host does nothing.
                if (lbl.equals(context.getString(R.string.longpressed_popup_play))) {
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item, player_pkg, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean isParentalControl = false;
                        if (item instanceof VodModel) {
                            isParentalControl = ((VodModel) item).isParental_control();
                        } else if (item instanceof SeriesModel) {
                            isParentalControl = ((SeriesModel) item).isParental_control();
                        }
                        if (isParentalControl) {
                            {
                                // Playback runs only from onConfirm; cancelling starts nothing.
                                ParentalControlDialog.show(context,
                                    new DialogCallbacks.DialogCallback() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, player_pkg, null, false);
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                        }
                                    });

                            }
                        } else {
                            PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, player_pkg, null, false);
                        }
                    }
                } else if (lbl.equals(context.getString(R.string.dialog_start_recording))) {

                } else if (lbl.equals(context.getString(R.string.ongpressed_popup_movie_info)) || lbl.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    // Details receive the whole item list and the bound position rather than the
                    // item alone.
                    if (context instanceof MovieSeriesActivity) {
                        MovieSeriesListFragment m = new MovieSeriesListFragment();
                        m.openDetails(context, ((MovieSeriesActivity) context).connectionInfoModel, items, position, player_pkg);

                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        MovieSeriesListFragment m = new MovieSeriesListFragment();
                        m.openDetails(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, items, position, player_pkg);
                    }
                } else if (lbl.equals(context.getString(R.string.str_remove_from_favourite))) {
                    toggleFavourite("remove", item, holder, position);
                } else if (lbl.equals(context.getString(R.string.str_add_to_favourite))) {
                    toggleFavourite("add", item, holder, position);
                } else if (lbl.equals(PlayerConstants.DEFAULT_PLAYER) || (lbl.contains("."))) {
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item, lbl, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, lbl, null, false);
                    }
                } else if (lbl.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.castMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item);
                    }
                } else if (lbl.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(item, position);
                }
                // Every choice closes the popup, including a label that matches no branch.
                popupWindow.dismiss();
            }
        }));
        // showAsDropDown anchors the popup below the pressed card, shifted right by half its width
        // and up by half its height. For a 300 by 450 card that is an x offset of 150 and a y
        // offset of -225, so it opens over the card's lower middle.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
        }
    }

    /**
     * Deletes the recent entry in the background, using the series id as the id for series and
     * type "movie" or "series"; other items pass connection id 0 and empty strings. The listener
     * gets the bound position only after the write, so the owner removes the row once the database
     * is updated.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeFromRecent(BaseModel item, int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                long connectionId = 0;
                String streamId = "", type = "";
                if (item instanceof VodModel) {
                    connectionId = ((VodModel) item).getConnection_id();
                    streamId = ((VodModel) item).getStream_id();
                    type = "movie";
                } else if (item instanceof SeriesModel) {
                    connectionId = ((SeriesModel) item).getConnection_id();
                    streamId = ((SeriesModel) item).getSeries_id();
                    type = "series";
                }
                LocalDatabase.getInstance(context).removeRecent(connectionId, streamId, type);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (listener != null) {
                    listener.onRecentRemoved(position);
                }
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.e(TAG, "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VodSeriesListAdapter3.VodItemViewHolder holderVod = null;
        String title = "", desc = "", image = "";
        // All rows use VodItemViewHolder; movies, series and episodes fill the fields, while any other
        // model keeps empty text and no favourite or lock marker.
        final BaseModel model = items.get(position);
        boolean favorite = false;
        boolean lock = false;
        // Every holder from onCreateViewHolder is a VodItemViewHolder, so this check passes for
        // every row.
        if (holder instanceof VodSeriesListAdapter3.VodItemViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            holderVod = (VodSeriesListAdapter3.VodItemViewHolder) holder;
            if (model instanceof SeriesModel) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel ");
                title = ((SeriesModel) model).getName();
                desc = ((SeriesModel) model).getCategory_name();
                image = ((SeriesModel) model).getStream_icon();
                favorite = ((SeriesModel) model).isFavourite();
                lock = ((SeriesModel) model).isParental_control();
                holderVod.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (model instanceof SeriesInfoModel.Episodes) {
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");
                title = ((SeriesInfoModel.Episodes) model).getTitle();
                // Episodes show their season number and never a favourite or lock marker, since
                // both flags stay false for them.
                desc = "Season " + ((SeriesInfoModel.Episodes) model).getSeason();
                image = ((SeriesInfoModel.Episodes) model).getMovie_image();
                // Series and movie posters are stretched to the card with FIT_XY, while episode
                // stills are cropped to fill it with CENTER_CROP.
                holderVod.mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (model instanceof VodModel) {
                title = ((VodModel) model).getName();
                desc = ((VodModel) model).getCategory_name();
                image = ((VodModel) model).getStream_icon();
                favorite = ((VodModel) model).isFavourite();
                lock = ((VodModel) model).isParental_control();
                holderVod.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                Log.e(TAG, "onBindViewHolder: called else ");
            }
            VodSeriesListAdapter3.VodItemViewHolder finalHolderVod = holderVod;
            holderVod.titleText.setText(title);
            holderVod.descriptionText.setText(desc);
            // cover_vod shows while the image loads and replaces it when the load fails.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.cover_vod);
            options.error(R.drawable.cover_vod);

            // Both branches set visibility, so binding the same holder again never leaves an old
            // marker shown.
            if (favorite) {
                holderVod.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                holderVod.favouriteIcon.setVisibility(View.GONE);
            }
            if (lock) {
                holderVod.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holderVod.lockIcon.setVisibility(View.GONE);
            }
            Glide.with(context)
                .load(image)
                .apply(options)
                .into(finalHolderVod.mediaImage);


            // Listeners are set again on every bind and capture this bind's model and position.
            holderVod.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.log("click123_", "click123");
                    if (listener != null) {
                        listener.onItemClicked(holder, model, position);
                    }
                }
            });

            holderVod.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so no tap is delivered after it.
                    loadPlayersAndOpenPopup(view, finalHolderVod, model, position);
                    return true;
                }
            });

            // focusedView is shared by all rows. Any focus change first resets the last focused
            // card to scale 1.0 and deselects it. A card that gains focus then becomes
            // focusedView, grows to 1.16 and is selected. A card that loses focus stays in
            // focusedView, so the next change resets it again.
            holderVod.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    if (focusedView != null) {
                        FocusScaleHelper.scaleX(focusedView, UNFOCUS_SCALE);
                        FocusScaleHelper.scaleY(focusedView, UNFOCUS_SCALE);
                        focusedView.setSelected(false);
                    }
                    if (hasFocus) {
                        focusedView = finalHolderVod.itemView;
                        FocusScaleHelper.scaleX(focusedView, FOCUS_SCALE);
                        FocusScaleHelper.scaleY(focusedView, FOCUS_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type is ignored: every row inflates the same card, and the card is sized before
        // the holder is built.
        View view = inflater.inflate(R.layout.cardview_vod_item, viewGroup, false);
        // Sized for MovieSeriesListFragment.columnCount columns, with 50 dp taken off the screen
        // width.
        setItemSize(view, MovieSeriesListFragment.columnCount, 50);
        return new VodSeriesListAdapter3.VodItemViewHolder(view);
    }

    /**
     * Divides the screen width, less adjustment_width dp, evenly among spanCount columns and makes
     * each card 231/154 (1.5) times as tall as it is wide, both by integer division. With a 1920
     * px screen, spanCount 5 and 50 dp coming to 100 px: (1920 - 100) / 5 = 364 wide and 364 * 231
     * / 154 = 546 tall. spanCount must be above zero, and the view must already have layout
     * parameters, which inflating with a parent and attachToRoot false provides.
     */
    public void setItemSize(View v, int spanCount, int adjustment_width) {

        // Get the screen width
        int screenWidth = UtilMethods.getScreenWidth(context);

        // Calculate total padding width
        int totalPadding = UtilMethods.dpToPx(adjustment_width);

        // Calculate the width available for items in each row
        int availableWidth = screenWidth - totalPadding;

        // Calculate the width and height of each item
        int itemWidth = availableWidth / spanCount;
        int itemHeight = itemWidth * 231 / 154; // 21:14 aspect ratio for height

        // Set the calculated width and height to the view layout parameters
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Only the parameters object is changed. When called from onCreateViewHolder the view is
        // not attached yet, so its first layout uses the new size.
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
    }

    /**
     * Scales of the focused card and of a card whose focus is reset.
     */
    private static final float FOCUS_SCALE = 1.16f;
    private static final float UNFOCUS_SCALE = 1.00f;

    /**
     * The card that last gained focus, shared across all rows; null until a card first gains
     * focus.
     */
    private View focusedView;

    private View favouriteIconView;

    /**
     * Called only from toggleFavourite after its checks pass, so remoteConfig and connectionInfo
     * were non-null when the request was started.
     */
    private void fetchCloudRecentFavourites() {

        String url = remoteConfig.getCloud_recent_fav_url();

        // The request's contents come from favouriteCallback.getRequestBody, which reads the shared
        // fields at the time it runs.
        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_POST, url, null, favouriteCallback).execute();
    }

    /**
     * Empties the shared fields so that a seriesId or streamId from one request does not appear in
     * the next one. Runs after both success and error.
     */
    private void resetFavouriteState() {
        isMovieFavouriteRequest = false;
        wasMovieFavourite = false;
        wasSeriesFavourite = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }

    /**
     * Implemented by the list's owner; each position is the one the row had when it was bound.
     */
    public interface OnVodActionListener {
        void onItemClicked(RecyclerView.ViewHolder holder, BaseModel item, int position);

        void onFavouriteRemoved(int position);

        void onRecentRemoved(int position);
    }

    /**
     * Both completion paths clear the shared favourite fields. No headers are sent, and the
     * response body is ignored.
     */
    private ApiCallback favouriteCallback = new ApiCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetFavouriteState();
        }

        @Override
        public void onError(String message, int code) {
            Log.e(TAG, "onError: called");
            resetFavouriteState();
        }

        @Override
        public void onResponse(String response) {

        }

        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        // Builds the form when the request asks for it. stream_id is always "favorite_" plus
        // streamId, so it is just "favorite_" when streamId is empty, as for a series toggle after
        // a reset. series_id gets the prefix only when seriesId is not empty. reqtype is "add"
        // when the stored new state is favourite: a movie add sets wasMovieFavourite to true,
        // !true is false, which gives "add"; a removal gives "del".
        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getRequestBody() {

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
                .addFormDataPart("stream_id", "favorite_" + streamId)
                .addFormDataPart("series_id", seriesId.equals("") ? "" : "favorite_" + seriesId)
                .addFormDataPart("operation", "")
                .addFormDataPart("id", "")
                .addFormDataPart("reqtype", (isMovieFavouriteRequest ? !wasMovieFavourite : !wasSeriesFavourite) ? "del" : "add")

                .build();
        }
    };

    /**
     * Looks up the card's views once when the holder is created. As an inner class it uses the
     * adapter's context.
     */
    public class VodItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView descriptionText;
        private final LinearLayout bottomLayout;
        private final ImageView mediaImage;
        private final FrameLayout vodFrame;
        private final ImageView favouriteIcon;
        private final ImageView lockIcon;

        /**
         * Context.getDrawable(int) exists from API 21, which the annotation declares for the
         * foreground set below.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_name);
            descriptionText = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            mediaImage = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);

            // On TV devices the frame gets a foreground drawable for the focused card.
            if (PlaybackLauncher.isTvDevice(context)) {
                vodFrame.setForeground(context.getDrawable(R.drawable.fg_vertical_media_card));
            }
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
            // position.
            setIsRecyclable(false);
        }
    }
}
