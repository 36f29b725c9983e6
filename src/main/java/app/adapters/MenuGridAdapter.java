/*
 * Shows a grid of menu cards, one for each entry of a name-to-icon map, each labelled with its key
 * and showing the mapped drawable. The keys are copied into a list at construction to give them
 * positions, so the map's iteration order decides the card order. On a focus change the previous
 * card is scaled back down and the newly focused one is scaled up, with the current card tracked
 * in focusedView and focusedHolder. Focus and click events go to the OnMenuItemClickListener
 * together with the key.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helpers.FocusScaleHelper;

import androidx.annotation.NonNull;

import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final float DEFAULT_SCALE_X = 1.0f;
    public static final float DEFAULT_SCALE_Y = 1.0f;
    public static final float FOCUSED_SCALE_X = 1.1f;
    public static final float FOCUSED_SCALE_Y = 1.1f;
    public List<String> keys;
    public boolean hasFocus = false;
    /**
     * Must not change after construction: keys is a snapshot of its key set, while getItemCount
     * reads the live map size, so added entries would give positions past the end of keys.
     */
    public HashMap<String, Integer> NAME_TO_ICON;
    public Context context;
    public LayoutInflater inflater;
    public OnMenuItemClickListener listener;
    /**
     * The card currently enlarged, or null when no card has focus; all rows' focus listeners share
     * it.
     */
    public View focusedView;
    public int column_count = 0;

    public MenuViewHolder focusedHolder;

    public MenuGridAdapter(Context context, HashMap<String, Integer> NAME_TO_ICON, OnMenuItemClickListener listener) {
        this.context = context;
        this.NAME_TO_ICON = NAME_TO_ICON;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.keys = new ArrayList<>(NAME_TO_ICON.keySet());
    }

    @Override
    public int getItemCount() {
        return NAME_TO_ICON.size();
    }

    /**
     * Sizes a card from the screen width. margin_dp is converted to pixels and subtracted, and the
     * rest is split over column_count columns, which must be positive. Height is three fifths of
     * the width. E.g. a 1920px screen and 320px of margin gives (1920-320)/3 = 533 wide and 1599/5
     * = 319 high.
     */
    public void setCardSize(View itemView, int column_count, int margin_dp) {

        int totalMargin = (int) UtilMethods.convertDpToPixel(context, margin_dp);

        int width = (int) UtilMethods.getScreenWidth(context);

        int card_width = (width - totalMargin) / column_count;
        // height keeps a 5:3 aspect ratio
        int card_height = (card_width * 3) / 5;

        itemView.getLayoutParams().width = card_width;
        itemView.getLayoutParams().height = card_height;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MenuViewHolder) {

            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            final String key = String.valueOf(keys.get(position));
            // The icon id is unboxed. The key came from the map's key set, so the lookup finds it
            // as long as the map is unchanged.
            final int imageRes = NAME_TO_ICON.get(key);

            MenuViewHolder.getName(viewHolder).setText(key);
            MenuViewHolder.getIcon(viewHolder).setImageResource(imageRes);

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // Resets whichever card was last recorded as focused before handling this
                    // event, so at most one card stays enlarged.
                    if (getFocusedView(MenuGridAdapter.this) != null) {
                        FocusScaleHelper.scaleX(getFocusedView(MenuGridAdapter.this), DEFAULT_SCALE_X);
                        FocusScaleHelper.scaleY(getFocusedView(MenuGridAdapter.this), DEFAULT_SCALE_Y);
                    }

                    if (hasFocus) {

                        // Records this card as the focused one, enlarges it, then reports the
                        // focus gain with its key.
                        focusedView = v;
                        focusedHolder = viewHolder;

                        FocusScaleHelper.scaleX(getFocusedView(MenuGridAdapter.this), FOCUSED_SCALE_X);
                        FocusScaleHelper.scaleY(getFocusedView(MenuGridAdapter.this), FOCUSED_SCALE_Y);

                        if (listener != null) {
                            listener.onItemFocus(viewHolder, position, true, key);
                        }
                    } else {

                        if (listener != null) {
                            listener.onItemFocus(viewHolder, position, false, key);
                        }

                        // The record is cleared after the focus loss is reported. The reset at the
                        // top has already returned this card to normal scale if it was the
                        // recorded one.
                        focusedView = null;
                        focusedHolder = null;
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(viewHolder, position, key);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_setting_list, parent, false);
        // Three columns, with 64+48+48 = 160dp removed from the screen width before splitting.
        setCardSize(view, 3, 64 + 48 + 48);
        return new MenuViewHolder(view);
    }

    public interface OnMenuItemClickListener {
        void onItemFocus(MenuViewHolder holder, int position, boolean hasFocus, String key);

        void onItemClick(MenuViewHolder holder, int position, String key);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final ImageView icon;

        public MenuViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_setting_name);
            icon = itemView.findViewById(R.id.iv_setting_image);
        }

        public static TextView getName(MenuViewHolder holder) {
            return holder.name;
        }

        public static ImageView getIcon(MenuViewHolder holder) {
            return holder.icon;
        }
    }

    /**
     * Static accessors used by the focus listener to read the tracked card and by other code to
     * replace it.
     */
    public static View getFocusedView(MenuGridAdapter menuGridAdapter) {
        return menuGridAdapter.focusedView;
    }

    public static View setFocusedView(MenuGridAdapter menuGridAdapter, View view) {
        menuGridAdapter.focusedView = view;
        return menuGridAdapter.focusedView;
    }

    public static MenuViewHolder setFocusedHolder(MenuGridAdapter menuGridAdapter, MenuViewHolder viewHolder) {
        menuGridAdapter.focusedHolder = viewHolder;
        return menuGridAdapter.focusedHolder;
    }
}
