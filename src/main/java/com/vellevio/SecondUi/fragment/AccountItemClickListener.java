/*
 * Fills LoginFragment's account and password fields from the tapped history entry, then closes the
 * dropdown.
 */
package com.vellevio.SecondUi.fragment;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	private LoginFragment fragment; 
	
	AccountItemClickListener(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's accounts list, so the list on screen must be backed by
		// that same list for the right entry to be used.
		fragment.accountInput.setText(fragment.accountAdapter.accounts.get(position).name);
		fragment.pwdInput.setText(fragment.accountAdapter.accounts.get(position).password);
		fragment.hideAccountList();
	}

}
