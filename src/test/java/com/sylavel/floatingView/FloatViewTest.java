package com.sylavel.floatingView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;
import com.sylavel.usercenter.UserCenterActivity;
import com.sylavel.usercenter.UserCenterJobsTest;
import com.sylavel.util.GameConfig;
import com.sylavel.util.ResourceUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import accountserver.AccountServer;
import support.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    @Test
    public void afterLoginTheFloatingMenuOpensTheUserCentreAndTheListsPages() throws Exception {
        AccountServer server = TestServer.start();
        String name = "fv" + Long.toHexString(System.nanoTime());
        server.addAccount(name, "secret1");
        Activity game = UserCenterJobsTest.login(server, name, "secret1");

        View button = game.findViewById(ResourceUtil.getId(game, "sylavel_float_btn"));
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        List<String> urls = ExitDialogBuilder.getURLLIST();
        assertEquals(4, urls.size());
        assertEquals(urls.size() + 1, menu.size());
        assertEquals(game.getString(ResourceUtil.getStringId(game, "sylavel_user_center")),
                menu.getItem(0).getTitle().toString());
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getItem(0));
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("usercenter", home.getStringExtra("status"));

        for (int i = 0; i < urls.size(); i++) {
            Map<String, String> entry = ExitDialogBuilder.getJsonData(urls.get(i));
            assertEquals(entry.get("title"), menu.getItem(i + 1).getTitle().toString());
            listener.onMenuItemClick(menu.getItem(i + 1));
            Intent page = shadowOf(game).getNextStartedActivity();
            assertEquals(entry.get("type"), page.getStringExtra("status"));
            UserCenterActivity web = Robolectric.buildActivity(UserCenterActivity.class, page).setup().get();
            WebView view = (WebView) web.findViewById(ResourceUtil.getId(web, "wb_user_info"));
            assertEquals(entry.get("url") + "?tokenid=" + GameConfig.token, shadowOf(view).getLastLoadedUrl());
        }
    }
}
