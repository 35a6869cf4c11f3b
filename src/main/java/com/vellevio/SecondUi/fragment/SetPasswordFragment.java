/*
 * Runs the last step of phone registration, where the user sets a password for a verified phone.
 * initContent takes "phone" and "token" from the arguments that PhoneRegisterFragment put in its
 * bundle, and shows the phone in a label. The submit button passes phone, token and the password
 * field to RegisterHelper.phoneSetPwd with this fragment as listener. RequestResult returns to
 * login only on code 0, and an eye icon toggles whether the password is masked.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.register.RegisterHelper;
import com.vellevio.register.RegisterListener;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

public final class SetPasswordFragment
  extends LoginBaseFragment
  implements View.OnClickListener, RegisterListener
{
  private Activity act;
  private EditText passwordInput;
  private ImageView showPwdIcon;
  /**
   * Starts false, the opposite of RegisterFragment, so here the first tap reveals the password.
   */
  private boolean pwdVisible = false;
  private ColorButton submitButton;
  private String phone;
  private String token;
  private TextView phoneLabel;
  
  @Override
  public final View initContent(Activity act, LayoutInflater inflater)
  {
    isShowHead(false);
    this.act = act;
    View view = inflater.inflate(ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_set_pwd"), null);
    
    this.submitButton = ((ColorButton)view.findViewById(ResourceUtil.getId(act, "bt_enter_center")));
    this.submitButton.setOnClickListener(this);
    this.passwordInput = ((EditText)view.findViewById(ResourceUtil.getId(act, "et_input_pwd")));
    
    // Without arguments, phone and token stay null, and those nulls are what the label and
    // phoneSetPwd receive.
    if (getArguments() != null)
    {
      this.phone = getArguments().getString("phone");
      this.token = getArguments().getString("token");
    }
    this.phoneLabel = ((TextView)view.findViewById(ResourceUtil.getId(act, "tv_phone_no")));
    this.phoneLabel.setText(this.phone);
    
    this.showPwdIcon = ((ImageView)view.findViewById(ResourceUtil.getId(act, "iv_show_pwd")));
    this.showPwdIcon.setOnClickListener(this);
    
    return view;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (view.getId() == ResourceUtil.getId(this.act, "bt_enter_center")) {
      // The token from the verification step is sent along with the phone, so this screen works
      // only when it was opened from VerifySuccess.
      RegisterHelper.phoneSetPwd(this, this.act, this.phone, this.token, this.passwordInput);
    } else if (view.getId() == ResourceUtil.getId(this.act, "iv_show_pwd")) {
      if (!this.pwdVisible)
      {
        this.pwdVisible = true;
        this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.showPwdIcon.setImageResource(ResourceUtil.getDrawableId(this.act, "vellevio_show_pwd"));
      }
      else
      {
        this.pwdVisible = false;
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.showPwdIcon.setImageResource(ResourceUtil.getDrawableId(this.act, "vellevio_hide_pwd"));
      }
    }
  }
  
  @Override
  public final void GetCodeSuccess(int code) {}
  
  @Override
  public final void VerifySuccess(int code, String token) {}
  
  @Override
  public final void RequestResult(int code)
  {
    // Any nonzero code keeps the user on this screen, with the entered password still in place.
    if (code == 0) {
      PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_ui_second"));
    }
  }
}
