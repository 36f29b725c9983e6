package callbacks;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * What ApiRequestTask and StreamDownloadTask ask of their caller (headers, body) and tell it
 * (start, the response text or stream, success or an error with its code).
 */
public interface ApiCallback {

    void onStart();

    void onSuccess();

    void onError(String message, int errorCode);

    void onResponse(String response);

    void onResponseStream(InputStream inputStream);

    /**
     * GetCallback returns null here and from getRequestBody for a plain GET.
     */
    HashMap<String, String> getHeaders();

    RequestBody getRequestBody();
}
