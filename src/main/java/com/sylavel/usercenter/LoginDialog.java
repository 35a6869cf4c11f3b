/*
 * Builds and runs the main login screen on a host com.sylavel.login.LoginDialog, replacing the
 * host's content view each time it is constructed. The constructor loads GameConfig, binds the
 * views, prefills credentials saved in the "vellevio" preferences and fills the account dropdown
 * from the local user table, newest first. onClick sends the login button to a new LoginPresenter.
 * The other buttons open the registration, user-center, find-password, customer-service and notice
 * screens, which take over the same host. AccountItemClickListener reaches into userEdit, pwdEdit
 * and accountAdapter, and calls collapseAccountList after a pick.
 */
package com.sylavel.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavel.login.HistoryAccountAdapter;
import com.sylavel.login.LoginHandler;
import com.sylavel.login.LoginPresenter;
import com.sylavel.sdk.SDKEntry;
import com.sylavel.dialog.LogoHelper;
import com.sylavel.util.DatabaseHelper;
import com.sylavel.util.GameConfig;
import com.sylavel.util.LoginAccount;
import com.sylavel.util.ResourceUtil;
import com.sylavel.util.widget.MarqueTextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginDialog implements View.OnClickListener {
    private Context context;
    private Button enterBtn;
    private Button regBtn;
    private Button usercenterBtn;
    /**
     * Package-visible so AccountItemClickListener can fill in the name of a picked account;
     * pwdEdit is likewise package-visible so it can receive the password.
     */
    EditText userEdit;
    private ListView accountListView;
    private ImageView downBtn;
    /**
     * Tracks whether the saved-account dropdown is open; down_btn toggles it and
     * collapseAccountList resets it.
     */
    private boolean dropdownOpen = false;
    EditText pwdEdit;
    private Button forgetPwdBtn;
    private Button customerServiceBtn;
    private LoginHandler loginHandler;
    private DatabaseHelper accountDbHelper;
    private com.sylavel.login.LoginDialog dialog;
    public TextView listText;
    private ImageView showPwdBtn;
    /**
     * Whether the password is shown in plain text; it starts hidden.
     */
    private boolean pwdVisible = false;
    /**
     * Looked up with the same pwd_edit id as pwdEdit, so both refer to one field.
     */
    private EditText pwdField;
    /**
     * AccountItemClickListener indexes its items list by row position, and opening the dropdown
     * checks the list's size.
     */
    HistoryAccountAdapter accountAdapter;

    public LoginDialog(com.sylavel.login.LoginDialog loginDialog, int id) {
        this.context = loginDialog.context;
        // GameConfig is loaded first because the flags and the notice text read below come from
        // it.
        GameConfig.load(this.context);
        // The host shows this layout from now on, and the views below are looked up in it.
        loginDialog.setContentView(ResourceUtil.getLayoutId(this.context, "sylavel_login_dialog"));
        this.dialog = loginDialog;
        this.enterBtn = (Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "enter_btn"));
        this.regBtn = (Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "reg_btn"));
        // Phone registration swaps the register button's text and background; onClick uses the
        // same flag to pick the registration screen.
        if (GameConfig.phoneRegister) {
            this.regBtn.setText(this.context.getString(ResourceUtil.getStringId(this.context, "sylavel_phone_register")));
            this.regBtn.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "sylavel_radius_rect_btn"));
        }
        this.usercenterBtn = (Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "usercenter_btn"));
        this.userEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "user_edit"));
        this.accountListView = (ListView) loginDialog.findViewById(ResourceUtil.getId(this.context, "account_listview"));
        this.downBtn = (ImageView) loginDialog.findViewById(ResourceUtil.getId(this.context, "down_btn"));
        this.pwdEdit = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "pwd_edit"));
        this.forgetPwdBtn = (Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "forget_text"));
        this.customerServiceBtn = (Button) loginDialog.findViewById(ResourceUtil.getId(this.context, "bt_customer_service"));
        this.listText = (TextView) loginDialog.findViewById(ResourceUtil.getId(this.context, "list_text"));
        MarqueTextView noticeTextView = (MarqueTextView) loginDialog.findViewById(ResourceUtil.getId(this.context, "mtv_lb"));
        // An empty notice title hides the marquee altogether; otherwise it scrolls the notice
        // content, and a tap opens NoticeDialog.
        if (GameConfig.noticeTitle.equals("")) {
            noticeTextView.setVisibility(View.GONE);
        } else {
            noticeTextView.setText(GameConfig.noticeContent);
            noticeTextView.setOnClickListener(this);
        }
        if (!GameConfig.showCustomerService) {
            this.customerServiceBtn.setVisibility(View.GONE);
        }
        LogoHelper.isShowLogo(loginDialog, this.context);
        this.forgetPwdBtn.getPaint().setFlags(9);
        this.forgetPwdBtn.getPaint().setAntiAlias(true);
        this.customerServiceBtn.getPaint().setFlags(9);
        this.customerServiceBtn.getPaint().setAntiAlias(true);
        this.showPwdBtn = (ImageView) loginDialog.findViewById(ResourceUtil.getId(this.context, "down_btn1"));
        this.showPwdBtn.setOnClickListener(this);
        this.pwdField = (EditText) loginDialog.findViewById(ResourceUtil.getId(this.context, "pwd_edit"));
        this.downBtn.setOnClickListener(this);
        this.enterBtn.setOnClickListener(this);
        this.regBtn.setOnClickListener(this);
        this.usercenterBtn.setOnClickListener(this);
        this.forgetPwdBtn.setOnClickListener(this);
        this.customerServiceBtn.setOnClickListener(this);
        // Missing keys default to an empty string, so the fields start blank on first use.
        SharedPreferences prefs = this.context.getSharedPreferences("vellevio", Context.MODE_PRIVATE);
        String savedUsername = prefs.getString("username", "");
        String savedPassword = prefs.getString("password", "");
        this.userEdit.setText(savedUsername);
        this.pwdEdit.setText(savedPassword);
        // The adapter is given this screen as well as the rows from loadAccounts.
        this.accountAdapter = new HistoryAccountAdapter(this, this.context, loadAccounts());
        this.accountListView.setAdapter(this.accountAdapter);
        this.accountListView.setOnItemClickListener(new AccountItemClickListener(this));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtil.getId(this.context, "enter_btn")) {
            String username = this.userEdit.getText().toString();
            String password = this.pwdEdit.getText().toString();
            // Each login creates a fresh presenter and stores it on the SDK entry instance before
            // calling login. It passes the typed credentials, login type "1" and the host dialog,
            // whose callback receives the result.
            this.loginHandler = new LoginPresenter();
            SDKEntry.getSdkInstance().loginHandler = this.loginHandler;
            HashMap<String, Object> params = new HashMap<>();
            params.put("uname", username);
            params.put("pwd", password);
            params.put("loginType", "1");
            params.put("loginDialog", this.dialog);
            this.loginHandler.login(params, this.context, this.dialog.callback);
        } else if (viewId == ResourceUtil.getId(this.context, "reg_btn")) {
            // The same phoneRegister flag as in the constructor picks phone registration or plain
            // registration.
            if (GameConfig.phoneRegister) {
                new PhoneRegistDialog(this.dialog, ResourceUtil.getLayoutId(this.context, "sylavel_regist_phone_dialog"));
            } else {
                new RegisterDialog(this.dialog, ResourceUtil.getLayoutId(this.context, "sylavel_regist_dialog"));
            }
        } else if (viewId == ResourceUtil.getId(this.context, "usercenter_btn")) {
            new ModifyPwdDialog().onShow(this.dialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_modify_pwd_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "down_btn")) {
            // Opening flips the arrow up and shows the account list, or the list_text view when
            // there are no saved accounts. The early return skips the closing path.
            if (!this.dropdownOpen) {
                this.downBtn.setImageResource(ResourceUtil.getDrawableId(this.context, "sylavel_account_up"));
                if (this.accountAdapter.items.size() == 0) {
                    this.listText.setVisibility(View.VISIBLE);
                } else {
                    this.accountListView.setVisibility(View.VISIBLE);
                    this.listText.setVisibility(View.GONE);
                }
                this.dropdownOpen = true;
                return;
            }
            // Closing resets the arrow and hides both the list and list_text.
            this.downBtn.setImageResource(ResourceUtil.getDrawableId(this.context, "sylavel_down_account"));
            collapseAccountList();
        } else if (viewId == ResourceUtil.getId(this.context, "forget_text")) {
            new FindPwdDialog().onShow(this.dialog, ResourceUtil.getLayoutId(this.context, "sylavel_user_center_find_pwd_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "bt_customer_service")) {
            new CustomerServiceDialog(this.dialog, ResourceUtil.getLayoutId(this.context, "sylavel_kf_dialog"));
        } else if (viewId == ResourceUtil.getId(this.context, "down_btn1")) {
            // Switches the field between plain and masked display and swaps the eye icon to match.
            if (!this.pwdVisible) {
                this.pwdVisible = true;
                this.pwdField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.showPwdBtn.setImageResource(ResourceUtil.getDrawableId(this.context, "sylavel_show_pwd"));
                return;
            }
            this.pwdVisible = false;
            this.pwdField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.showPwdBtn.setImageResource(ResourceUtil.getDrawableId(this.context, "sylavel_hide_pwd"));
        } else if (viewId == ResourceUtil.getId(this.context, "mtv_lb")) {
            new NoticeDialog(this.dialog, ResourceUtil.getLayoutId(this.context, "sylavel_lb_content_dialog"));
        }
    }

    /**
     * Both the down_btn toggle and the row click listener call this, so it resets every piece of
     * dropdown state: both views hidden, the flag cleared and the arrow pointing down.
     */
    final void collapseAccountList() {
        this.accountListView.setVisibility(View.GONE);
        this.listText.setVisibility(View.GONE);
        this.dropdownOpen = false;
        this.downBtn.setImageResource(ResourceUtil.getDrawableId(this.context, "sylavel_down_account"));
    }

    /**
     * Reads every saved row from the user table through DatabaseHelper, taking column 0 as the
     * name and column 1 as the password, newest first by time. The cursor and the database are
     * both closed before returning. An empty table yields an empty list, which makes the dropdown
     * show list_text.
     */
    private ArrayList<LoginAccount> loadAccounts() {
        ArrayList<LoginAccount> accounts = new ArrayList<>();
        this.accountDbHelper = new DatabaseHelper(this.context);
        SQLiteDatabase db = this.accountDbHelper.getReadableDatabase();
        Cursor accountCursor = db.rawQuery("select name,pwd from user order by time desc", null);
        while (accountCursor.moveToNext()) {
            LoginAccount account = new LoginAccount();
            account.name = accountCursor.getString(0);
            account.password = accountCursor.getString(1);
            accounts.add(account);
        }
        accountCursor.close();
        db.close();
        return accounts;
    }
}
