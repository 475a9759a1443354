/*
 * Shows a charging screen whose views are updated by a battery broadcast receiver, and runs a
 * memory boost that asks the system to kill other apps' background processes and then reports how
 * much free memory grew. onCreate loads the layout and a banner ad, binds every view to a field,
 * records a free-memory baseline, attaches click listeners, and registers BatteryStateReceiver for
 * battery changes; onDestroy unregisters it. killBackgroundApps sends the kill requests and then
 * calls boostRam, which compares current free megabytes with the baseline and shows either an
 * alert or a result dialog. Menu items open other activities, with a slide animation on API 16 and
 * above, and close this one.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ChargeScreenActivity extends AppCompatActivity {
	private TextView timeFullText;
	/**
	 * It stays null until onCreate runs.
	 */
	private ImageView batteryStateImage;
	private TextView chargingStatusText;
	private TextView fastText;
	private TextView fullText;
	private TextView trickleText;
	private ImageView chargeFastImage;
	private ImageView chargeFast1Image;
	private ImageView chargeFullImage;
	private ImageView chargeFull1Image;
	private ImageView chargeTrickleImage;
	private ImageView chargeTrickle1Image;
	private ImageView chargeFastLineGreyImage;
	private ImageView chargeFastLineGreenImage;
	private ImageView chargeFullLineGreyImage;
	private ImageView chargeFullLineGreenImage;
	private ImageView usbChargeImage;
	private ImageView acChargeImage;
	private ImageView wirelessChargeImage;
	private ImageView batteryImage;
	private Button enhanceButton;
	private TextView capacityValText;
	private TextView levelText;
	private TextView batteryStatusText;
	private TextView standbyText;
	private TextView phoneCallText;
	private TextView mobileDataText;
	private TextView wifiText;
	private TextView moviesText;
	private TextView musicText;
	private TextView internetText;
	private Button rate5Button;
	Button laterButton;
	private Button noAdsButton;
	TextView boostedRamText;
	/**
	 * Set by boostRamLegacy from the MemTotal line of /proc/meminfo, in kilobytes; it stays 0
	 * until that method finds the line.
	 */
	int totalMemoryKb;
	/**
	 * Baseline free memory in megabytes for API 15 and below, written by updateAvailableMemoryMb
	 * and subtracted in boostRamLegacy.
	 */
	int availableMemoryMb;
	/**
	 * Holds megabytes: updateAvailableMemory stores availMem divided by 1048576. This is the
	 * API 16+ baseline that boostRam subtracts from.
	 */
	long baselineAvailMb;
	/**
	 * Created in onCreate before the receiver, because the receiver's constructor takes it.
	 */
	private ChargeIconUpdater iconUpdater;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity, which
	 * for an activity is the main thread.
	 */
	final Handler uiHandler = new Handler();
	/**
	 * Both boost methods reset this to 0 before they build a new dialog.
	 */
	int boostedMbShown = 0;

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy; the two calls must stay
	 * paired.
	 */
	private BatteryStateReceiver batteryStateReceiver;
	/**
	 * Null until loadChargeAd or loadOptionsAd runs, and replaced by each call; showInterstitialAd
	 * shows whichever ad was loaded last.
	 */
	InterstitialAd interstitialAd;
	/**
	 * One listener instance serves both the OK and the Cancel button of the exit dialog.
	 */
	DialogInterface.OnClickListener exitListener = new ChargeScreenExitDialogListener(this);

	/**
	 * Starts the target and closes this screen through the overridden finish, so the
	 * slide-to-the-right transition plays.
	 */
	private void openActivity(Class activityClass) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivity(intent);
		finish();
	}

	public ImageView getBatteryStateImage() {
		return batteryStateImage;
	}

	/**
	 * The pending transition must be set before super.finish for it to apply to this close; menu
	 * paths that call super.finish directly skip this override and get their animation from
	 * ActivityOptions instead.
	 */
	@Override
	public void finish() {
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes to FirstActivity instead of returning to whatever is below this activity in
		// the back stack.
		openActivity(FirstActivity.class);
		super.finish();
	}

	public ImageView getBatteryImage() {
		return batteryImage;
	}

	public ImageView getChargeFastImage() {
		return chargeFastImage;
	}

	public ImageView getChargeFast1Image() {
		return chargeFast1Image;
	}

	public ImageView getChargeFastLineGreenImage() {
		return chargeFastLineGreenImage;
	}

	public ImageView getChargeFastLineGreyImage() {
		return chargeFastLineGreyImage;
	}

	public ImageView getChargeFullImage() {
		return chargeFullImage;
	}

	public ImageView getChargeFull1Image() {
		return chargeFull1Image;
	}

	public ImageView getChargeFullLineGreenImage() {
		return chargeFullLineGreenImage;
	}

	public ImageView getChargeFullLineGreyImage() {
		return chargeFullLineGreyImage;
	}

	public ImageView getChargeTrickleImage() {
		return chargeTrickleImage;
	}

	public ImageView getChargeTrickle1Image() {
		return chargeTrickle1Image;
	}

	public ImageView getUsbChargeImage() {
		return usbChargeImage;
	}

	public ImageView getWirelessChargeImage() {
		return wirelessChargeImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// If any setup step throws, the error is only logged and onCreate goes on to bind the
		// views below; for example, a theme without an action bar makes getSupportActionBar return
		// null, and the resulting NullPointerException is caught here.
		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_charge_screen);

			// A new banner request is built and loaded every time the activity is created.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			ActionBar actionBar = getSupportActionBar();
			actionBar.setHomeAsUpIndicator(R.drawable.back_w);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setTitle(getString(R.string.title_activity_charge_screen));

		} catch (NullPointerException | IllegalStateException | SecurityException e) {
			Log.e("exception", e + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		} catch (Throwable t) {
			Log.e("exception", t + "");
			t.printStackTrace();
		}
		
		// The receiver is built after the updater because it receives that updater in its
		// constructor.
		iconUpdater = new ChargeIconUpdater(this);
		batteryStateReceiver = new BatteryStateReceiver(this, iconUpdater);
		// These lookups depend on setContentView having run; findViewById returns null for any id
		// that the layout lacks.
		levelText = (TextView) findViewById(R.id.textViewLevel);
		batteryStatusText = (TextView) findViewById(R.id.textBatteryStatus);
		timeFullText = (TextView) findViewById(R.id.textViewTimeFull);
		chargingStatusText = (TextView) findViewById(R.id.textChargingStatus);
		batteryStateImage = (ImageView) findViewById(R.id.imageViewBatteryState);
		chargeFastImage = (ImageView) findViewById(R.id.imageViewChargeFast);
		chargeFast1Image = (ImageView) findViewById(R.id.imageViewChargeFast1);
		chargeFullImage = (ImageView) findViewById(R.id.imageViewChargeFull);
		chargeFull1Image = (ImageView) findViewById(R.id.imageViewChargeFull1);
		chargeTrickleImage = (ImageView) findViewById(R.id.imageViewChargeTrickle);
		chargeTrickle1Image = (ImageView) findViewById(R.id.imageViewChargeTrickle1);
		chargeFastLineGreyImage = (ImageView) findViewById(R.id.imageViewChargeFastLineGrey);
		chargeFastLineGreenImage = (ImageView) findViewById(R.id.imageViewChargeFastLineGreen);
		chargeFullLineGreyImage = (ImageView) findViewById(R.id.imageViewChargeFullLineGrey);
		chargeFullLineGreenImage = (ImageView) findViewById(R.id.imageViewChargeFullLineGreen);
		usbChargeImage = (ImageView) findViewById(R.id.imgUsbCharge);
		acChargeImage = (ImageView) findViewById(R.id.imgAcCharge);
		wirelessChargeImage = (ImageView) findViewById(R.id.imgWirelessCharge);
		batteryImage = (ImageView) findViewById(R.id.imgBattery);
		capacityValText = (TextView) findViewById(R.id.textViewBatteryCapacityVal);
		standbyText = (TextView) findViewById(R.id.textStandby);
		phoneCallText = (TextView) findViewById(R.id.textPhoneCall);
		mobileDataText = (TextView) findViewById(R.id.textMobileData);
		wifiText = (TextView) findViewById(R.id.textWifi);
		moviesText = (TextView) findViewById(R.id.textMovies);
		musicText = (TextView) findViewById(R.id.textMusic);
		internetText = (TextView) findViewById(R.id.textInternet);
		fastText = (TextView) findViewById(R.id.textFast);
		fullText = (TextView) findViewById(R.id.textFull);
		trickleText = (TextView) findViewById(R.id.textTrickle);
		enhanceButton = (Button) findViewById(R.id.btnEnhance);

		// Records the free-memory baseline now, so that a later killBackgroundApps run has a value
		// to compare against.
		updateAvailableMemory();

		enhanceButton.setOnClickListener(new EnhanceClickListener(this));
		chargeFastImage.setOnClickListener(new FastChargeDialogClickListener(this));
		chargeFast1Image.setOnClickListener(new FastChargeDialogOpener(this));
		chargeFullImage.setOnClickListener(new ShowFullChargeListener(this));
		chargeFull1Image.setOnClickListener(new ShowFullChargeListener(this));
		chargeTrickleImage.setOnClickListener(new ShowTrickleChargeListener(this));
		chargeTrickle1Image.setOnClickListener(new ShowTrickleChargeListener(this));

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is called with the current
		// battery state as soon as it is registered, not only at the next change.
		registerReceiver(batteryStateReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_first, menu);
		// The icons are set after inflation, so these drawables replace any icons given in
		// menu_first.
		menu.findItem(R.id.action_report).setIcon(R.drawable.report_5);
		menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
		menu.findItem(R.id.menu_settings).setIcon(R.drawable.settings_icon_3);
		menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
		menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Without this call the registered receiver would outlive the activity and keep a
		// reference to it.
		unregisterReceiver(batteryStateReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menu_more_app:
			// A version above ICE_CREAM_SANDWICH_MR1 means API 16 or later, the first level that
			// offers ActivityOptions.makeCustomAnimation.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				try {
					startActivity(new Intent(this, MoreActivity.class), ActivityOptions.makeCustomAnimation(this,
							R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					// Calling super.finish bypasses this class's finish override, so the
					// slide-right transition is not set and the left-slide options bundle decides
					// the animation.
					super.finish();
				} catch (SecurityException | NullPointerException e) {
					Log.e("exception", e + "");
				} catch (RuntimeException e) {
					Log.e("exception", e + "");
				} catch (Exception e) {
					Log.e("exception", e + "");
				}
			} else {
				try {
					startActivity(new Intent(this, MoreActivity.class));
					super.finish();
				} catch (SecurityException | NullPointerException e) {
					Log.e("exception", e + "");
				} catch (RuntimeException e) {
					Log.e("exception", e + "");
				} catch (Exception e) {
					Log.e("exception", e + "");
				}
			}
			return true;
		case R.id.menu_exit:
			// Uses the support-library AlertDialog, unlike the boost alerts, which use the
			// framework android.app.AlertDialog.
			android.support.v7.app.AlertDialog.Builder exitBuilder = new android.support.v7.app.AlertDialog.Builder(this);
			exitBuilder.setMessage(getString(R.string.exitSure));
			exitBuilder.setPositiveButton(getString(R.string.btnOk), exitListener);
			exitBuilder.setNegativeButton(getString(R.string.btnCancel), exitListener);
			exitBuilder.show();
			return true;
		case R.id.menu_language:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				try {
					startActivity(new Intent(this, LocaleActivity.class), ActivityOptions.makeCustomAnimation(this,
							R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (Exception e) {
					Log.e("exception", e + "");
				}
			} else {
				try {
					startActivity(new Intent(this, LocaleActivity.class));
					super.finish();
				} catch (SecurityException | NullPointerException e) {
					Log.e("exception", e + "");
				} catch (RuntimeException e) {
					Log.e("exception", e + "");
				} catch (Exception e) {
					Log.e("exception", e + "");
				}
			}

			return true;
		case R.id.menu_about:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				try {
					startActivity(new Intent(this, AboutActivity.class), ActivityOptions.makeCustomAnimation(this,
							R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (SecurityException | NullPointerException e) {
					Log.e("exception", e + "");
				} catch (RuntimeException e) {
					Log.e("exception", e + "");
				} catch (Exception e) {
					Log.e("exception", e + "");
				}
			} else {
				try {
					startActivity(new Intent(this, AboutActivity.class));
					super.finish();
				} catch (SecurityException | NullPointerException e) {
					Log.e("exception", e + "");
				} catch (RuntimeException e) {
					Log.e("exception", e + "");
				} catch (Exception e) {
					Log.e("exception", e + "");
				}
			}
			return true;
		case R.id.menu_settings:
			try {
				// Starts loading the options interstitial into interstitialAd before this activity
				// hands over to OptionActivity.
				loadOptionsAd();
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					try {
						startActivity(new Intent(this, OptionActivity.class), ActivityOptions.makeCustomAnimation(this,
								R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
						super.finish();
					} catch (Exception e) {
						Log.e("exception", "" + e);
					}
				} else {
					try {
						startActivity(new Intent(this, OptionActivity.class));
						super.finish();
					} catch (Exception e) {
						Log.e("exception", "" + e);
					}
				}
			} catch (NullPointerException | IllegalStateException | SecurityException e) {
				Log.e("exception", "" + e);
			} catch (RuntimeException e) {
				Log.e("exception", "" + e);
			} catch (Exception e) {
				Log.e("exception", "" + e);
			} catch (Throwable t) {
				Log.e("exception", t + "");
				t.printStackTrace();
			}
			return true;
		// Handled the same way as action_report further down, so both menu ids open
		// ReportActivity.
		case R.id.menu_report:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				try {
					startActivity(new Intent(this, ReportActivity.class), ActivityOptions.makeCustomAnimation(this,
							R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (Exception e) {
					Log.e("exception", "" + e);
				}
			} else {
				try {
					startActivity(new Intent(this, ReportActivity.class));
					super.finish();

				} catch (NullPointerException | IllegalStateException | SecurityException e) {
					Log.e("exception", "" + e);
				} catch (RuntimeException e) {
					Log.e("exception", "" + e);
				} catch (Exception e) {
					Log.e("exception", "" + e);
				} catch (Throwable t) {
					Log.e("exception", t + "");
					t.printStackTrace();
				}
			}
			return true;
		case R.id.action_fb:
			AppActions.openFacebookPage(this);
			return true;
		case R.id.action_rateapp:
			AppActions.openRatePage(this);
			return true;
		case R.id.action_whatsapp:
			AppActions.shareOnWhatsApp(this);
			return true;
		case R.id.action_report:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				try {
					startActivity(new Intent(this, ReportActivity.class), ActivityOptions.makeCustomAnimation(this,
							R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
					super.finish();
				} catch (Exception e) {
					Log.e("exception", "" + e);
				}
			} else {
				try {
					startActivity(new Intent(this, ReportActivity.class));
					super.finish();

				} catch (NullPointerException | IllegalStateException | SecurityException e) {
					Log.e("exception", "" + e);
				} catch (RuntimeException e) {
					Log.e("exception", "" + e);
				} catch (Exception e) {
					Log.e("exception", "" + e);
				} catch (Throwable t) {
					Log.e("exception", t + "");
					t.printStackTrace();
				}
			}
			return true;
		// The up arrow set in onCreate behaves like the back key and returns to FirstActivity.
		case android.R.id.home:
			openActivity(FirstActivity.class);
			super.finish();
			return true;
		}

		// Ids not handled above fall through to the superclass, which returns false for items it
		// does not know.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends a kill request for each installed non-system package other than this app, and only
	 * then measures the result through boostRam. killBackgroundProcesses needs the
	 * KILL_BACKGROUND_PROCESSES permission; if it is missing, the SecurityException is caught
	 * below and boostRam is not reached.
	 */
	public void killBackgroundApps() {
		try {
			List<ApplicationInfo> packages;
			PackageManager pm;
			pm = getPackageManager();
			// Flags 0 asks for the basic ApplicationInfo of every installed package, without extra
			// metadata.
			packages = pm.getInstalledApplications(0);

			ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
			String myPackage = getApplicationContext().getPackageName();
			for (ApplicationInfo app : packages) {
				// FLAG_SYSTEM is bit 0 (value 1), so comparing the masked value with 1 tests whether the
				// flag is set.
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
					continue;
				// Skips this app's own package so its process is not asked to stop while it runs
				// the boost.
				if (app.packageName.equals(myPackage))
					continue;
				activityManager.killBackgroundProcesses(app.packageName);
			}

			// Runs after every kill request has been sent, so the free-memory reading reflects
			// them.
			boostRam();

		} catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
			Log.e("exception", ex + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		}

	}

	/**
	 * Reports how much free memory grew since the baseline from updateAvailableMemory. Both
	 * methods split on the same SDK check, so this path always reads baselineAvailMb and the legacy
	 * path always reads availableMemoryMb.
	 */
	public void boostRam() {
		// Cleared before the result dialog is built, so each run starts its shown value from zero.
		boostedMbShown = 0;
		try {

			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			long availableMegs;
			long boostedRam;

			int showBoostValue;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				activityManager.getMemoryInfo(mi);
				// Integer division by 1048576 (1024 × 1024) converts bytes to whole megabytes and
				// drops the remainder; for example, 1572864000 bytes gives 1500 MB.
				availableMegs = mi.availMem / 1048576L;
				// With a baseline of 1420 MB and 1500 MB free now, boostedRam is 80, and the
				// dialog path below is taken.
				boostedRam = (availableMegs - baselineAvailMb);
				showBoostValue = (int) boostedRam;

				// If free memory did not grow, or shrank, an alert with msg_boost is shown instead
				// of the result dialog.
				if (showBoostValue <= 0) {
					new AlertDialog.Builder(this).setIcon(R.drawable.exclamation_4).setTitle(R.string.alert)
							.setMessage(R.string.msg_boost).setPositiveButton("OK", new ChargeDialogDismissListener(this)).show();
				} else {
					final Dialog boostRamDialog = new Dialog(this);
					// requestWindowFeature must be called before setContentView, or the dialog
					// throws an AndroidRuntimeException.
					boostRamDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					boostRamDialog.setContentView(R.layout.boosted_ram);
					// A transparent window background lets only the boosted_ram layout's own
					// drawing show.
					boostRamDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					boostedRamText = (TextView) boostRamDialog.findViewById(R.id.textBoostedRam);
					rate5Button = (Button) boostRamDialog.findViewById(R.id.btnrate5);
					laterButton = (Button) boostRamDialog.findViewById(R.id.btnlater);
					noAdsButton = (Button) boostRamDialog.findViewById(R.id.btnnoads);
					
					// The count-up runs on its own thread with the measured megabytes and is
					// started before the dialog is shown.
					new Thread(new BoostCountUpTask(this,boostedRam)).start();
					rate5Button.setOnClickListener(new ChargeDialogPrimaryClickListener(this, boostRamDialog));
					laterButton.setOnClickListener(new ChargeDialogRunClickListener(this, boostRamDialog));
					noAdsButton.setOnClickListener(new ChargeNoAdsClickListener(this, boostRamDialog));
					
					boostRamDialog.show();

				}
			} else {

				// API 15 and below use the legacy path, which reads the baseline from
				// availableMemoryMb.
				boostRamLegacy();
			}
		} catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
			Log.e("exception", ex + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		}

	}

	/**
	 * Does the same measurement as boostRam, but against availableMemoryMb, and also reads
	 * MemTotal from /proc/meminfo. If that file does not exist, no alert or dialog is shown at
	 * all. Unlike the API 16+ dialog, this one does not request FEATURE_NO_TITLE.
	 */
	public void boostRamLegacy() {
		boostedMbShown = 0;
		try {

			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			long freeMemory = mi.availMem / 1048576L;
			File file = new File("/proc/meminfo");
			if (file.exists()) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(file));
					String line;
					while ((line = br.readLine()) != null) {
						if (line.contains("MemTotal")) {
							// Parses a line such as "MemTotal:        1882432 kB": splitting on "
							// kB" leaves "MemTotal:        1882432", the substring after the colon
							// is "        1882432", and removing whitespace gives 1882432. A value
							// that does not parse throws NumberFormatException, which the outer
							// RuntimeException handler logs.
							line = line.split(" kB")[0];
							String totalMemoryKbText = line.substring(line.indexOf(":") + 1, line.length())
									.replaceAll("\\s", "");
							totalMemoryKb = Integer.parseInt(totalMemoryKbText);
						}
					}
					// The int cast of freeMemory is safe for realistic sizes, since megabytes only
					// exceed the int range beyond about two petabytes.
					int boostedRam = (int) freeMemory - availableMemoryMb;
					if (boostedRam <= 0) {
						new AlertDialog.Builder(this).setIcon(R.drawable.exclamation_4).setTitle(R.string.alert)
								.setMessage(R.string.msg_boost)
								.setPositiveButton("OK", new ChargeDialogDismissListener(this)).show();
					} else {
						// The result dialog is built only after the whole file has been read, so
						// totalMemoryKb holds the last MemTotal line found.
						final Dialog boostRamDialog = new Dialog(this);
						boostRamDialog.setContentView(R.layout.boosted_ram);
						boostRamDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						boostedRamText = (TextView) boostRamDialog.findViewById(R.id.textBoostedRam);
						rate5Button = (Button) boostRamDialog.findViewById(R.id.btnrate5);
						laterButton = (Button) boostRamDialog.findViewById(R.id.btnlater);
						noAdsButton = (Button) boostRamDialog.findViewById(R.id.btnnoads);
						
						new Thread(new BoostCountUpTask(this,boostedRam)).start();
						rate5Button.setOnClickListener(new ChargeDialogPrimaryClickListener(this, boostRamDialog));
						laterButton.setOnClickListener(new ChargeDialogRunClickListener(this, boostRamDialog));
						noAdsButton.setOnClickListener(new ChargeNoAdsClickListener(this, boostRamDialog));
						
						boostRamDialog.show();

					}
					br.close();
				} catch (IOException e) {
					Log.e("exception", e + "");
				}
			}
		} catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
			Log.e("exception", ex + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		}

	}

	/**
	 * Stores the baseline in baselineAvailMb on API 16+, and in availableMemoryMb otherwise.
	 */
	public void updateAvailableMemory() {
		// Must use the same SDK test as boostRam, so that the baseline is written to the field
		// that boostRam later reads.
		try {

			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				activityManager.getMemoryInfo(mi);
				baselineAvailMb = mi.availMem / 1048576L;

			} else {
				updateAvailableMemoryMb();
			}

		} catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
			Log.e("exception", ex + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		}

	}

	public TextView getTimeFullText() {
		return timeFullText;
	}

	/**
	 * Writes the legacy baseline; the int cast keeps whole megabytes, as in boostRam.
	 */
	public void updateAvailableMemoryMb() {
		try {

			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			availableMemoryMb = (int) (mi.availMem / 1048576L);

		} catch (ActivityNotFoundException | SecurityException | NullPointerException ex) {
			Log.e("exception", ex + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		}

	}

	/**
	 * Replaces interstitialAd with a new ad that uses the charge-screen unit id. It differs from
	 * loadOptionsAd only in the unit id string, and both attach a ChargeAdListener for this
	 * activity.
	 */
	public void loadChargeAd() {
		try {

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_charge));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new ChargeAdListener(this));

		} catch (NullPointerException | IllegalStateException | SecurityException e) {
			Log.e("exception", e + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		} catch (Throwable t) {
			Log.e("exception", t + "");
			t.printStackTrace();
		}

	}

	/**
	 * Used by the settings menu item right before OptionActivity is started.
	 */
	public void loadOptionsAd() {
		try {

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_options));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new ChargeAdListener(this));

		} catch (NullPointerException | IllegalStateException | SecurityException e) {
			Log.e("exception", e + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		} catch (Throwable t) {
			Log.e("exception", t + "");
			t.printStackTrace();
		}

	}

	/**
	 * Shows the ad only once it has finished loading; if no loader has run yet, interstitialAd is
	 * null and the NullPointerException is logged.
	 */
	public void showInterstitialAd() {
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}

		} catch (NullPointerException | IllegalStateException | SecurityException e) {
			Log.e("exception", e + "");
		} catch (RuntimeException e) {
			Log.e("exception", e + "");
		} catch (Exception e) {
			Log.e("exception", e + "");
		} catch (Throwable t) {
			Log.e("exception", t + "");
			t.printStackTrace();
		}

	}

	/**
	 * This getter and those below return the views bound in onCreate; each is null before onCreate
	 * runs, or if its id is missing from the layout.
	 */
	public TextView getMoviesText() {
		return moviesText;
	}

	public TextView getStandbyText() {
		return standbyText;
	}

	public TextView getPhoneCallText() {
		return phoneCallText;
	}

	public TextView getMobileDataText() {
		return mobileDataText;
	}

	public TextView getWifiText() {
		return wifiText;
	}

	public TextView getFastText() {
		return fastText;
	}

	public TextView getFullText() {
		return fullText;
	}

	public TextView getMusicText() {
		return musicText;
	}

	public TextView getInternetText() {
		return internetText;
	}

	public TextView getTrickleText() {
		return trickleText;
	}

	public TextView getCapacityValText() {
		return capacityValText;
	}

	public TextView getLevelText() {
		return levelText;
	}

	public TextView getBatteryStatusText() {
		return batteryStatusText;
	}

	public TextView getChargingStatusText() {
		return chargingStatusText;
	}

	public ImageView getAcChargeImage() {
		return acChargeImage;
	}

}
