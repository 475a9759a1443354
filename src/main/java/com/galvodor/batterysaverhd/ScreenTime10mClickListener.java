package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Sets the screen time to 10 minutes when clicked
 */
class ScreenTime10mClickListener implements View.OnClickListener {

	/**
	 * All of the change happens in setScreenTime10m on this activity.
	 */
	final OptionActivity activity;

	ScreenTime10mClickListener(OptionActivity optionActivity) {
		activity = optionActivity;
	}

	public void onClick(View v) {
		activity.setScreenTime10m(v);
	}
}
