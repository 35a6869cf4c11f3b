/*
 * Runs the inherited application setup first, then starts initX5Environment on the application
 * context with a callback that only logs whether view initialization succeeded; core-init
 * completion is ignored.
 */
package com.application;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import third.sdk.NINSWApplication;

public class GameApplication extends NINSWApplication{

    @Override
    public void onCreate() {
        super.onCreate();

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean success) {
                Log.d("app", " onViewInitFinished is " + success);
            }
        };
        QbSdk.initX5Environment(this,  callback);
    }

}
