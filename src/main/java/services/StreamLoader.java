/*
 * Both loaders hand request a parser. request builds the URL, runs an ApiRequestTask, parses the
 * JSON text in onResponse and, in onSuccess, sends the parser's results to the ResultCallback:
 * none as an error, one as a single result (movies), two as a pair (series). The text, first and
 * mediaInfo helpers read loose JSON as strings, so missing or null fields come out empty instead
 * of failing.
 */
package services;

import android.content.Context;
import android.widget.ProgressBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MediaInfoModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.Map;

import callbacks.GetCallback;
import callbacks.ResultCallback;
import welvito.ApiRequestTask;

/**
 * Loads a movie's or a series' info from the portal (player_api.php get_vod_info / get_series_info)
 * and hands it to a ResultCallback as MediaInfoModel (and SeriesInfoModel with seasons and episodes).
 * url is the player_api.php address: with its own username and password (code login), or bare, and
 * then the connection's credentials are added.
 */
public class StreamLoader {

    /**
     * Yields one result, the MediaInfoModel, so the callback gets onSingleResult; a reply without
     * an info object ends in onError.
     */
    public void loadMovieInfo(Context context, ConnectionInfoModel connection, ResultCallback callback, ProgressBar progressBar,
                              String id, SeriesInfoModel seriesInfo, BaseModel model, String url) {
        request(context, connection, callback, progressBar, url, "get_vod_info&vod_id=" + id, response -> {
            JsonObject info = info(response);
            return info == null ? null : new Object[]{mediaInfo(info, model)};
        });
    }

    public void loadSeriesInfo(Context context, ConnectionInfoModel connection, ResultCallback callback, ProgressBar progressBar,
                               String id, SeriesInfoModel seriesInfo, BaseModel model, String url) {
        // Yields a pair, (MediaInfoModel, SeriesInfoModel), which is delivered through
        // onPairResult.
        request(context, connection, callback, progressBar, url, "get_series_info&series_id=" + id, response -> {
            JsonObject info = info(response);
            if (info == null) {
                return null;
            }
            MediaInfoModel mediaInfo = mediaInfo(info, model);
            ArrayList<SeriesInfoModel.Seasons> seasons = new ArrayList<>();
            // Seasons are read only when the reply holds a seasons array; otherwise the list stays
            // empty.
            if (response.has("seasons") && response.get("seasons").isJsonArray()) {
                for (JsonElement element : response.getAsJsonArray("seasons")) {
                    JsonObject s = element.getAsJsonObject();
                    SeriesInfoModel.Seasons season = new SeriesInfoModel.Seasons();
                    season.setSeason_number(text(s, "season_number"));
                    season.setName(text(s, "name"));
                    season.setCover(text(s, "cover"));
                    season.setAir_date(text(s, "air_date"));
                    // episode_count is read as an int when present, and is 0 when absent.
                    season.setEpisode_count(s.has("episode_count") ? s.get("episode_count").getAsInt() : 0);
                    seasons.add(season);
                }
            }
            ArrayList<SeriesInfoModel.Episodes> episodes = new ArrayList<>();
            if (response.has("episodes") && response.get("episodes").isJsonObject()) {
                // episodes is an object keyed by season, each value an array of episodes; for
                // example, {"1":[...]} gives each episode in it season "1" unless it carries its
                // own season field.
                for (Map.Entry<String, JsonElement> entry : response.getAsJsonObject("episodes").entrySet()) {
                    for (JsonElement element : entry.getValue().getAsJsonArray()) {
                        JsonObject e = element.getAsJsonObject();
                        JsonObject epInfo = e.has("info") && e.get("info").isJsonObject() ? e.getAsJsonObject("info") : new JsonObject();
                        SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
                        episode.setId(text(e, "id"));
                        // The series id falls back to the requested id, and title fills both the
                        // title and the name.
                        episode.setSeries_id(e.has("series_id") ? text(e, "series_id") : id);
                        episode.setContainer_extension(text(e, "container_extension"));
                        episode.setTitle(text(e, "title"));
                        episode.setName(text(e, "title"));
                        episode.setSeason(e.has("season") ? text(e, "season") : entry.getKey());
                        episode.setEpisode_num(text(e, "episode_num"));
                        // Image, plot and duration come from the nested info object; when there is
                        // none, the empty JsonObject makes them empty strings.
                        episode.setMovie_image(text(epInfo, "movie_image"));
                        episode.setPlot(text(epInfo, "plot"));
                        episode.setDuration(text(epInfo, "duration_secs"));
                        episode.setAdded(text(e, "added"));
                        episodes.add(episode);
                    }
                }
            }
            // A passed-in SeriesInfoModel is reused and its season and episode lists are replaced;
            // otherwise a new one is made.
            SeriesInfoModel result = seriesInfo != null ? seriesInfo : new SeriesInfoModel();
            result.setSeasonList(seasons);
            result.setEpisodesList(episodes);
            return new Object[]{mediaInfo, result};
        });
    }

