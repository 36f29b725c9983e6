/*
 * Runs one HTTP GET or POST with OkHttp and hands a textual JSON reply to an ApiCallback. The
 * callback supplies the body and headers when doInBackground starts and receives the raw text
 * through onResponse. It then learns the outcome in onPostExecute through onSuccess or onError.
 * doInBackground always returns -1 and records the outcome in resultCode, errorCode and
 * errorMessage, which onPostExecute reads. onPreExecute and onPostExecute show and hide the
 * optional progress view around the call.
 */
package welvito;

import android.content.Context;
import android.util.Log;
import android.view.View;

import callbacks.ApiCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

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
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiRequestTask extends BackgroundTask<Object, Object> {
    /**
     * Any requestType other than REQUEST_TYPE_POST is sent as a GET, except -1, which skips the
     * request entirely.
     */
    public static final int REQUEST_TYPE_GET = 11011;
    public static final int REQUEST_TYPE_POST = 11111;
    public static final String TAG = "MyAsyncClass";
    public static final boolean DEBUG = false;
    public final ApiCallback callback;
    public final int requestType;
    public final String url;
    public final View progressView;
    public final Context context;
    public RequestBody payload;
    public HashMap<String, String> headers;
    /**
     * 1 means the callback received the body and 0 means failure; it stays 0 when no request is
     * made.
     */
    public int resultCode;
    /**
     * Failure kinds set below: 0 for a status other than 200 or 401, 2 for invalid JSON or no
     * callback, 3 for no body, 4 for an exception, 5 for an empty body. The default 3 reaches
     * onError when the URL check skips the request.
     */
    public int errorCode = 3;
    public String errorMessage = "";
    public boolean allowInvalidJson = false;

    public ApiRequestTask(Context context, int requestType, String url, View progressView, ApiCallback callback) {
        this.context = context;
        this.requestType = requestType;
        this.url = url;
        this.progressView = progressView;
        this.callback = callback;
    }

    /**
     * Gson parses into a generic Object purely as a syntax check; only JsonSyntaxException counts
     * as invalid, and any other exception propagates to the caller.
     */
    public static boolean isJsonValid(String jsonString) {
        try {
            new Gson().fromJson(jsonString, Object.class);
            return true;
        } catch (JsonSyntaxException jsonSyntaxException) {
            Log.e(TAG, "isJSONValid: " + jsonSyntaxException.getMessage());
            return false;
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        // The URL must be non-null and contain http, and requestType must not be -1. Otherwise
        // nothing is sent and the default fields reach onPostExecute as an error with errorCode 3.
        if (url != null && requestType != -1 && url.contains("http")) {

            if (callback != null) {
                // Body and headers come from the callback at this point, not at construction.
                payload = callback.getRequestBody();
                headers = callback.getHeaders();
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (requestType == REQUEST_TYPE_POST)
                builder.post(payload);
            else
                builder.get();

            if (headers != null) {
                // Entries with null values are skipped, and header() replaces any earlier value
                // under the same name.
                for (String key : headers.keySet()) {
                    String val = headers.get(key);
                    if (val != null) {
                        builder.header(key, val);
                    }
                }
            }

            // Set after the callback headers, so it overrides any Connection header the callback
            // supplied.
            builder.header("Connection", "keep-alive");


            Request okhttpRequest = builder.build();

            List<ConnectionSpec> specs = new ArrayList<>();

            // This restricted spec allows TLS 1.0 through 1.2 with the listed cipher suites and is
            // tried first. The stock MODERN_TLS spec follows it, and CLEARTEXT is what lets plain
            // http URLs through.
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
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE makes the interceptor pass traffic through without logging it.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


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
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .addInterceptor(interceptor)
                        .build();


                // execute blocks until response headers arrive; a timeout or I/O failure throws
                // into the catch below.
                Response response = client.newCall(okhttpRequest).execute();


                // A missing body is reported as errorCode 3.
                if (response.body() != null) {

                    int status_code = response.code();
                    UtilMethods.log("response_status", String.valueOf(status_code));


                    // A 401 is handled like a 200: its body is read and, if it is valid JSON,
                    // passed to the callback as a success.
                    if (status_code == 200 || status_code == 401) {

                        // string() reads the whole body into memory and closes it.
                        String json_string = response.body().string();

                        if (DEBUG)
                            Log.e(TAG, "doInBackground: json_string" + json_string);
                        if (!json_string.equalsIgnoreCase("")) {
                            UtilMethods.log("response_res", json_string);
                            // After setAllowInvalidJson(true), any non-empty text reaches the
                            // callback; otherwise an HTML error page, for example, stops here with
                            // errorCode 2.
                            if (!isJsonValid(json_string) && !allowInvalidJson) {
                                errorCode = 2;
                                resultCode = 0;
                                Log.e(TAG, "doInBackground: error code:2");
                                errorMessage = context.getString(R.string.str_error_internal_server_error);
                                return -1;
                            }

                            if (callback != null) {
                                // onResponse runs inside doInBackground, before onSuccess is
                                // delivered from onPostExecute.
                                callback.onResponse(json_string);
                                resultCode = 1;
                                return -1;
                            }

                            errorCode = 2;
                            resultCode = 0;
                            Log.e(TAG, "doInBackground: error code:2");
                            errorMessage = context.getString(R.string.str_error_internal_server_error);
                            return -1;
                        }

                        // An empty body on a 200 or 401 ends here with errorCode 5.
                        resultCode = 0;
                        errorCode = 5;
                        errorMessage = context.getString(R.string.str_error_unknown);

                    } else {
                        // The unread body is closed, and statuses such as 404 or 500 become
                        // errorCode 0.
                        response.close();
                        resultCode = 0;
                        errorCode = 0;
                        Log.e(TAG, "doInBackground: error code:0");
                        errorMessage = context.getString(R.string.str_error_internal_server_error);
                    }
                } else {
                    resultCode = 0;
                    errorCode = 3;
                    errorMessage = context.getString(R.string.str_error_unknown);
                }

            } catch (Exception e) {
                // Any exception from building the client, making the call or reading the body,
                // including a timeout, ends as errorCode 4.
                Log.e(TAG, "doInBackground: catch:" + e.getMessage());
                resultCode = 0;
                errorCode = 4;
                e.printStackTrace();
                UtilMethods.log("response_eeeee", String.valueOf(e));
                Log.e(TAG, "doInBackground: error code:4");
                errorMessage = context.getString(R.string.str_error_internal_server_error);
            }
        }

        return -1;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Hidden before the callback runs, so onSuccess and onError see the progress view already
        // gone.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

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

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Shown before onStart, in the reverse order of onPostExecute.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        if (callback != null)
            callback.onStart();
    }

    /**
     * Call this before the task runs, because doInBackground reads the flag when it validates the
     * body.
     */
    public void setAllowInvalidJson(boolean allowInvalidJson) {
        this.allowInvalidJson = allowInvalidJson;
    }

}
