package com.vellevio.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellevio.login.HistoryAccountAdapter;

/** The views of one row of the history-account list. */
public final class AccountViewHolder {
	/**
	 * The constructor sets neither field; both stay null until assigned.
	 */
	public TextView accountText;
	public ImageView closeButton;

	public AccountViewHolder(HistoryAccountAdapter adapter) {
	}
}
