/*
 * Binds a list of MenuModel entries to RecyclerView cards, inflating a TV or a phone card layout
 * according to PlaybackLauncher.isTvDevice and styling each card by the separate isTv flag. Each
 * card loads its icon with Glide. Clicks on the card or its inner main layout, and every focus
 * change, go to the MenuListener with the position captured at bind time. The adapter shares three
 * pieces of state across all its cards: a one-time initial focus request for position 0, the
 * single card currently scaled up by focus, and the highest position that has already played its
 * pop-in animation.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import helpers.FocusScaleHelper;
import app.common.PlaybackLauncher;
import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.MenuModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Every position uses the same view type, so all recycled holders are MenuViewHolder and the
 * instanceof check in onBindViewHolder always passes.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ConnectionsAdapter";

    private Context context;
    private List<MenuModel> menus;
    private LayoutInflater inflater;
    private boolean isTv = false;
    private SimpleDateFormat dateFormat;
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Cleared on the first bind of position 0, so only that bind requests focus and later rebinds
     * of the first card leave focus where the user put it.
     */
    private boolean initialFocusPending = true;

    private MenuListener listener;
    /**
     * The card last enlarged by focus; the focus listener shrinks it back before enlarging a new
     * one, so this field tracks at most one scaled card.
     */
    private View focusedView;
    private ImageView selectedImage;
    private View rootView;

    // Animation state
    private int lastAnimatedPosition = -1;

    // Focus scale constants
    private static final float FOCUSED_SCALE = 1.1f;   // Scale when focused
    /**
     * Passed to FocusScaleHelper to return a card to its normal size when another card takes focus
     * or this one loses it.
     */
    private static final float UNFOCUSED_SCALE = 1.0f; // Normal scale when not focused

    // ===== Interface for callbacks =====
    public interface MenuListener {
        /**
         * Fired from both the whole card and its inner main layout, with the same position in each
         * case.
         */
        void onItemClick(MenuViewHolder holder, int position);

        /**
         * Called on both gaining and losing focus, before the adapter changes any card's scale.
         */
        void onItemFocusChange(MenuViewHolder holder, int position, boolean hasFocus);

        void onItemSelected(MenuViewHolder holder, int position);
    }

    /**
     * isTv selects only tinting and background styling, while the device check in
     * onCreateViewHolder picks the layout, so a phone can show TV-styled cards.
     */
    public MenuAdapter(Context context, List<MenuModel> menus, MenuListener listener, boolean isTv, View rootView) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
        this.isTv = isTv;
        this.rootView = rootView;

        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        remoteConfig = MyApplication.getRemoteConfig();
    }

    @Override
    public int getItemCount() {
        // The list is stored as the reference passed in, so any change to it must be followed by a
        // notify call before the RecyclerView sees it.
        return menus.size();
    }

    // ===== ViewHolder =====

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView backgroundImage;
        private final ImageView mediaImageSmall;
        final TextView expireDateText;
        final TextView urlText;
        final ImageView mediaImage;
        final LinearLayout bottomLayout;
        final LinearLayout plusLayout;
        final LinearLayout mainLayout;
        final ImageView defaultImage;

        /**
         * Looks up the card's views once so that binding can reuse them for each position this
         * holder shows.
         */
        MenuViewHolder(View itemView) {
            super(itemView);

            mediaImage = itemView.findViewById(R.id.media_image);
            backgroundImage = itemView.findViewById(R.id.iv_bg);
            mediaImageSmall = itemView.findViewById(R.id.media_image_s);
            defaultImage = itemView.findViewById(R.id.iv_default);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            plusLayout = itemView.findViewById(R.id.ll_main_plus);
            mainLayout = itemView.findViewById(R.id.ll_main);
            nameText = itemView.findViewById(R.id.text_name);
            expireDateText = itemView.findViewById(R.id.text_expire_date);
            urlText = itemView.findViewById(R.id.text_url);

            // Runs only when PlaybackLauncher.isTvDevice is false but the adapter was built with
            // isTv true, that is, TV-styled cards shown on non-TV hardware.
            if (!PlaybackLauncher.isTvDevice(itemView.getContext()) && isTv) {
                mediaImage.setPadding(5, 5, 5, 5);
                // Deferred with post because the view has not been measured yet, so getWidth and
                // getHeight would return 0 if read here.
                mediaImage.post(() -> adjustImageSize());
            }
        }

        /**
         * The layout params are shrunk by 15 px in each direction, for example 200x120 becomes
         * 185x105. Setting the params again requests the layout that applies them.
         */
        private void adjustImageSize() {
            ViewGroup.LayoutParams params = mediaImage.getLayoutParams();
            // Use actual ImageView width instead of container width
            int imageViewHeight = mediaImage.getHeight();
            // Reads the measured size, which is valid only because this runs after layout.
            int imageViewWidth = mediaImage.getWidth();

            // width/height of image view minus margins
            int newHeight = imageViewHeight - 15;
            int newWidth = imageViewWidth - 15;

            params.height = newHeight;
            params.width = newWidth;
            mediaImage.setLayoutParams(params);

        }
    }

    // ===== onCreateViewHolder =====
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored, so the device check alone decides which card layout every holder
        // gets.
        if (PlaybackLauncher.isTvDevice(context)) {

            view = inflater.inflate(R.layout.cardview_menulistitem_tv, parent, false);

        } else {
            view = inflater.inflate(R.layout.cardview_menulistitem, parent, false);
        }
        PlaybackLauncher.isTvDevice(context);

        return new MenuViewHolder(view);
    }

    private void sizeCard(View view, View rootView) {
        int screenWidth = rootView.getWidth();

        int spacing = UtilMethods.dpToPx(15);

        int cardWidth = (screenWidth - spacing) / 6; // available width per column

        view.getLayoutParams().width = cardWidth;

        view.getLayoutParams().height = rootView.getHeight() - 30;


    }

    // ===== onBindViewHolder =====
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder h = (MenuViewHolder) holder;

            // Runs before any data is bound, so the scale-in starts from the card's current
            // content and reaches its new content within the same frame.
            animateItem(h.itemView, position);

            MenuModel menu = menus.get(position);

            h.nameText.setText(menu.getMenuName());
            // Putting the TextView in the selected state lets a marquee-ellipsized name scroll
            // without focus; it has no effect unless the layout enables marquee.
            h.nameText.setSelected(true);


            // Menu cards never use the plus layout, and setting both states on every bind resets
            // recycled holders.
            h.plusLayout.setVisibility(View.GONE);
            h.mainLayout.setVisibility(View.VISIBLE);
            h.mediaImage.setFocusable(true);


            // Glide cancels any earlier load into the same ImageView, so a recycled card does not
            // briefly show the previous item's icon once the new request replaces it.
            Glide.with(context).load(menu.getMenuIcon()).fitCenter().into(h.mediaImage);

            if (isTv) {
                // SRC_IN keeps only the icon's alpha shape and paints it solid black.
                h.mediaImage.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
            }

            // With TV styling, the card art sits in the separate background ImageView; otherwise
            // that view is hidden and the main layout carries the drawable instead.
            if (isTv) {
                h.backgroundImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_thirteenbg).into(h.backgroundImage);
            } else {
                h.backgroundImage.setVisibility(View.GONE);

                int id = R.drawable.bg_dashboard_live;
                if (isTv) {
                    id = R.drawable.ic_thirteenbg;
                }
                h.mainLayout.setBackground(ContextCompat.getDrawable(context, id));
            }


            // On real TV hardware with TV styling, this overrides the block above: the background
            // ImageView that was just shown is hidden again and the same TV art is set on the main
            // layout instead.
            if (isTv && PlaybackLauncher.isTvDevice(context)) {
                h.backgroundImage.setVisibility(View.GONE);
                int id = R.drawable.bg_dashboard_live;
                if (isTv) {
                    id = R.drawable.ic_thirteenbg;
                }
                h.mainLayout.setBackground(ContextCompat.getDrawable(context, id));
            }

            h.defaultImage.setVisibility(View.GONE);

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this card was bound, and a null
                    // listener simply ignores the tap.
                    if (listener != null) listener.onItemClick(h, position);
                }
            });

            h.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemClick(h, position);
                }
            });

            // Focus management
            if (initialFocusPending && position == 0) {
                initialFocusPending = false;
                // Gives D-pad users a starting point on the first card.
                h.itemView.requestFocus();
            }

            h.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (listener != null) listener.onItemFocusChange(h, position, hasFocus);

                    // Runs on both gain and loss, so when focus moves from card A to card B, A
                    // ends at 1.0 and B ends at 1.1.
                    if (focusedView != null) {
                        FocusScaleHelper.scaleX(focusedView, UNFOCUSED_SCALE);
                        FocusScaleHelper.scaleY(focusedView, UNFOCUSED_SCALE);
                    }

                    if (hasFocus) {
                        focusedView = h.itemView;
                        FocusScaleHelper.scaleX(focusedView, FOCUSED_SCALE);
                        FocusScaleHelper.scaleY(focusedView, FOCUSED_SCALE);
                    }
                }
            });

        }

    }

    private void animateItem(View view, int position) {
        // Only positions beyond the highest one animated so far play the effect, and the counter
        // starts at -1 so position 0 is included. For example, binding 0 to 5 animates all six
        // cards, but scrolling back to 2 does not replay it.
        if (position > lastAnimatedPosition) {
            // Grows the card from zero size to full size around its own centre.
            Animation anim = new ScaleAnimation(
                    0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            // nextInt(501) gives a random duration of 0 to 500 ms, so cards pop in at staggered
            // speeds and a 0 draws the card at full size at once.
            anim.setDuration(new Random().nextInt(501));
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

}
