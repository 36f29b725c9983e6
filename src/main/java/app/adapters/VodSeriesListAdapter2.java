/*
 * Binds movie, series and episode models into fixed-size poster cards for a RecyclerView grid.
 * Each card's width comes from the screen width and the fragment's column count, with a 3:2
 * height. Focus moves one enlarged, selected state between cards through adapter-wide fields. A
 * long press loads external players from the local database, then builds a popup whose label list
 * depends on the item type. Each chosen label is matched back to an action: play, cast, details,
 * favourite or remove-from-recent. A favourite change writes the database, then may start a cloud
 * POST whose callback reads and later clears the adapter's sync fields.
 */
package app.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.device.CastManager;
import app.device.PlayerConstants;

import callbacks.ApiCallback;

import helpers.FocusScaleHelper;
import app.common.PlaybackLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

import welvito.ApiRequestTask;
import welvito.BackgroundTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Items are read through getItem(position) in bind, while the separate items list is what removal and
 * the info screen use. The two must be kept in step by the owner.
 */
public class VodSeriesListAdapter2 extends ListAdapter<VodModel, VodSeriesListAdapter2.VodViewHolder> {


    // ================= CONSTANTS =================
    public static final float SELECTED_SCALE = 1.16f;
    /**
     * The focus handler scales the focused card to SELECTED_SCALE (16% larger) and returns the
     * previously focused card to this value.
     */
    public static final float NORMAL_SCALE   = 1.0f;

    public static final String TAG = "VodSeriesListAdapter";
    public final int typeItem = 1,typeHeader=2;

    // ================= FIELDS =================
    private Context context;
    /**
     * The same list object the owner passed in, not a copy: removeFromRecent removes from it, and
     * the details action hands it to openDetails.
     */
    private List<BaseModel> items;
    private LayoutInflater inflater;
    private ConnectionInfoModel connectionInfo;
    private VodItemListener listener;

    /**
     * Built once in the constructor and applied to every poster load in onBindViewHolder.
     */
    private RequestOptions imageOptions;
    private ViewPropertyTransition.Animator fadeInListener;

    private Drawable posterPlaceholder; // VOD image


    /**
     * One field for the whole adapter, not one per holder, so at most one card keeps the enlarged,
     * selected state at a time.
     */
    private View focusedView; //keep track
    private View anchorView;
    /**
     * Only one popup is kept; showPopup dismisses the previous one before it replaces this
     * reference.
     */
    private PopupWindow popupWindow;
    /**
     * Read once when the adapter is created; later changes to the remote config are not seen here.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * These seven fields carry one favourite change to the cloud request: updateFavourite's
     * doInBackground sets them, cloudCallback.getRequestBody reads them, and resetState restores
     * these defaults.
     */
    private boolean isMovie = false;
    private boolean vodFavourite = false;
    private boolean seriesFavourite = false;
    private String streamType = "";
    private String streamId = "";
    private String seriesId="";
    private String connectionId = "";

    /**
     * Title of the focused card, kept so the next focus change can clear its selected state first.
     */
    private TextView selectedTitle = null;


    // ================= CALLBACK =================
    public interface VodItemListener {
        /**
         * Receives the holder, the model and the position captured when the card was last bound.
         */
        void onItemClick(RecyclerView.ViewHolder item, BaseModel baseModel, int position);
        /**
         * Called from updateFavourite's onPostExecute after the database write and the icon
         * change, with the bind-time position.
         */
        void onFavouriteChanged(int position);
    }

