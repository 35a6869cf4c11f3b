package com.application;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import third.sdk.NINSWApplication;

/**
 * Application entry point; runs the parent application's setup before the X5 web core environment
 * is initialised.
 */
public class GameApplication extends NINSWApplication{

    @Override
    public void onCreate() {
        super.onCreate();

        new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean success) {
                Log.d("app", " onViewInitFinished is " + success);
            }
        };
        // The callback built just above is never passed here, so its view-init log line is never
        // reached.
        QbSdk.initX5Environment(this,  null);
    }

}
