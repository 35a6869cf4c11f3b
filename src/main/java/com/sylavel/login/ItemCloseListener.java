/*
 * Handles the close icon on a history-account row by removing that account from every place it is
 * stored. One click clears the saved username and password in the vellevio preferences if they
 * belong to this account, deletes the account's rows from the user table, removes the entry from
 * the adapter's list and refreshes the view. The position is fixed when the listener is created,
 * so correct behaviour depends on the adapter rebinding its rows after each change.
 */
package com.sylavel.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.sylavel.util.DatabaseHelper;

final class ItemCloseListener implements View.OnClickListener {

    private HistoryAccountAdapter adapter;//定义连接适配器
    private int position;//列表项位置

    ItemCloseListener(HistoryAccountAdapter adapter, int position) {//构造器
        this.adapter = adapter;//参数填充获取值
        this.position = position;//位置传入

    }

    @Override
    public final void onClick(final View v) {
        String name = adapter.items.get(position).name;//获取该位置的用户名
        SharedPreferences sp = this.adapter.context.getSharedPreferences(
                "vellevio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String oldName = sp.getString("username", "");
        // Only the remembered login is cleared, and only when it matches the removed name, so
        // removing any other account leaves the saved credentials as they are.
        if (name.equals(oldName)) {
            editor.remove("username");//移除保存的用户名和密码
            editor.remove("password");
            editor.commit();
        }
        this.adapter.dbHelper = new DatabaseHelper(this.adapter.context);
        SQLiteDatabase db = this.adapter.dbHelper.getReadableDatabase();
        // sqlEscapeString wraps the name in single quotes and doubles any quote inside it, so a
        // name like o'k becomes 'o''k'.
        String deleteSql = "delete from user where name = "
                + DatabaseUtils.sqlEscapeString(this.adapter.items.get(position).name);
        db.execSQL(deleteSql);//从数据库删除该账号记录，并且关闭数据库
        db.close();
        // The list entry is removed after the database step. With one item left, the list becomes
        // empty here and the dialog's listText is shown before the refresh.
        this.adapter.items.remove(position);//从列表中移除该账号
        if (adapter.items.size() == 0) {//当移除为空的时候 展示
            this.adapter.loginDialog.listText.setVisibility(View.VISIBLE);
        }
        this.adapter.notifyDataSetChanged();//数据重新显示
    }

}
