/*
 * Builds the account login page and handles its taps. initContent inflates the layout and hides
 * the notice marquee or the customer service button as AppConfig says. It then wires listeners and
 * prefills the account and password from stored preferences, with the history adapter backing a
 * dropdown. A tap either swaps the page through PhoneCertificationHelper.replaceFragment or, for
 * enter game, packs the typed credentials into a map that login unpacks for
 * LoginHelper.loginLogic. RequestResult finishes the activity when it gets 0. dropdownShown and
 * pwdVisible keep the dropdown and password-visibility toggle states between taps.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevio.login.HistoryAccountAdapter;
import com.vellevio.login.LoginHandler;
import com.vellevio.login.LoginHelper;
import com.vellevio.sdk.SDKEntry;
import com.vellevio.sdk.callback.SdkCallback;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;
import com.vellevio.util.widget.MarqueTextView;

import java.util.HashMap;

public final class LoginFragment extends LoginBaseFragment implements View.OnClickListener, LoginHandler  {

	private Button enterCenterButton;
	private Button forgetPwdButton;
	private ColorButton quickRegisterButton;
	private ColorButton enterGameButton;
	private Button customerServiceButton;
	private ImageView downButton;
	private Activity act;
	private ListView accountList;
	private TextView listTextView;
	/**
	 * True while the account list or its empty-text is shown; hideAccountList resets it.
	 */
	private boolean dropdownShown = false;
	/**
	 * Package-private, along with the two inputs below, so AccountItemClickListener can read the
	 * selected account and fill the fields.
	 */
	HistoryAccountAdapter accountAdapter;
	EditText accountInput, pwdInput;
	private ImageView togglePwdButton;
	/**
	 * False means the next toggle tap shows the password as plain text.
	 */
	private boolean pwdVisible = false;

	@Override
	public final View initContent(Activity act, LayoutInflater inflater) {
		//初始化界面及控件等
		this.act = act;
		View view = inflater.inflate(ResourceUtil.getLayoutId(this.act, "vellevio_login_ui_second"), null);
		enterCenterButton = (Button) view.findViewById(ResourceUtil.getId(act, "bt_enter_center"));
		quickRegisterButton = (ColorButton) view.findViewById(ResourceUtil.getId(act, "bt_quick_register"));
		forgetPwdButton = (Button) view.findViewById(ResourceUtil.getId(act, "bt_forget_pwd"));
		customerServiceButton = (Button) view.findViewById(ResourceUtil.getId(act, "bt_customer_service"));
		enterGameButton = (ColorButton) view.findViewById(ResourceUtil.getId(act, "bt_enter_game"));
		accountInput = (EditText) view.findViewById(ResourceUtil.getId(act, "et_input_account"));
		pwdInput = (EditText) view.findViewById(ResourceUtil.getId(act, "et_input_pwd"));
		listTextView= (TextView) view.findViewById(ResourceUtil.getId(act, "list_text"));
		// The marquee is hidden when noticeTitle is empty. Otherwise it scrolls noticeContent, and
		// a tap opens the notice page through the mtv_lb branch of onClick.
		MarqueTextView marqueTextView = (MarqueTextView) view.findViewById(ResourceUtil.getId(act, "mtv_lb"));
		//公告
		if (AppConfig.noticeTitle.equals("")) {marqueTextView.setVisibility(View.GONE);
		}else {marqueTextView.setText(AppConfig.noticeContent);marqueTextView.setOnClickListener(this);}
		//设置客服按钮
		if (!AppConfig.showCustomerService) {customerServiceButton.setVisibility(View.GONE);}
		
		isShowHead(false);
		enterCenterButton.setOnClickListener(this);
		quickRegisterButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		// setFlags replaces the paint's flags, so anti-aliasing goes into the same mask as the
		// underline.
		forgetPwdButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		forgetPwdButton.getPaint().setAntiAlias(true);
		customerServiceButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		customerServiceButton.getPaint().setAntiAlias(true);
		accountList = (ListView) view.findViewById(ResourceUtil.getId(act, "account_listview"));
		downButton = (ImageView) view.findViewById(ResourceUtil.getId(act, "down_btn"));
		togglePwdButton = (ImageView) view.findViewById(ResourceUtil.getId(act, "down_btn1"));
		togglePwdButton.setOnClickListener(this);
		customerServiceButton.setOnClickListener(this);
		enterGameButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		
		// Username and password are read from the vellevio_self preferences; missing keys give empty
		// fields.
		SharedPreferences preferences = act.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE);
		accountInput.setText(preferences.getString("username", ""));
		pwdInput.setText(preferences.getString("password", ""));
		// onClick checks this adapter's accounts list for emptiness, and AccountItemClickListener
		// indexes into it by position.
		accountAdapter =new HistoryAccountAdapter(listTextView,act);
		accountList.setAdapter(accountAdapter);
		accountList.setOnItemClickListener(new AccountItemClickListener(this));
	
		return view;
	}

	@Override
	public final void onClick(View v) {
		if(v.getId() == ResourceUtil.getId(act, "bt_enter_center")){
			// The rl_1 entry is checked before switching, and the view id rl_1, not a layout id,
			// selects ModifyPwdFragment in getInstanceById.
			userListGroup.check(ResourceUtil.getId(act, "rl_1"));
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getId(act, "rl_1"));
		} else if (v.getId() == ResourceUtil.getId(act, "bt_quick_register")) {
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_login_fragment_register"));
		} else if (v.getId() == ResourceUtil.getId(act, "bt_forget_pwd")) {
			userListGroup.check(ResourceUtil.getId(act, "rl_2"));
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getId(act, "rl_2"));
		} else if (v.getId() == ResourceUtil.getId(act, "bt_customer_service")) {
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_login_fragment_kf"));
		} else if (v.getId() == ResourceUtil.getId(act, "bt_enter_game")) {
			// The keys uname and pwd must match the ones login reads back; both values are passed
			// exactly as typed, even when empty.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("uname",accountInput.getText().toString() );
			map.put("pwd", pwdInput.getText().toString());
			login(map,act,SDKEntry.getSdkInstance().getCallBack());
		}
		else if (v.getId() == ResourceUtil.getId(act, "down_btn")) {
			// On the first tap, only the empty-text view appears when there are no stored
			// accounts; otherwise the list shows and the text hides. Either way, the next tap goes
			// to hideAccountList.
			if (!dropdownShown) {
				if (accountAdapter.accounts.size() == 0) {
					listTextView.setVisibility(View.VISIBLE);
				}else {
					accountList.setVisibility(View.VISIBLE);
					listTextView.setVisibility(View.GONE);
				}
				dropdownShown = true;
			}else{
				hideAccountList();
			}
		}
		else if (v.getId() == ResourceUtil.getId(act, "down_btn1")) {
			// Flips between plain and masked text and swaps the eye icon to match the new state.
			if (!pwdVisible) {
				pwdVisible = true;
				pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
				togglePwdButton.setImageResource(ResourceUtil.getDrawableId(act, "vellevio_show_pwd"));
			}else {
				pwdVisible = false;
				pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
			    togglePwdButton.setImageResource(ResourceUtil.getDrawableId(act, "vellevio_hide_pwd"));
			}
				
		}
		else if (v.getId() == ResourceUtil.getId(act, "mtv_lb")) {
			PhoneCertificationHelper.replaceFragment(act,ResourceUtil.getLayoutId(act, "vellevio_lb_content_dialog"));
		}
	}

	/**
	 * Hides both the list and its empty-text so the dropdown closes from either state; also called
	 * after an account is picked.
	 */
	final void hideAccountList() {
		accountList.setVisibility(View.GONE);
		listTextView.setVisibility(View.GONE);
		dropdownShown = false;
	}

	@Override
	public final void login(HashMap<String, Object> map, Context context, SdkCallback callback) {
		// Passes this fragment as the LoginHandler, along with the two strings cast back from the
		// map.
		LoginHelper.loginLogic(LoginFragment.this, context, (String)map.get("uname"), (String)map.get("pwd"), callback);
	}

	@Override
	public final void RequestResult(int value) {
		// Only 0 closes the hosting activity; every other value leaves the page open.
		switch (value) {
		case 0:act.finish();//关闭这个界面
			break;
		default:
			break;
		}
	}


}
