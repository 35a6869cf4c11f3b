package com.sylavel.floatingView;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.login.HistoryAccountAdapter;

/** The views of one row of the saved-account list. */
public final class AccountViewHolder {
    public TextView accountText;
    public ImageView closeButton;
    /**
     * The two views start null and are set after construction. adapter is the list the row belongs
     * to.
     */
    final HistoryAccountAdapter adapter;

    public AccountViewHolder(HistoryAccountAdapter adapter) {
        this.adapter = adapter;
    }
}
