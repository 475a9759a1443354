package com.galvodor.batterysaverhd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing for the fixed package id.
 */
class HardwareImageClickListener implements View.OnClickListener {
    HardwareImageClickListener(MoreActivity _activity) {
        this.activity = _activity;
    }

    public void onClick(View view) {
        // The market scheme resolves only if a store app is installed.
        Uri uri = Uri.parse((new StringBuilder()).append("market://details?id=").append("com.example.myandroidinfo").toString());
        Intent intent1 = new Intent("android.intent.action.VIEW", uri);


        try {
            activity.startActivity(intent1);
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder()).append("http://play.google.com/store/apps/details?id=").append("com.example.myandroidinfo").toString())));
        }
    }

    final com.galvodor.batterysaverhd.MoreActivity activity;
}
