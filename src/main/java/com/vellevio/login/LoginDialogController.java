/*
 * Builds the login page inside a LoginDialog. It sets the layout, finds the controls, prefills
 * name and password from the remembered login in the "vellevio_self" preferences, and attaches the
 * history account list. A single click handler dispatches by view id to several actions: login,
 * registration, password change, password recovery, customer service, the notice dialog, the
 * history drop-down and the password visibility toggle. A login click packs the fields into a key
 * map for a new LoginFlowHandler, which is also stored on the SDK entry. The drop-down state lives
 * in dropdownShown and is reset by hideAccountList, which AccountItemClickListener also calls
 * after an account is picked.
 */
package com.vellevio.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellevio.common.DialogHelper;
import com.vellevio.register.PhoneRegisterPage;
import com.vellevio.register.RegisterPage;
import com.vellevio.sdk.SDKEntry;
import com.vellevio.usercenter.CustomerServiceDialog;
import com.vellevio.usercenter.FindPwdDialog;
import com.vellevio.usercenter.NoticeDialog;
import com.vellevio.usercenter.ModifyPwdDialog;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.AppConfig;
import com.vellevio.util.widget.ColorButton;
import com.vellevio.util.widget.MarqueTextView;

import java.util.HashMap;

/**
 *  登录页面相关操作类
 */
public final class LoginDialogController implements OnClickListener{
	/**
	 * True while the history drop-down is expanded. A down_btn click sets it, and hideAccountList
	 * clears it.
	 */
	private boolean dropdownShown = false;
	
	/**
	 * Starts false, so the first toggle click switches the password to plain text.
	 */
	private boolean pwdVisible = false;
	
	//context
	private Context context;
	
	//login dialog
	private LoginDialog loginDialog;
	
	//登录
	private ColorButton enterButton;
	
	//注册
	private ColorButton regButton;
	
	//用户中心
	private ColorButton userCenterButton;
	
	//user login information
	EditText userNameEdit;
	/**
	 * Package-visible, as is userNameEdit, so AccountItemClickListener can fill in a picked
	 * account.
	 */
	EditText passwordEdit;
	
	//历史登录账号
	private ListView accountListView;
	
	//展开/收缩列表按钮
	private ImageView accountDownButton;
	
	//忘记密码
	private Button forgetButton;
	
	//客户服务
	private Button customerServiceButton;
	
	//历史账号为空时提示文本
	private TextView emptyHintText;
	
	//登录查看密码
	private ImageView showPwdButton;
	
	/**
	 * This is looked up with the same "pwd_edit" id as passwordEdit, so the toggle changes the
	 * password field itself.
	 */
	private EditText visiblePwdEdit;
	
	/**
	 * A new handler is created on each login click.
	 */
	private LoginHandler loginHandler;
	
	/**
	 * Package-visible so AccountItemClickListener can read the accounts.
	 */
	HistoryAccountAdapter accountAdapter;
	
