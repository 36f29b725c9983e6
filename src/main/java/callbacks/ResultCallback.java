package callbacks;

import java.io.InputStream;

/**
 * Results of a media info request (services.StreamLoader): the movie's info, or the series' info
 * with its seasons and episodes.
 */
public interface ResultCallback {

    /**
     * Results arrive as Object; receivers cast them to the MediaInfoModel and SeriesInfoModel
     * named below.
     */
    void onStarted();

    /** The movie's MediaInfoModel. */
    void onSingleResult(Object result);

    /** The series' MediaInfoModel and its SeriesInfoModel. */
    void onPairResult(Object primary, Object secondary);

    void onMessage(String message);

    void onStream(InputStream stream);

    void onError(String message, int code, boolean isPartial);
}
