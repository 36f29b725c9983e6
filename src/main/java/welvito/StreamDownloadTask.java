/*
 * Builds requests and reports error codes the same way as ApiRequestTask, but on a 200 or 401
 * reply it hands the raw response byte stream to ApiCallback.onResponseStream instead of reading
 * text. The callback therefore consumes the body inside doInBackground. The outcome is again
 * carried in resultCode, errorCode and errorMessage for onPostExecute, which delivers it only
 * while the weakly held context is still reachable. The client adds no logging interceptor and no
 * forced Connection header.
 */
package welvito;

import android.content.Context;
import android.util.Log;
import android.view.View;

import callbacks.ApiCallback;

import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class StreamDownloadTask extends BackgroundTask<Object, Object> {
    public static final String TAG_STREAM = "MyAsyncClassIS";
    public static final int REQUEST_TYPE_GET = 11011;
    public static final int REQUEST_TYPE_POST = 11111;
    public static final boolean DEBUG = false;
    public final ApiCallback callback;
    public final int requestType;
    public final String url;
    public final View progressView;
    public final Context context;
    public RequestBody payload;
    public HashMap<String, String> headers;
    public int resultCode;
    public int errorCode = 3;
    /**
     * This message is what onError receives when no failure path has set one, for example when the
     * URL check skips the request.
     */
    public String errorMessage = "N/A";

    /**
     * Weak handle to the same context; onPostExecute checks it before touching the view or the
     * callback.
     */
    public WeakReference<Context> contextRef;


    public StreamDownloadTask(Context context, int requestType, String url, View progressView, ApiCallback callback) {
        this.context = context;
        this.requestType = requestType;
        this.url = url;
        this.progressView = progressView;
        this.callback = callback;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        // If the context has been collected, the progress view stays as it is and no callback
        // runs.
        if (contextRef.get() != null) {
            if (progressView != null)
                progressView.setVisibility(View.GONE);

            if (callback != null) {

                if (resultCode == 1)
                    callback.onSuccess();
                else if (resultCode == 0)
                    callback.onError(errorMessage, errorCode);
                else {
                    errorMessage = context.getString(R.string.str_error_unknown);
                    callback.onError(errorMessage, errorCode);
                }

            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        if (callback != null)
            callback.onStart();
    }

    @Override
    public Integer doInBackground(Object... params) {
        // Same guard as ApiRequestTask: a null URL, a URL without http, or requestType -1 sends
        // nothing and leaves errorCode 3.
        if (url != null && requestType != -1 && url.contains("http")) {

            if (callback != null) {
                payload = callback.getRequestBody();
                headers = callback.getHeaders();
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // Any type other than REQUEST_TYPE_POST is sent as a GET.
            if (requestType == REQUEST_TYPE_POST)
                builder.post(payload);
            else
                builder.get();

            if (headers != null) {
                for (String key : headers.keySet()) {
                    String val = headers.get(key);
                    // Null header values are skipped, and unlike ApiRequestTask no Connection
                    // header is added afterwards.
                    if (val != null) {
                        builder.header(key, val);
                    }
                }
            }

            Request okhttpRequest = builder.build();

            List<ConnectionSpec> specs = new ArrayList<>();
            // Same spec order as ApiRequestTask: the restricted TLS spec first, then the stock
            // MODERN_TLS, then CLEARTEXT for plain http URLs.
            specs.add(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .supportsTlsExtensions(true)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)
                    .build());
            specs.addAll(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

            try {
                // The 5-second connect timeout gives up quickly on unreachable hosts, while the
                // 3-minute read timeout tolerates long stalls mid-stream.
                OkHttpClient client = new OkHttpClient.Builder()
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                HostnameVerifier hv =
                                        HttpsURLConnection.getDefaultHostnameVerifier();
                                return hv.verify(hostname, session);
                            }
                        })
                        .connectionSpecs(specs)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .build();

                // Blocks until the headers arrive; failures and timeouts throw into the catch
                // below as errorCode 4.
                Response response = client.newCall(okhttpRequest).execute();

                if (response.body() != null) {

                    int status_code = response.code();
                    UtilMethods.log("response_status", String.valueOf(status_code));

                    if (status_code == 200 || status_code == 401) {

                        if (response.body() != null) {
                            // byteStream() exposes the live body, so the data is read only as
                            // onResponseStream consumes it.
                            InputStream inputStream = response.body().byteStream();

                            if (callback != null) {
                                callback.onResponseStream(inputStream);
                                // Set to 1 only after onResponseStream returns; an exception
                                // thrown from the callback lands in the catch as errorCode 4.
                                resultCode = 1;
                                return -1;
                            }

                            // Without a callback the stream is left unread, and the outcome is
                            // errorCode 2.
                            errorCode = 2;
                            resultCode = 0;
                            errorMessage = context.getString(R.string.str_error_internal_server_error);
                            return -1;
                        }

                        resultCode = 0;
                        errorCode = 5;
                        errorMessage = context.getString(R.string.str_error_unknown);

                    } else {
                        // Statuses other than 200 or 401 close the response and report errorCode
                        // 0.
                        response.close();
                        resultCode = 0;
                        errorCode = 0;
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    resultCode = 0;
                    errorCode = 3;
                    errorMessage = context.getString(R.string.str_error_unknown);
                }

            } catch (Exception e) {
                resultCode = 0;
                errorCode = 4;
                e.printStackTrace();
                UtilMethods.log("response_eeeee", String.valueOf(e));
                errorMessage = context.getString(R.string.str_error_internal_server_error);
            }
        }
        // Reached after the failure paths and when the request is skipped; the two return
        // statements above bypass it.
        Log.e(TAG_STREAM, "doInBackground: _____________7");
        // Always -1; the outcome travels in the fields instead.
        return -1;
    }


}
