/*
 * Builds a focusable card that inflates its logo, title and preview views into itself and lets
 * callers switch between the static logo and a silent video preview. startPreview shows the
 * VideoView and plays the given URI. stopPreview stops playback and hides the view again. Callers
 * or the error listener call stopPreview, so both calls toggle the same view.
 */
package views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tvonhdbrpurple.app.R;

/**
 * A live channel's card: logo and name, and a muted preview of the channel that plays over the logo.
 */
public class ChannelCardView extends FrameLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final VideoView previewView;

    public ChannelCardView(Context context) {
        this(context, null);
    }

    public ChannelCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cardview_netflix_channel, this, true);
        imageView = findViewById(R.id.card_image);
        titleView = findViewById(R.id.card_title);
        previewView = findViewById(R.id.card_preview);
        setBackgroundResource(R.drawable.drawable_menu_hover);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The MediaPlayer is only reachable in the prepared callback, so the preview is muted
        // there, once for each URI that startPreview plays.
        previewView.setOnPreparedListener(player -> player.setVolume(0f, 0f));
        // A stream that cannot be played leaves the logo in place.
        previewView.setOnErrorListener((MediaPlayer player, int what, int extra) -> {
            stopPreview();
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void startPreview(Uri uri) {
        previewView.setVisibility(View.VISIBLE);
        previewView.setVideoURI(uri);
        previewView.start();
    }

    public void stopPreview() {
        previewView.stopPlayback();
        previewView.setVisibility(View.GONE);
    }
}
