/*
 * Turns a completed third-party sign-in into a server login. When success is true, it loads
 * GameConfig and joins the URL-encoded app id, game, channel, advertising id, platform, version
 * and third-party id with commas. It then appends an MD5 signature, Base64-encodes the result and
 * posts it to package/login, with a ThirdLoginTask handling the reply. When success is false
 * nothing is sent and the callback is never called.
 */
package com.sylavel.login;

import android.app.Activity;

import com.sylavel.sdk.callback.LoginCallback;
import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.MD5Util;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;

public final class ThirdPartyLogin {

    public static void thirdLogin(boolean success, String thirdId,
            Activity activity, LoginCallback callback) {
        if (success) {
            GameConfig.load(activity);
            String gameId = GameConfig.gameCode;//GameConfig对象中获取游戏参数
            String channelId = GameConfig.channelCode;
            String adId = GameConfig.advertisingId;//获取广告deviceID
            String version = GameConfig.version;
            String platform = "android";
            // URL-encoding each value turns any comma inside it into %2C, so the seven fields,
            // such as a,b,c,d,android,v,t, stay separable.
            StringBuffer parameters = new StringBuffer(); //拼接参数，以逗号分隔
            parameters.append(Utils.toURLEncoded(GameConfig.appId));//编码后的应用ID
            parameters.append(',');
            parameters.append(Utils.toURLEncoded(gameId));
            parameters.append(',');
            parameters.append(Utils.toURLEncoded(channelId));
            parameters.append(',');
            parameters.append(Utils.toURLEncoded(adId));
            parameters.append(',');
            parameters.append(Utils.toURLEncoded(platform));
            parameters.append(',');
            parameters.append(Utils.toURLEncoded(version));
            parameters.append(',');
            parameters.append(Utils.toURLEncoded(thirdId));
            String param = parameters.toString();
            // The signature is the MD5 of the joined fields followed by a fixed suffix. It is sent
            // as an eighth comma-separated field, but the suffix itself is not sent.
            String sign = MD5Util.getMD5(param + "SIGN_SECRET_PLACEHOLDER");
            String finalParam = param + "," + sign;

            HashMap<String,String>map=new HashMap<String, String>();
            map.put("param",Utils.getBase64(finalParam));
            // The same activity is passed as both progress host and target, so ThirdLoginTask uses
            // it for its toast and the preferences it writes.
            HttpClient.doPostAsync(1, "package/login", map, 
                    new ThirdLoginTask(activity,
                            activity.getString(ResourceUtil.getStringId(activity,
                                    "sylavel_login_ing")),
                            callback, activity));
        }
    }

}
