/*
 * The bind reminder dialog: every click closes it, and the tapped view decides what is written to
 * the local user table first. The later-reminder and bind views record the current time as
 * restime, which pushes ScreenAdapter.openDialog's two-day check forward. The opt-out view sets
 * logincount to -1, which that check treats as never remind.
 */
package com.vellevio.certification;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellevio.usercenter.UserCenterBandPhone;
import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

public final class TipDialog extends Dialog implements View.OnClickListener  {
	public static TipDialog instance;
	
    /**
     * Read by onClick and updateRestTime; neither constructor sets it, so it must be assigned
     * before either of them runs.
     */
    public static Context context;
    public static ColorButton confirmButton;
    public static TextView titleView;
    public static TextView subtitleView;

	@Override
	public void onClick(View v) 
	{
		DBHelper database=new DBHelper(context);
		if((v.getId() == ResourceUtil.getId(context,"tv_next_tip")))
		{
			TipDialog.updateRestTime();
		} 
		else if(v.getId() == ResourceUtil.getId(context,"tv_untip"))
		{
			// 转义单引号
			String sql = "UPDATE user" + " SET logincount= -1" + " WHERE name = "+"'"+String.valueOf(AppConfig.userName).replace("'", "''")+"'";
			database.excuteSql(context, sql);
		}
		else if(v.getId()==ResourceUtil.getId(context,"tv_band_tip"))
		{
			TipDialog.updateRestTime();
			Utils.startActivity(context, UserCenterBandPhone.class,null);
		}
		// Runs after every branch, including clicks on views that match none of the ids.
		dismiss();  
	}
	
	
	static void updateRestTime(){
		DBHelper database=new DBHelper(context);
		Long time = System.currentTimeMillis()/1000;
		// 转义单引号
		String sql = "UPDATE user" + " SET restime= "+"'"+time + "' WHERE name =  "+"'"+String.valueOf(AppConfig.userName).replace("'", "''")+"'";
		database.excuteSql(context, sql);
	}
	
	public TipDialog(Context context, int theme) {
		super(context, theme);
	}

	public TipDialog(Context context) {super(context);}
}
