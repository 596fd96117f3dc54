/*
 * Runs a full-screen ad screen from static fields that start() fills just before launching it, so
 * one ad's info and listener are held at a time and each start() replaces them. onCreate applies
 * the stored orientation, onStart hands the ad to Utils.sendPixel on a new thread and reports the
 * show, and onDestroy reports the close, both through DelegateManager.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("Registered")
public class AbsActivity extends Activity {

    static AdInfo adInfo = new AdInfoBuilder().setLoaded(false).createAdInfo();
    static AdsListener listener;
    static boolean firstClickAttempt = true;
    private static int orientation;

    static void start(@NonNull Context context, @NonNull Class clazz, int orientation, @NonNull AdInfo adInfo, @NonNull AdsListener listener) {
        // Fields are set before startActivity because onCreate and onStart read them;
        // FLAG_ACTIVITY_NO_HISTORY drops the screen from the back stack once the user leaves it.
        AbsActivity.orientation = orientation;
        AbsActivity.adInfo = adInfo;
        AbsActivity.listener = listener;
        AbsActivity.firstClickAttempt = true;

        Intent intent = new Intent(context, clazz);

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    static int getOrientation(@NonNull Context context) {
        // Anything but portrait, including an undefined value, locks to sensor landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(orientation);
        if (adInfo == null) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.sendPixel(adInfo);
            }
        }).start();
        AdsLogger.INSTANCE.d("Show:", adInfo.getType());
        DelegateManager.INSTANCE.notifyOnShow(listener, adInfo.getType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsLogger.INSTANCE.d("Close:", adInfo.getType());
        DelegateManager.INSTANCE.notifyOnClose(listener, adInfo.getType());
    }
}
