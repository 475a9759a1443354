/*
 * Hands every click to openChargeScreen on the ChargeActivity given at construction, whatever view
 * was clicked.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards clicks to the charge activity
 */
class ChargeClickListener implements View.OnClickListener {

	final ChargeActivity activity;

	ChargeClickListener(ChargeActivity chargeActivity) {
		activity = chargeActivity;
	}

	public void onClick(View v) {
		activity.openChargeScreen();
	}
}
