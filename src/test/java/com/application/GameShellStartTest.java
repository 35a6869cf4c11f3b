/*
 * Robolectric tests check that the app starts as GameApplication. They also check that
 * DynamicHelper.GetDynamicPath builds a game-page URL whose param is Base64 text of six
 * comma-separated fields, the last being an MD5 signature of the first five plus the salt.
 */
package com.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.gartatra.util.DynamicHelper;
import com.gartatra.util.EncodingUtil;
import com.gartatra.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameShellStartTest {

    @Test
    public void appStartsAsGameApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
    }

    @Test
    public void gamePageUrlCarriesSignedParam() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = DynamicHelper.GetDynamicPath(activity);
        String prefix = "http://127.0.0.1:8080/game/index.htm?param=";
        assertTrue(url, url.startsWith(prefix));
        // split with limit -1 keeps trailing empty fields, so an empty last field still counts
        // toward the six.
        String[] fields = EncodingUtil.decoBase64(url.substring(prefix.length())).split(",", -1);
        assertEquals(6, fields.length);
        assertEquals("1001", fields[0]);
        assertEquals("2001", fields[1]);
        assertEquals("android", fields[3]);
        assertEquals(Build.VERSION.RELEASE, fields[4]);
        // Rebuilds the signed text from fields 0–4, including field 2, whose value the test does
        // not fix, and checks that field 5 equals its salted MD5.
        String joined = fields[0] + "," + fields[1] + "," + fields[2] + "," + fields[3] + "," + fields[4];
        assertEquals(Md5Util.getMD5(joined + "YOUR_SIGN_SALT"), fields[5]);
    }
}
