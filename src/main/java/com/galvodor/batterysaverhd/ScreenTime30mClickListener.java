package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Sets the screen time to 30 minutes when clicked
 */
class ScreenTime30mClickListener implements View.OnClickListener {

	final OptionActivity activity;

	ScreenTime30mClickListener(OptionActivity optionActivity) {
		activity = optionActivity;
	}

	/**
	 * All of the change happens in setScreenTime30m on this activity.
	 */
	public void onClick(View v) {
		activity.setScreenTime30m(v);
	}
}
