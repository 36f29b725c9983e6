package presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.tvonhdbrpurple.app.R;

/**
 * A card of cardview_netflix_content: an image and a name. Subclasses say what a model shows.
 */
public abstract class ContentCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_netflix_content, parent, false);
        return new ViewHolder(card);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageView image = viewHolder.view.findViewById(R.id.card_image);
        // Cancels a pending image load so it cannot land on this card after the card is reused for
        // another item.
        Glide.with(image.getContext()).clear(image);
        image.setImageDrawable(null);
        // Drops the focus listener a subclass set, so a reused card does not report its old item.
        viewHolder.view.setOnFocusChangeListener(null);
    }

    /** Shows the name and, when there is one, the image URL (the fallback drawable otherwise). */
    protected static void show(ViewHolder viewHolder, String name, String imageUrl, int fallback) {
        ((TextView) viewHolder.view.findViewById(R.id.card_title)).setText(name);
        ImageView image = viewHolder.view.findViewById(R.id.card_image);
        // Null or "" URL: the fallback is set directly, with no Glide request.
        if (imageUrl == null || imageUrl.isEmpty()) {
            image.setImageResource(fallback);
        } else {
            // The fallback shows while loading and stays if the load fails.
            Glide.with(image.getContext()).load(imageUrl).placeholder(fallback).error(fallback).into(image);
        }
    }
}
