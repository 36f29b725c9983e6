package callbacks;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * An ApiCallback for a plain GET: no headers, no body; subclasses read the answer (onResponse or
 * onResponseStream) and handle onSuccess and onError.
 */
public abstract class GetCallback implements ApiCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(String response) {
    }

    @Override
    public void onResponseStream(InputStream inputStream) {
    }

    /**
     * Null headers and a null body make a plain GET; onSuccess and onError stay for the subclass
     * to handle.
     */
    @Override
    public HashMap<String, String> getHeaders() {
        return null;
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }
}
