/*
 * Shows movies, series and episodes as poster cards in a RecyclerView grid, with filtering and
 * sorting set by preferences. A tap on a card goes to the AdapterListener. A long press loads
 * external players from LocalDatabase in a BackgroundTask, then opens a PopupWindow whose label
 * text picks the action: play (behind a parental-control dialog when flagged), cast, open details,
 * toggle favourite or remove from recent. A favourite toggle writes the database and the model,
 * then notifies the listener and EventBus. It may also post a multipart sync request built from
 * adapter-level fields, which resetState clears once that request succeeds or fails. Focus
 * handling keeps only one card enlarged at a time through the shared focusedView and
 * selectedTitleView fields.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import callbacks.ApiCallback;

import app.common.PlaybackLauncher;
import app.device.CastManager;
import app.device.PlayerConstants;

import events.FavouriteChangedEvent;

import helpers.DialogCallbacks;
import helpers.FocusScaleHelper;
import helpers.ParentalControlDialog;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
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

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.greenrobot.eventbus.EventBus;

import welvito.ApiRequestTask;
import welvito.BackgroundTask;


public class VodSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "VodSeriesListAdapter";
    public Context context;
    public List<BaseModel> items;

    public final int viewTypeVod = 1;
    public final int viewTypeSeries = 2;
    public AdapterListener listener;
    public LayoutInflater inflater;
    public ConnectionInfoModel connectionInfo;
    /**
     * Only the most recent popup is tracked; showPopupMenu dismisses it before building a new one,
     * so only one popup opened by this adapter is showing at a time.
     */
    public PopupWindow popupWindow;
    public Drawable placeholder;
    /**
     * Read only in onCreateViewHolder, where it picks the episode card layout or the movie/series
     * card layout for every holder this adapter creates.
     */
    public boolean isEpisodeMode = false;
    /**
     * Shared by all holders: the card currently drawn at SELECTED_SCALE, which any later focus
     * change on any card scales back to NORMAL_SCALE and deselects.
     */
    public View focusedView;
    public View lastView;
    /**
     * Shared by all holders like focusedView, so only one title at a time is left in the selected
     * state.
     */
    public TextView selectedTitleView = null;

    /**
     * A focused card is drawn 16% larger in both directions; NORMAL_SCALE restores it.
     */
    public static final float SELECTED_SCALE = 1.16f;
    public static final float NORMAL_SCALE = 1.0f;
    /**
     * Copy taken once in the constructor and used as the source list for filter; updateItems does
     * not refresh it.
     */
    public List<BaseModel> allItems;
    public String subtitle="";
    /**
     * Read once when the adapter is built; if it is null, updateFavourite skips the cloud sync.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Favourite-sync state: updateFavourite fills these in its background step,
     * requestCallback.getRequestBody reads them to build the form, and resetState clears them once
     * the request succeeds or fails.
     */
    public boolean vodRequest = false;
    public boolean vodFavourite = false;
    public boolean seriesFavourite = false;
    public String streamType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionId = "";


    /**
     * The positions passed to these callbacks are the adapter positions captured when the card was
     * bound, not looked up again at click time.
     */
    public static interface AdapterListener {
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel model, int position);
        void onFavouriteChanged(int position);
        void onRecentRemoved(int position);
    }

    /**
     * Caches the card's child views once, so binding does no findViewById lookups.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final LinearLayout bottomLayout;
        public final ImageView mediaImage;
        public final View vodFrame;
        public final ImageView favouriteIcon, lockIcon;
        public final FrameLayout watchedFrame;
        public final View bottomView;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_name);
            descriptionView = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            mediaImage = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            watchedFrame = itemView.findViewById(R.id.flwatched);
            bottomView = itemView.findViewById(R.id.rl_bottomview);
            PlaybackLauncher.checkTelevisionDevice(context);
            // Holders are never reused for other positions, so all per-item state set in
            // onBindViewHolder, such as visibilities and listeners, stays with this one card.
            setIsRecyclable(false);

        }
    }


    /**
     * items keeps the caller's own list object, so filter and sortItems change that list in place;
     * allItems is an independent copy.
     */
    public VodSeriesAdapter(Context context, List<BaseModel> items, AdapterListener listener, ConnectionInfoModel connectionInfo, Drawable placeholder, boolean isEpisodeMode,String subtitle) {
        this.context = context;
        this.items = items;
        // Copying keeps the full set available after filter has cleared items.
        this.allItems = new ArrayList<>(items);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.connectionInfo = connectionInfo;
        this.placeholder = placeholder;
        this.isEpisodeMode = isEpisodeMode;
        this.subtitle=subtitle;

    }
    /**
     * Replaces only the shown list and redraws everything; a later filter call still rebuilds from
     * the constructor snapshot in allItems.
     */
    public void updateItems(List<BaseModel> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the position, so it describes a slot and not the item in it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position reports its own view type, and onCreateViewHolder ignores viewType, so every
     * position gets a holder of its own and none is shared across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Sorts the given list in place using a sort mode taken from preferences, which depends on
     * whether the first element is a movie or a series.
     */
    public final void sortItems(List<BaseModel> list) {

        // A null or empty list leaves sortMode as it was; an empty list then sorts to nothing.
        if (list != null && !list.isEmpty()) {
            if (list.get(0) instanceof VodModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getMovieSortType();

            } else if (list.get(0) instanceof SeriesModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getSeriesSortType();

            } else {
                // Lists whose first element is neither VodModel nor SeriesModel, such as episodes,
                // are returned unsorted.
                return;
            }
        }


        // Any exception from the comparator or from Collections.sort, including the one from a
        // null list, is swallowed and the list is left in whatever order it reached.
        try {
            Collections.sort(list, new Comparator<BaseModel>() {
                @Override
                public int compare(BaseModel s1, BaseModel s2) {

                    // Mode 1 sorts by number, 2 newest first, 3 by name A to Z, 4 by name Z to A;
                    // any other value leaves every pair equal.
                    switch (sortMode) {
                        case 1:
                            if (s1 instanceof VodModel && s2 instanceof VodModel) {
                                // The difference of the two numbers is cast to int; for example
                                // nums 3 and 7 give -4, so 3 sorts before 7.
                                return (int) (((VodModel) s1).getNum() - ((VodModel) s2).getNum());
                            }else if (s1 instanceof SeriesModel && s2 instanceof SeriesModel) {
                                return (int) (((SeriesModel) s1).getNum() - ((SeriesModel) s2).getNum());
                            }
                            break;
                        case 2:
                            if (s1 instanceof VodModel && s2 instanceof VodModel) {
                                // A new formatter is made for each comparison; both dates are
                                // passed through UtilMethods.formatDate first and must then match
                                // this pattern to parse.
                                DateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    Date d = f.parse(UtilMethods.formatDate(((VodModel) s1).getAdded()));
                                    // The second date is compared to the first, so a later date
                                    // gives a positive result and that item moves ahead: newest
                                    // first.
                                    return f.parse(UtilMethods.formatDate(((VodModel) s2).getAdded())).compareTo(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }else if (s1 instanceof SeriesModel && s2 instanceof SeriesModel) {
                                DateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                try {
                                    // Series are ordered by last_modified rather than by added
                                    // date, newest first as for movies.
                                    Date d = f.parse(UtilMethods.formatDate(((SeriesModel) s1).getLast_modified()));
                                    return f.parse(UtilMethods.formatDate(((SeriesModel) s2).getLast_modified())).compareTo(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 3:
                            if (s1 instanceof VodModel && s2 instanceof VodModel) {
                                // Case is ignored, so "alpha" and "Alpha" compare as equal and
                                // keep their order in the stable sort.
                                return ((VodModel) s1).getName().compareToIgnoreCase(((VodModel) s2).getName());
                            }else if (s1 instanceof SeriesModel && s2 instanceof SeriesModel) {
                                return ((SeriesModel) s1).getName().compareToIgnoreCase(((SeriesModel) s2).getName());
                            }
                            break;
                        case 4:
                            if (s1 instanceof VodModel && s2 instanceof VodModel) {
                                // The arguments are swapped compared with mode 3, which reverses
                                // the order to Z to A.
                                return ((VodModel) s2).getName().compareToIgnoreCase(((VodModel) s1).getName());
                            }else if (s1 instanceof SeriesModel && s2 instanceof SeriesModel) {
                                return ((SeriesModel) s2).getName().compareToIgnoreCase(((SeriesModel) s1).getName());
                            }
                            break;
                    }
                    // A pair of mixed types, an unknown mode or a failed date parse all land here
                    // as equal.
                    return 0;
                }


            });
        } catch (Exception ignored) {
        }


    }
    // 1 = by number, 2 = by date, 3 = by name ascending, 4 = by name descending
    public int sortMode = 2;
    /**
     * Rebuilds items from allItems: a case-insensitive substring match on the title, or the whole
     * sorted set when the query is null or empty.
     */
    public void filter(String query) {
        // Clears the shown list in place; unless updateItems has replaced it, this is the list the
        // caller passed in.
        items.clear();
        if (query != null && !query.isEmpty()) {
            query = query.toLowerCase();
            // name is declared once, outside the loop, so it is not reset between items.
            String name = null;
            for (BaseModel item : allItems) {
                if (item instanceof VodModel) {
                    name = ((VodModel) item).getName();
                }else if (item instanceof SeriesModel) {
                    name = ((SeriesModel) item).getName();
                }else if (item instanceof SeriesInfoModel.Episodes) {
                    name = ((SeriesInfoModel.Episodes) item).getTitle();
                }
                // Matches anywhere in the title; for example the query "Star" becomes "star" and
                // matches "The Stars".
                if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                    items.add(item);
                }
            }

        } else {
            // Sorts allItems itself, so the snapshot keeps the preference order for later filters.
            sortItems(allItems);
            items.addAll(allItems);
        }

        notifyDataSetChanged();
    }
    /**
     * Fills a card from its model, loads the poster, and wires the click, long-press and focus
     * listeners for that one card.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's absolute position is read here and captured by the listeners below, so a
        // click reports the position the card had when it was bound.
        final int adapterPosition = holder.getAbsoluteAdapterPosition();
        final BaseModel item = items.get(adapterPosition);

        if (holder instanceof VodViewHolder) {

            final VodViewHolder vodHolder = (VodViewHolder) holder;
            String title = "";
            String description = "";
            String streamIcon = "";
            boolean isFavourite = false;
            boolean isParentalControl = false;
            // Movies and series show their category as the description and can show the favourite
            // and lock icons; episodes show "Season N" and a watched marker instead.
            if (item instanceof VodModel) {
                vodHolder.bottomView.setVisibility(View.GONE);
                VodModel model = (VodModel) item;
                title = model.getName();
                description = model.getCategory_name();
                streamIcon = model.getStream_icon();
                isFavourite = model.isFavourite();
                isParentalControl = model.isParental_control();

            } else if (item instanceof SeriesModel) {
                vodHolder.bottomView.setVisibility(View.GONE);
                SeriesModel model = (SeriesModel) item;
                title = model.getName();
                description = model.getCategory_name();
                streamIcon = model.getStream_icon();
                isFavourite = model.isFavourite();
                isParentalControl = model.isParental_control();
                // Series posters are stretched to fill the image view; episode stills are cropped
                // to fill it.
                vodHolder.mediaImage.setScaleType(ImageView.ScaleType.FIT_XY);

            } else if (item instanceof SeriesInfoModel.Episodes) {
                vodHolder.bottomView.setVisibility(View.VISIBLE);
                SeriesInfoModel.Episodes model = (SeriesInfoModel.Episodes) item;
                title = model.getTitle();
                description = "Season " + model.getSeason();
                streamIcon = model.getMovie_image();
                vodHolder.mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The watched frame is set only for episodes; for movie and series cards it keeps
                // its layout default.
                vodHolder.watchedFrame.setVisibility(model.isWatched()?View.VISIBLE:View.GONE);
            }


            vodHolder.titleView.setText(title);
            vodHolder.descriptionView.setText(description);

            if (isFavourite) {
                vodHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                vodHolder.favouriteIcon.setVisibility(View.GONE);
            }
            if (isParentalControl) {
                vodHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                vodHolder.lockIcon.setVisibility(View.GONE);
            }
            // Clearing the old image first stops a previous drawable showing while the new load
            // runs.
            vodHolder.mediaImage.setImageDrawable(null);
            ImageView coverView = null;
            Drawable coverDrawable = null;
            // Poster rules for episodes and seasons: a null icon falls back to the series cover, a
            // non-empty icon is loaded, and an empty icon shows the built-in cover at once.
            if ((item instanceof SeriesInfoModel.Episodes || item instanceof SeriesInfoModel.Seasons)) {


                if (streamIcon == null || !streamIcon.isEmpty()) {
                    RequestBuilder<Drawable> request;
                    if (streamIcon == null) {
                        // A static cover URL set by MovieSeriesDetailFragment stands in for
                        // episodes that have no image of their own; without it the built-in cover
                        // is loaded instead.
                        if (MovieSeriesDetailFragment.coverUrl != null && !MovieSeriesDetailFragment.coverUrl.isEmpty()) {
                            request = Glide.with(context).load(MovieSeriesDetailFragment.coverUrl);
                        } else {
                            request = Glide.with(context).load(R.drawable.cover_vod);
                        }
                    } else {
                        request = Glide.with(context).load(streamIcon);

                    }
                    // cover_vod is shown while loading and also replaces any image that fails to
                    // load.
                    request.error(R.drawable.cover_vod)
                            .placeholder(R.drawable.cover_vod)
                            .into(vodHolder.mediaImage);
                    // The 0.8 alpha is set only on episode and season cards that go through this
                    // Glide load.
                    vodHolder.mediaImage.setAlpha(0.8f);
                } else {
                    coverView = vodHolder.mediaImage;
                    coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    coverView.setImageDrawable(coverDrawable);
                }
            } else {
                // Same three cases for movies and series, but a null icon loads the built-in cover
                // directly, with no series-cover fallback.
                if (streamIcon == null || !streamIcon.isEmpty()) {
                    RequestBuilder<Drawable> request = streamIcon == null ? Glide.with(context).load(R.drawable.cover_vod) : Glide.with(context).load(streamIcon);
                    request.error(R.drawable.cover_vod)
                            .placeholder(R.drawable.cover_vod)
                            .into(vodHolder.mediaImage);
                } else {
                    coverView = vodHolder.mediaImage;
                    coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    coverView.setImageDrawable(coverDrawable);
                }
            }

            // A tap goes straight to the listener with the holder, the model and the bind-time
            // position; with no listener it does nothing.
            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.logDebug("click123_", "click123");
                    if (listener != null) {
                        listener.onItemClick(holder, item, adapterPosition);
                    }
                }
            });
            // Returning true consumes the long press, so no tap is also delivered.
            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    loadExternalPlayersAndShowPopup(v, vodHolder, item, adapterPosition);
                    return true;
                }
            });

            // Runs for both focus gain and focus loss: it first resets whatever card was last
            // enlarged, then, only on gain, enlarges this card and records it as the shared
            // focused card.
            vodHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (selectedTitleView != null) {
                        selectedTitleView.setSelected(false);
                    }
                    if (focusedView != null) {
                        FocusScaleHelper.scaleX(focusedView, NORMAL_SCALE);
                        FocusScaleHelper.scaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }
                    if (hasFocus) {
                        selectedTitleView = vodHolder.titleView;
                        selectedTitleView.setSelected(true);
                        focusedView = vodHolder.itemView;
                        FocusScaleHelper.scaleX(focusedView, SELECTED_SCALE);
                        FocusScaleHelper.scaleY(focusedView, SELECTED_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });
            // Applies only when a movie or series card took the empty-icon branch, setting the
            // built-in cover a second time.
            if ((coverView != null) && !(item instanceof SeriesInfoModel.Episodes) && !(item instanceof SeriesInfoModel.Seasons)) {
                coverView.setImageDrawable(coverDrawable);
            }


        }
    }

    /**
     * Every holder is built the same way: the layout is picked by isEpisodeMode and the card is
     * sized for the grid before the holder wraps it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;

        itemView = inflater.inflate(isEpisodeMode? R.layout.cardview_episode_item: R.layout.cardview_vod_item, viewGroup, false);
        // Takes the column count from MovieSeriesListFragment's static field and reserves 30 dp of
        // screen width before dividing it among the columns.
        resizeItemView(itemView, MovieSeriesListFragment.columnCount, 30);
        return new VodViewHolder(itemView);
    }

    /**
     * Reads the external-player list in the background, then builds the popup in onPostExecute, so
     * showPopupMenu runs only after the database read has finished.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayersAndShowPopup(View view, VodViewHolder holder, BaseModel item, int position) {
        new BackgroundTask<Void, Void>() {
            public List<ExternalPlayerModel> players;

            @Override
            public Void doInBackground(Void... voids) {

                // The list is stored on the task object so that onPostExecute can pass it on; it
                // may be null, and showPopupMenu checks for that.
                players = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                showPopupMenu(view, players, holder, item, position);
            }
        }.execute();
    }

    /**
     * Builds the long-press menu as a list of label strings, then carries out a choice by matching
     * the chosen label's text against known strings.
     */
    public final void showPopupMenu(final View view, final List<ExternalPlayerModel> players, final VodViewHolder holder, final BaseModel model, final int position) {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Inflated with no parent, because the PopupWindow below supplies the size.
        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The popup is created focusable, so it takes key and D-pad focus while shown; its width
        // comes from a dimension resource and its height wraps the list.
        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Example: a non-favourite movie with no cast session and no history screen, with players
        // "a.b" and "c.d" and default player "a.b", gives Play, Movie info, Add to favourite, c.d,
        // Close.
        final List<String> labels = new ArrayList<>();
        if (model instanceof VodModel) {
            labels.add(context.getString(R.string.longpressed_popup_play));
            labels.add(context.getString(R.string.ongpressed_popup_movie_info));
            labels.add((((VodModel) model).isFavourite()) ? context.getString(R.string.str_remove_from_favourite) : context.getString(R.string.str_add_to_favourite));
            // The cast option appears only while CastManager holds a cast session.
            if (CastManager.castSession != null) {
                labels.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            // Remove-from-recent is offered only on UniversalSearchHistoryLiveActivity when its
            // mediaType is "universal_history".
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                labels.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (model instanceof SeriesModel) {
            labels.add(context.getString(R.string.ongpressed_popup_series_info));
            labels.add((((SeriesModel) model).isFavourite()) ? context.getString(R.string.str_remove_from_favourite) : context.getString(R.string.str_add_to_favourite));
            if (context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                labels.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (model instanceof SeriesInfoModel.Episodes) {
            labels.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.castSession != null) {
                labels.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }

        }


        // Player labels are package names and are added only for playable items; a null player
        // list adds none.
        if ((model instanceof VodModel || model instanceof SeriesInfoModel.Episodes) && players != null) {
            String defaultExternalPlayer = "";

            if (model instanceof VodModel) {
                defaultExternalPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();
            } else if (model instanceof SeriesInfoModel.Episodes) {
                defaultExternalPlayer = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
            }
            for (int i = 0; i < players.size(); i++) {
                ExternalPlayerModel player = players.get(i);
                // The player already chosen in preferences for this media type is left out, since
                // Play uses it.
                if (!defaultExternalPlayer.equals(player.getPlayer_package_name())) {
                    labels.add(player.getPlayer_package_name());
                }
            }
        }


        // Close is always the last label; picking it matches no branch and just reaches the
        // dismiss at the end.
        labels.add(context.getString(R.string.popup_close));

        PopupListAdapter adapter = new PopupListAdapter(context, labels, new PopupListAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.PopupViewHolder popupHolder, int index) {
                // The action is found from the label text, so labels with the same text would run
                // the same branch.
                String actionLabel = labels.get(index);
                String stringLabel = "";
                if (model instanceof VodModel) {
                    stringLabel = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                } else if (model instanceof SeriesInfoModel.Episodes) {
                    stringLabel = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
                }

                // externalLabel is the preferred player for this media type, or empty for series;
                // it is the player Play hands to playMedia.
                String externalLabel = stringLabel;
                // Play is offered only for movies and episodes; an episode model is never flagged
                // for parental control here, so it plays straight away.
                if (actionLabel.equals(context.getString(R.string.longpressed_popup_play))) {
                    if (context instanceof MovieSeriesActivity) {
                        boolean isParentalControl = false;
                        if(model instanceof VodModel){
                            isParentalControl = ((VodModel)model).isParental_control();
                        }else if(model instanceof SeriesModel){
                            isParentalControl = ((SeriesModel)model).isParental_control();
                        }
                        // On MovieSeriesActivity the PIN dialog appears only when the item is
                        // flagged and parental control is enabled for the activity's password;
                        // otherwise it plays straight away.
                        boolean isSetCheck = UtilMethods.isParentalEnabled(((MovieSeriesActivity)context).parentalPassword);
                        if(isParentalControl && isSetCheck){
                            // Cancelling the dialog does nothing, and the popup has already been
                            // dismissed by then.
                            ParentalControlDialog.show(context, new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, model, externalLabel, null,false);
                                }
                            });


                        }else{
                            PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, model, externalLabel, null,false);

                        }

                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean isParentalControl = false;
                        if(model instanceof VodModel){
                            isParentalControl = ((VodModel)model).isParental_control();
                        }else if(model instanceof SeriesModel){
                            isParentalControl = ((SeriesModel)model).isParental_control();
                        }
                        // On UniversalSearchHistoryLiveActivity, a flagged item always goes
                        // through the dialog, with no check of whether parental control is
                        // enabled.
                        if(!isParentalControl){
                                PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, externalLabel, null,false);
                        }else{
                            ParentalControlDialog.show(context, new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity)context).connectionInfoModel, model, externalLabel, null,false);

                                }
                            });
                        }


                    }
                } else if (actionLabel.equals(context.getString(R.string.dialog_start_recording))) {

                } else if (actionLabel.equals(context.getString(R.string.ongpressed_popup_movie_info)) || actionLabel.equals(context.getString(R.string.ongpressed_popup_series_info))) {

                    // A new MovieSeriesListFragment is created just to call openDetails, passing
                    // the whole shown list and the item's bind-time position.
                    if (context instanceof MovieSeriesActivity) {
                        MovieSeriesListFragment fragment = new MovieSeriesListFragment();
                        fragment.openDetails(context, ((MovieSeriesActivity) context).connectionInfoModel, items, position, externalLabel);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        MovieSeriesListFragment fragment = new MovieSeriesListFragment();
                        fragment.openDetails(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, items, position, externalLabel);

                    }


                } else {
                    // Favourite labels are matched against the same strings used to build the
                    // menu, so the action mirrors the model's state when the popup opened.
                    String action = "";
                    if (actionLabel.equals(context.getString(R.string.str_remove_from_favourite))) {
                        action = "remove";
                        updateFavourite(action, model, holder, position);
                    } else if (actionLabel.equals(context.getString(R.string.str_add_to_favourite))) {
                        action = "add";
                        updateFavourite(action, model, holder, position);
                    } else if (actionLabel.equals(PlayerConstants.DEFAULT_PLAYER) || actionLabel.contains(".")) {


                        // Reached for PlayerConstants.DEFAULT_PLAYER or any label that contains a
                        // dot, such as a package name; the label itself is passed to playMedia as
                        // the chosen player.
                        if (context instanceof MovieSeriesActivity) {
                            PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, model, actionLabel, null,false);
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model, actionLabel, null,false);
                        }


                    } else if (actionLabel.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {

                        // Casting goes through PlaybackLauncher with the activity's connection
                        // info; other host contexts do nothing.
                        if (context instanceof MovieSeriesActivity) {
                            PlaybackLauncher.castMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, model);
                        } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                            PlaybackLauncher.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, model);

                        }

                    } else if (actionLabel.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                        // Offered only on the history screen; see removeFromRecent.
                        removeFromRecent(model, position);
                    }
                }
                // Every pick, handled or not, closes the popup.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // The offsets place the popup 30 px right of the card's left edge, with its top 30 px
        // below the card's top; for example a card 300 px tall gives a y offset of -270 from its
        // bottom.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 30, -view.getMeasuredHeight() + 30);
        }
    }

    /**
     * Writes the favourite flag to LocalDatabase and to the model, records sync state in the
     * shared fields, then on completion updates the icon, notifies listeners and may start the
     * cloud sync.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final BaseModel model, final VodViewHolder holder, final int position) {
        Log.e(TAG, "favouriteTask: action"+ action);
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                    // Only movies and series are handled; for an episode the database and the
                    // model are left alone, but the icon, listener and event steps still run.
                    if (model instanceof VodModel) {
                        vodRequest = true;
                        VodModel vodModel = (VodModel) model;
                        streamId = vodModel.getStream_id();
                        streamType = "movie";
                        connectionId = String.valueOf(vodModel.getConnection_id());

                        // Any action other than "add", whatever its case, is treated as a removal.
                        if (action.equalsIgnoreCase("add")) {
                            vodFavourite = true;
                            LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                            vodModel.setFavourite(true);
                        } else {
                            vodFavourite = false;
                            UtilMethods.logDebug("favo1234_eee", "elseee");
                            LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                            vodModel.setFavourite(false);
                        }


                    } else if (model instanceof SeriesModel) {
                        // The series path sets seriesId and not streamId, so streamId keeps
                        // whatever value it last had, which is empty after resetState.
                        vodRequest = false;
                        SeriesModel seriesModel = (SeriesModel) model;
                        streamType = "series";
                        seriesId = seriesModel.getSeries_id();
                        connectionId = String.valueOf(seriesModel.getConnection_id());

                        if (action.equalsIgnoreCase("add")) {
                            seriesFavourite = true;
                            LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                            seriesModel.setFavourite(true);
                        } else {
                            seriesFavourite = false;
                            LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                            seriesModel.setFavourite(false);
                        }

                    }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The icon follows the requested action, not a value read back from the database.
                if (action.equalsIgnoreCase("add")) {
                    holder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteIcon.setVisibility(View.GONE);
                }
                // The listener hears only about removals, for example so that a favourites list
                // can drop the card at that position.
                if (listener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteChanged(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // Posted for both add and remove, so other subscribers refresh whatever the change
                // was.
                EventBus.getDefault().post(new FavouriteChangedEvent());


                // cloud sync of favourites only when the remote config enables it
                if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null && remoteConfig.getCloud_recent_fav().equals("true") && connectionInfo != null && !streamType.equals("")) {
                    // The sync runs only when the remote config's flag is the string "true",
                    // connection info exists and the background step set streamType; otherwise the
                    // fields stay filled until the next request clears them.
                    syncRecentFavourites();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();

    }

    /**
     * Posts to the URL from the remote config; requestCallback builds the form fields from the
     * adapter's state fields.
     */
    public final void syncRecentFavourites() {
        String url = remoteConfig.getCloud_recent_fav_url();

        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_POST, url, null, requestCallback).execute();
    }

    /**
     * A single callback shared by every sync request; both success and error clear the state
     * through resetState.
     */
    public ApiCallback requestCallback = new ApiCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            resetState();
        }

        @Override
        public void onError(String error, int code) {
            Log.e(TAG, "onError: called");
            resetState();
        }


        @Override
        public void onResponse(String result) {

        }

        // Builds the multipart form from the remote config name, the connection's name, URL,
        // username and password, and the shared state; for example adding movie stream 123 sends
        // stream_id "favorite_123", an empty series_id and reqtype "add", while a removal sends
        // "del".
        @Override
        @SuppressLint("StaticFieldLeak")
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
                    .addFormDataPart("reqtype", (vodRequest ? !vodFavourite : !seriesFavourite) ? "del" : "add")
                    .build();
        }

        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers are supplied for this request.
            return null;
        }
    };

    /**
     * Returns every sync field to its starting value, so a later request does not carry over ids
     * or flags from this one.
     */
    public final void resetState() {
        vodRequest=false;
        vodFavourite=false;
        seriesFavourite=false;
        seriesId="";
        streamId="";
        connectionId="";
        streamType="";
    }

    /**
     * Deletes the item's recent entry in the background, then tells the listener the bind-time
     * position so that it can update the list.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final BaseModel data, final int pos) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // For a model that is neither a movie nor a series, removeRecent is called with
                // connection 0 and empty id and type.
                long conn_id = 0;
                String streamId = "";
                String streamType = "";
                if (data instanceof VodModel) {
                    conn_id = ((VodModel) data).getConnection_id();
                    streamId = ((VodModel) data).getStream_id();
                    streamType = "movie";
                } else if (data instanceof SeriesModel) {
                    conn_id = ((SeriesModel) data).getConnection_id();
                    // For series, the series id goes into the stream-id slot of removeRecent.
                    streamId = ((SeriesModel) data).getSeries_id();
                    streamType = "series";
                }
                LocalDatabase.getInstance(context).removeRecent(conn_id, streamId, streamType);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (listener != null) {
                    listener.onRecentRemoved(pos);
                }
            }
        }.execute();
    }

    /**
     * Sizes a card so that col cards, minus shrink dp in total, fill the screen width; col must be
     * positive, because zero throws ArithmeticException in the integer division.
     */
    public void resizeItemView(View v, int col, int shrink) {
        int screenWidthinpx = UtilMethods.getScreenWidth(context);
        int resizeWidthInPx = UtilMethods.dpToPx(shrink);
        // Example: a 1920 px screen with 30 dp equal to 60 px and 5 columns gives (1920 - 60) / 5
        // = 372 px wide; integer division drops any remainder.
        int newwidth = (screenWidthinpx - resizeWidthInPx) / col;
        // keeps the 154:231 poster ratio
        int newHeight = (newwidth * 231) / 154;
        // Edits the LayoutParams object in place; inflating with the parent and attachToRoot false
        // gives the view one, and the new size applies when the view is laid out.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = newwidth;
        params.height = newHeight;
    }
}
