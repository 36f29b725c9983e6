/*
 * Base screen for the app's activities. onCreate builds a BaseViewHolder root, makes the window
 * fullscreen and kept awake, loads the remote config, adds a fade enter transition, starts App
 * Center and counts the activity in CastManager.activityCount. Subclasses then call setContentView
 * with a layout id, which is inflated into the sub_layout frame of that root rather than replacing
 * it. Start, stop and configuration events are forwarded to the ActivityStateManager singleton.
 * One RxJava disposable, shared by scheduleFocusCheck and onDestroy, drives a repeating focus log.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.device.CastManager;
import helpers.ContextHelper;
import helpers.MessageHelper;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.util.concurrent.TimeUnit;

import manager.ActivityStateManager;

import views.BaseViewHolder;

import ads.InterstitialAd;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("Registered")

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Root view holder built in onCreate; its root becomes the content view, and it holds the
     * image view returned by getImageView.
     */
    public BaseViewHolder viewHolder;

    public InterstitialAd interstitialAd;
    public BaseActivity activity;
    public Object appHelper;
    public static final String TAG = "BaseActivity";
    public RemoteConfigModel remoteConfig;
    /**
     * Frame inside the root where subclass layouts are placed; it is looked up again on each
     * setContentView(int) call.
     */
    public FrameLayout contentFrame;
    /**
     * Subscription of the focus timer from scheduleFocusCheck; null when no timer is running.
     */
    public io.reactivex.disposables.Disposable disposable;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }


    /**
     * A null context does nothing. A context that is not an Activity fails the cast, and the catch
     * only prints the stack trace, so the exception never reaches the timer that calls this.
     */
    public static void logFocusState(Context context, Long tick) throws Exception {
        if (context != null) {
            try {
                Log.e("" + context.getClass().getSimpleName(), "checking curr focus: " + ((Activity) context).getCurrentFocus());
                UtilMethods.log("checking curr focus:", String.valueOf(((Activity) context).getCurrentFocus()));
                UtilMethods.log("checking curr focus:", String.valueOf(((Activity) context).getTaskId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilMethods.log("app1234_treeUri", "onActivityResult");
        // request code 3 returns a tree URI that is stored in the preferences
        if (requestCode == 3
                && data != null) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                UtilMethods.log("app1234_treeUri", treeUri.toString());
                MyApplication.getInstance().getPrefManager().setOtgTreeUri(treeUri.toString());
            }
        }

    }

    @Override
    public void onBackPressed() {
        UtilMethods.log("adsfs123_showAds", "onBackPressed");
        UtilMethods.log("adsfs123_mInterstitialAd", String.valueOf(CastManager.activityCount));
        // When the count is a nonzero multiple of three, such as 3 or 6, and an ad is set, only an
        // extra log line is written; back navigation goes on in every case.
        if (CastManager.activityCount != 0 && CastManager.activityCount % 3 == 0 && interstitialAd != null) {
            UtilMethods.log("adsfs123_mInterstitialAd", "ifff");
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityStateManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ContextHelper.wrap(activity);
        viewHolder = new BaseViewHolder(activity);
        // FULLSCREEN hides the status bar, and KEEP_SCREEN_ON stops the display sleeping while
        // this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        remoteConfig = MyApplication.getRemoteConfig();
        // This passes a View, so it calls the framework overload, not the int one below. The root
        // must be in place before any subclass calls setContentView(int), which looks for
        // sub_layout inside it.
        setContentView(viewHolder.getRoot());
        Fade fade = (Fade) TransitionInflater.from(this).inflateTransition(R.transition.activity_fade);
        getWindow().setEnterTransition(fade);
        AppCenter.start(
                getApplication(),
                "YOUR_APP_CENTER_APP_SECRET",
                Analytics.class,
                Crashes.class
        );

        // This class only ever increments the count, once per created activity, so onBackPressed
        // sees how many have been created.
        CastManager.activityCount++;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        ActivityStateManager.getInstance().onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityStateManager.getInstance().onActivityStopped();
    }

    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void setContentView(int layoutResID) {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Looked up in the root set during onCreate; if this runs before that, the result is null
        // and removeAllViews below throws.
        contentFrame = findViewById(R.id.sub_layout);


        UtilMethods.log("view1234_frame", String.valueOf(contentFrame));

        // With a null parent, the layout's own root layout params are dropped, and the frame
        // applies its defaults when the view is added.
        @SuppressLint("InflateParams") View activityView = inflater.inflate(layoutResID, null);

        // Clearing first means a second call replaces the earlier layout instead of stacking both
        // in the frame.
        contentFrame.removeAllViews();
        contentFrame.addView(activityView);

    }

    public ImageView getImageView() {
        return viewHolder.imageView;
    }

    public void scheduleFocusCheck(Context context) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Any pending check is cancelled above first, so repeated calls leave at most one timer,
        // and onDestroy disposes it so the callback cannot outlive the activity. The focus is
        // logged every 3000 ms until then.
        disposable = Observable.interval(3000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> BaseActivity.logFocusState(context, tick));


    }

    public void showMessage(String msg) {
        MessageHelper.show(msg, this);
    }
}
