/*
 * A key listener, built with a TipDialogBuilder, whose back-key handling resets the stored
 * reminder time so that ScreenAdapter.openDialog waits two more days.
 */
package com.vellevio.certification;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vellevio.dialog.TipDialogBuilder;

public final class KeyDismissListener implements DialogInterface.OnKeyListener 
{
	public KeyDismissListener(TipDialogBuilder builder)
	{
	}
	// 返回键关闭对话框并记录提示时间
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK){
			dialog.dismiss();
			TipDialog.updateRestTime();
		}
		// Returning false leaves the key event unconsumed, so the dialog's own key handling still
		// receives it.
		return false;
	}
    
}
