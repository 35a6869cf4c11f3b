/*
 * Handles the reply to the user/phone_bind2 code request from BindPhoneDialog. Status 0 arms SMS
 * auto-fill through isCanSendMsn, disables the get-code button and starts a 60-second
 * CodeCountDownTimer that ticks each second. Statuses -1, -7, -8 and -9 show their own toast, and
 * any other status shows nothing. Transport errors show the timeout tip.
 */
package com.sylavel.usercenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 获取验证码时的回调
 *
 */
final class GetPhoneCodeCallback extends com.sylavel.util.ProgressCallback {
    private BindPhoneDialog dialog;

    GetPhoneCodeCallback(BindPhoneDialog dialog, Activity act, String message) {
        super(act, message);
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(int resT, String resMsg) {
        // 响应中含有 token，只输出状态码
        System.out.println("code=" + resT);
        if (resT == 0) {
            try {
                JSONObject obj = new JSONObject(resMsg);
                // The token is parsed but not stored. A malformed body is only printed, and the
                // success steps below still run.
                obj.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialog.isCanSendMsn = true;
            dialog.getCodeButton.setEnabled(false);
            // 60s is written at once so the button shows a count before any tick. The button stays
            // disabled until CodeCountDownTimer.onFinish re-enables it.
            dialog.getCodeButton.setText("60s");
            // Stored on the dialog so onButtonClick can stop it. 60000 ms in 1000 ms steps gives
            // about sixty ticks.
            dialog.codeTimer = dialog.new CodeCountDownTimer(60000, 1000);
            dialog.codeTimer.start();
        } else if (resT == -1)
            com.sylavel.util.ToastUtil.show(
                dialog.context,
                dialog.context.getString(com.sylavel.util.ResourceUtil
                        .getStringId(dialog.context,
                                "sylavel_get_phone_code_fail")));
        else if (resT == -7)
            com.sylavel.util.ToastUtil.show(
                dialog.context,
                dialog.context.getString(com.sylavel.util.ResourceUtil
                        .getStringId(dialog.context,
                                "sylavel_band_phone_hasband")));
        else if (resT == -8)
            com.sylavel.util.ToastUtil.show(
                dialog.context,
                dialog.context.getString(com.sylavel.util.ResourceUtil
                        .getStringId(dialog.context,
                                "sylavel_band_account_hasband")));
        else if (resT == -9)
            com.sylavel.util.ToastUtil.show(
                dialog.context,
                dialog.context.getString(com.sylavel.util.ResourceUtil
                        .getStringId(dialog.context,
                                "sylavel_band_pwd_error")));
    }

    @Override
    public final void onError(int resT, String resMsg) {
        com.sylavel.util.ToastUtil.show(
            dialog.context,
            dialog.context.getString(com.sylavel.util.ResourceUtil
                    .getStringId(dialog.context,
                            "sylavel_request_time_out_tip")));
    }
}
