/*
 * Loads the saved accounts from the local user table once, when the adapter is built, with the
 * most recent first. Each account is shown as a row with its name and a close icon. The
 * package-visible accounts list, emptyView and dbHelper are shared with ItemCloseListener, which
 * removes entries and shows the empty hint. AccountItemClickListener also reads entries from the
 * accounts list by position.
 */
package com.vellevio.login;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.adapter.holder.AccountViewHolder;
import com.vellevio.util.DBHelper;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.UserAccount;

import java.util.ArrayList;

/**
 * 历史登录
 */
public final class HistoryAccountAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	//context
	Context context;
	
	//被删除后提示
	TextView emptyView;
	
	public ArrayList<UserAccount> accounts;
	
	DBHelper dbHelper;
	public HistoryAccountAdapter(TextView txt, Context context) {
		// context must be assigned before loadAccounts, because loadAccounts opens the database
		// with it.
		this.context = context;
		accounts = loadAccounts();
		inflater = LayoutInflater.from(context);
		
		this.emptyView = txt;
	}
	
	@Override
	public final int getCount() {
		return accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem returns the position itself, not an account; callers read the account from
		// accounts.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder items;
		if (convertView == null) {
			
			// This runs only when convertView is null, so the conditional always inflates a new
			// row.
			convertView = convertView==null?inflater.inflate(ResourceUtil.getLayoutId(context, "vellevio_list_item"), parent, false):convertView;
			items = new AccountViewHolder(this);
			items.accountText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "history_account"));
			items.closeButton = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "item_close"));
			convertView.setTag(items);
		} else {
			items = (AccountViewHolder) convertView.getTag();
		}
		//复用的视图也要绑定当前位置
		items.closeButton.setOnClickListener(new ItemCloseListener(this, position));
		items.accountText.setText(accounts.get(position).name);
		return convertView;
	}
	
	//加载相关账号
	private ArrayList<UserAccount> loadAccounts(){
		ArrayList<UserAccount> users = new ArrayList<UserAccount>();
		dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			// Column 0 is read as the name and column 1 as the password. The time ordering puts
			// the most recent login first, because LoginRequestCallback rewrites a row's time on
			// each login.
			Cursor cursor = db.rawQuery("select name,pwd from user order by time desc", null);
			while(cursor.moveToNext()){
				UserAccount user = new UserAccount();
				user.name = cursor.getString(0);
				user.password = cursor.getString(1);
				users.add(user);
			}
			cursor.close();
			db.close();
		}catch(Exception exp){
			exp.printStackTrace();
		}
		
		return users;
	}

}
