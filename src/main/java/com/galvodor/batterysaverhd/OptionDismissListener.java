/*
 * Dismisses the dialog whose button was clicked, for any button index, and changes nothing in the
 * OptionActivity it holds.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when clicked
 */
class OptionDismissListener implements DialogInterface.OnClickListener {

	final OptionActivity activity;

	OptionDismissListener(OptionActivity optionActivity) {
		activity = optionActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();

	}
}
