/*
 * Runs the account-and-password registration screen. initContent prefills both fields with
 * generated values and wires a back-to-login button, a switch to phone registration, a
 * clear-account icon, a password visibility toggle, an agreement link and the register button. The
 * register button passes this fragment as the RegisterListener to RegisterHelper.registLogic. The
 * reply comes back through RequestResult: code 0 tries a screenshot, shows a success toast and
 * returns to login, code -4 swaps in a new account name, and any other code leaves the screen as
 * it is. initContent must run first, because every handler uses act.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellevio.register.RegisterHelper;
import com.vellevio.register.RegisterListener;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ScreenshotUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;
import com.vellevio.util.widget.ColorButton;

public final class RegisterFragment
  extends LoginBaseFragment
  implements View.OnClickListener, RegisterListener
{
  /**
   * Sent as the "type" argument to the agreement screen; because it is not
   * "PhoneRegisterFragment", the agreement button returns to this account registration layout.
   */
  private static String fragmentName = "RegisterFragment";
  private CheckBox agreeCheckBox;
  private EditText accountInput;
  private Activity act;
  private ImageView showPwdIcon;
  private Button enterButton;
  private ImageView cleanIcon;
  private EditText pwdInput;
  private ColorButton registerButton;
  private TextView agreeText;
  private ColorButton phoneRegisterButton;
  /**
   * Starts true, so the first tap on the eye icon masks the password and shows the hide icon; each
   * later tap flips it again.
   */
  private boolean pwdVisible = true;
  
  @Override
  public final View initContent(Activity act, LayoutInflater inflater)
  {
    this.act = act;
    View view = inflater.inflate(ResourceUtil.getLayoutId(act, "vellevio_login_fragment_register"), null);
    
    isShowHead(false);
    
    this.enterButton = ((Button)view.findViewById(ResourceUtil.getId(act, "bt_enter_center")));
    this.phoneRegisterButton = ((ColorButton)view.findViewById(ResourceUtil.getId(act, "bt_phone_register")));
    this.registerButton = ((ColorButton)view.findViewById(ResourceUtil.getId(act, "reg_compete_btn")));
    this.pwdInput = ((EditText)view.findViewById(ResourceUtil.getId(act, "et_input_pwd")));
    this.accountInput = ((EditText)view.findViewById(ResourceUtil.getId(act, "et_input_account")));
    this.showPwdIcon = ((ImageView)view.findViewById(ResourceUtil.getId(act, "show_pwd_btn")));
    this.cleanIcon = ((ImageView)view.findViewById(ResourceUtil.getId(act, "iv_clean_text")));
    
    // Both fields are filled with values from Utils.getRandomInt(7), and the account gets an "n"
    // prefix, so the form can be sent without typing; the -4 branch of RequestResult reuses this
    // same pattern.
    this.accountInput.setText("n" + Utils.getRandomInt(7));
    this.pwdInput.setText(Utils.getRandomInt(7));
    
    this.enterButton.setOnClickListener(this);
    this.phoneRegisterButton.setOnClickListener(this);
    this.registerButton.setOnClickListener(this);
    this.showPwdIcon.setOnClickListener(this);
    this.cleanIcon.setOnClickListener(this);
    
    RelativeLayout body = (RelativeLayout)view.findViewById(ResourceUtil.getId(this.act, "rl_register_agree_line"));
    if (!AppConfig.showAgreement) {
      body.setVisibility(View.INVISIBLE);
    }
    this.agreeText = ((TextView)view.findViewById(ResourceUtil.getId(this.act, "tv_agree")));
    this.agreeText.setOnClickListener(this);
    this.agreeCheckBox = ((CheckBox)view.findViewById(ResourceUtil.getId(this.act, "checkbox")));
    String string = this.agreeText.getText().toString();
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
    this.agreeText.setText(stringBuilder);
    
    return view;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (view.getId() == ResourceUtil.getId(this.act, "bt_enter_center")) {
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_ui_second"));
    } else if (view.getId() == ResourceUtil.getId(this.act, "bt_phone_register")) {
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register_phone"));
    } else if (view.getId() == ResourceUtil.getId(this.act, "iv_clean_text")) {
      // Only the account field is cleared; the password keeps its generated value.
      this.accountInput.setText("");
    } else if (view.getId() == ResourceUtil.getId(this.act, "show_pwd_btn")) {
      if (!this.pwdVisible)
      {
        this.pwdVisible = true;
        // HideReturnsTransformationMethod shows the text in plain form, while
        // PasswordTransformationMethod in the other branch masks it; the icon is switched to match
        // each state.
        this.pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.showPwdIcon.setImageResource(ResourceUtil.getDrawableId(this.act, "vellevio_show_pwd"));
      }
      else
      {
        this.pwdVisible = false;
        this.pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.showPwdIcon.setImageResource(ResourceUtil.getDrawableId(this.act, "vellevio_hide_pwd"));
      }
    } else if (view.getId() == ResourceUtil.getId(this.act, "tv_agree")) {
      Bundle bundle = new Bundle();
      bundle.putString("type", fragmentName);
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register_item"), bundle);
    } else if (view.getId() == ResourceUtil.getId(this.act, "reg_compete_btn")) {
      // The checkbox is passed along so that RegisterHelper can see whether the agreement is
      // accepted; the outcome comes back later through RequestResult.
      RegisterHelper.registLogic(this, this.act, this.agreeCheckBox, this.accountInput, this.pwdInput);
    }
  }
  
  @Override
  public final void GetCodeSuccess(int code) {}
  
  @Override
  public final void VerifySuccess(int code, String token) {}
  
  @Override
  public final void RequestResult(int code)
  {
    if (code == 0)
    {
      // The screenshot is attempted before the toast, and its boolean result picks the
      // "vellevio_regist_suc_screen" string over the plain "vellevio_regist_suc" one.
      if (ScreenshotUtil.shot(this.act)) {
        ToastUtil.show(this.act, this.act.getString(ResourceUtil.getStringId(this.act, "vellevio_regist_suc_screen")));
      } else {
        ToastUtil.show(this.act, this.act.getString(ResourceUtil.getStringId(this.act, "vellevio_regist_suc")));
      }
      // Leaving for the login screen happens whether or not the screenshot succeeded.
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_ui_second"));
    }
    else if (code == -4)
    {
      // account name already taken: suggest another random one
      this.accountInput.setText("n" + Utils.getRandomInt(7));
    }
  }
}