    // ================= CONSTRUCTOR =================
    public VodSeriesListAdapter2(
            Context context,
            List<BaseModel> items,
            VodItemListener listener, ConnectionInfoModel connectionInfoModel, Drawable posterPlaceholder
    ) {
        // ListAdapter compares submitted lists with this diff callback; onBindViewHolder reads
        // rows through getItem from the last submitted list.
        super(VodModel.DIFF_CALLBACK);
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Used by onCreateViewHolder for every card; showPopup gets its own inflater from the
        // system service.
        this.inflater = LayoutInflater.from(context);
        connectionInfo =connectionInfoModel;
        this.posterPlaceholder=posterPlaceholder;

        // Sets the view fully transparent, then animates alpha from 0 to 1 over 500 ms.
        fadeInListener = new ViewPropertyTransition.Animator() {
            @Override
            public void animate(View view) {
                view.setAlpha(0f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                fadeIn.setDuration(500);
                fadeIn.start();
            }
        };

        // ALL keeps both source and decoded images on disk, and skipMemoryCache makes every bind
        // read from disk or network. ARGB_8888 decodes full colour. dontTransform leaves fitting
        // to each poster's scale type, set per model in onBindViewHolder.
        imageOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontTransform();

        if(posterPlaceholder==null){
            Log.e(TAG, "onBindViewHolder:poster_image is null ");
            context.getResources().getDrawable(R.drawable.cover_vod);
        }
        else {
            Log.e(TAG, "onBindViewHolder:poster_image is not null ");
        }


    }


    // ================= VIEW HOLDER =================
    public class VodViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView descriptionView;
        final LinearLayout bottomLayout;
        final ImageView posterImage;

        /**
         * watchedFrame is only changed by onBindViewHolder for episode rows; the other model types
         * leave it as the layout or an earlier bind set it.
         */
        final FrameLayout vodFrame,watchedFrame;
        final ImageView favouriteIcon, lockIcon;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VodViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text_name);
            descriptionView = itemView.findViewById(R.id.text_description);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            posterImage = itemView.findViewById(R.id.media_image);
            vodFrame = itemView.findViewById(R.id.frame_vod);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            watchedFrame = itemView.findViewById(R.id.flwatched);


