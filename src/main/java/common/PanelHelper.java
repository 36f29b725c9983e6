/*
 * Shows and hides panels with a fade, and swaps a title text for a TMDB logo image when one is
 * found. Movies are looked up directly by their TMDB id, while series go through a name search
 * whose first result's id feeds the same details request. requestLogo reads the details answer's
 * images.logos list for an English entry and loads it with Glide. Every miss, parse failure or
 * request error falls back to showTitle, which clears the logo and shows the text.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.MediaInfoModel;
import com.tvonhdbrpurple.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.GetCallback;
import welvito.ApiRequestTask;

/**
 * The detail and preview panels: showing and hiding them, and the title logo of a movie or series
 * from TMDB (the English logo; without one the title text stays).
 */
public class PanelHelper {

    private static final String TMDB_API_KEY = "YOUR_TMDB_API_KEY";

    /** TMDB's API host: the string resource, unless the preference points it elsewhere. */
    public static String tmdbApiBase(Context context) {
        // A null or empty preference means no override, so the host from the string resources is
        // used.
        String override = MyApplication.getInstance().getPrefManager().getTmdbBaseUrl();
        return TextUtils.isEmpty(override) ? context.getString(R.string.tmdb_api_base_url) : override;
    }

    /** TMDB's image host: the string resource, unless the preference points it elsewhere. */
    public static String tmdbImageBase(Context context) {
        // Reads the same preference as tmdbApiBase, so one override replaces both the API host and
        // the image host.
        String override = MyApplication.getInstance().getPrefManager().getTmdbBaseUrl();
        return TextUtils.isEmpty(override) ? context.getString(R.string.tmdb_image_base_url) : override;
    }

    public void showPanel(View panel) {
        // Alpha is set to 0 before the panel becomes visible, so it does not flash at full opacity
        // before the 300 ms fade-in starts.
        panel.setAlpha(0f);
        panel.setVisibility(View.VISIBLE);
        panel.animate().alpha(1f).setDuration(300L).start();
    }

    public void hidePanel(View panel) {
        // Stops a fade-in that may still be running; the panel is then hidden at once, with no
        // fade-out.
        panel.animate().cancel();
        panel.setVisibility(View.GONE);
    }

    /** The movie's logo by its TMDB id; without one the title text shows. */
    public void loadTitleLogo(MediaInfoModel mediaInfo, Context context, ImageView logoView, TextView titleView, String title) {
        // With no model or no TMDB id there is nothing to look up, so the title text is shown
        // straight away.
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getTmdb_id())) {
            showTitle(logoView, titleView, title);
            return;
        }
        // append_to_response=images makes the details answer carry the images.logos list that
        // englishLogo reads, so one request is enough; an id of 550 gives base +
        // "/3/movie/550?api_key=...&append_to_response=images".
        requestLogo(context, tmdbApiBase(context) + "/3/movie/" + mediaInfo.getTmdb_id() + "?api_key=" + TMDB_API_KEY
                + "&append_to_response=images", logoView, titleView, title);
    }

    /** The series' logo: TMDB is searched by the name, and the first match's logo is shown. */
    public void loadTitleLogoByName(String name, Context context, ImageView logoView, TextView titleView, String title) {
        // An empty name returns without calling showTitle, so the logo and title views keep
        // whatever they showed before.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String searchUrl = tmdbApiBase(context) + "/3/search/tv?api_key=" + TMDB_API_KEY + "&query=" + Uri.encode(name);
        // Two requests run one after the other: this search, then requestLogo with the found id,
        // started from onSuccess.
        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_GET, searchUrl, null, new GetCallback() {
            // Set in onResponse and read in onSuccess; if no id was found it stays null, and the
            // title is shown instead.
            String showId;

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray results = new JSONObject(response).optJSONArray("results");
                    if (results != null && results.length() > 0) {
                        // Only the first search result is used; optString with a null fallback
                        // leaves showId null when that result has no id.
                        showId = results.getJSONObject(0).optString("id", null);
                    }
                } catch (Exception e) {
                    // An answer that cannot be parsed counts as no match.
                    showId = null;
                }
            }

            @Override
            public void onSuccess() {
                if (showId == null) {
                    showTitle(logoView, titleView, title);
                    return;
                }
                requestLogo(context, tmdbApiBase(context) + "/3/tv/" + showId + "?api_key=" + TMDB_API_KEY
                        + "&append_to_response=images", logoView, titleView, title);
            }

            @Override
            public void onError(String message, int code) {
                showTitle(logoView, titleView, title);
            }
        }).execute();
    }

    /**
     * Shared by both lookups: fetches a TMDB details answer, then shows either the logo or the
     * title.
     */
    private void requestLogo(Context context, String url, ImageView logoView, TextView titleView, String title) {
        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_GET, url, null, new GetCallback() {
            String logoUrl;

            @Override
            public void onResponse(String response) {
                // The answer is parsed here, and onSuccess then decides what to show from the
                // stored URL.
                logoUrl = englishLogo(context, response);
            }

            @Override
            public void onSuccess() {
                if (logoUrl == null) {
                    showTitle(logoView, titleView, title);
                    return;
                }
                // titleView may be null, but logoView is used without a null check, here and in
                // showTitle.
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                logoView.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously into the logo view.
                Glide.with(context).load(logoUrl).into(logoView);
            }

            @Override
            public void onError(String message, int code) {
                showTitle(logoView, titleView, title);
            }
        }).execute();
    }

    /** The image URL of the first English logo in a TMDB details answer, or null. */
    private static String englishLogo(Context context, String response) {
        try {
            // A missing images object or logos array gives null rather than an exception.
            JSONObject images = new JSONObject(response).optJSONObject("images");
            JSONArray logos = images == null ? null : images.optJSONArray("logos");
            if (logos == null) {
                return null;
            }
            for (int i = 0; i < logos.length(); i++) {
                JSONObject logo = logos.getJSONObject(i);
                // The first logo in TMDB's order whose iso_639_1 is "en" and that has a file_path
                // wins; a file_path of "/abc.png" becomes imageBase + "/t/p/original/abc.png".
                if ("en".equals(logo.optString("iso_639_1")) && logo.has("file_path")) {
                    return tmdbImageBase(context) + "/t/p/original" + logo.getString("file_path");
                }
            }
        } catch (Exception e) {
            // Any parse error means no logo.
            return null;
        }
        return null;
    }

    private static void showTitle(ImageView logoView, TextView titleView, String title) {
        // Clears a logo that may remain from an earlier item, so it is not shown beside the title.
        logoView.setImageDrawable(null);
        if (titleView != null) {
            // An empty title keeps the view's current text, but the view is still made visible.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
