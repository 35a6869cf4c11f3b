/*
 * Item ids in the popup menu map to pages. Id 0 is the user centre. Id i+1 is entry i of
 * ExitDialogBuilder's URL list: that entry's JSON "title" labels the item, and its "type" becomes
 * the "status" extra for UserCenterActivity. Call show before any tap can happen. Each controller
 * inflates the button once and reuses it.
 */
package com.sylavel.floatingView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;
import com.sylavel.usercenter.UserCenterActivity;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.List;

/**
 * The floating button on the game's Activity. Tapping it shows a menu of the user centre and
 * the URL list's pages (their titles); each item opens UserCenterActivity with its status.
 */
public final class FloatViewController implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {

    final Activity activity;
    private View button;

    FloatViewController(Activity activity) {
        this.activity = activity;
    }

    /** Adds the button to the Activity's content the first time, and shows it. */
    void show() {
        // The null check stops a second show from adding a second button. The layout is inflated
        // with attachToRoot false and then added to the content frame with addView.
        if (button == null) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            button = LayoutInflater.from(activity).inflate(
                    ResourceUtil.getLayoutId(activity, "sylavel_float_view"), content, false);
            button.setOnClickListener(this);
            content.addView(button);
        }
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(activity, v);
        Menu menu = popup.getMenu();
        menu.add(0, 0, 0, activity.getString(ResourceUtil.getStringId(activity, "sylavel_user_center")));
        List<String> urls = ExitDialogBuilder.getURLLIST();
        // A null list gives a menu with only the user-centre item. GameConfig's urlList returns an
        // empty list on bad JSON, which has the same result.
        for (int i = 0; urls != null && i < urls.size(); i++) {
            menu.add(0, i + 1, i + 1, ExitDialogBuilder.getJsonData(urls.get(i)).get("title"));
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        Bundle extras = new Bundle();
        // Example: tapping id 2 reads list entry 1 and sends its "type". The list is read again at
        // tap time, so it must still hold that index.
        extras.putString("status", id == 0 ? "usercenter"
                : ExitDialogBuilder.getJsonData(ExitDialogBuilder.getURLLIST().get(id - 1)).get("type"));
        Utils.startActivity(activity, UserCenterActivity.class, extras);
        return true;
    }
}