            // Runs for every holder created, with the adapter's context.
            PlaybackLauncher.checkTelevisionDevice(context);


        }
    }

    // ================= LAYOUT =================

    public void sizeItemView(View itemView, int numberOfSpans, int edgeSpacingDp) {

        // Worked example: with a 1920 px screen, 50 dp converting to 100 px, and 6 columns, the
        // width is (1920 − 100) / 6 = 303 px. The height is 303 × 231 / 154 = 454 px, because
        // integer division truncates 454.5. A span count of zero throws ArithmeticException.
        int screenWidth = UtilMethods.getScreenWidth(context);
        int totalSpacing = UtilMethods.dpToPx(edgeSpacingDp); // all spacing
        int itemWidth = (screenWidth - totalSpacing) / numberOfSpans;
        // Layout params exist here because onCreateViewHolder inflates with the parent as root,
        // which makes the inflater create them even though the view is not attached.
        itemView.getLayoutParams().width = itemWidth;

        int itemHeight = itemWidth * 231 / 154;
        itemView.getLayoutParams().height = itemHeight;


    }




    // ================= ITEM IDS =================

    /**
     * Returns the position as the row ID.
     */
    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item gets a new id whenever rows before it are removed.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position it was created for.
        return  position;
    }

    // ================= BIND =================
    @Override
    public void onBindViewHolder(@NonNull VodViewHolder holder, int position) {


        // The row model comes from the list last given to submitList; the type checks below decide
        // which fields to read.
        BaseModel baseModel = getItem(position);
        if (holder instanceof VodViewHolder) {
            Log.e(TAG, "onBindViewHolder: called VodItemViewHolder");
            // Defaults used when no branch matches, so unknown models show empty texts and hidden
            // favourite and lock icons.
            String name = "", description = "", imageUrl = "";
            boolean isFavourite = false;
            boolean parental = false;
            VodViewHolder movieViewHolder = holder;
            if (baseModel instanceof VodModel) {
                Log.e(TAG, "onBindViewHolder: called VodModel");
                VodModel vodModel = (VodModel) baseModel;
                name = vodModel.getName();
                description = vodModel.getCategory_name();
                imageUrl = vodModel.getStream_icon();
                isFavourite = vodModel.isFavourite();
                parental = vodModel.isParental_control();
                // FIT_XY stretches the movie poster to the fixed 3:2 card, ignoring the image's
                // own aspect ratio.
                movieViewHolder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            else if(baseModel instanceof SeriesModel){
                Log.e(TAG, "onBindViewHolder: called SeriesModel ");
                SeriesModel seriesModel = (SeriesModel) baseModel;
                name = seriesModel.getName();
                description = seriesModel.getCategory_name();
                imageUrl = seriesModel.getStream_icon();
                isFavourite = seriesModel.isFavourite();
                parental = seriesModel.isParental_control();
                movieViewHolder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }else if (baseModel instanceof SeriesInfoModel.Episodes){
                Log.e(TAG, "onBindViewHolder: called SeriesModel Episodes");
                SeriesInfoModel.Episodes seriesModel = (SeriesInfoModel.Episodes) baseModel;
                name = seriesModel.getTitle();
                // Episodes show their season in place of a category, e.g. season 2 becomes "Season
                // 2". Favourite and parental stay false, so both icons are hidden.
                description = "Season "+seriesModel.getSeason();
                imageUrl = seriesModel.getMovie_image();
                // CENTER_CROP fills the card and trims the overflow, unlike the stretched posters
                // of the other types.
                movieViewHolder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                movieViewHolder.watchedFrame.setVisibility(seriesModel.isWatched()?View.VISIBLE:View.GONE);

            }else {
                // Unknown types keep the empty defaults above; only the log records the case.
                Log.e(TAG, "onBindViewHolder: called else ");
            }


            // ===== Texts =====
            movieViewHolder.titleView.setText(name);
            movieViewHolder.descriptionView.setText(description);

            ImageView favIcon = movieViewHolder.favouriteIcon;
            favIcon.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
            movieViewHolder.lockIcon.setVisibility(parental ? View.VISIBLE : View.GONE);

            Log.e(TAG, "onBindViewHolder: hieght---------------"+movieViewHolder.itemView.getLayoutParams().height);
            Log.e(TAG, "onBindViewHolder: width---------------"+movieViewHolder.itemView.getLayoutParams().width);

            // With a null or empty URL no load is started, and the ImageView keeps whatever the
            // layout or an earlier bind put there.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(context).load(imageUrl).apply(imageOptions).into(movieViewHolder.posterImage);
            }

            // The holder, model and position are captured at this bind, so a click reports the
            // bind-time position until the row is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UtilMethods.log("click123_", "click123");
                    if (listener != null) {
                        listener.onItemClick(holder, baseModel, position);
                    }

                }
            });
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    loadExternalPlayers(v, movieViewHolder,baseModel,position);
                    return true;
                }
            });


            // The previous title and card are always reset first, even when focus is being lost,
            // and only then is the newly focused card enlarged. When the same card regains focus,
            // it is reset and then scaled again.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {


                    // Remove focus from previous title if it has one
                    if (selectedTitle != null) {
                        selectedTitle.setSelected(false);
                    }
                    if (focusedView != null) {
                        FocusScaleHelper.scaleX(focusedView, NORMAL_SCALE);
                        FocusScaleHelper.scaleY(focusedView, NORMAL_SCALE);
                        focusedView.setSelected(false);
                    }

                    // If this item has focus, select its title
                    if (hasFocus) {
                        selectedTitle = movieViewHolder.titleView;
                        selectedTitle.setSelected(true);
                        focusedView = movieViewHolder.itemView;
                        FocusScaleHelper.scaleX(focusedView, SELECTED_SCALE);
                        FocusScaleHelper.scaleY(focusedView, SELECTED_SCALE);
                        focusedView.setSelected(true);

                    }
                }

            });


        }

    }

    // ================= RETURN VIEW HOLDER =================
    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so sizeItemView has layout params to
        // resize and RecyclerView does the attaching. The width uses the fragment's static column
        // count with 50 dp of total spacing.
        View view = inflater.inflate(R.layout.cardview_vod_item, parent, false);
        sizeItemView(view, MovieSeriesListFragment.columnCount, 50);
        return new VodViewHolder(view);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadExternalPlayers(View v, VodViewHolder movieViewHolder,BaseModel item,int position) {

        // The external players are read from the local database in doInBackground. onPostExecute
        // then hands the list, the anchor view and the bind-time position to showPopup.
        new BackgroundTask<Void, Void>() {
            // Held in the task object so the list read in doInBackground is still available in
            // onPostExecute.
            List<ExternalPlayerModel> eplayerList;

            @Override
            public Void doInBackground(Void... voids) {
                eplayerList = LocalDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                showPopup(v, eplayerList, movieViewHolder,item,position);
            }
        }.execute();
    }

    private void showPopup(View anchor, List<ExternalPlayerModel> eplayerList, VodViewHolder movieViewHolder,
                           BaseModel item,int position) {
        // Dismissing first means a second long press replaces the open popup and does not stack
        // another on top of it.
        if (popupWindow != null) popupWindow.dismiss();
        // -------------------------------------------------
        // 1. Inflate Popup Layout
        // -------------------------------------------------
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root drops the layout's root params; the popup's size is set in
        // the PopupWindow constructor instead.
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView rv = popupView.findViewById(R.id.recycler_popup);

        // Set LayoutManager
        rv.setLayoutManager(new LinearLayoutManager(context));

        // -------------------------------------------------
        // 2. Create PopupWindow
        // -------------------------------------------------
       int width = (int)context.getResources().getDimension(R.dimen.popup_dialog_width);
        // Width comes from a dimension resource, and height wraps the list. The last argument
        // makes the popup focusable, so it takes key input from the remote or keyboard.
        popupWindow = new PopupWindow(popupView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // -------------------------------------------------
        // 3. Popup Items + Actions
        // -------------------------------------------------
        final ArrayList<String> items = new ArrayList<>();
        if(item instanceof VodModel){
            items.add(context.getString(R.string.longpressed_popup_play));
            items.add(context.getString(R.string.ongpressed_popup_movie_info));
            items.add(((VodModel)item).isFavourite()?context.getString(R.string.str_remove_from_favourite):
                    context.getString(R.string.str_add_to_favourite));
            // The cast entry is only added while a cast session exists at the moment the popup is
            // built.
            if(CastManager.castSession!=null){
                items.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
            // Remove-from-recent appears only when the host activity is showing the universal
            // history, i.e. its mediaType is "universal_history".
            if(context instanceof UniversalSearchHistoryLiveActivity){
                if(((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")){
                    items.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        }else if(item instanceof SeriesModel){
            items.add(context.getString(R.string.ongpressed_popup_series_info));
            items.add(((SeriesModel)item).isFavourite()?context.getString(R.string.str_remove_from_favourite) : context.getString(R.string.str_add_to_favourite));
            if(context instanceof UniversalSearchHistoryLiveActivity){
                if(((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")){
                    items.add(context.getString(R.string.longpressed_popup_remove_from_recent));
                }
            }
        }else if(item instanceof SeriesInfoModel.Episodes){
            items.add(context.getString(R.string.longpressed_popup_play));
            if(CastManager.castSession!=null){
                items.add(context.getString(R.string.longpressed_popup_play_with_cast));
            }
        }

        // Series rows get no player entries. For movies and episodes, the player saved for that
        // type is skipped, since Play already launches it. Every other stored player is added by
        // package name.
        if(item instanceof VodModel || item instanceof SeriesInfoModel.Episodes){
            if(eplayerList!=null){
                String defaultPlayer="";
                if(item instanceof VodModel) {
                    defaultPlayer=MyApplication.getInstance().getPrefManager().getMoviePlayer();
                }
                else if(item instanceof SeriesInfoModel.Episodes) {
                    defaultPlayer = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
                }

                for(int i=0;i<eplayerList.size();i++){
                    ExternalPlayerModel epModel = eplayerList.get(i);

                    // defaultPlayer stays empty for other item types, but only VOD and episodes
                    // reach this loop, so it is always set from preferences here.
                    if(!defaultPlayer.equals(epModel.getPlayer_package_name())){
                        items.add(epModel.getPlayer_package_name());
                    }
                }
            }
        }
        // Close is always last and matches none of the branches below, so choosing it only reaches
        // the final dismiss.
        items.add(context.getString(R.string.popup_close));

        // Adapter
        PopupListAdapter adapter = new PopupListAdapter(context, items, new PopupListAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupListAdapter.PopupViewHolder popupHolder, int index) {

                // The player preference is read again at click time, so a change made while the
                // popup is open is picked up.
                String label = items.get(index);
                String playerName = "";

                if(item instanceof VodModel) {
                    playerName=MyApplication.getInstance().getPrefManager().getMoviePlayer();
                }
                else if(item instanceof SeriesInfoModel.Episodes) {
                    playerName = MyApplication.getInstance().getPrefManager().getEpisodePlayer();
                }

                // Play launches with the saved player through the host activity's connection. Any
                // other host type leaves this action doing nothing but dismissing.
                if(label.equals(context.getString(R.string.longpressed_popup_play))){


                    if(context instanceof MovieSeriesActivity){
                        PlaybackLauncher.playMedia(context,
                                ((MovieSeriesActivity) context).connectionInfoModel,
                                item,
                                playerName,
                                null,
                                false
                                );
                    }
                    else if(context instanceof UniversalSearchHistoryLiveActivity ){
                        PlaybackLauncher.playMedia(context,
                                ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                item,
                                playerName,
                                null,
                                false
                        );
                    }
                }
                else if(label.equals(context.getString(R.string.dialog_start_recording))){
                    // recording has no action here
                }
                else if(label.equals(context.getString(R.string.ongpressed_popup_movie_info))||
                        label.equals(context.getString(R.string.ongpressed_popup_series_info))){
                    // A new fragment instance is created only to call openDetails. It gets the
                    // adapter's items list and the bind-time position, so both must still match.
                    if(context instanceof  MovieSeriesActivity) {
                        MovieSeriesListFragment newFragment = new com.ixsalin.iptv.android.fragments.MovieSeriesListFragment();
                        newFragment.openDetails(context, ((MovieSeriesActivity) context).connectionInfoModel, VodSeriesListAdapter2.this.items, position,playerName);
                    }
                    else if(context instanceof  UniversalSearchHistoryLiveActivity) {
                        MovieSeriesListFragment newFragment = new com.ixsalin.iptv.android.fragments.MovieSeriesListFragment();
                        newFragment.openDetails(context, ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel, VodSeriesListAdapter2.this.items, position,playerName);
                    }
                }
                else if(label.equals(context.getString(R.string.str_remove_from_favourite))){
                    // The action strings are compared with equalsIgnoreCase in updateFavourite.
                    // Any value other than "add" counts as a removal.
                    updateFavourite("remove",item,movieViewHolder,position);
                }
                else if(label.equals(context.getString(R.string.str_add_to_favourite))){
                    updateFavourite("add",item,movieViewHolder,position);
                }
                else if(label.equals(PlayerConstants.DEFAULT_PLAYER)||
                        label.contains(".")){
                    if(context instanceof  MovieSeriesActivity){
                        PlaybackLauncher.playMedia(context,
                                ((MovieSeriesActivity) context).connectionInfoModel,
                                item,
                                label,
                                null,
                                false
                        );
                    }
                    else if(context instanceof  UniversalSearchHistoryLiveActivity ){
                        PlaybackLauncher.playMedia(context,
                                ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                item,
                                label,
                                null,
                                false
                        );
                    }

                }
                else if(label.equals(context.getString(R.string.longpressed_popup_play_with_cast))){

                    if(context instanceof  MovieSeriesActivity){
                        PlaybackLauncher.castMedia(context,
                                ((MovieSeriesActivity) context).connectionInfoModel,
                                item
                        );
                    }
                    else if(context instanceof  UniversalSearchHistoryLiveActivity ){
                        PlaybackLauncher.castMedia(context,
                                ((UniversalSearchHistoryLiveActivity) context).connectionInfoModel,
                                item
                        );
                    }

                }
                else if(label.equals(context.getString(R.string.longpressed_popup_remove_from_recent))){

                    // Runs a database delete, then drops the row at the bind-time position from
                    // the list.
                    removeFromRecent(item,position);

                }
                // Every choice ends here, so the popup closes after any action, including Close.
                popupWindow.dismiss();

            }
        });

        // The adapter is attached before the popup is shown, so the list is filled when it
        // appears.
        rv.setAdapter(adapter);


        // -------------------------------------------------
        // 4. Show as Drop-down relative to clicked view
        // -------------------------------------------------
        if (popupWindow != null && anchor != null) {
            // showAsDropDown places the popup's top-left at the anchor's bottom-left plus these
            // offsets. For a 300×450 card, that is 150 px right and 225 px up, so the popup's
            // corner sits at the card's centre.
            popupWindow.showAsDropDown(anchor,
                    anchor.getWidth() / 2,    // horizontal center
                    -anchor.getHeight() / 2);   // vertical center
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void updateFavourite(String action,BaseModel baseModel,VodViewHolder vodViewHolder,int position) {

        Log.e(TAG, "favouriteTask: action" + action);
         // doInBackground updates the database, the model object and the shared sync fields.
         // onPostExecute updates the icon, tells the listener and may start the cloud sync.
         // Episode rows match neither branch, so streamType stays as it is, empty after a reset,
         // and no sync starts.
         new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if(baseModel instanceof VodModel){
                    isMovie=true;
                    VodModel vodModel = (VodModel)baseModel;
                    streamId = vodModel.getStream_id();
                    streamType="movie";
                    connectionId=String.valueOf(vodModel.getConnection_id());


                    // Only "add" (any case) sets the favourite. Every other action value clears it
                    // in the database and on the model.
                    if(action.equalsIgnoreCase("add")){
                        vodFavourite=true;
                        LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id(),
                                vodModel.getStream_id(),
                                true);
                        vodModel.setFavourite(true);
                    }
                    else {
                        vodFavourite=false;
                        UtilMethods.log("favo1234_eee","elseee");
                        LocalDatabase.getInstance(context).setMovieFavourite(vodModel.getConnection_id()
                                ,vodModel.getStream_id(),
                                false);
                        vodModel.setFavourite(false);
                    }
                }
                else if(baseModel instanceof SeriesModel){
                    isMovie=false;
                    SeriesModel seriesModel = (SeriesModel)baseModel;
                    streamType = "series";
                    // The series path sets seriesId but not streamId, so the request sends
                    // whatever streamId holds: empty after a reset.
                    seriesId = seriesModel.getSeries_id();
                    connectionId=String.valueOf(seriesModel.getConnection_id());

                    if(action.equalsIgnoreCase("add")){
                        seriesFavourite=true;
                        LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id()
                                ,seriesModel.getSeries_id(),
                                true);
                        seriesModel.setFavourite(true);
                    }
                    else {
                        seriesFavourite=false;
                        LocalDatabase.getInstance(context).setSeriesFavourite(seriesModel.getConnection_id()
                                ,seriesModel.getSeries_id(),
                                false);
                        seriesModel.setFavourite(false);
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // The icon follows the requested action and not a value read back from the
                // database.
                if(action.equalsIgnoreCase("add")){
                    vodViewHolder.favouriteIcon.setVisibility(View.VISIBLE);
                }else {
                    vodViewHolder.favouriteIcon.setVisibility(View.GONE);
                }
                if(listener!=null){
                    Log.e(TAG, "onPostExecute: lis not null " );
                    listener.onFavouriteChanged(position);
                }else {
                    Log.e(TAG, "onPostExecute: lis  null " );
                }




                // The fields tested here (streamType, connectionId and the rest) were set by
                // doInBackground above; resetState runs when the cloud request finishes.
                if(remoteConfig!=null && remoteConfig.getCloud_recent_fav().equals("true")  &&
                        connectionInfo!=null && !streamType.equals("")){
                    syncCloudRecent();
                } else {
                    Log.e(TAG, "favouriteTask: error");
                }
            }
        }.execute();



    }

    @SuppressLint("StaticFieldLeak")
    private void removeFromRecent(BaseModel baseModel, int position) {

        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                // These locals shadow the adapter's sync fields, so removing a recent row never
                // changes pending favourite-sync state. Other model types reach removeRecent with
                // the defaults: empty id and type, connection 0.
                String streamId="";String streamType="";long connectionId=0;
                if(baseModel instanceof VodModel){
                    VodModel vodModel = (VodModel)baseModel;
                    streamId = vodModel.getStream_id();
                    streamType="movie";
                    connectionId = vodModel.getConnection_id();

                }
                else if(baseModel instanceof SeriesModel){
                    SeriesModel seriesModel = (SeriesModel)baseModel;
                    streamId = seriesModel.getSeries_id();
                    streamType="series";
                    connectionId = seriesModel.getConnection_id();

                }

                LocalDatabase.getInstance(context).removeRecent(connectionId,streamId,streamType);


                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);



                    // Removes the row by the position captured at bind time. Both the list and the
                    // displayed data are refreshed: the changed list is submitted again.
                    items.remove(position);
                    // ListAdapter ignores a submit of the list instance it already holds, so a new
                    // ArrayList copy is passed. The raw cast lets the BaseModel list go in as
                    // VodModel.
                    submitList(new ArrayList<>((List) items));
                    // Rebinding every row also refreshes the positions captured by the click,
                    // long-press and focus listeners after the removal shifted rows up.
                    notifyDataSetChanged();


            }
        }.execute();

    }

    /**
     * Restores the defaults that getRequestBody and the sync check in updateFavourite read. Called
     * from both onSuccess and onError of cloudCallback.
     */
    private void resetState() {
        isMovie = false;
        vodFavourite=false;
        seriesFavourite=false;
        seriesId = "";
        streamId = "";
        connectionId ="";
        streamType = "";
    }

    /**
     * One callback is shared by every cloud sync. getRequestBody reads the adapter's mutable fields
     * when the request is built, not when the sync was started.
     */
    private final ApiCallback cloudCallback = new ApiCallback() {
        // Responses, streams and start events are ignored, and no extra headers are supplied.
        @Override public void onResponse(String resp) {}
        @Override public void onResponseStream(@NonNull InputStream in) {}
        @Override public void onStart() {}
        @Override public HashMap<String, String> getHeaders() { return null; }

        @Override
        public void onError(String resp, int code) {
            Log.e(TAG, "onError: called");
            // Failures reset the sync fields just as success does, so the next favourite change
            // starts from the defaults.
            resetState();
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public RequestBody getRequestBody() {

            // Ids get a "favorite_" prefix: stream 123 sends "favorite_123", and an empty seriesId
            // sends "". reqtype follows the flag for the item type. A movie with vodFavourite true
            // sends "add", false sends "del", and series use seriesFavourite the same way.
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
                    .addFormDataPart("stream_id", "favorite_"+streamId)  // stream_id
                    .addFormDataPart("series_id", seriesId.equals("") ? "" : "favorite_"+seriesId) // series
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype",
                            (isMovie ? !vodFavourite : !seriesFavourite)
                                    ? "del" : "add")
                    .build();
        }

        @Override
        public void onSuccess() {
            // Only resets state; nothing in the response is applied to the list.
            Log.e(TAG, "onSuccess: called");

            resetState();
        }
    };

    /**
     * The request type (POST) and the callback are fixed, so every sync started from this adapter
     * goes through cloudCallback.
     */
    private void syncCloudRecent() {
        // The endpoint comes from the remote config on each call. No extra parameters are given;
        // the form body comes from cloudCallback.getRequestBody.
        String url = remoteConfig.getCloud_recent_fav_url();
        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_POST, url, null, cloudCallback).execute();
    }

}
