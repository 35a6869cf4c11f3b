/*
 * Deletes one history account when its close icon is clicked. If the name matches the remembered
 * login in the "vellevio_self" preferences, that login is cleared. The account's rows are deleted
 * from the user table and the entry is removed from the adapter's list. When no accounts remain,
 * the empty hint is shown, and the list is then refreshed.
 */
package com.vellevio.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.OnClickListener;

import com.vellevio.util.DBHelper;

/**
 * 删除账号监听
 */
final class ItemCloseListener implements OnClickListener {
	
	private HistoryAccountAdapter adapter;
	
	private int position;
	
	ItemCloseListener(HistoryAccountAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The name is read before the entry is removed. position is the one captured when getView
		// last bound this row.
		final String name = adapter.accounts.get(position).name;
		final SharedPreferences sp = adapter.context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		final String username = sp.getString("username", "");
		//删除的是已保存的账号时清除保存的登录信息
		if(name.equals(username)){
			editor.remove("username");
			editor.remove("password");
			editor.commit();
		}
		
		adapter.dbHelper = new DBHelper(adapter.context);
		SQLiteDatabase db = adapter.dbHelper.getReadableDatabase();
		// This parameterized delete removes every row with this name.
		db.execSQL("delete from user where name = ?", new Object[]{name});
		db.close();
		// The in-memory list is changed after the database, so both drop the same account before
		// the list is refreshed.
		adapter.accounts.remove(position);
		if(adapter.accounts.size() == 0){
			adapter.emptyView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

}