    /** The answer's "info" object, or null (an unknown id is answered with an empty list). */
    private static JsonObject info(JsonObject response) {
        return response.has("info") && response.get("info").isJsonObject() ? response.getAsJsonObject("info") : null;
    }

    /** The info object's fields under their Xtream names. */
    private static MediaInfoModel mediaInfo(JsonObject info, BaseModel model) {
        MediaInfoModel mediaInfo = new MediaInfoModel();
        String name = text(info, "name");
        // With no name in the reply, the name of the model passed in is used if it is a movie or a
        // series, else the name stays empty.
        if (name.isEmpty()) {
            name = model instanceof VodModel ? ((VodModel) model).getName()
                    : model instanceof SeriesModel ? ((SeriesModel) model).getName() : "";
        }
        mediaInfo.setName(name);
        mediaInfo.setDirector(text(info, "director"));
        // Each listed key is tried in turn; for example, with releasedate empty and releaseDate
        // set, releaseDate is used.
        mediaInfo.setRelease_date(first(info, "releasedate", "releaseDate", "release_date"));
        mediaInfo.setGenre(text(info, "genre"));
        mediaInfo.setCasts(first(info, "cast", "actors"));
        mediaInfo.setPlot(first(info, "plot", "description"));
        mediaInfo.setPoster_image(first(info, "movie_image", "cover_big", "cover"));
        String backdrop = "";
        // backdrop_path may be an array, whose first entry is taken (empty when the array is
        // empty), or a plain value.
        if (info.has("backdrop_path") && info.get("backdrop_path").isJsonArray()) {
            JsonArray backdrops = info.getAsJsonArray("backdrop_path");
            backdrop = backdrops.size() > 0 ? backdrops.get(0).getAsString() : "";
        } else {
            backdrop = text(info, "backdrop_path");
        }
        mediaInfo.setBack_image(backdrop);
        mediaInfo.setRating(text(info, "rating"));
        mediaInfo.setYoutube_id(text(info, "youtube_trailer"));
        mediaInfo.setDuration(first(info, "duration_secs", "duration"));
        String tmdb = first(info, "tmdb_id", "tmdb");
        // An empty tmdb id is stored as null rather than "".
        mediaInfo.setTmdb_id(tmdb.isEmpty() ? null : tmdb);
        return mediaInfo;
    }

    /**
     * Returns the text of the first key that is non-empty, or "" when every key is empty or
     * missing.
     */
    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            String value = text(o, key);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing keys, JSON null, arrays and objects all give ""; numbers and booleans come back
        // as their text, for example 7 becomes "7".
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /**
     * Turns the decoded reply into the callback's results; the length of the array picks which
     * callback method runs.
     */
    private interface Parser {
        /** The callback's results, or null when the answer holds none. */
        Object[] parse(JsonObject response);
    }

    private void request(Context context, ConnectionInfoModel connection, ResultCallback callback, ProgressBar progressBar,
                         String url, String action, Parser parser) {
        // A url with its own query (code login) gets only the action appended. A bare one gets the
        // connection's credentials first, for example
        // player_api.php?username=u&password=p&action=get_vod_info&vod_id=12. The action string
        // carries its id parameter too.
        String requestUrl = url.contains("?")
                ? url + "&action=" + action
                : url + "?username=" + connection.getUsername() + "&password=" + connection.getPassword() + "&action=" + action;
        new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_GET, requestUrl, progressBar, new GetCallback() {
            Object[] results;

            @Override
            public void onStart() {
                callback.onStarted();
            }

            @Override
            public void onResponse(String response) {
                // A reply that is not a JSON object, such as a list, leaves results null, so
                // onSuccess reports the unknown-error string.
                JsonElement answer = JsonParser.parseString(response);
                results = answer.isJsonObject() ? parser.parse(answer.getAsJsonObject()) : null;
            }

            @Override
            public void onSuccess() {
                // results stays null until onResponse fills it; null goes to onError with code 5
                // and false, the same third argument the transport-error path passes.
                if (results == null) {
                    callback.onError(context.getString(R.string.str_error_unknown), 5, false);
                } else if (results.length == 1) {
                    callback.onSingleResult(results[0]);
                } else {
                    callback.onPairResult(results[0], results[1]);
                }
            }

            @Override
            public void onError(String message, int code) {
                // Transport errors are passed on with their own message and code.
                callback.onError(message, code, false);
            }
        }).execute();
    }
}
