/*
 * Receives SmsObserver results. For what 10000 it copies message.obj into BindPhoneDialog's code
 * field, but only while isCanSendMsn is set, and then clears the flag so later messages are
 * ignored.
 */
package com.sylavel.usercenter;

import android.os.Handler;
import android.os.Message;

/**
 * @category 新短信通知Handler实现
 *
 */
final class SmsHandler extends Handler
{
    private BindPhoneDialog dialog;
    
    SmsHandler(BindPhoneDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 10000:
            if (dialog.isCanSendMsn)
            {
                String smsCode = message.obj.toString();
                dialog.codeEdit.setText(smsCode);
                dialog.isCanSendMsn = false;
            }
            break;
        }
    }
}
