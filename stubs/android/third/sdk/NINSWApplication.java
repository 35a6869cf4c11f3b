/*
 * Stand-in for the channel SDK's Application class (outside code that can't be had): the game's
 * Application extends it, so it only keeps the platform's start; the game's uploaded player data
 * is kept as the last data it got.
 */
package third.sdk;

import android.app.Application;

public class NINSWApplication extends Application {

    private static String lastInfo;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** Takes the player data the game reports (role, server, level...). */
    public static void uploadInfo(String data) {
        lastInfo = data;
    }

    public static String getLastInfo() {
        return lastInfo;
    }
}
