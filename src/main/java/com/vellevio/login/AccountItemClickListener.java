/*
 * When a history account row is tapped, copies that account's name and password into the login
 * fields through the controller, then collapses the list.
 */
package com.vellevio.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 *	选择历史账号监听器
 */
final class AccountItemClickListener implements OnItemClickListener {
	
	private LoginDialogController controller;
	
	AccountItemClickListener(LoginDialogController controller){
		this.controller = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's accounts list directly, so that list must match the rows
		// on screen.
		controller.userNameEdit.setText(controller.accountAdapter.accounts.get(position).name);
		controller.passwordEdit.setText(controller.accountAdapter.accounts.get(position).password);
		controller.hideAccountList();
	}

}
