/*
 * Runs the phone registration screen, with account and code inputs, a get-code button, a continue
 * button, a back-to-login button and an agreement link. onClick sorts taps by view id: get-code
 * passes the account field and its button to RegisterHelper, and continue passes this fragment as
 * the RegisterListener along with the checkbox and both fields. When VerifySuccess arrives with
 * code 0, the typed phone and the returned token go in a bundle to the set-password screen.
 * initContent stores the activity in act, and every click and callback needs it, so initContent
 * must run first.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellevio.register.RegisterHelper;
import com.vellevio.register.RegisterListener;
import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

public final class PhoneRegisterFragment
  extends LoginBaseFragment
  implements View.OnClickListener, RegisterListener
{
  /**
   * Sent as the "type" argument to the agreement screen, which compares it with
   * "PhoneRegisterFragment" to decide that its button leads back here.
   */
  private static String typeName = "PhoneRegisterFragment";
  private CheckBox agreeCheckBox;
  private EditText accountInput;
  private Activity act;
  private Button loginButton;
  private EditText codeInput;
  private ColorButton setPwdButton;
  private TextView agreeText;
  private ColorButton getCodeButton;
  
  @Override
  public final View initContent(Activity act, LayoutInflater inflater)
  {
    this.act = act;
    View view = inflater.inflate(ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register_phone"), null);
    
    isShowHead(false);
    
    this.loginButton = ((Button)view.findViewById(ResourceUtil.getId(act, "bt_enter_login")));
    this.setPwdButton = ((ColorButton)view.findViewById(ResourceUtil.getId(act, "bt_goto_setpwd")));
    this.getCodeButton = ((ColorButton)view.findViewById(ResourceUtil.getId(act, "bt_getcode")));
    this.accountInput = ((EditText)view.findViewById(ResourceUtil.getId(act, "et_input_account")));
    this.codeInput = ((EditText)view.findViewById(ResourceUtil.getId(act, "et_input_code")));
    
    this.loginButton.setOnClickListener(this);
    this.setPwdButton.setOnClickListener(this);
    this.getCodeButton.setOnClickListener(this);
    
    RelativeLayout body = (RelativeLayout)view.findViewById(ResourceUtil.getId(this.act, "rl_register_agree"));
    // INVISIBLE hides the agreement row but still reserves its space, so the layout around it does
    // not shift.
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
    // Each branch looks up the id by name and compares it with the tapped view, and the first
    // match wins; a view matching no branch is ignored.
    if (view.getId() == ResourceUtil.getId(this.act, "bt_goto_setpwd")) {
      RegisterHelper.registByPhoneNext(this, this.act, this.agreeCheckBox, this.accountInput, this.codeInput);
    } else if (view.getId() == ResourceUtil.getId(this.act, "bt_enter_login")) {
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_ui_second"));
    } else if (view.getId() == ResourceUtil.getId(this.act, "tv_agree")) {
      Bundle bundle = new Bundle();
      bundle.putString("type", typeName);
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register_item"), bundle);
    } else if (view.getId() == ResourceUtil.getId(this.act, "bt_getcode")) {
      RegisterHelper.getRegistCodeLogic(this.act, this.accountInput, this.getCodeButton);
    }
  }
  
  @Override
  public final void GetCodeSuccess(int code) {}
  
  @Override
  public final void VerifySuccess(int code, String token)
  {
    // Only code 0 moves on. Any other code is ignored here.
    if (code == 0)
    {
      Bundle extras = new Bundle();
      // The phone is read from the input when the callback runs, not when the code was requested,
      // so any later edit to the field is what gets passed on.
      extras.putString("phone", this.accountInput.getText().toString());
      extras.putString("token", token);
      // SetPasswordFragment reads the "phone" and "token" argument keys, so these keys must match
      // on both sides.
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_set_pwd"), extras);
    }
  }
  
  @Override
  public final void RequestResult(int code) {}
}
