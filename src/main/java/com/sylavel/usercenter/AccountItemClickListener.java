/*
 * Fills the login form from a tapped row of the saved-account dropdown: the row's position indexes
 * the adapter's item list for name and password, then the dropdown is closed.
 */
package com.sylavel.usercenter;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private LoginDialog loginDialog;

    AccountItemClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.loginDialog.userEdit.setText(this.loginDialog.accountAdapter.items.get(position).name);
        this.loginDialog.pwdEdit.setText(this.loginDialog.accountAdapter.items.get(position).password);
        this.loginDialog.collapseAccountList();
    }
}
