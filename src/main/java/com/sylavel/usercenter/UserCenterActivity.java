/*
 * Hub screen of the user center that shows either the native account page or one of four web
 * pages. onCreate first collects the msg, gift, zone and bbs page URLs from ExitDialogBuilder,
 * then shows the page named by the status extra. showPopupWindow offers a drop-down menu that
 * switches between those pages. The account page fetches user info from the server and opens the
 * password, email, phone, certification and custody screens. GameConfig flags decide whether the
 * bind or the unbind screen opens.
 */
package com.sylavel.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylavel.floatingView.dialog.ExitDialogBuilder;
import com.sylavel.util.GameConfig;
import com.sylavel.util.HttpClient;
import com.sylavel.util.LoginParamsBuilder;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterActivity extends BaseUserActivity implements
		View.OnClickListener {
	Button userBtn;
	Button msgBtn;
	Button giftBtn;
	Button prefectureBtn;
	Button forumBtn;
	ImageView iv_modify_pwd;
	ImageView iv_band_email;
	ImageView iv_band_phone;
	ImageView iv_certification;
	ImageView iv_custody;
	/**
	 * Holds the map parsed from the most recent URL-list entry; only getUrlData writes it.
	 */
	Map mapData;

	TextView tv_userId;
	TextView tv_userName;
	/**
	 * Filled by getUrlData; an empty string means the URL list had no entry of that type, and the
	 * matching menu button is then hidden.
	 */
	String msgUrl = "";
	String giftUrl = "";
	String zoneUrl = "";
	String bbsUrl = "";
	/**
	 * Created only by showPopupWindow. The menu-button branches of onClick dismiss it, which works
	 * because those buttons exist only inside it.
	 */
	PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getUrlData(ExitDialogBuilder.getURLLIST());
		// The left title button is hidden, and its clicks now go to PopupClickListener instead of
		// this activity's onClick.
		getLeftButton().setVisibility(View.INVISIBLE);
		getLeftButton().setOnClickListener(new PopupClickListener(this));
		// The launching intent must carry extras with a non-null status, since both are
		// dereferenced without checks; an unknown status leaves the content area empty.
		Bundle bundle = getIntent().getExtras();
		String status = bundle.getString("status");
		bundle.getString("url");
		showSelectView(status);
		
	}
	
	/**
	 * Each entry of ExitDialogBuilder's URL list is parsed by getJsonData into a map whose type
	 * picks which URL field receives its url. Unknown types are skipped, and a later entry of the
	 * same type overwrites an earlier one. Every map must hold a type, since equals is called on
	 * it directly. Example: entries of type gift then bbs set giftUrl and bbsUrl and leave msgUrl
	 * and zoneUrl empty.
	 */
	private void getUrlData(List<String> list) {
			for (int i = 0; i < ExitDialogBuilder.getURLLIST().size(); i ++) {
				mapData = ExitDialogBuilder
						.getJsonData(ExitDialogBuilder.getURLLIST().get(i));
				if (mapData.get("type").equals("msg")) {
					msgUrl = mapData.get("url").toString();
				} else if (mapData.get("type").equals("gift")) {
					giftUrl = mapData.get("url").toString();
				}else if(mapData.get("type").equals("zone")){
					zoneUrl = mapData.get("url").toString();
				}else if(mapData.get("type").equals("bbs")){
					bbsUrl = mapData.get("url").toString();
				}
			}
	}
	
	/**
	 * usercenter shows the native account layout with no URL, so no web view is set up; it then
	 * fills that layout and requests user info. The other four statuses share the
	 * sylavel_user_gift layout and differ only in the URL loaded into its web view.
	 */
	private void showSelectView(String status) {
		if (status.equals("usercenter")) {
			baseSetContentView(ResourceUtil.getLayoutId(this, "sylavel_user_center"), null);
			initView();
			requestUserInfo(GameConfig.token);
		} else if (status.equals("msg")) {
			baseSetContentView(ResourceUtil.getLayoutId(this, "sylavel_user_gift"), msgUrl);
		} else if (status.equals("gift")) {
			baseSetContentView(ResourceUtil.getLayoutId(this, "sylavel_user_gift"), giftUrl);
		} else if(status.equals("zone")){
			baseSetContentView(ResourceUtil.getLayoutId(this, "sylavel_user_gift"), zoneUrl);
		}else if(status.equals("bbs")){
			baseSetContentView(ResourceUtil.getLayoutId(this, "sylavel_user_gift"), bbsUrl);
		}
	}

	/**
	 * Must run after the account layout is in place, since it looks up views inside it. The labels
	 * join a localized prefix with GameConfig.userId and userName, and the five icons route their
	 * clicks to onClick.
	 */
	private void initView() {
		tv_userId = (TextView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "tv_user_id"));
		tv_userName = (TextView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "tv_user_name"));
		tv_userId.setText(getString(ResourceUtil.getStringId(UserCenterActivity.this, "sylavel_player_text")) + GameConfig.userId);
		tv_userName.setText(getString(ResourceUtil.getStringId(UserCenterActivity.this, "sylavel_account_text")) + GameConfig.userName);

		iv_modify_pwd = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_modify_pwd"));
		iv_band_email = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_band_email"));
		iv_band_phone = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_band_phone"));
		iv_certification = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_certification"));
		iv_custody = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_custody"));
		iv_modify_pwd.setOnClickListener(this);
		iv_band_email.setOnClickListener(this);
		iv_band_phone.setOnClickListener(this);
		iv_certification.setOnClickListener(this);
		iv_custody.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(UserCenterActivity.this, "iv_modify_pwd")) {
			Utils.startActivity(UserCenterActivity.this, UserCenterModifyPwd.class, null);
		} else if (id == ResourceUtil.getId(UserCenterActivity.this, "iv_band_email")) {
			// GameConfig.mailBound chooses between the unbind and bind email screens; the phone
			// branch below does the same with phoneBound.
			if (GameConfig.mailBound) {
				//启动解绑邮箱
				Utils.startActivity(UserCenterActivity.this, UserCenterUnbandEmail.class, null);
			} else {
				//启动绑定邮箱
				Utils.startActivity(UserCenterActivity.this, UserCenterBandEmail.class, null);
			}
		} else if (id == ResourceUtil.getId(UserCenterActivity.this, "iv_band_phone")) {
			if (GameConfig.phoneBound) {
				//启动解绑手机
				Utils.startActivity(UserCenterActivity.this, UserCenterUnbandPhone.class, null);
			} else {
				Utils.startActivity(UserCenterActivity.this, UserCenterBandPhone.class, null);
			}

		} else if (id == ResourceUtil.getId(UserCenterActivity.this, "ib_center_close")) {
			super.finish();
		} else if (id == ResourceUtil.getId(UserCenterActivity.this, "bt_user")) {
			popupWindow.dismiss();
			showSelectView("usercenter");
		} else if (id == ResourceUtil.getId(UserCenterActivity.this, "bt_msg")) {
			popupWindow.dismiss();
			showSelectView("msg");
		} else if (id == ResourceUtil.getId(UserCenterActivity.this, "bt_gift")) {
			popupWindow.dismiss();
			showSelectView("gift");
		}  else if (id == ResourceUtil.getId(UserCenterActivity.this, "bt_forum")) {
			popupWindow.dismiss();
			showSelectView("zone");
		}else if (id == ResourceUtil.getId(UserCenterActivity.this, "bt_prefecture")) {
			popupWindow.dismiss();
			showSelectView("bbs");
		}else if ((id == ResourceUtil.getId(UserCenterActivity.this, "iv_certification"))) {
			// The certification page URL carries appId, appKey and token as its param query,
			// packed by getDecodeParams and Base64-encoded. UserCertification gets it through the
			// url extra, as it does the fixed custody page below.
			Bundle bundle = new Bundle();
			StringBuilder url = new StringBuilder();
			String param = LoginParamsBuilder.getDecodeParams(new String[]{GameConfig.appId,GameConfig.appKey,GameConfig.token});
			url.append("https://mixsdk.example/userExt/realname?param=").append(Utils.getBase64(param));
			bundle.putString("url",url.toString());
			Utils.startActivity(UserCenterActivity.this, UserCertification.class, bundle);
		} else if ((id == ResourceUtil.getId(UserCenterActivity.this, "iv_custody"))) {
			Bundle bundle = new Bundle();
			StringBuilder url = new StringBuilder();
			url.append("http://wap.example/parent/?hidetop=1");
			bundle.putString("url",url.toString());
		 	Utils.startActivity(UserCenterActivity.this, UserCertification.class, bundle);
		}
	}

	/**
	 * Packs GameConfig.token with getDecodeParams, Base64-encodes it into the param field and
	 * posts it to userExt/info; UserInfoCallback handles the reply.
	 */
	private void requestUserInfo(String tokenId) {
		HashMap<String, String> map = new HashMap<String, String>();
		String param = LoginParamsBuilder.getDecodeParams(new String[]{GameConfig.token});
		map.put("param", Utils.getBase64(param));
		HttpClient.doPostAsync(1, "userExt/info", map,
				new UserInfoCallback(this,null,getApplicationContext().getString(
							ResourceUtil.getStringId(getApplicationContext(),
									"sylavel_modify_pwd_ing"))));
	}
	
	/**
	 * Inflates a fresh menu view on each call, so buttons hidden by an earlier call start visible
	 * again and are hidden only by the current URL values. prefectureBtn holds the bt_forum view
	 * and forumBtn the bt_prefecture view, so they are paired with zoneUrl and bbsUrl
	 * respectively.
	 */
	final void showPopupWindow(View root) {
		View views = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(UserCenterActivity.this,"sylavel_popwindow_view"), null);
		userBtn = (Button) views.findViewById(ResourceUtil.getId(UserCenterActivity.this,"bt_user"));
		msgBtn = (Button) views.findViewById(ResourceUtil.getId(UserCenterActivity.this,"bt_msg"));
		giftBtn = (Button) views.findViewById(ResourceUtil.getId(UserCenterActivity.this,"bt_gift"));
		prefectureBtn = (Button) views.findViewById(ResourceUtil.getId(UserCenterActivity.this,"bt_forum"));
		forumBtn = (Button) views.findViewById(ResourceUtil.getId(UserCenterActivity.this,"bt_prefecture"));
		userBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		giftBtn.setOnClickListener(this);
		prefectureBtn.setOnClickListener(this);
		forumBtn.setOnClickListener(this);
		isShowButtion(msgUrl,msgBtn);
		isShowButtion(giftUrl,giftBtn);
		isShowButtion(zoneUrl,prefectureBtn);
		isShowButtion(bbsUrl,forumBtn);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(views);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable let the menu close on a touch outside it. The empty
		// background drawable is what makes outside touches dismiss it on older platform releases.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 监控window面板的显示
		popupWindow.setTouchInterceptor(new EmptyTouchListener(this));
		popupWindow.showAsDropDown(root);
	}
	
	/**
	 * Hides a button when its URL is empty and never makes one visible again, relying on
	 * showPopupWindow inflating new buttons each time.
	 */
	private void isShowButtion(String url,Button button){
		if(url.equals("")){
			button.setVisibility(View.GONE);
		}
	}
}
