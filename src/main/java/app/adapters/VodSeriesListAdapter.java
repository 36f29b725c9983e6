/*
 * Shows movies, series and episodes as poster cards in a RecyclerView grid, with each card sized
 * from the parent's width and carrying favourite and lock badges plus a focus zoom for remote
 * navigation. A tap goes to the listener. A long press first loads the saved external players,
 * then shows a popup whose actions depend on the item type and the host activity: play, details,
 * favourite, cast, remove from recent, or play with another player. Favourite changes are written
 * to the local database, shown on the card, announced over EventBus and, when remote config
 * enables it, posted to a cloud endpoint. favouriteAction fills a set of shared fields that
 * cloudCallback reads to build that request, and clearFavouriteState resets them after the
 * response. filter and sortItems work from allItems, the snapshot taken at construction, and
 * rewrite items in place.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.DashboardFifteenFragment;
import com.ixsalin.iptv.android.fragments.DashboardFourteenFragment;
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

import events.FavouriteChangedEvent;

import helpers.DialogCallbacks;
import helpers.FocusScaleHelper;
import helpers.ParentalControlDialog;

import app.common.PlaybackLauncher;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import callbacks.ApiCallback;

import welvito.ApiRequestTask;
import welvito.BackgroundTask;

import app.device.CastManager;
import app.device.PlayerConstants;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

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

/**
 * Every row is bound through VodViewHolder. items is the list currently displayed, and allItems is
 * the unfiltered source that filter draws from.
 */
