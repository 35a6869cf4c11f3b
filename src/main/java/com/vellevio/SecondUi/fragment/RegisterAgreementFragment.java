/*
 * Shows the agreement screen and then returns to whichever registration screen opened it.
 * initContent reads the "type" argument, and the only button replaces this screen with the phone
 * registration layout when type equals "PhoneRegisterFragment", or with the account registration
 * layout for any other value.
 */
package com.vellevio.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorButton;

public final class RegisterAgreementFragment
  extends LoginBaseFragment
  implements View.OnClickListener
{
  private Activity act;
  private String type;
  
  @Override
  public final void onClick(View view)
  {
    if (view.getId() == ResourceUtil.getId(this.act, "bt_enter_center")) {
      if (this.type.equals("PhoneRegisterFragment")) {
        PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register_phone"));
      } else {
        PhoneCertificationHelper.replaceFragment(this.act, ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register"));
      }
    }
  }
  
  @Override
  public final View initContent(Activity act, LayoutInflater inflater)
  {
    this.act = act;
    View view = inflater.inflate(ResourceUtil.getLayoutId(this.act, "vellevio_login_fragment_register_item"), null);
    ColorButton submitButton = (ColorButton)view.findViewById(ResourceUtil.getId(act, "bt_enter_center"));
    submitButton.setOnClickListener(this);
    // The callers shown pass "RegisterFragment" or "PhoneRegisterFragment"; only the second leads
    // back to phone registration.
    if (getArguments() != null) {
      this.type = getArguments().getString("type");
    }
    return view;
  }
}
