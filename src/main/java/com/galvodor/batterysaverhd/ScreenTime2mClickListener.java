package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Sets the screen time to 2 minutes when clicked
 */
class ScreenTime2mClickListener implements View.OnClickListener {

	/**
	 * All of the change happens in setScreenTime2m on this activity.
	 */
	final OptionActivity activity;

	ScreenTime2mClickListener(OptionActivity optionActivity) {
		activity = optionActivity;
	}

	public void onClick(View v) {
		activity.setScreenTime2m(v);
	}
}
