package com.vellevio.dialog;

import android.content.Context;

import com.vellevio.certification.KeyDismissListener;
import com.vellevio.certification.TipDialog;
import com.vellevio.common.DialogHelper;
import com.vellevio.util.ResourceUtil;

/**
 * Builds the bind reminder (layout vellevio_tip_dialog): sets the statics TipDialog reads and makes
 * it the listener of its three choices; the back key records the reminder time.
 */
public final class TipDialogBuilder {
	private final Context context;

	public TipDialogBuilder(Context context) {
		this.context = context;
	}

	public TipDialog Create() {
		TipDialog dialog = new TipDialog(context, ResourceUtil.getStyleId(context, "vellevio_dialog"));
		dialog.setContentView(ResourceUtil.getLayoutId(context, "vellevio_tip_dialog"));
		DialogHelper.isShowLogo(dialog, context);
		// Set before the dialog is returned, so its clicks see this context and dialog. Any later
		// Create overwrites both.
		TipDialog.context = context;
		TipDialog.instance = dialog;
		for (String id : new String[] { "tv_next_tip", "tv_untip", "tv_band_tip" }) {
			// All three ids must exist in the layout; a missing one makes findViewById return null
			// and this line throws.
			dialog.findViewById(ResourceUtil.getId(context, id)).setOnClickListener(dialog);
		}
		dialog.setOnKeyListener(new KeyDismissListener(this));
		return dialog;
	}
}
