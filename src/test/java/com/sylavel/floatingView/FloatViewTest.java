/*
 * Checks the floating button shown after login. Its popup menu holds a user-centre item at index
 * 0, followed by one item per entry of the exit dialog builder's URL list, in list order. Each
 * item's click starts UserCenterActivity with a status extra. The list pages load their entry's
 * url with the current token appended as tokenid.
 */
package com.sylavel.floatingView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;
import com.sylavel.usercenter.UserCenterActivity;
import com.sylavel.util.GameConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import support.SylavelPages;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest extends SylavelPages {

    @Test
    public void afterLoginTheFloatingMenuOpensTheUserCentreAndTheListsPages() {
        String name = unique("fv");
        server.addAccount(name, "secret1");
        logIn(name, "secret1");
        on(activity);

        View button = view("sylavel_float_btn");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        List<String> urls = ExitDialogBuilder.getURLLIST();
        // Four list entries plus the user-centre item give five menu items.
        assertEquals(4, urls.size());
        assertEquals(urls.size() + 1, menu.size());
        assertEquals(string("sylavel_user_center"), menu.getItem(0).getTitle().toString());
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        // The listener is called directly instead of clicking inside the popup, and the intent it
        // starts is taken from the activity's shadow.
        listener.onMenuItemClick(menu.getItem(0));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("usercenter", home.getStringExtra("status"));

        // Menu item i + 1 matches list entry i, because item 0 is the user centre.
        for (int i = 0; i < urls.size(); i++) {
            Map<String, String> entry = ExitDialogBuilder.getJsonData(urls.get(i));
            assertEquals(entry.get("title"), menu.getItem(i + 1).getTitle().toString());
            listener.onMenuItemClick(menu.getItem(i + 1));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(entry.get("type"), page.getStringExtra("status"));
            // Building the started Activity from the captured intent shows the page the item leads
            // to; e.g. an entry url u and token t give the loaded URL u?tokenid=t.
            on(Robolectric.buildActivity(UserCenterActivity.class, page).setup().get());
            WebView web = view("wb_user_info");
            assertEquals(entry.get("url") + "?tokenid=" + GameConfig.token, shadowOf(web).getLastLoadedUrl());
        }
    }
}
