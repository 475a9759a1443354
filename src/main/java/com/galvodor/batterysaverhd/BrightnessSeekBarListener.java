/*
 * The listener records the seek bar value in FirstActivity.brightnessValue while the user drags.
 * When the drag ends it applies that value to both the system brightness setting and the current
 * window. It works directly on the activity's brightnessValue, contentResolver and window fields.
 */
package com.galvodor.batterysaverhd;

import android.app.AlertDialog;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Seek bar handler of FirstActivity's brightness dialog, the same as
 * OptionBrightnessSeekBarListener of the options screen.
 */
final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final AlertDialog.Builder dialogBuilder;
	final FirstActivity activity;

	BrightnessSeekBarListener(FirstActivity activity, final AlertDialog.Builder dialogBuilder) {
		this.activity = activity;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
		// brightness never goes below 20
		if (i <= 20) {
			dialogBuilder.setIcon(R.drawable.flag_rupe4);
			// Example: a progress of 5 stores 20, while 21 and above are stored as they are.
			activity.brightnessValue = 20;
		} else
			activity.brightnessValue = i;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Brightness is written only when the drag ends, not on every change.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Writing the system setting needs write-settings permission. Without it a
		// SecurityException is logged before the window attributes are touched, so the window
		// keeps its brightness.
		try {
			Settings.System.putInt(activity.contentResolver,
					android.provider.Settings.System.SCREEN_BRIGHTNESS, activity.brightnessValue);
			WindowManager.LayoutParams layoutParams = activity.window.getAttributes();
			// The 0-255 setting is mapped to the window's 0-1 scale: 128 becomes about 0.5.
			layoutParams.screenBrightness = activity.brightnessValue / 255f;
			activity.window.setAttributes(layoutParams);

		} catch (SecurityException ex) {
			Log.e("exception", ex + "");
		} catch (NullPointerException ex1) {
			Log.e("exception", ex1 + "");
		} catch (RuntimeException ex2) {
			Log.e("exception", ex2 + "");
		} catch (Exception ex) {
			Log.e("exception", ex + "");
		}
	}
}
