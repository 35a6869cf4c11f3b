/*
 * Stand-in for the ad-push service that the SDK starts after login (outside code that can't be
 * had). It pushes nothing: it only records that it was started, and with which arguments.
 */
package com.sylavel.pushBroadcast;

import android.content.Context;

public final class PushBroadcastManager {

    public static boolean started;
    public static boolean lastFlag;

    public static void startBroadcast(boolean flag, Context context) {
        started = true;
        lastFlag = flag;
    }
}
