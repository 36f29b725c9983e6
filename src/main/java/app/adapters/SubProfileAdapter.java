/*
 * Binds ConnectionInfoModel entries as profile cards, treating an entry recognised by
 * isAddProfileModel as an add card that shows only the plus layout. Regular profiles get an icon
 * chosen by getSubProfileIcon and a default badge when both the model flag and the remote-config
 * check allow it. Clicks go to onProfileClick, and long clicks go to onProfileLongClick except on
 * the add card, where they are consumed with no callback. As in the menu list, the adapter keeps
 * shared state for a one-time initial focus on position 0, the single card enlarged by focus (to
 * 1.07 here) and the highest position already animated.
 */
package app.adapters;

import android.content.Context;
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
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SubProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ConnectionsAdapter";

    private Context context;
    private List<ConnectionInfoModel> profiles;
    private LayoutInflater inflater;
    private boolean isTv = false;
    private SimpleDateFormat dateFormat;
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Cleared on the first bind of position 0, so only that first bind steals focus.
     */
    private boolean initialFocusPending = true;

    private SubProfileListener listener;
    /**
     * The card currently enlarged; the focus listener returns it to 1.0 before enlarging another.
     */
    private View focusedView;
    private ImageView selectedImage;

    // Animation state
    private int lastAnimatedPosition = -1;

    // Focus scale constants
    private static final float FOCUSED_SCALE = 1.07f;   // Scale when focused
    private static final float UNFOCUSED_SCALE = 1.0f; // Normal scale when not focused

    // ===== Interface for callbacks =====
    public interface SubProfileListener {
        /**
         * Fires for both the add card and regular cards, so the receiver must call
         * isAddProfileModel to tell them apart.
         */
        void onProfileClick(SubProfileViewHolder holder, int position);

        /**
         * Never called for the add card, because the long-click handlers return early for it.
         */
        void onProfileLongClick(SubProfileViewHolder holder, int position);
    }

    /**
     * The list is stored as the reference passed in, so later changes to it need a notify call.
     */
    public SubProfileAdapter(Context context, List<ConnectionInfoModel> profiles, SubProfileListener listener, boolean isTv) {
        this.context = context;
        this.profiles = profiles;
        this.listener = listener;
        this.isTv = isTv;

        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        remoteConfig = MyApplication.getRemoteConfig();
    }

    @Override
    public int getItemCount() {
        // profiles must not be null, since its size is read directly.
        return profiles.size();
    }

    // ===== ViewHolder =====
    public static class SubProfileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static nested class, so holders hold no reference to the adapter and are built only from
         * the inflated view.
         */
        final TextView nameText;
        final TextView expireDateText;
        final TextView urlText;
        final ImageView mediaImage;
        private final ImageView mediaImageSmall;
        final LinearLayout bottomLayout;
        final LinearLayout plusLayout;
        final LinearLayout mainLayout;
        final ImageView defaultImage;

        public SubProfileViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.media_image);
            mediaImageSmall = itemView.findViewById(R.id.media_image_s);
            defaultImage = itemView.findViewById(R.id.iv_default);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            plusLayout = itemView.findViewById(R.id.ll_main_plus);
            mainLayout = itemView.findViewById(R.id.ll_main);
            nameText = itemView.findViewById(R.id.text_name);
            expireDateText = itemView.findViewById(R.id.text_expire_date);
            urlText = itemView.findViewById(R.id.text_url);
        }
    }

    // ===== onCreateViewHolder =====
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored, so the device check alone picks one layout for every card,
        // including the add card.
        if (PlaybackLauncher.isTvDevice(context)) {
            view = inflater.inflate(R.layout.cardview_subprofile_tv, parent, false);
        } else {
            view = inflater.inflate(R.layout.cardview_subprofile, parent, false);
        }
        return new SubProfileViewHolder(view);
    }

    // Helper: check if model is Add Profile
    public static boolean isAddProfileModel(ConnectionInfoModel model, Context context) {
        // Needs a non-null model. Returns true only when friendly_name equals the localised
        // add_profiles text and sub_profile_name equals friendly_name, both ignoring case; a null
        // in either name gives false. Because the text comes from resources, the result follows
        // the current locale.
        return model.getFriendly_name() != null && model.getFriendly_name().equalsIgnoreCase(context.getResources().getString(R.string.add_profiles)) && model.getSub_profile_name() != null && model.getSub_profile_name().equalsIgnoreCase(model.getFriendly_name());
    }

    // ===== onBindViewHolder =====
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubProfileViewHolder) {
            SubProfileViewHolder h = (SubProfileViewHolder) holder;

            animateItem(h.itemView, position);

            ConnectionInfoModel model = profiles.get(position);

            // The sub-profile name is the label in both branches, so the add entry's
            // sub_profile_name also supplies the plus card's caption.
            h.nameText.setText(model.getSub_profile_name());
            h.nameText.setSelected(true);

            if (isAddProfileModel(model, context)) {
                // ==== Add Profile ====
                h.plusLayout.setVisibility(View.VISIBLE);
                // The main layout and its background are cleared so a recycled regular card does
                // not show through on the add card.
                h.mainLayout.setVisibility(View.GONE);
                h.mainLayout.setBackground(null);
            } else {
                // ==== Regular Profile ====
                h.plusLayout.setVisibility(View.GONE);
                h.mainLayout.setVisibility(View.VISIBLE);
                // Keeping the image unfocusable leaves focus on the item view, which carries the
                // focus listener and the scaling.
                h.mediaImage.setFocusable(false);

                // The icon name goes through getSubProfileIcon, so a null or unknown name still
                // gets a drawable.
                Glide.with(context).load(getSubProfileIcon(model.getSub_profile_ic_name())).fitCenter().into(h.mediaImage);
                h.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_sub_profile_useric_new_rounded));
                // Show/hide default profile image
                if (model.isIs_default_sub_login_profile() && UtilMethods.isDefaultProfileBadgeEnabled(remoteConfig)) {
                    // Shown only when the model is the default sub-login profile and the
                    // remote-config check allows it; otherwise the badge is hidden so recycled
                    // cards reset.
                    h.defaultImage.setVisibility(View.VISIBLE);
                } else {
                    h.defaultImage.setVisibility(View.GONE);
                }
            }

            // Click listeners
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, and a null listener ignores
                    // the tap.
                    if (listener != null) listener.onProfileClick(h, position);
                }
            });

            h.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onProfileClick(h, position);
                }
            });

            h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the add card neither reports it
                    // nor turns it into a click. With a null listener, returning false lets the
                    // press go on as a normal click.
                    if (isAddProfileModel(model, context)) return true;
                    if (listener != null) {
                        listener.onProfileLongClick(h, position);
                        return true;
                    }
                    return false;
                }
            });

            h.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Same rule as the item view, so a long press landing on the inner layout
                    // behaves identically.
                    if (isAddProfileModel(model, context)) return true;
                    if (listener != null) {
                        listener.onProfileLongClick(h, position);
                        return true;
                    }
                    return false;
                }
            });

            // Focus management
            if (initialFocusPending && position == 0) {
                initialFocusPending = false;
                // Gives D-pad users a starting card on the first bind.
                h.itemView.requestFocus();
            }

            h.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    // Runs on both gain and loss, so moving focus from card A to card B leaves A
                    // at 1.0 and B at 1.07.
                    if (focusedView != null) {
                        FocusScaleHelper.scaleX(focusedView, UNFOCUSED_SCALE);
                        FocusScaleHelper.scaleY(focusedView, UNFOCUSED_SCALE);
                    }

                    if (hasFocus) {
                        focusedView = h.itemView;
                        FocusScaleHelper.scaleX(focusedView, FOCUSED_SCALE);
                        FocusScaleHelper.scaleY(focusedView, FOCUSED_SCALE);

                        if (isAddProfileModel(model, context)) {
                            // Keeps the add card's image view while that card has focus.
                            selectedImage = h.mediaImage;
                        }
                    } else {
                        if (isAddProfileModel(model, context)) {
                            if (selectedImage != null) {
                            }
                        }
                    }
                }
            });
        }
    }

    private void animateItem(View view, int position) {
        // Plays only for positions beyond the highest animated so far, so scrolling back does not
        // replay it. The duration is a random 0 to 500 ms, growing the card from zero size around
        // its centre.
        if (position > lastAnimatedPosition) {
            Animation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(new Random().nextInt(501));
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    // ===== Profile icon helper =====
    private int getSubProfileIcon(String icon_name) {
        // A null name is mapped to "" because switching on a null String throws
        // NullPointerException; "" then falls to the default case.
        switch (icon_name == null ? "" : icon_name) {
            case "man":
                return R.drawable.ic_subprofile_man;
            case "woman":
                return R.drawable.ic_subprofile_woman;
            case "girl":
                return R.drawable.ic_subprofile_girl;
            case "boy":
                return R.drawable.ic_subprofile_boy;
            case "kids":
                return R.drawable.ic_subprofile_kids;
            default:
                // Any unrecognised name, including an empty one, gets the boy icon, the same
                // drawable as "boy".
                return R.drawable.ic_subprofile_boy;
        }
    }

}