public class VodSeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "VodSeriesListAdapter";
    public final int VIEW_TYPE_VOD = 1;
    public final int VIEW_TYPE_SERIES = 2;
    public Context context;
    public List<BaseModel> items;
    public List<BaseModel> allItems;
    public OnItemActionListener itemListener;
    public LayoutInflater inflater;
    public Drawable placeholderDrawable;
    public boolean showBadges;
    public ConnectionInfoModel connectionInfo;
    public String sourceTag = "";
    public View parentView;
    /**
     * Read once when the adapter is built. favouriteAction null-checks it before deciding whether
     * to sync, and cloudCallback reads the about name from it for the request body.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public View view;
    public PopupWindow popupWindow;
    /**
     * vodAction through connectionId describe the most recent favourite change. favouriteAction
     * fills them, cloudCallback turns them into form fields, and clearFavouriteState resets them
     * once the sync has answered.
     */
    public boolean vodAction = false;
    public boolean vodFavouriteAdd = false;
    public boolean seriesFavouriteAdd = false;
    public String streamType = "";
    public String streamId = "";
    public String seriesId = "";
    public String connectionId = "";
    /**
     * The card currently enlarged by focus, shared by all rows so that the next focus change can
     * shrink it back, even when it belongs to a different card.
     */
    public View focusedView;
    /**
     * Focused cards grow to 116% on both axes, and NORMAL_SCALE restores them to their laid-out
     * size.
     */
    public static final float FOCUS_SCALE = 1.16f;
    public static final float NORMAL_SCALE = 1.0f;
    public TextView selectedTitleView = null;
    /**
     * Cleared the first time position 0 is bound.
     */
    public boolean firstBind = true;
    /**
     * Sort choice read by sortItems' comparator: 1 by number, 2 newest first, 3 name A to Z, 4
     * name Z to A. It starts at 2 and is replaced from preferences whenever the list starts with a
     * movie or series.
     */
    public int sortMode = 2;

    public VodSeriesListAdapter(Context context, List<BaseModel> items,
                                OnItemActionListener itemListener,
                                ConnectionInfoModel connectionInfo, Drawable placeholderDrawable,
                                boolean showBadges, String sourceTag, View parentView) {
        this.context = context;
        // items keeps the caller's list reference rather than a copy, so filter's clear and add
        // change that caller's list as well.
        this.items = items;
        this.allItems = new ArrayList<>(items); // keep a copy for filtering
        this.itemListener = itemListener;
        this.inflater = LayoutInflater.from(context);
        this.connectionInfo = connectionInfo;
        this.placeholderDrawable = placeholderDrawable;
        this.showBadges = showBadges;
        this.sourceTag = sourceTag;
        this.parentView = parentView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so an id follows the slot rather than the item in
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type. onCreateViewHolder ignores the value and always
        // inflates the same card.
        return position;
    }

    /**
     * Sorts the given list in place with a comparator driven by sortMode, choosing the movie or
     * series preference from the list's first element.
     */
    public final void sortItems(List<BaseModel> list) {
        // A list whose first element is of any other type, such as episodes, is returned unsorted.
        // A null or empty list keeps the current sortMode.
        if (list != null && !list.isEmpty()) {
            if (list.get(0) instanceof VodModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getMovieSortType();
            } else if (list.get(0) instanceof SeriesModel) {
                sortMode = MyApplication.getInstance().getPrefManager().getSeriesSortType();
            } else {
                return;
            }
        }
        // Any exception thrown while sorting is swallowed here, so callers never see a sort
        // failure.
        try {
            // Only pairs of the same type are compared. Mixed pairs, and modes outside 1 to 4, end
            // at return 0, and Collections.sort keeps equal elements in their existing relative
            // order.
            Collections.sort(list, new Comparator<BaseModel>() {
                @Override
                public int compare(final BaseModel lhs, final BaseModel rhs) {
                    switch (sortMode) {
                        case 1:
                            if (lhs instanceof VodModel && rhs instanceof VodModel) {
                                VodModel lhsChannelModel = (VodModel) lhs;
                                VodModel rhsChannelModel = (VodModel) rhs;

                                // Ascending by catalogue number: num 3 against num 7 gives -4, so
                                // 3 sorts first.
                                return (int) (lhsChannelModel.getNum() - rhsChannelModel.getNum());
                            } else if (lhs instanceof SeriesModel && rhs instanceof SeriesModel) {
                                SeriesModel lhsChannelModel = (SeriesModel) lhs;
                                SeriesModel rhsChannelModel = (SeriesModel) rhs;

                                return (int) (lhsChannelModel.getNum() - rhsChannelModel.getNum());
                            }
                        case 2: {
                            if (lhs instanceof VodModel && rhs instanceof VodModel) {
                                // Both timestamps are normalised by UtilMethods.formatDate and
                                // parsed back with this pattern. Comparing rhs to lhs reverses the
                                // natural order, so an item added earlier than its neighbour gets
                                // a positive result and sorts after it, putting the newest first.
                                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                Date dateLhs;
                                try {
                                    dateLhs = dateFormat.parse(UtilMethods.formatDate(((VodModel) lhs).getAdded()));
                                    return dateFormat.parse(UtilMethods.formatDate(((VodModel) rhs).getAdded())).compareTo(dateLhs);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else if (lhs instanceof SeriesModel && rhs instanceof SeriesModel) {
                                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                                Date dateLhs;
                                try {
                                    // Series use last_modified where movies use added.
                                    dateLhs = dateFormat.parse(UtilMethods.formatDate(((SeriesModel) lhs).getLast_modified()));
                                    return dateFormat.parse(UtilMethods.formatDate(((SeriesModel) rhs).getLast_modified())).compareTo(dateLhs);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                        case 3:
                            if (lhs instanceof VodModel && rhs instanceof VodModel) {
                                VodModel lhsChannelModel = (VodModel) lhs;
                                VodModel rhsChannelModel = (VodModel) rhs;

                                // Case-insensitive A to Z, so "alpha" sorts before "Beta" even
                                // though uppercase letters come first in raw character order.
                                return lhsChannelModel.getName().compareToIgnoreCase(rhsChannelModel.getName());
                            } else if (lhs instanceof SeriesModel && rhs instanceof SeriesModel) {
                                SeriesModel lhsChannelModel = (SeriesModel) lhs;
                                SeriesModel rhsChannelModel = (SeriesModel) rhs;

                                return lhsChannelModel.getName().compareToIgnoreCase(rhsChannelModel.getName());
                            }
                        case 4:
                            if (lhs instanceof VodModel && rhs instanceof VodModel) {
                                VodModel lhsChannelModel = (VodModel) lhs;
                                VodModel rhsChannelModel = (VodModel) rhs;

                                // The arguments are swapped relative to case 3, which gives Z to
                                // A.
                                return rhsChannelModel.getName().compareToIgnoreCase(lhsChannelModel.getName());
                            } else if (lhs instanceof SeriesModel && rhs instanceof SeriesModel) {
                                SeriesModel lhsChannelModel = (SeriesModel) lhs;
                                SeriesModel rhsChannelModel = (SeriesModel) rhs;

                                return rhsChannelModel.getName().compareToIgnoreCase(lhsChannelModel.getName());
                            }
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fills one card from the item at this position, chooses the image source, and wires the tap,
     * long-press and focus handlers.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The position is captured as final so that the listeners below act on the row as it was
        // bound.
        final BaseModel item = items.get(position);
        // onCreateViewHolder only ever creates VodViewHolder, so this branch covers every row.
        if (holder instanceof VodViewHolder) {
            final VodViewHolder vodHolder = (VodViewHolder) holder;
            String title = "";
            String category = "";
            String iconUrl = "";
            boolean isFavorite = false;
            boolean isParentalControlled = false;


            // Movies and series hide the episode bottom view, while episodes show it together with
            // the watched marker. Items of any other type, such as seasons, keep the empty title,
            // category and icon defaults.
            if (item instanceof VodModel) {
                vodHolder.getBottomView().setVisibility(View.GONE);
                VodModel vodModel = (VodModel) item;
                title = vodModel.getName();
                category = vodModel.getCategory_name();
                iconUrl = vodModel.getStream_icon();
                isFavorite = vodModel.isFavourite();
                isParentalControlled = vodModel.isParental_control();
            } else if (item instanceof SeriesModel) {
                vodHolder.getBottomView().setVisibility(View.GONE);
                SeriesModel seriesModel = (SeriesModel) item;
                title = seriesModel.getName();
                category = seriesModel.getCategory_name();
                iconUrl = seriesModel.getStream_icon();
                isFavorite = seriesModel.isFavourite();
                isParentalControlled = seriesModel.isParental_control();
                // Series posters are stretched to fill the frame, whereas episode stills are
                // cropped to it.
                vodHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (item instanceof SeriesInfoModel.Episodes) {
                vodHolder.getBottomView().setVisibility(View.VISIBLE);
                SeriesInfoModel.Episodes episodeModel = (SeriesInfoModel.Episodes) item;
                title = episodeModel.getTitle();
                // Episodes show their season where other items show a category, so season 2
                // displays as "Season 2".
                category = "Season " + episodeModel.getSeason();
                iconUrl = episodeModel.getMovie_image();
                vodHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                vodHolder.watchedFrame.setVisibility(episodeModel.isWatched() ? View.VISIBLE : View.GONE);
            }
            vodHolder.titleView.setText(title);
            vodHolder.descriptionView.setText(category);

            // Both badges are set in both directions, so a card rebound after a favourite toggle
            // or lock change always reflects the model's current flags.
            ImageView favIcon = vodHolder.getFavouriteIcon();
            if (isFavorite) {
                favIcon.setVisibility(View.VISIBLE);
            } else {
                favIcon.setVisibility(View.GONE);
            }

            if (isParentalControlled) {
                vodHolder.getLockIcon().setVisibility(View.VISIBLE);
            } else {
                vodHolder.getLockIcon().setVisibility(View.GONE);
            }

            // Drops the previous image before the load or fallback below sets a new one.
            vodHolder.imageView.setImageDrawable(null);
            ImageView img = null;
            Drawable drawable = null;

            // Episode and season images. A non-empty URL is loaded. A null URL falls back to
            // MovieSeriesDetailFragment's static coverUrl when that is set, and to cover_vod
            // otherwise. An empty URL sets cover_vod directly without Glide, so a season item with
            // its empty default lands there.
            if (item instanceof SeriesInfoModel.Episodes || item instanceof SeriesInfoModel.Seasons) {
                if (iconUrl == null || !iconUrl.isEmpty()) {
                    if (iconUrl != null || (MovieSeriesDetailFragment.coverUrl != null && !MovieSeriesDetailFragment.coverUrl.isEmpty())) {
                        Glide.with(context)
                                .load(iconUrl != null ? iconUrl : MovieSeriesDetailFragment.coverUrl)
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                                .error(R.drawable.cover_vod)
                                .placeholder(R.drawable.cover_vod)
                                .into(vodHolder.imageView);

                        // Loaded episode images are dimmed to 80% opacity, including the cover
                        // fallback.
                        vodHolder.imageView.setAlpha(0.8f);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.cover_vod)
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                                .error(R.drawable.cover_vod)
                                .placeholder(R.drawable.cover_vod)
                                .into(vodHolder.imageView);

                        vodHolder.imageView.setAlpha(0.8f);
                    }
                } else {
                    img = vodHolder.imageView;
                    drawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    img.setImageDrawable(drawable);
                }
            } else {
                // Other items. A null URL loads cover_vod through Glide with rounded corners. A
                // non-empty URL loads with cover_vod as both placeholder and error image. An empty
                // URL sets the plain cover_vod drawable, without rounding.
                if (iconUrl == null || !iconUrl.isEmpty()) {
                    if (iconUrl == null) {
                        Glide.with(context)
                                .load(R.drawable.cover_vod)
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                                .error(R.drawable.cover_vod)
                                .placeholder(R.drawable.cover_vod)
                                .into(vodHolder.imageView);
                    } else {
                        Glide.with(context)
                                .load(iconUrl)
                                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                                .error(R.drawable.cover_vod)
                                .placeholder(R.drawable.cover_vod)
                                .into(vodHolder.imageView);
                    }
                } else {
                    img = vodHolder.imageView;
                    drawable = ContextCompat.getDrawable(context, R.drawable.cover_vod);
                    img.setImageDrawable(drawable);
                }
            }

            // Taps go to the listener with the holder, the item and the bound position. Without a
            // listener a tap only logs.
            vodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.log("click123_", "click123");
                    if (itemListener != null) {
                        itemListener.onItemClick(holder, item, position);
                    }
                }
            });
            // A long press opens the action popup. Returning true consumes the event, so no tap is
            // delivered as well.
            vodHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongPress(v, vodHolder, item, position);
                    return true;
                }
            });

            // selectedTitleView and focusedView are shared by every card. Each focus change
            // therefore first resets whichever card was last enlarged, then, if this card gained
            // focus, selects its title and scales it up. Losing focus only resets.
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
                        selectedTitleView = ((VodViewHolder) holder).titleView;
                        selectedTitleView.setSelected(true);
                        focusedView = vodHolder.itemView;
                        FocusScaleHelper.scaleX(focusedView, FOCUS_SCALE);
                        FocusScaleHelper.scaleY(focusedView, FOCUS_SCALE);
                        focusedView.setSelected(true);
                    }
                }
            });

            // img is set only in the empty-URL cases, so this reapplies cover_vod on non-episode,
            // non-season cards.
            if (img != null && !(item instanceof SeriesInfoModel.Episodes) && !(item instanceof SeriesInfoModel.Seasons))
                img.setImageDrawable(drawable);

            if (firstBind && position == 0) {
                firstBind = false;
            }
        }
    }

    /**
     * Reads the saved external players in doInBackground and passes them to showPopup in
     * onPostExecute, so the popup appears only after the read completes. A null list just leaves
     * out the player entries.
     */
    @SuppressLint("StaticFieldLeak")
    public final void onItemLongPress(final View anchorView, final VodViewHolder holder, final BaseModel item, final int position) {

        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> externalPlayerModelList;

            @Override
            public Void doInBackground(Void[] params) {
                externalPlayerModelList = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                showPopup(anchorView, externalPlayerModelList, holder, item, position);
            }
        }.execute();
    }

    /**
     * Builds the long-press menu as a list of label strings and handles a choice by matching the
     * chosen label's text against the same resources, so label order only affects what is
     * displayed.
     */
    public final void showPopup(View anchorView, List<ExternalPlayerModel> externalPlayerModels, VodViewHolder holder, BaseModel item, int position) {
        // Only one popup is kept open: a new long press closes the previous one before building
        // its own.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup, null);
        RecyclerView popupRecyclerView = popupView.findViewById(R.id.recycler_popup);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The popup is as wide as the popup_dialog_width dimension, wraps its content in height,
        // and is created focusable so it takes key input.
        popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> labels = new ArrayList<>();


        // Movies get play, details and a favourite toggle, series get details and the toggle, and
        // episodes get only play. Cast is offered while CastManager holds a session, and
        // remove-from-recent only on the universal history screen.
        if (item instanceof VodModel) {
            labels.add(context.getString(R.string.longpressed_popup_play));
            labels.add(context.getString(R.string.ongpressed_popup_movie_info));
            labels.add(((VodModel) item).isFavourite() ? context.getString(R.string.str_remove_from_favourite) : context.getString(R.string.str_add_to_favourite));
            if (CastManager.castSession != null) {
                labels.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            if ((context instanceof UniversalSearchHistoryLiveActivity) && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                labels.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (item instanceof SeriesModel) {
            labels.add(context.getString(R.string.ongpressed_popup_series_info));
            labels.add(((SeriesModel) item).isFavourite() ? context.getString(R.string.str_remove_from_favourite) : context.getString(R.string.str_add_to_favourite));
            if ((context instanceof UniversalSearchHistoryLiveActivity) && ((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                labels.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        } else if (item instanceof SeriesInfoModel.Episodes) {
            labels.add(context.getString(R.string.longpressed_popup_play));
            if (CastManager.castSession != null) {
                labels.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // Each saved external player is offered by package name, except the one already set as the
        // movie or episode player. For example, with two players saved and one of them set as the
        // movie player, a movie's menu gains only the other.
        if ((item instanceof VodModel || item instanceof SeriesInfoModel.Episodes) && externalPlayerModels != null) {
            String currentPlayer = "";
            if (item instanceof VodModel) {
                currentPlayer = MyApplication.getInstance().getPrefManager().getMoviePlayer();
            } else if (item instanceof SeriesInfoModel.Episodes) {
                currentPlayer = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
            }
            for (int i = 0; i < externalPlayerModels.size(); i++) {
                ExternalPlayerModel externalPlayerModel = externalPlayerModels.get(i);
                if (!currentPlayer.equals(externalPlayerModel.getPlayer_package_name())) {
                    labels.add(externalPlayerModel.getPlayer_package_name());
                }
            }
        }

        // Close is always the last entry and matches no branch below, so choosing it only
        // dismisses the popup.
        labels.add(context.getString(R.string.popup_close));

        PopupListAdapter popupListAdapter = new PopupListAdapter(context, labels, new PopupListAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.PopupViewHolder popupHolder, int popupPosition) {
                String text = labels.get(popupPosition);
                // playerName is the configured default for movies or episodes, and empty for
                // series.
                String playerName;
                if (item instanceof VodModel) {
                    playerName = MyApplication.getInstance().getPrefManager().getMoviePlayer();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    playerName = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
                } else {
                    playerName = "";
                }
                // Play honours parental control. In MovieSeriesActivity the dialog appears only
                // when the item is locked and the activity's adult setting hides adult content.
                // The dashboard and universal search screens ask whenever the item is locked.
                // Episodes are never treated as locked here, and cancelling the dialog does
                // nothing.
                if (text.equals(context.getString(R.string.longpressed_popup_play))) {
                    if (context instanceof MovieSeriesActivity) {
                        boolean isParentalControlled = ((item instanceof VodModel) ? ((VodModel) item).isParental_control() : ((item instanceof SeriesModel) ? ((SeriesModel) item).isParental_control() : false));
                        boolean isHiddenAdult = UtilMethods.isAdultHidden(((MovieSeriesActivity) context).adultSetting);
                        if (isParentalControlled && isHiddenAdult) {
                            ParentalControlDialog.show(context, new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item, playerName, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            });
                        } else {
                            PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item, playerName, null, false);
                        }
                    }

                    // This is a separate if rather than an else-if, so the dashboard and search
                    // checks run independently of the MovieSeriesActivity branch above.
                    if (context instanceof DashBoardActivity) {
                        boolean isParentalControlled = ((item instanceof VodModel) ? ((VodModel) item).isParental_control() : ((item instanceof SeriesModel) ? ((SeriesModel) item).isParental_control() : false));
                        if (isParentalControlled) {
                            ParentalControlDialog.show(context, new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.playMedia(context, DashBoardActivity.connectionInfoModel, item, playerName, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else {
                            PlaybackLauncher.playMedia(context, DashBoardActivity.connectionInfoModel, item, playerName, null, false);
                        }
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        boolean isParentalControlled = ((item instanceof VodModel) ? ((VodModel) item).isParental_control() : ((item instanceof SeriesModel) ? ((SeriesModel) item).isParental_control() : false));
                        if (isParentalControlled) {
                            ParentalControlDialog.show(context, new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, playerName, null, false);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            });
                        } else {
                            PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, playerName, null, false);
                        }
                    }
                } else if (text.equals(context.getString(R.string.dialog_start_recording))) {

                } else if (text.equals(context.getString(R.string.ongpressed_popup_movie_info)) || text.equals(context.getString(R.string.ongpressed_popup_series_info))) {
                    // Details are opened through new fragment instances, passing the whole items
                    // list and the bound position. On the dashboard, the type of the fragment
                    // currently shown picks which one is used, and any other dashboard fragment
                    // opens nothing.
                    MovieSeriesListFragment movieSeriesListFragment;
                    if (context instanceof MovieSeriesActivity) {
                        movieSeriesListFragment = new MovieSeriesListFragment();
                        movieSeriesListFragment.openDetails(context, ((MovieSeriesActivity) context).connectionInfoModel, items, position, playerName);
                    } else if (context instanceof DashBoardActivity) {
                        if (((DashBoardActivity) context).currentFragment instanceof DashboardFifteenFragment) {
                            DashboardFifteenFragment dashboardFifteenFragment = new DashboardFifteenFragment();
                            dashboardFifteenFragment.showDetails(context, DashBoardActivity.connectionInfoModel, items, position, playerName);
                        } else if (((DashBoardActivity) context).currentFragment instanceof DashboardFourteenFragment) {
                            DashboardFourteenFragment dashboardFourteenFragment = new DashboardFourteenFragment();
                            dashboardFourteenFragment.showDetails(context, DashBoardActivity.connectionInfoModel, items, position, playerName);
                        }
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        movieSeriesListFragment = new MovieSeriesListFragment();
                        movieSeriesListFragment.openDetails(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, items, position, playerName);
                    }
                } else if (text.equals(context.getString(R.string.str_remove_from_favourite))) {
                    // The label was built from the model's current flag, so remove and add each
                    // reach favouriteAction with the matching action string.
                    favouriteAction("remove", item, holder, position);
                } else if (text.equals(context.getString(R.string.str_add_to_favourite))) {
                    favouriteAction("add", item, holder, position);
                } else if (text.equals(PlayerConstants.DEFAULT_PLAYER) || text.contains(".")) {
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.playMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item, text, null, false);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.playMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item, text, null, false);
                    }
                } else if (text.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                    // Casting uses the host activity's connection. Hosts other than these two do
                    // nothing.
                    if (context instanceof MovieSeriesActivity) {
                        PlaybackLauncher.castMedia(context, ((MovieSeriesActivity) context).connectionInfoModel, item);
                    } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                        PlaybackLauncher.castMedia(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, item);
                    }
                } else if (text.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(item, position);
                }
                // Every choice, including Close, ends by dismissing the popup.
                popupWindow.dismiss();
            }
        });
        popupRecyclerView.setAdapter(popupListAdapter);

        // showAsDropDown places the popup below the card, and the offsets shift it right by half
        // the width and up by half the height. For a 200 by 300 px card, the popup starts 100 px
        // in from the left edge and 150 px above the card's bottom.
        if (popupWindow != null && anchorView != null) {
            popupWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2, -anchorView.getHeight() / 2);
        }
    }

    /**
     * Deletes the item's recent-history row, then drops it from items and redraws. Movies are
     * keyed by stream id with type "movie" and series by series id with type "series". Any other
     * item passes a zero connection id and empty strings.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(BaseModel item, int position) {

        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void[] params) {
                if (item instanceof VodModel) {
                    LocalDatabase.getInstance(context).removeRecent(((VodModel) item).getConnection_id(), ((VodModel) item).getStream_id(), "movie");
                } else if (item instanceof SeriesModel) {
                    LocalDatabase.getInstance(context).removeRecent(((SeriesModel) item).getConnection_id(), ((SeriesModel) item).getSeries_id(), "series");
                } else {
                    LocalDatabase.getInstance(context).removeRecent(0L, "", "");
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // position is the one captured when the card was bound.
                items.remove(position);
                notifyDataSetChanged();
                // When the last entry of the universal history list is removed, the screen
                // restarts itself with the same connection and media type, then finishes the
                // current instance.
                if (items.isEmpty() && context instanceof UniversalSearchHistoryLiveActivity && ((UniversalSearchHistoryLiveActivity) context).mediaType.equalsIgnoreCase("universal_history")) {
                    Intent returnIntent = new Intent(context, UniversalSearchHistoryLiveActivity.class);
                    returnIntent.putExtra("connectionInfoModel", connectionInfo);
                    returnIntent.putExtra("media_type", "universal_history");
                    context.startActivity(returnIntent);
                    ((UniversalSearchHistoryLiveActivity) context).finish();
                }
            }
        }.execute();
    }

    /**
     * Writes the favourite flag to LocalDatabase and to the model in doInBackground, then updates
     * the card and notifies others in onPostExecute. The shared fields set here are what
     * cloudCallback sends, so they must be filled before syncRecentFavourites runs and left alone
     * until clearFavouriteState.
     */
    @SuppressLint("StaticFieldLeak")
    public final void favouriteAction(final String action, final BaseModel item, final VodViewHolder holder, final int position) {
        Log.e(TAG, "favouriteTask: action" + action);
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void[] params) {
                if (item instanceof VodModel) {
                    // vodAction tells cloudCallback to read vodFavouriteAdd rather than
                    // seriesFavouriteAdd when it builds reqtype.
                    vodAction = true;
                    VodModel vodModel = (VodModel) item;
                    streamId = vodModel.getStream_id();
                    streamType = "movie";
                    connectionId = String.valueOf(vodModel.getConnection_id());
                    // The action is compared ignoring case, and anything other than "add" is
                    // treated as a removal.
                    if (action.equalsIgnoreCase("add")) {
                        vodFavouriteAdd = true;
                        LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), true);
                        vodModel.setFavourite(true);
                    } else {
                        vodFavouriteAdd = false;
                        UtilMethods.log("favo1234_eee", "elseee");
                        LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(), vodModel.getStream_id(), false);
                        vodModel.setFavourite(false);
                    }
                } else if (item instanceof SeriesModel) {
                    vodAction = false;
                    SeriesModel seriesModel = (SeriesModel) item;
                    streamType = "series";
                    // Series set seriesId and leave streamId untouched.
                    seriesId = seriesModel.getSeries_id();
                    connectionId = String.valueOf(seriesModel.getConnection_id());
                    if (action.equalsIgnoreCase("add")) {
                        seriesFavouriteAdd = true;
                        LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), true);
                        seriesModel.setFavourite(true);
                    } else {
                        seriesFavouriteAdd = false;
                        LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id(), seriesModel.getSeries_id(), false);
                        seriesModel.setFavourite(false);
                    }
                }
                return null;
            }

            ;

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // The card's badge follows the requested action rather than rereading the model.
                if (action.equalsIgnoreCase("add")) {
                    holder.getFavouriteIcon().setVisibility(View.VISIBLE);
                } else {
                    holder.getFavouriteIcon().setVisibility(View.GONE);
                }

                // Only removals reach onFavouriteToggled, with the bound position. Additions just
                // log.
                if (itemListener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    itemListener.onFavouriteToggled(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // Posted for both actions so that other listeners can refresh their favourites.
                EventBus.getDefault().post(new FavouriteChangedEvent());

                // Cloud sync runs only when remote config is present, its cloud_recent_fav value
                // is exactly the string "true", a connection is known, and streamType is
                // non-empty. favouriteAction sets streamType only for movies and series.
                if (remoteConfig == null || remoteConfig.getCloud_recent_fav() == null ||
                        !remoteConfig.getCloud_recent_fav().equals("true") ||
                        connectionInfo == null || streamType.equals("")) {
                    Log.e(TAG, "favouriteTask: error");
                    return;
                } else
                    syncRecentFavourites();
            }

            ;
        }.execute();
    }

    /**
     * POSTs to the configured cloud_recent_fav_url with cloudCallback, which supplies the form
     * body and no extra headers. It is called only from favouriteAction after that method's
     * checks, which ensure connectionInfo and remoteConfig are non-null when the body is built.
     */
    public final void syncRecentFavourites() {

        String url = remoteConfig.getCloud_recent_fav_url();
        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_POST, url, null, cloudCallback).execute();
    }

    /**
     * One callback is shared by every sync. Both onError and onSuccess reset the favourite state,
     * so a finished request's ids do not carry into the next.
     */
    public ApiCallback cloudCallback = new ApiCallback() {
        @Override
        public void onResponse(String result) {

        }

        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String errorMessage, int callingApi) {
            Log.e(TAG, "onError: called");
            clearFavouriteState();
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public RequestBody getRequestBody() {
            // The account fields come from connectionInfo and the change fields from the shared
            // state. stream_id always carries the favorite_ prefix, so streamId 42 becomes
            // favorite_42, while series_id gets the prefix only when seriesId is set. reqtype for
            // a movie is "add" when vodFavouriteAdd is true and "del" when it is false; series use
            // seriesFavouriteAdd the same way.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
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
                    .addFormDataPart("reqtype", (vodAction ? !vodFavouriteAdd : !seriesFavouriteAdd) ? "del" : "add").build();
        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            clearFavouriteState();
        }
    };

    /**
     * Restores the defaults. With streamType back to empty, favouriteAction's checks skip syncing
     * until another movie or series change sets it again.
     */
    public final void clearFavouriteState() {
        vodAction = false;
        vodFavouriteAdd = false;
        seriesFavouriteAdd = false;
        seriesId = "";
        streamId = "";
        connectionId = "";
        streamType = "";
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_dashboard_vod_item, parent, false);
        int count = PlaybackLauncher.isTvDevice(MyApplication.getContext()) ? MovieSeriesListFragment.columnCount : 5;
        applyItemSize(view, count, 10);
        return new VodViewHolder(view);
    }

    /**
     * Sets the card's width and height in its LayoutParams. parentView must already be laid out,
     * because getWidth returns 0 before layout. The width divides by numInRow plus one: a 1200 px
     * parent with 20 px of margin and 5 per row gives 1180 / 6 = 196 px, using integer division.
     */
    public void applyItemSize(View itemView, int numInRow, int horizontalMargin) {
        int parentWidth = parentView.getWidth();
        int totalMargin = UtilMethods.dpToPx(horizontalMargin);
        int cardWidth = (parentWidth - totalMargin) / (numInRow + 1);

        itemView.getLayoutParams().width = cardWidth;
        // Height keeps a 154 to 231 portrait ratio, so the 196 px example becomes 196 * 231 / 154
        // = 294 px.
        itemView.getLayoutParams().height = cardWidth * 231 / 154;
    }

    /**
     * Swaps in a new list without changing allItems, so filter and sortItems keep working from the
     * list given to the constructor.
     */
    public void updateItems(List<BaseModel> newItems) {
        this.items = newItems;
        notifyDataSetChanged(); // refresh adapter
    }

    /**
     * Rebuilds items in place from allItems and redraws the whole grid, whatever the query.
     */
    public void filter(String query) {
        items.clear();
        if (query == null || query.isEmpty()) {
            // A null or empty query restores every item, with allItems sorted by the saved
            // preference first.
            sortItems(allItems);
            items.addAll(allItems);
        } else {
            // Matching is a case-insensitive substring test on the name or episode title. Query
            // "man" keeps "Snowman" and "Manor".
            String lowerCaseQuery = query.toLowerCase();
            String title = null;
            for (BaseModel item : allItems) {
                if (item instanceof VodModel) {
                    title = ((VodModel) item).getName();
                } else if (item instanceof SeriesModel) {
                    title = ((SeriesModel) item).getName();
                } else if (item instanceof SeriesInfoModel.Episodes) {
                    title = ((SeriesInfoModel.Episodes) item).getTitle();
                }

                if (title != null && title.toLowerCase().contains(lowerCaseQuery.toLowerCase())) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }


    // Listener interface for event callbacks
    public interface OnItemActionListener {
        /**
         * Receives taps, with the position captured when the row was bound.
         */
        void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position);

        void onItemRemoved(int position);

        /**
         * Called after a favourite is removed through the popup, with the row's bound position.
         */
        void onFavouriteToggled(int position);
    }

    /**
     * Looks up the card's child views once, by the ids in cardview_dashboard_vod_item.
     */
    public class VodViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final View vodFrame;
        public final ImageView imageView;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final FrameLayout watchedFrame;
        public final View bottomView;
        public final LinearLayout bottomLayout;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_name);
            descriptionView = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            imageView = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            watchedFrame = itemView.findViewById(R.id.flwatched);
            bottomView = itemView.findViewById(R.id.rl_bottomview);

            PlaybackLauncher.isTvDevice(context);
            // Marks the holder non-recyclable, so RecyclerView does not reuse this card for
            // another position.
            setIsRecyclable(false);
        }

        public ImageView getFavouriteIcon() {
            return favouriteIcon;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }

        public View getBottomView() {
            return bottomView;
        }
    }
}
