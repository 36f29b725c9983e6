/*
 * Collects login details for a token-authenticated IPTV portal, checks them against the server and
 * stores the result as a local playlist connection. A login click runs input validation, then a
 * background scan for a duplicate friendly name, then authenticatePortal, which settles the portal
 * URL off the main thread and posts the credentials to the auth endpoint through authCallback. On
 * a usable token, authCallback saves the connection and a user-info row to LocalDatabase, then
 * either registers the playlist with the online server through onlineAddCallback or goes straight
 * to the playlist screen. A separate refresh button reloads the remote configuration and replaces
 * its DNS list. The callbacks reach fragment state through static get/set helpers that take the
 * fragment as their first argument.
 */
package com.ixsalin.iptv.android.fragments.logins;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import tracking.EventTracker;

import callbacks.ApiCallback;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.LiveClassicFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import welvito.ApiRequestTask;
import welvito.BackgroundTask;

import helpers.ConfigLoader;
import helpers.Validator;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Works only inside a PlaylistLoginActivity, since onCreate casts the host to that type and later
 * steps call its showFragment, playlistAdded and remoteConfig members.
 */
public class LoginPortal1StreamFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "LoginPortalFragment";
    public static boolean sLoginPending;

    public String mParam1;
    public String mParam2;


    public PlaylistLoginActivity activity;

    public EditText etFriendlyName;
    public EditText etUsername;
    public EditText etPassword;
    public EditText etUrl;
    public TextView btnLogin;
    public TextView btnShowPlaylist;
    public TextView txtRemember, txtHeaderTitle;
    public ProgressBar progressBar;

    public String friendlyName;
    public String username;
    public String password;
    public String portalUrl;
    /**
     * These defaults are written into the saved connection; onPostExecute sets the three EPG and
     * numbering values to the same defaults again before each attempt.
     */
    public String authToken = "";
    public String epgMode = "Normal";
    public String epgOffset = "0";
    public String groupChannelNumbering = "Yes";
    /**
     * Seconds since the epoch, taken from the token's "exp" field; -1 until a login response has
     * been parsed.
     */
    public long expireDate = -1;
    public OnlineUserModel onlineUser;
    public LinearLayout llDefaultProfileSelection;
    public LinearLayout sfLinear;
    public LinearLayout llTopScroll;

    public EventTracker tracker;
    /**
     * Captured when the fragment is constructed, re-read in bindViews, and replaced after a DNS
     * refresh succeeds.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    public boolean isBusy = false;

    public LoginPortal1StreamFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings travel in the argument Bundle so they survive recreation; onCreate copies
     * them back into mParam1 and mParam2.
     */
    public static LoginPortal1StreamFragment newInstance(String param1, String param2) {
        LoginPortal1StreamFragment fragment = new LoginPortal1StreamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = EventTracker.getInstance();
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bindViews must run before setupDnsRefresh and any click, because the listeners and
        // callbacks use the view fields it fills.
        View view = inflater.inflate(R.layout.fragment_login_portal_fragment, container, false);
        bindViews(view);
        loadOnlineUser();
        setupDnsRefresh(view);
        EventTracker.getInstance().logEvent("LOGIN ", "Login With One stream Portal");
        return view;
    }


    /**
     * Binds the views of the layout
     */
    public final void bindViews(View view) {
        // Read again here so the profile section below reflects the configuration current at view
        // creation, not at construction.
        remoteConfig = MyApplication.getRemoteConfig();
        etFriendlyName = view.findViewById(R.id.et_xstream_name);
        etUsername = view.findViewById(R.id.et_xstream_username);
        etPassword = view.findViewById(R.id.et_xstream_password);
        etUrl = view.findViewById(R.id.et_xstream_url);
        btnLogin = view.findViewById(R.id.btn_xstream_login);
        btnShowPlaylist = view.findViewById(R.id.btn_xstream_show_playlist);
        progressBar = view.findViewById(R.id.progress_xstream);
        llDefaultProfileSelection = view.findViewById(R.id.ll_default_profile_selection);
        sfLinear = view.findViewById(R.id.sf_linear);
        llTopScroll = view.findViewById(R.id.ll_top_scroll);
        txtRemember = view.findViewById(R.id.txt_remember);
        txtHeaderTitle = view.findViewById(R.id.txt_header_title);
        txtHeaderTitle.setText("One Stream API");

        btnLogin.setOnClickListener(this);
        btnShowPlaylist.setOnClickListener(this);
        // The default-profile row is shown and wired only when remote config enables multi-profile
        // auto login; otherwise sfLinear stays unselected and saveConnectionInfo never marks the
        // profile as default.
        if (isMultiProfileAutoLogin(remoteConfig)) {
            llDefaultProfileSelection.setVisibility(View.VISIBLE);
            txtRemember.setOnClickListener(this::onRememberClicked);
            sfLinear.setOnClickListener(this::onProfileLayoutClicked);
        } else {
            llDefaultProfileSelection.setVisibility(View.GONE);
        }


    }

    /**
     * True only for a non-null model whose flag equals "true" ignoring case, so "TRUE" qualifies
     * and null or "yes" do not.
     */
    public static boolean isMultiProfileAutoLogin(RemoteConfigModel remoteConfigModel) {
        return remoteConfigModel != null && remoteConfigModel.getMulti_profile_auto_login() != null && remoteConfigModel.getMulti_profile_auto_login().equalsIgnoreCase("true");
    }


    /**
     * The selected state of sfLinear is the only record of the remember choice; both handlers flip
     * it, and saveConnectionInfo and authCallback read it.
     */
    private void onRememberClicked(View view) {
        sfLinear.setSelected(!sfLinear.isSelected());
    }

    private void onProfileLayoutClicked(View view) {
        sfLinear.setSelected(!sfLinear.isSelected());
    }

    /**
     * Greys out and disables the button until the fetch ends, so repeated taps cannot start
     * overlapping fetches. onResponse only changes the in-memory remote config; onSuccess persists
     * it and reloads it.
     */
    private void refreshDns(View refreshButton, View view) {
        refreshButton.setClickable(false);

        refreshButton.setFocusable(false);
        refreshButton.setAlpha(0.5f);
        ConfigLoader configLoader = new ConfigLoader();
        configLoader.fetch(requireContext(), remoteConfig.getMain_config_url(), new ApiCallback() {
            // Set when decoding or parsing throws, so onSuccess reports failure and skips saving
            // the config.
            private boolean refreshFailed;

            @Override
            public void onResponse(@NonNull String response) {
                // With no remote config there is nothing to attach the DNS list to, so the
                // response is ignored.
                if (getRemoteConfig(LoginPortal1StreamFragment.this) == null) return;

                long enc_level = getRemoteConfig(LoginPortal1StreamFragment.this).getEnc_level();
                // An empty response or an enc_level of -1 skips both saving and parsing, leaving
                // the current DNS list unchanged.
                if (response != null && !response.equalsIgnoreCase("") && enc_level != -1) {
                    // The raw response is saved before it is decoded, so the stored copy is still
                    // in its encoded form.
                    SplashActivity.saveConfig(response, requireContext());
                    try {
                        // the config is Base64-encoded enc_level times
                        for (int i = 0; i < enc_level; i++) {
                            // Each pass replaces the response with its decoded text. With
                            // enc_level 0 the loop does not run and the response is parsed as
                            // received; with 2 it is decoded twice.
                            byte[] data = Base64.decode(response, Base64.DEFAULT);
                            response = new String(data, StandardCharsets.UTF_8);
                        }
                        UtilMethods.log("config123_ssss", response);

                        JSONObject jsonObject = new JSONObject(response);
                        // The DNS list is replaced only when "app_dns" is present and is a JSON
                        // array; any other shape leaves the existing list untouched.
                        if (jsonObject.has("app_dns") && jsonObject.get("app_dns") instanceof JSONArray) {
                            JSONArray appDnsJsonArray = jsonObject.getJSONArray("app_dns");
                            ArrayList<DnsModel> dnsModels = new ArrayList<>();
                            if (appDnsJsonArray != null) {
                                for (int j = 0; j < appDnsJsonArray.length(); j++) {
                                    JSONObject appDnsJSONObject = appDnsJsonArray.getJSONObject(j);
                                    // Entries without "url" are dropped, and a missing "dns_title"
                                    // becomes an empty title, so three entries with one lacking a
                                    // url give a list of two.
                                    if (appDnsJSONObject.has("url")) {
                                        DnsModel dnsModel = new DnsModel.Builder().withDnsTitle(appDnsJSONObject.has("dns_title") ? appDnsJSONObject.getString("dns_title") : "").withUrl(appDnsJSONObject.getString("url")).build();
                                        dnsModels.add(dnsModel);
                                    }
                                }
                            }
                            // Replaces the whole list on the shared config object, so an empty
                            // "app_dns" array clears every DNS entry.
                            getRemoteConfig(LoginPortal1StreamFragment.this).setDnsArray(dnsModels);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshFailed = true;
                    }
                }
            }

            @Override
            public void onResponseStream(@NonNull InputStream inputStream) {

            }

            @Override
            public void onStart() {

            }

            @Nullable
            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // Restores the button that refreshDns disabled and reports a generic failure.
                refreshButton.setClickable(true);
                refreshButton.setFocusable(true);
                refreshButton.setAlpha(1f);
                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Nullable
            @Override
            public RequestBody getRequestBody() {
                return null;
            }

            @Override
            public void onSuccess() {

                // The button is re-enabled whether or not parsing failed, so the user can retry at
                // once.
                Toast.makeText(requireContext(), refreshFailed ? "Something went wrong" : "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                refreshButton.setClickable(true);
                refreshButton.setFocusable(true);
                refreshButton.setAlpha(1f);
                if (refreshFailed) return;
                // Serializes the updated config with Gson into preferences, then reads it back
                // through MyApplication so the fragment holds the application's current instance.
                String config_main_str = new Gson().toJson(getRemoteConfig(LoginPortal1StreamFragment.this));
                MyApplication.getInstance().getPrefManager().setRemoteConfigJson(config_main_str);
                setRemoteConfig(LoginPortal1StreamFragment.this, MyApplication.getRemoteConfig());
                // Reloads the saved online user, whose presence decides whether a later login also
                // registers the playlist online.
                reloadOnlineUser(LoginPortal1StreamFragment.this);

            }
        }, null);
    }

    /**
     * Builds the connection record from the fields filled during authentication, so it has to run
     * after authCallback has stored the token and expiry.
     */
    public final void saveConnectionInfo() {
        ConnectionInfoModel connectionInfoModel = new ConnectionInfoModel();
        connectionInfoModel.setFriendly_name(friendlyName);
        // The URL is stored normalized; authCallback looks the row up again by friendly name and
        // the same normalized URL, so both sides must keep using normalizeUrl.
        connectionInfoModel.setDomain_url(UtilMethods.normalizeUrl(portalUrl));
        connectionInfoModel.setUsername(username);
        connectionInfoModel.setPassword(password);
        connectionInfoModel.setType("onestream");
        connectionInfoModel.setEpg_mode(epgMode);
        connectionInfoModel.setEpg_offset(epgOffset);
        connectionInfoModel.setGroup_channel_numbering(groupChannelNumbering);
        connectionInfoModel.setOnline(false);
        connectionInfoModel.setExpire_date(expireDate);
        connectionInfoModel.setOneStream(true);
        connectionInfoModel.setOneStreamToken(authToken);
        // Marks this connection as default only when the feature is on and the remember row is
        // selected; authCallback clears the flag on all existing rows beforehand.
        connectionInfoModel.setIs_default_login_profile(isMultiProfileAutoLogin(remoteConfig) && sfLinear.isSelected());
        LocalDatabase.getInstance(activity).insertConnection(connectionInfoModel);
    }

    public final void loadOnlineUser() {
        // Null when no online account is stored, which makes a login skip the online registration
        // step.
        this.onlineUser = MyApplication.getInstance().getPrefManager().getOnlineUser();
    }

    /**
     * The view check guards against a null root; the refresh button itself is assumed to exist in
     * the layout.
     */
    public final void setupDnsRefresh(View view) {
        if (view != null) {
            View btnRefreshDns = view.findViewById(R.id.btnRefreshDns);
            // Passes the button as well as the clicked view so refreshDns can disable and later
            // re-enable it.
            btnRefreshDns.setOnClickListener(v -> refreshDns(btnRefreshDns, v));
        }
    }

    /**
     * Checks fields top to bottom and stops at the first problem, putting an error on that field
     * only; returns true only when every check passes.
     */
    public final boolean validateInputs() {
        TextView fieldToFocus;

        if (etFriendlyName.getText().toString().length() <= 0) {
            fieldToFocus = etFriendlyName;
            fieldToFocus.setError(activity.getString(R.string.login_enter_friendly_name));
        } else if (etUsername.getText().toString().length() <= 0) {
            fieldToFocus = etUsername;
            fieldToFocus.setError(activity.getString(R.string.login_enter_user_name));
        } else if (etUsername.getText().toString().contains(" ")) {
            fieldToFocus = etUsername;
            fieldToFocus.setError(activity.getString(R.string.login_enter_user_namevalid));
        } else if (etPassword.getText().toString().contains(" ")) {
            fieldToFocus = etPassword;
            fieldToFocus.setError(activity.getString(R.string.login_enter_pass_valid));
        } else if (etPassword.getText().toString().length() <= 0) {
            fieldToFocus = etPassword;
            fieldToFocus.setError(activity.getString(R.string.login_enter_password));
        } else if (etUrl.getText().toString().contains(" ") || etUrl.getText().toString().length() <= 0) {
            fieldToFocus = etUrl;
            fieldToFocus.setError(activity.getString(R.string.login_enter_valid_url));
        } else {
            // The focus variable is only assigned on failures and is not used after this point.
            return true;
        }
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    public final void authenticatePortal() {
        // Builds the auth endpoint from the URL field: normalize, add a scheme if none is found,
        // then append the auth path.
        portalUrl = etUrl.getText().toString();
        portalUrl = UtilMethods.normalizeUrl(portalUrl);
        if (!portalUrl.contains("http")) {
            portalUrl = "http://" + portalUrl;
        }
        portalUrl = portalUrl + "/play/b2c/v1/auth";

        @SuppressLint("StaticFieldLeak")
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            // Captured when the task is created, after the auth path was appended, so it is the
            // fallback if resolving the URL fails.
            private String portalUrlDefault = getPortalUrl(LoginPortal1StreamFragment.this);

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Hides the login button and shows progress before the background step so a second
                // login cannot be started while this one runs.
                getBtnLogin(LoginPortal1StreamFragment.this).setVisibility(View.GONE);
                getProgressBar(LoginPortal1StreamFragment.this).setVisibility(View.VISIBLE);
                getProgressBar(LoginPortal1StreamFragment.this).requestFocus();
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // URL resolution runs off the main thread because resolveUrl takes a network
                    // URL; its result replaces portalUrl.
                    setPortalUrl(LoginPortal1StreamFragment.this, LiveClassicFragment.resolveUrl(new URL(getPortalUrl(LoginPortal1StreamFragment.this))).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception, including a malformed URL, the pre-resolution value is
                    // restored so the login still proceeds.
                    setPortalUrl(LoginPortal1StreamFragment.this, portalUrlDefault);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Credentials are copied from the fields only now, so text edited during the
                // background step is what gets sent and saved.
                setFriendlyName(LoginPortal1StreamFragment.this, getEtFriendlyName(LoginPortal1StreamFragment.this).getText().toString());
                setUsername(LoginPortal1StreamFragment.this, getEtUsername(LoginPortal1StreamFragment.this).getText().toString());
                setPassword(LoginPortal1StreamFragment.this, getEtPassword(LoginPortal1StreamFragment.this).getText().toString());

                setEpgMode(LoginPortal1StreamFragment.this, "Normal");
                setEpgOffset(LoginPortal1StreamFragment.this, "0");
                setGroupChannelNumbering(LoginPortal1StreamFragment.this, "Yes");

                String api_url;
                // Splits the resolved URL into an API URL that keeps the auth path and a portal
                // base without it. If resolution lost the path, it is appended back for the
                // request and portalUrl stays as resolved.
                if (getPortalUrl(LoginPortal1StreamFragment.this).contains("/play/b2c/v1/auth")) {
                    api_url = getPortalUrl(LoginPortal1StreamFragment.this);
                    setPortalUrl(LoginPortal1StreamFragment.this, getPortalUrl(LoginPortal1StreamFragment.this).replace("/play/b2c/v1/auth", ""));
                } else {
                    api_url = getPortalUrl(LoginPortal1StreamFragment.this) + "/play/b2c/v1/auth";
                }
                UtilMethods.log("auth1234_", api_url);

                // authUrl only records the endpoint; the request below uses the local api_url.
                setAuthUrl(LoginPortal1StreamFragment.this, api_url);

                // The POST takes its form body and result handling from authCallback, which reads
                // username and password from the fields set just above.
                new ApiRequestTask(getActivityOf(LoginPortal1StreamFragment.this), ApiRequestTask.REQUEST_TYPE_POST, api_url,
                        null, getAuthCallback(LoginPortal1StreamFragment.this)).execute();
            }
        };

        backgroundTask.execute();
    }

    /**
     * Static pass-throughs like this one give the anonymous callbacks access to fragment members
     * through an explicit fragment argument.
     */
    public static PlaylistLoginActivity getActivityOf(LoginPortal1StreamFragment loginPortal1StreamFragment) {

        return loginPortal1StreamFragment.activity;
    }

    /**
     * Holds the last auth endpoint built by authenticatePortal; it stays empty until the first
     * attempt.
     */
    public String authUrl = "";

    public static ApiCallback getAuthCallback(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.authCallback;
    }

    public static void runAuthentication(LoginPortal1StreamFragment loginPortal1StreamFragment) {

        loginPortal1StreamFragment.authenticatePortal();
    }

    /**
     * A single callback instance is reused for every login attempt, so its fields carry state
     * between attempts unless they are reset.
     */
    public ApiCallback authCallback = new ApiCallback() {

        // Set by onResponse when the login must fail; onSuccess shows it, then clears it so the
        // next attempt starts clean.
        private String errorMessage = null;
        private String statusText = null;
        private boolean authSucceeded = false;

        /**
         * Called when the API returns a response.
         */
        @Override
        public void onResponse(String response) {
            // A null response leaves errorMessage unset, so onSuccess treats the attempt as
            // successful.
            if (response != null) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.has("auth_token")) {
                        String auth_token = jObject.getString("auth_token");
                        String exp = jObject.getString("exp");
                        // The expiry text is parsed with a fixed pattern that has six literal zero
                        // fraction digits and a literal Z. The millisecond result is divided by
                        // 1000, so 1,700,000,000,000 ms becomes 1,700,000,000 seconds.
                        long exp_time = UtilMethods.parseDate(exp, "yyyy-MM-dd'T'HH:mm:ss.000000'Z'");
                        setExpireDate(LoginPortal1StreamFragment.this, (exp_time / 1000));

                        // An expiry at or before the current second rejects the login before
                        // anything is saved; an expiry exactly equal to now is also rejected.
                        if (getExpireDate(LoginPortal1StreamFragment.this) <= System.currentTimeMillis() / 1000) {
                            errorMessage = getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.str_error_account_no_longer_active);
                            return;
                        }
                        // An empty token is rejected with the same inactive-account message as an
                        // expired one.
                        if (Validator.isEmpty(auth_token)) {
                            errorMessage = getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.str_error_account_no_longer_active);
                            return;
                        }
                        setAuthToken(LoginPortal1StreamFragment.this, auth_token);
                        // The portal returns no account details beyond the token and expiry, so
                        // most user-info fields are filled with "N/A" placeholders and active
                        // connections is fixed at "1".
                        XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();

                        xstreamUserInfoModel.setUser_name(getUsername(LoginPortal1StreamFragment.this));
                        xstreamUserInfoModel.setAccount_status("N/A");
                        xstreamUserInfoModel.setIs_trial("No");
                        xstreamUserInfoModel.setActive_connection("1");
                        xstreamUserInfoModel.setCreated_at("N/A");
                        xstreamUserInfoModel.setTimezone("N/A");
                        xstreamUserInfoModel.setUrl(getPortalUrl(LoginPortal1StreamFragment.this));
                        xstreamUserInfoModel.setPort("N/A");
                        xstreamUserInfoModel.setHttps_port("N/A");
                        xstreamUserInfoModel.setServer_protocol("N/A");
                        xstreamUserInfoModel.setRtmp_port("N/A");
                        xstreamUserInfoModel.setTimestamp_now("N/A");
                        xstreamUserInfoModel.setTime_now("N/A");
                        // The expiry is stored as its seconds value in text form, for example
                        // "1700000000".
                        xstreamUserInfoModel.setExpiry_date(String.valueOf(getExpireDate(LoginPortal1StreamFragment.this)));
                        authSucceeded = true;

                        // When the new profile will be the default, every stored connection first
                        // loses its default flag, so at most one default remains.
                        if (isMultiProfileAutoLogin(getRemoteConfig(LoginPortal1StreamFragment.this))) {
                            if (getSfLinear(LoginPortal1StreamFragment.this).isSelected()) {
                                List<ConnectionInfoModel> dbList = LocalDatabase.getInstance(getActivityOf(LoginPortal1StreamFragment.this)).getAllConnections();
                                if (dbList != null && !dbList.isEmpty()) {
                                    for (ConnectionInfoModel dbConnectionInfoModel : dbList) {
                                        LocalDatabase.getInstance(getActivityOf(LoginPortal1StreamFragment.this)).setDefaultProfile(dbConnectionInfoModel, false);
                                    }
                                }
                            }
                        }
                        // The connection must be inserted before the id lookup below, because the
                        // user-info row links to it through that id.
                        saveConnection(LoginPortal1StreamFragment.this);
                        // Finds the new row by friendly name and normalized URL;
                        // checkDuplicatePlaylist rejects repeated friendly names beforehand.
                        xstreamUserInfoModel.setConnection_id(LocalDatabase.getInstance(getActivityOf(LoginPortal1StreamFragment.this)).getConnectionId(getFriendlyName(LoginPortal1StreamFragment.this), UtilMethods.normalizeUrl(getPortalUrl(LoginPortal1StreamFragment.this))));

                        LocalDatabase.getInstance(getActivityOf(LoginPortal1StreamFragment.this)).insertUserInfo(xstreamUserInfoModel);
                    } else {
                        // A JSON reply without "auth_token" fails the login with the generic
                        // unknown-error message.
                        errorMessage = getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.str_error_unknown);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing "exp" field ends up here; nothing has been saved
                    // when either happens.
                    errorMessage = getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.str_error_unknown);
                }
            }
        }

        /**
         * Called when an input stream is received.
         */
        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {

        }

        /**
         * Called when the request task is started.
         */
        @Override
        public void onStart() {
            // Repeats the loading state from onPreExecute in case the request task starts
            // separately from it.
            btnLogin.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        /**
         * Returns the request headers.
         */
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        /**
         * Called when an error occurs.
         */
        @Override
        public void onError(String msg, int errorCode) {
            // Restores the login button and shows the transport error text passed in, with focus
            // returned to the button.
            progressBar.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            btnLogin.requestFocus();
            Toast.makeText(getActivityOf(LoginPortal1StreamFragment.this), msg, Toast.LENGTH_LONG).show();
        }

        /**
         * Provides the request body.
         */
        @Override
        public RequestBody getRequestBody() {
            // Credentials go as multipart form fields, taken from the values copied in
            // onPostExecute rather than read live from the fields.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", getUsername(LoginPortal1StreamFragment.this))
                    .addFormDataPart("password", getPassword(LoginPortal1StreamFragment.this)).build();
        }

        /**
         * Called after the request has completed.
         */
        @Override
        public void onSuccess() {
            // onSuccess expects onResponse to have run first, since errorMessage decides which
            // branch is taken.
            UtilMethods.log("test123_", String.valueOf(errorMessage));

            // A rejected login restores the form so the user can correct it and try again.
            if (errorMessage != null) {
                btnLogin.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btnLogin.requestFocus();

                Toast.makeText(getActivityOf(LoginPortal1StreamFragment.this), errorMessage, Toast.LENGTH_LONG).show();
                // Cleared because the callback object is shared across attempts.
                errorMessage = null;
            } else {
                getTracker(LoginPortal1StreamFragment.this).trackLogin("OneStream");

                // Online registration needs a stored user with an id and an activity config that
                // supplies the endpoint; if any is missing, the playlist is kept only locally.
                if (getOnlineUser(LoginPortal1StreamFragment.this) != null && getOnlineUser(LoginPortal1StreamFragment.this).getUserId() != null && getActivityOf(LoginPortal1StreamFragment.this).remoteConfig != null) {
                    UtilMethods.log("online123_add_xstream", String.valueOf(getActivityOf(LoginPortal1StreamFragment.this).remoteConfig.getOnlineAddXstreamList()));
                    @SuppressLint("StaticFieldLeak")
                    ApiRequestTask task = new ApiRequestTask(getActivityOf(LoginPortal1StreamFragment.this),
                            ApiRequestTask.REQUEST_TYPE_POST,
                            getActivityOf(LoginPortal1StreamFragment.this).remoteConfig.getOnlineAddXstreamList(),
                            null, onlineAddCallback);
                    task.execute();
                } else {
                    // The success message is shown before navigating because the local save has
                    // already finished.
                    Toast.makeText(getActivityOf(LoginPortal1StreamFragment.this), "Playlist added successfully.", Toast.LENGTH_SHORT).show();
                    goToPlaylists(LoginPortal1StreamFragment.this);
                }
            }
        }
    };

    public static EventTracker getTracker(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.tracker;
    }

    public static OnlineUserModel getOnlineUser(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.onlineUser;
    }

    /**
     * Registers the new playlist with the online account; whatever the result, the user ends up on
     * the playlist screen.
     */
    public ApiCallback onlineAddCallback = new ApiCallback() {

        private boolean hasError;
        private String status = "";


        @Override
        public void onResponse(String response) {
            try {
                JSONObject jObj = new JSONObject(response);

                // Both keys are optional; when "error" is missing, hasError keeps its earlier
                // value, which starts as false.
                if (jObj.has("error"))
                    hasError = jObj.getBoolean("error");

                if (jObj.has("status"))
                    status = jObj.getString("status");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(String msg, int errorCode) {
            // A network failure still navigates, because the playlist was already saved locally;
            // only the online copy is missing.
            goToPlaylists(LoginPortal1StreamFragment.this);
            Toast.makeText(getActivityOf(LoginPortal1StreamFragment.this), getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();
        }

        @Override
        public RequestBody getRequestBody() {
            // Sends the portal base URL without the auth path, together with the friendly name and
            // credentials, under the field names the online endpoint expects.
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userid", getOnlineUser(LoginPortal1StreamFragment.this).getUserId())
                    .addFormDataPart("url", getPortalUrl(LoginPortal1StreamFragment.this))
                    .addFormDataPart("name", getFriendlyName(LoginPortal1StreamFragment.this))
                    .addFormDataPart("pwd", getPassword(LoginPortal1StreamFragment.this))
                    .addFormDataPart("username", getUsername(LoginPortal1StreamFragment.this)).build();
        }

        @Override
        public void onSuccess() {
            // A reply flagged as an error shows the failure text, but navigation happens either
            // way.
            Toast.makeText(getActivityOf(LoginPortal1StreamFragment.this), hasError
                    ? getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.str_can_not_add_to_online_server)
                    : "Playlist added successfully.", Toast.LENGTH_SHORT).show();
            goToPlaylists(LoginPortal1StreamFragment.this);
        }
    };


    /**
     * Callbacks use this helper rather than calling navigateToPlaylists directly.
     */
    public static void goToPlaylists(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        loginPortal1StreamFragment.navigateToPlaylists();
    }

    public static long getExpireDate(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.expireDate;
    }

    /**
     * Setters in this group store the value on the fragment and return the same value unchanged.
     */
    public static long setExpireDate(LoginPortal1StreamFragment loginPortal1StreamFragment, long expireDate) {
        loginPortal1StreamFragment.expireDate = expireDate;
        return expireDate;
    }

    public static ProgressBar getProgressBar(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.progressBar;
    }

    public static String setAuthToken(LoginPortal1StreamFragment loginPortal1StreamFragment, String s) {
        loginPortal1StreamFragment.authToken = s;
        return s;
    }

    public static RemoteConfigModel getRemoteConfig(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.remoteConfig;
    }

    public static RemoteConfigModel setRemoteConfig(LoginPortal1StreamFragment loginPortal1StreamFragment, RemoteConfigModel remoteConfigModel) {
        loginPortal1StreamFragment.remoteConfig = remoteConfigModel;
        return remoteConfigModel;
    }

    public static LinearLayout getSfLinear(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.sfLinear;
    }

    public static void saveConnection(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        loginPortal1StreamFragment.saveConnectionInfo();
    }

    public static void reloadOnlineUser(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        loginPortal1StreamFragment.loadOnlineUser();
    }

    public static String getFriendlyName(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.friendlyName;
    }

    public static String setFriendlyName(LoginPortal1StreamFragment loginPortal1StreamFragment, String s) {
        loginPortal1StreamFragment.friendlyName = s;
        return s;
    }

    public static EditText getEtFriendlyName(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.etFriendlyName;
    }

    public static String getUsername(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.username;
    }

    public static String setUsername(LoginPortal1StreamFragment loginPortal1StreamFragment, String s) {
        loginPortal1StreamFragment.username = s;
        return s;
    }

    public static EditText getEtUsername(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.etUsername;
    }

    public static TextView getBtnLogin(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.btnLogin;
    }

    public static String setEpgOffset(LoginPortal1StreamFragment loginPortal1StreamFragment, String epgOffset) {
        loginPortal1StreamFragment.epgOffset = epgOffset;
        return epgOffset;
    }

    public static String setGroupChannelNumbering(LoginPortal1StreamFragment loginPortal1StreamFragment, String groupChannelNumbering) {
        loginPortal1StreamFragment.groupChannelNumbering = groupChannelNumbering;
        return groupChannelNumbering;
    }

    public static String setAuthUrl(LoginPortal1StreamFragment loginPortal1StreamFragment, String authUrl) {
        loginPortal1StreamFragment.authUrl = authUrl;
        return authUrl;
    }

    public static String getPortalUrl(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.portalUrl;
    }

    public static String setPassword(LoginPortal1StreamFragment loginPortal1StreamFragment, String password) {
        loginPortal1StreamFragment.password = password;
        return password;
    }

    public static EditText getEtPassword(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.etPassword;
    }

    public static String getPassword(LoginPortal1StreamFragment loginPortal1StreamFragment) {
        return loginPortal1StreamFragment.password;
    }

    public static String setPortalUrl(LoginPortal1StreamFragment loginPortal1StreamFragment, String portalUrl) {
        loginPortal1StreamFragment.portalUrl = portalUrl;
        return portalUrl;
    }

    public static String setEpgMode(LoginPortal1StreamFragment loginPortal1StreamFragment, String epgMode) {
        loginPortal1StreamFragment.epgMode = epgMode;
        return epgMode;
    }

    /**
     * Setting playlistAdded before switching screens lets the activity see that a new playlist
     * exists; the index 2 is passed to showFragment as is.
     */
    public final void navigateToPlaylists() {
        activity.playlistAdded = true;
        activity.showFragment(2);
    }

    @SuppressLint("StaticFieldLeak")
    public final void checkDuplicatePlaylist() {

        new BackgroundTask<Void, Void>() {
            private ArrayList<String> friendlyNames;
            private List<ConnectionInfoModel> connections;

            @Override
            public Void doInBackground(Void... params) {
                connections = LocalDatabase.getInstance(getActivityOf(LoginPortal1StreamFragment.this)).getAllConnections();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // With no stored connections, friendlyNames stays null, the duplicate check is
                // skipped and authentication starts directly.
                if (connections != null && !connections.isEmpty()) {
                    friendlyNames = new ArrayList<>();
                    for (ConnectionInfoModel c : connections) {
                        friendlyNames.add(c.getFriendly_name());
                    }
                }

                if (friendlyNames != null && !friendlyNames.isEmpty()) {
                    boolean isDuplicate = false;
                    for (String originalName : friendlyNames) {
                        // The comparison ignores case, so an entered "Home" counts as a duplicate
                        // of a stored "home".
                        if (originalName.equalsIgnoreCase(getEtFriendlyName(LoginPortal1StreamFragment.this).getText().toString())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (isDuplicate) {
                        getEtFriendlyName(LoginPortal1StreamFragment.this).setError(getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.already_playlist_exist_error));
                        getEtFriendlyName(LoginPortal1StreamFragment.this).requestFocus();
                        Toast.makeText(getActivityOf(LoginPortal1StreamFragment.this), "" + getActivityOf(LoginPortal1StreamFragment.this).getString(R.string.already_playlist_exist_error), Toast.LENGTH_LONG).show();
                        // A duplicate stops the flow before any network request is made.
                        return;
                    }

                }

                // Reached only when no stored name matches, which keeps friendly names unique for
                // the id lookup in authCallback.
                runAuthentication(LoginPortal1StreamFragment.this);

            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        // Only the two buttons wired in bindViews are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_xstream_login:
                // Validation runs on the main thread first, so invalid input never reaches the
                // database scan or the network.
                if (!validateInputs())
                    return;
                EventTracker.trackScreen("Login With OneStream Portal", requireActivity());
                // Authentication is not started here; it starts from checkDuplicatePlaylist once
                // no duplicate name is found.
                checkDuplicatePlaylist();
                break;

            case R.id.btn_xstream_show_playlist:
                // Opens the playlist screen without logging in and still sets playlistAdded.
                navigateToPlaylists();
                break;
        }
    }


}