	/**
	 * The layout is looked up by name. LoginFlowHandler calls this again on the same dialog from
	 * the error page, which rebuilds the login page and reloads the history list and the
	 * remembered login.
	 */
	public LoginDialogController(LoginDialog loginDialog, int layoutId){
		
		// The context must be set first, because every resource lookup below needs it.
		context = loginDialog.context;
		
		loginDialog.setContentView(ResourceUtil.getLayoutId(context, "vellevio_login_dialog"));
		this.loginDialog = loginDialog;
		enterButton = (ColorButton)loginDialog.findViewById(ResourceUtil.getId(context, "enter_btn"));
		regButton = (ColorButton)loginDialog.findViewById(ResourceUtil.getId(context, "reg_btn"));
		// With phone registration configured, the register button is relabeled and restyled, and
		// its click opens the phone registration page.
		if(AppConfig.phoneRegister){
			regButton.setText(context.getString(ResourceUtil.getStringId(context, "vellevio_phone_register")));
			regButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "vellevio_radius_rect_btn"));
		}
		userCenterButton = (ColorButton)loginDialog.findViewById(ResourceUtil.getId(context, "usercenter_btn"));
		
		userNameEdit = (EditText)loginDialog.findViewById(ResourceUtil.getId(context, "user_edit"));
		accountListView = (ListView)loginDialog.findViewById(ResourceUtil.getId(context, "account_listview"));
		
		accountDownButton = (ImageView)loginDialog.findViewById(ResourceUtil.getId(context, "down_btn"));
		
		passwordEdit = (EditText)loginDialog.findViewById(ResourceUtil.getId(context, "pwd_edit"));
		
		forgetButton = (Button)loginDialog.findViewById(ResourceUtil.getId(context, "forget_text"));
		
		customerServiceButton = (Button)loginDialog.findViewById(ResourceUtil.getId(context, "bt_customer_service"));
		
		emptyHintText = (TextView)loginDialog.findViewById(ResourceUtil.getId(context, "list_text"));
		
		MarqueTextView lbMarqueTextView = (MarqueTextView) loginDialog.findViewById(ResourceUtil.getId(context, "mtv_lb"));
		// The banner is hidden when the notice content is empty. When shown, it displays the
		// notice title, and only then is it clickable.
		if(AppConfig.noticeContent.equals("")){
			lbMarqueTextView.setVisibility(View.GONE);
		}else {
			lbMarqueTextView.setText(AppConfig.noticeTitle);
			lbMarqueTextView.setOnClickListener(this);
		}
		
		
		//根据配置判断是否要显示客服
		if(!AppConfig.showCustomerService){
			customerServiceButton.setVisibility(View.GONE);
		}
		
		DialogHelper.isShowLogo(loginDialog, context);
		// setFlags replaces all paint flags with underline plus anti-aliasing, and the next call
		// sets anti-aliasing again.
		forgetButton.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG ); //下划线
		forgetButton.getPaint().setAntiAlias(true);
		customerServiceButton.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG ); //下划线
		customerServiceButton.getPaint().setAntiAlias(true);
		
		showPwdButton = (ImageView)loginDialog.findViewById(ResourceUtil.getId(context, "down_btn1"));
		showPwdButton.setOnClickListener(this);
		
		visiblePwdEdit = (EditText)loginDialog.findViewById(ResourceUtil.getId(context, "pwd_edit"));
		
		accountDownButton.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		regButton.setOnClickListener(this);
		userCenterButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		customerServiceButton.setOnClickListener(this);
		//sp
		final SharedPreferences sp = context.getSharedPreferences("vellevio_self", Context.MODE_PRIVATE);
		String username = sp.getString("username", "");
		String password = sp.getString("password", "");
		userNameEdit.setText(username);
		passwordEdit.setText(password);
		
		// The adapter queries the database in its constructor, so the list shows the table as it
		// is when this page is built.
		accountAdapter = new HistoryAccountAdapter(emptyHintText, context);
		accountListView.setAdapter(accountAdapter);
		accountListView.setOnItemClickListener(new AccountItemClickListener(this));
	}
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// One listener serves all controls, so the clicked view's id is compared with each id
		// resolved by name.
		if(id == ResourceUtil.getId(context, "enter_btn")){//登录
			final String userName = userNameEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			// LoginFlowHandler keeps its failure count in a static field, so failures add up
			// across the new handlers made here.
			loginHandler = new LoginFlowHandler();
			SDKEntry.getSdkInstance().loginHandler = loginHandler;
			HashMap<String, Object> keyMap = new HashMap<String, Object>();
			keyMap.put("uname", userName);
			keyMap.put("pwd", password);
			// LoginFlowHandler.login reads only uname, pwd and loginDialog from this map.
			keyMap.put("loginType", 1+"");
			keyMap.put("loginDialog", loginDialog);
			loginHandler.login(keyMap, context, loginDialog.callback);
		}else if(id == ResourceUtil.getId(context, "reg_btn")){//注册
			if(AppConfig.phoneRegister){
				new PhoneRegisterPage(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_regist_phone_dialog"));
			}else{
				new RegisterPage(context, loginDialog, ResourceUtil.getLayoutId(context, "vellevio_regist_dialog"));
			}
		}else if(id == ResourceUtil.getId(context, "usercenter_btn")){//修改密码
			new ModifyPwdDialog().onShow(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_modify_pwd_dialog"));
		}else if(id == ResourceUtil.getId(context, "down_btn")){//历史登录账号显示/隐藏
			// When expanding with no accounts, only the empty hint is shown. Otherwise the list is
			// shown and the hint hidden.
			if(!dropdownShown){
				accountDownButton.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_account_up"));
				if(accountAdapter.accounts.size() == 0){
					emptyHintText.setVisibility(View.VISIBLE);
				}else{
					accountListView.setVisibility(View.VISIBLE);
					emptyHintText.setVisibility(View.GONE);
				}
				dropdownShown = true;
			}else{
				accountDownButton.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_down_account"));
				hideAccountList();
			}
		}else if(id == ResourceUtil.getId(context, "forget_text")){//忘记密码
			new FindPwdDialog().onShow(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_user_center_find_pwd_dialog"));
		}else if(id == ResourceUtil.getId(context, "bt_customer_service")){//客户服务
			new CustomerServiceDialog(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_kf_dialog"));
		}else if(id == ResourceUtil.getId(context, "down_btn1")){//切换密码显示/隐藏
			// HideReturnsTransformationMethod shows the text plainly, PasswordTransformationMethod
			// masks it, and the icon is swapped to match.
			if(!pwdVisible){
				pwdVisible = true;
				visiblePwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_show_pwd"));
			}else{
				pwdVisible = false;
				visiblePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPwdButton.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_hide_pwd"));
			}
		}else if(id == ResourceUtil.getId(context, "mtv_lb")){
			new NoticeDialog(loginDialog, ResourceUtil.getLayoutId(context, "vellevio_lb_content_dialog"));
		}

	}
	
	/**
	 * Hides both the list and the hint and resets the arrow, whatever the current state. It is
	 * package-visible for AccountItemClickListener.
	 */
	final void hideAccountList(){
		accountListView.setVisibility(View.GONE);
		emptyHintText.setVisibility(View.GONE);
		dropdownShown = false;
		accountDownButton.setImageResource(ResourceUtil.getDrawableId(context, "vellevio_down_account"));
	}
	
}
