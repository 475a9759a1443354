/*
 * The screen lists installed apps that are neither system apps nor this package, sorted by display
 * name, and hands them to AppListAdapter. ScreenMenu sets up the layout and title, inflates and
 * dispatches the options menu and handles Back. The settings item first requests an interstitial
 * whose listener is AppKillAdListener.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App list: the installed user apps by name; a tap on one opens its dialog (AppActionsDialogOpener).
 */
public class AppKillActivity extends AppCompatActivity {
    /**
     * Null until the settings item is chosen; each call of loadOptionsInterstitial replaces it
     * with a new ad.
     */
    InterstitialAd interstitialAd;
    /**
     * The same listener instance is passed to ScreenMenu.select on every menu selection.
     */
    DialogInterface.OnClickListener exitListener = new AppKillExitDialogListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMenu.setUp(this, R.layout.activity_app_kill, R.string.title_activity_app_kill);
        findViewById(R.id.imageOption).setOnClickListener(new AppKillOptionListener(this));
        findViewById(R.id.imageWhatsapp).setOnClickListener(new AppKillWhatsAppClickListener(this));

        // The same apps the boost acts on: neither system apps nor this app.
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(getPackageName())) {
                apps.add(app);
            }
        }
        // DisplayNameComparator orders by the label the package manager reports, so the order
        // matches the names the rows show.
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(getPackageManager()));
        ((ListView) findViewById(R.id.listApps)).setAdapter(new AppListAdapter(this, apps));
    }

    /**
     * Loads the options interstitial before leaving for the options screen.
     */
    void loadOptionsInterstitial() {
        interstitialAd = ScreenMenu.loadInterstitial(this,
                R.string.banner_ad_unit_id_banishbhaskar_window_options, new AppKillAdListener(this));
    }

    void showInterstitialAd() {
        // A call before any ad was requested, or before the current one has loaded, does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ScreenMenu.inflate(this, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            // Loading starts before ScreenMenu.select sees the same item, which is still passed on
            // below.
            loadOptionsInterstitial();
        }
        // The superclass handles the item only when ScreenMenu.select returns false.
        return ScreenMenu.select(this, item, exitListener) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ScreenMenu.back(this);
    }
}
