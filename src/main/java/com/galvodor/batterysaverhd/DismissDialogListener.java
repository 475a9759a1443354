/*
 * Dialog button handler that just dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final FirstActivity activity;

	DismissDialogListener(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();

	}
}
