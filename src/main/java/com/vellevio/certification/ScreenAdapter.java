/*
 * Serves two separate jobs. The static methods drive the bind reminder: checkUserInfo posts the
 * token to the user-info endpoint, and UserInfoCallback refreshes AppConfig and calls openDialog
 * when neither phone nor mail is bound. openDialog shows the reminder only if two days have passed
 * since the stored reminder time and the user has not opted out. The instance methods scale a view
 * tree from a 480-pixel reference: init derives the factors from the display, and
 * resetViewWithScale passes every descendant through resetView.
 */
package com.vellevio.certification;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.vellevio.dialog.TipDialogBuilder;
import com.vellevio.util.AppConfig;
import com.vellevio.util.DBHelper;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;

public class ScreenAdapter {

	public float scaleWidth;
	public float scaleHeight;
	public boolean scaled;
	public int screenWidth;
	public int screenHeight;
	public DisplayMetrics displayMetrics;

	public ScreenAdapter() {}
	
	public static void openDialog(android.content.Context context )
	{
			// Kept in seconds to match the restime values that TipDialog.updateRestTime stores.
			Long time = System.currentTimeMillis()/1000;
			// 转义单引号
			String sql = "select restime from user where name='"+String.valueOf(AppConfig.userName).replace("'", "''")+"'";
			DBHelper database = new DBHelper(context);
			long lastTime = database.getLongData(sql);
			// Whole minutes since the last reminder. A restime 3000 minutes old passes the 2880
			// (48 × 60) test below, while one 2000 minutes old does not.
			Long minutes =(time-lastTime)/60;
			// logincount -1: the user chose "never remind" (TipDialog tv_untip)
			if(minutes>2880 && database.getLongData("select logincount from user where name = ?", String.valueOf(AppConfig.userName)) != -1) // 2天
			{
				new TipDialogBuilder(context).Create().show();
			}
	}
	
	
	public static void checkUserInfo(Context context,String str) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		String gkey = Utils.getBase64(ParamsUtil.getDecodeParams(new String[]{AppConfig.token}));
		params.put("param", gkey);
		// The token is the only value in the parameter. The callback gets a null activity and
		// receives the context separately so it can pass it to openDialog.
		HttpUtil.doPostAsync(1,
				"/userExt/info", params,
				new UserInfoCallback(null,context.getString(ResourceUtil.getStringId(context, "vellevio_modify_pwd_ing")),context));
	}

	public ScreenAdapter(Activity activity) {
		scaled = false;
		init(activity);
	}
	
	public void init(Activity activity) {
		displayMetrics = activity.getResources().getDisplayMetrics();
		screenWidth= displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// Factors are relative to 480 pixels, so a 720-pixel-wide screen gives scaleWidth 1.5.
		scaleHeight = screenHeight/480.0f;
		scaleWidth = screenWidth/480.0f;
	}
	
	/**
	 * Each call multiplies the current values again, so applying it twice to the same tree scales
	 * by the square of the factor.
	 */
	@SuppressWarnings("unchecked")
	//尺寸适配
	public void resetViewWithScale(View view) {
		if (view == null) return ;
		if (!scaled) {
			scaled = true;
		}
		resetView(view);
		if (view instanceof ViewGroup) {
			Field field;
			View[] children = null;
			try {
				// Reads ViewGroup's private child array by reflection. If the field is missing,
				// the error is printed and only this view itself is scaled.
				field = ViewGroup.class.getDeclaredField("mChildren");
				field.setAccessible(true);
				children = (View[])field.get(view);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// Any null slot in the array is absorbed by the null check at the top of the recursive
			// call.
			if (children != null) {
				int count = children.length;
				for (int i = 0; i < count; i++) {
					resetViewWithScale(children[i]);
				}
			}
		}
	}
	
	/**
	 * Rounds half up but never turns a positive value into 0: 0.3 gives 1, 2.5 gives 3, and 0
	 * stays 0.
	 */
	public int convertFloatToInt(float f) {
		BigDecimal d = new BigDecimal(f);
		if (f > 0.0f && f < 1.0f) return 1;
		return d.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}
	

	/**
	 * Padding, sizes and margins are all multiplied by scaleWidth, vertical ones included, so
	 * proportions follow the width ratio.
	 */
	public void resetView(View view) {
		// Values just above 0 map to 1 so a thin non-zero padding does not vanish. With scaleWidth
		// 1.5, a padding of 5 becomes 7.5 and rounds to 8.
		int paddingLeft = view.getPaddingLeft()*scaleWidth > 0.0f &&
				view.getPaddingLeft()*scaleWidth < 0.5 ? 1 :
				convertFloatToInt(view.getPaddingLeft()*scaleWidth);
		int paddingRight = view.getPaddingRight()*scaleWidth > 0.0f &&
				view.getPaddingRight()*scaleWidth < 0.5 ? 1 :
				convertFloatToInt(view.getPaddingRight()*scaleWidth);
		int paddingTop = view.getPaddingTop()*scaleWidth > 0.0f &&
				view.getPaddingTop()*scaleWidth < 0.5 ? 1 :
				convertFloatToInt(view.getPaddingTop()*scaleWidth);
		int paddingBottom = view.getPaddingBottom()*scaleWidth > 0.0f &&
				view.getPaddingBottom()*scaleWidth < 0.5 ? 1 :
				convertFloatToInt(view.getPaddingBottom()*scaleWidth);
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams != null) {
			// Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are kept
			// as they are.
			if (layoutParams.width > 0) {
				layoutParams.width = convertFloatToInt(scaleWidth*layoutParams.width);
			}
			if (layoutParams.height > 0) {
				layoutParams.height = convertFloatToInt(scaleWidth*layoutParams.height);
			}
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
				// Same rule as padding: a margin of 1 at scaleWidth 0.4 gives 0.4 and becomes 1
				// instead of 0.
				if (marginLayoutParams.leftMargin*scaleWidth > 0.0f &&
						marginLayoutParams.leftMargin*scaleWidth < 0.5) {
					marginLayoutParams.leftMargin = 1;
				} else {
					marginLayoutParams.leftMargin = convertFloatToInt(
							marginLayoutParams.leftMargin*scaleWidth);
				}
				if (marginLayoutParams.rightMargin*scaleWidth > 0.0f &&
						marginLayoutParams.rightMargin*scaleWidth < 0.5) {
					marginLayoutParams.rightMargin = 1;
				} else {
					marginLayoutParams.rightMargin = convertFloatToInt(
							marginLayoutParams.rightMargin*scaleWidth);
				}
				if (marginLayoutParams.topMargin*scaleWidth > 0.0f &&
						marginLayoutParams.topMargin*scaleWidth < 0.5) {
					marginLayoutParams.topMargin = 1;
				} else {
					marginLayoutParams.topMargin = convertFloatToInt(
							marginLayoutParams.topMargin*scaleWidth);
				}
				if (marginLayoutParams.bottomMargin*scaleWidth > 0.0f &&
						marginLayoutParams.bottomMargin*scaleWidth < 0.5) {
					marginLayoutParams.bottomMargin = 1;
				} else {
					marginLayoutParams.bottomMargin = convertFloatToInt(
							marginLayoutParams.bottomMargin*scaleWidth);
				}
			}
		}
	}

}
