package third.sdk;

import android.app.Application;

/**
 * Stand-in for the channel SDK's Application class (outside code that can't be had): the game's
 * Application extends it, so it only keeps the platform's start.
 */
public class NINSWApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
