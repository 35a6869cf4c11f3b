/*
 * Shows the user center and chooses its section from the "status" intent extra. The "usercenter"
 * section shows account details and action icons and requests user info from the server. The other
 * sections load a per-type URL into a web page. The URLs are collected from
 * FloatingDialogBuilder's list, so getUrlData must run before showSelectView. showPopupWindow
 * builds a menu that switches sections and hides entries whose URL was not configured. This
 * activity is the click listener for the icons, the menu buttons and the inherited close button.
 */
package com.vellevio.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevio.floatingView.dialog.FloatingDialogBuilder;
import com.vellevio.util.AppConfig;
import com.vellevio.util.HttpUtil;
import com.vellevio.util.ParamsUtil;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterActivity extends BaseUserActivity implements View.OnClickListener{
	TextView tv_userName,tv_userId;//用户名，用户id
	/**
	 * An empty string means no URL of that type was found, and isShowButtion then hides the
	 * matching menu entry.
	 */
	String msgUrl = "",giftUrl ="",ZoneUrl = "",BbsUrl = "";
	ImageView iv_modify_pwd,iv_band_phone,iv_band_email,iv_certification,iv_custody;//修改密码，绑定邮箱，绑定手机
	Map mapData;
	PopupWindow popupWindow = null;
	Button userBtn,msgBtn,giftBtn,prefectureBtn,forumBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede showSelectView, which reads these URL fields.
		getUrlData(FloatingDialogBuilder.getURLLIST());
		getLeftButton().setVisibility(View.INVISIBLE);
		// Replaces the listener the base class set in onCreate, so this button no longer finishes
		// the activity.
		getLeftButton().setOnClickListener(new PopupWindowClickListener(this));
		Bundle mBundle = this.getIntent().getExtras();// 接收Bundle对象
		String status = mBundle.getString("status");// 接收字符串
		mBundle.getString("url");
		showSelectView(status);
	}
	
	/**
	 * Each list entry is parsed into a map with "type" and "url" keys. An unknown type is ignored,
	 * and a later entry of the same type overwrites an earlier one. For example, an entry of type
	 * "gift" fills giftUrl.
	 */
	private void getUrlData(List<String> dataList){
		for(int i = 0;i<FloatingDialogBuilder.getURLLIST().size();i++){
			mapData = FloatingDialogBuilder.getJsonData(FloatingDialogBuilder.getURLLIST().get(i));
			if(mapData.get("type").equals("msg")){
				msgUrl = mapData.get("url").toString();
			}else if(mapData.get("type").equals("gift")){
				giftUrl = mapData.get("url").toString();
			}else if(mapData.get("type").equals("zone")){
				ZoneUrl = mapData.get("url").toString();
			}else if(mapData.get("type").equals("bbs")){
				BbsUrl = mapData.get("url").toString();
			}
		}
	}
	/**
	 * The four web sections share the vellevio_user_gift layout and differ only in the URL. Any
	 * other status adds nothing, so the content area stays empty.
	 */
	private void showSelectView(String status) {
		if (status.equals("usercenter")) {
			this.baseSetContentView(ResourceUtil.getLayoutId(this,"vellevio_user_center"),null);
			initView();
			requestUserInfo(AppConfig.token);
		} else if (status.equals("msg")) {			
			this.baseSetContentView(ResourceUtil.getLayoutId(this,"vellevio_user_gift"),msgUrl);
		} else if (status.equals("gift")) {
			this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_gift"),giftUrl);
		} else if(status.equals("zone")){
			this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_gift"),ZoneUrl);
		}else if(status.equals("bbs")){
			this.baseSetContentView(ResourceUtil.getLayoutId(this, "vellevio_user_gift"),BbsUrl);
		}
	}

	private void initView() {
		tv_userId = (TextView) findViewById(ResourceUtil.getId(this,"tv_user_id"));
		tv_userName = (TextView) findViewById(ResourceUtil.getId(this,"tv_user_name"));
		// Each label is a localized prefix string followed by the value from AppConfig.
		tv_userId.setText(this.getString(ResourceUtil.getStringId(this,"vellevio_player_text"))+AppConfig.uid);
		tv_userName.setText(this.getString(ResourceUtil.getStringId(this,"vellevio_account_text"))+AppConfig.userName);
		iv_modify_pwd = (ImageView) findViewById(ResourceUtil.getId(this,"iv_modify_pwd"));
		iv_band_email = (ImageView) findViewById(ResourceUtil.getId(this,"iv_band_email"));
		iv_band_phone = (ImageView) findViewById(ResourceUtil.getId(this,"iv_band_phone"));
		iv_certification = (ImageView)findViewById(ResourceUtil.getId(this, "iv_certification"));
		iv_custody = (ImageView)findViewById(ResourceUtil.getId(this, "iv_custody"));
		iv_modify_pwd.setOnClickListener(this);
		iv_band_email.setOnClickListener(this);
		iv_band_phone.setOnClickListener(this);
		iv_certification.setOnClickListener(this);
		iv_custody.setOnClickListener(this);

	}

	/**
	 * Overrides the base handler without calling it. Menu buttons dismiss the popup before
	 * switching, and the bind icons choose the bind or unbind screen from the AppConfig flags.
	 */
	public void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(this,"iv_modify_pwd")){
			Utils.startActivity(this,UserCenterModifyPwd.class,null);	
		}else if(v.getId() == ResourceUtil.getId(this,"iv_band_email")){
			if(AppConfig.mailBound){
				Utils.startActivity(this,UserCenterUnbandEmail.class,null);
			}else{
				Utils.startActivity(this,UserCenterBandEmail.class,null);
			}
		}else if(v.getId() == ResourceUtil.getId(this,"iv_band_phone")){
			if(AppConfig.phoneBound){
				Utils.startActivity(this, UserCenterUnbandPhone.class, null);	
			}else{
				Utils.startActivity(this, UserCenterBandPhone.class, null);
			}
		}else if(v.getId() == ResourceUtil.getId(this,"ib_center_close")){
			super.finish();
		}else if(v.getId() == ResourceUtil.getId(this,"bt_user")){
			popupWindow.dismiss();
			showSelectView("usercenter");
		}else if(v.getId() == ResourceUtil.getId(this,"bt_msg")){
			popupWindow.dismiss();
			showSelectView("msg");
		}else if(v.getId() == ResourceUtil.getId(this,"bt_gift")){
			popupWindow.dismiss();
			showSelectView("gift");
		}else if(v.getId() == ResourceUtil.getId(this,"bt_forum")){

			popupWindow.dismiss();
			showSelectView("zone");
		}else if(v.getId() == ResourceUtil.getId(this,"bt_prefecture")){
			popupWindow.dismiss();
			showSelectView("bbs");
		}else if(v.getId() == ResourceUtil.getId(this, "iv_certification")){
			// appId, channelId and token are joined by ParamsUtil and Base64-encoded into the
			// query. The resulting URL reaches UserCertification as the "url" extra.
			Bundle bundle = new Bundle();
			String url = "https://sdk.usercenter.example/userExt/realname?param="+
					Utils.getBase64(ParamsUtil.getDecodeParams(
							new String[]{AppConfig.appId,AppConfig.channelId,AppConfig.token}));
			bundle.putString("url", url);
			Utils.startActivity(this,UserCertification.class, bundle);
		}else if (v.getId()==ResourceUtil.getId(this,"iv_custody")) {
			Bundle bundle = new Bundle();
			String url = "http://wap.guardian.example/parent/?hidetop=1";
			bundle.putString("url", url);
			Utils.startActivity(this,UserCertification.class, bundle);
		}
	}

	/**
	 * Posts AppConfig.token, encoded by ParamsUtil and Base64, as the "param" field to
	 * /userExt/info. UserInfoCallback handles the reply.
	 */
	private void requestUserInfo(String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		String paramsInfo = ParamsUtil
				.getDecodeParams(new String[] { AppConfig.token });
		params.put("param", Utils.getBase64(paramsInfo));
		HttpUtil.doPostAsync(1,
				"/userExt/info",
				params,
				new UserInfoCallback(this, null, getApplicationContext()
						.getString(
								ResourceUtil.getStringId(
										getApplicationContext(),
										"vellevio_modify_pwd_ing"))));
	}
	/**
	 * Builds a new popup on every call and keeps it in popupWindow so onClick can dismiss it.
	 * popupWindow stays null until the first call.
	 */
	final void showPopupWindow(View view) {
		View contentView = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this,"vellevio_popwindow_view"), null);
		userBtn = (Button) contentView.findViewById(ResourceUtil.getId(this,"bt_user"));
		msgBtn = (Button) contentView.findViewById(ResourceUtil.getId(this,"bt_msg"));
		giftBtn = (Button) contentView.findViewById(ResourceUtil.getId(this,"bt_gift"));
		prefectureBtn = (Button)contentView.findViewById(ResourceUtil.getId(this,"bt_forum"));
		forumBtn = (Button)contentView.findViewById(ResourceUtil.getId(this,"bt_prefecture"));
		userBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		giftBtn.setOnClickListener(this);
		prefectureBtn.setOnClickListener(this);
		forumBtn.setOnClickListener(this);
		isShowButtion(msgUrl, msgBtn);
		isShowButtion(giftUrl, giftBtn);
		isShowButtion(ZoneUrl, prefectureBtn);
		isShowButtion(BbsUrl, forumBtn);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// Setting a background drawable lets PopupWindow close on outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchInterceptor(new NoopTouchListener(this));
		popupWindow.showAsDropDown(view);// 显示pop
	}

	/**
	 * Only an exact empty string hides the button. Buttons are never shown again here, but each
	 * popup is freshly inflated.
	 */
	private void isShowButtion(String url, Button btn) {
		if(url.equals("")){
			btn.setVisibility(View.GONE);
		}
	}
}
