/*
 * Feeds the previously used accounts into a list view, one row per LoginAccount, each showing the
 * account name and a close icon. Rows are recycled through an AccountViewHolder kept in each
 * view's tag, and every bind attaches a fresh ItemCloseListener carrying that row's current
 * position. The items, context, dbHelper and usercenter login dialog are left accessible in the
 * package so ItemCloseListener can delete an account, shrink the list and reveal the dialog's
 * listText once the list is empty.
 */
package com.sylavel.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.floatingView.AccountViewHolder;
import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.LoginAccount;
import com.sylavel.util.ResourceUtil;

import java.util.ArrayList;

//定义用户名框 连接的自定义适配器，以元素的形式向用户展示
public final class HistoryAccountAdapter extends BaseAdapter {

    Context context;//实例化上下文内容
    com.sylavel.usercenter.LoginDialog loginDialog;//实例对象LoginDialog
    public ArrayList<LoginAccount> items;//连接我们自定义的login列表对象LoginAccount，
    DatabaseHelper dbHelper;//实例对象
    private LayoutInflater inflater = null;//定义布局加载器

    public HistoryAccountAdapter(com.sylavel.usercenter.LoginDialog dialog,//构造函数参数化列表
            Context context, ArrayList<LoginAccount> items) {//定义登录对话框，程序上下文管理，登录用户列表对象
        this.context = context;//获取并存放数据
        this.items = items;
        this.inflater = LayoutInflater.from(context);//通过LayoutInflater的from（）方法获取LayoutInflater实例，
        this.loginDialog = dialog;//dialog对象赋值给自定义类
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the index itself rather than the LoginAccount, so code that needs the account
        // reads items directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder = null;
        View view = convertView;
        // A row is inflated only when no recycled view is offered; otherwise the holder cached in
        // the tag avoids repeating the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(
                    ResourceUtil.getLayoutId(context, "sylavel_list_item"), parent, false);
            holder = new AccountViewHolder(this);//创建视图持有者，保存到view的Tag中
            holder.accountText = (TextView) view
                    .findViewById(ResourceUtil.getId(context,
                            "history_account"));//找到用户
            holder.closeButton = (ImageView) view
                    .findViewById(ResourceUtil.getId(context, "item_close"));//找到关闭按钮
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }
        // The click listener is replaced on every bind because a recycled row may now show a
        // different position, and a stale listener would remove the wrong account.
        holder.closeButton.setOnClickListener(new ItemCloseListener(this,
                position));//连接到ItemCloseListener类，每次绑定当前行的位置
        holder.accountText.setText(items.get(position).name);//显示用户名
        return view;//返回该视图
    }
}
