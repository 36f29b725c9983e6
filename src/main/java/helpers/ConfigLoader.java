package helpers;

import android.content.Context;

import callbacks.ApiCallback;

import java.util.HashMap;

import welvito.ApiRequestTask;

/**
 * Fetches the remote config text. The config may be Base64 text rather than JSON, so the request
 * accepts bodies that are not JSON. Headers come from the callback, as for every ApiRequestTask; the
 * last argument is passed null by every caller.
 */
public class ConfigLoader {

    public void fetch(Context context, String url, ApiCallback callback, HashMap<String, String> headers) {
        ApiRequestTask task = new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_GET, url, null, callback);
        // Set before execute() so it applies to this request's body.
        task.setAllowInvalidJson(true);
        task.execute();
    }
}
