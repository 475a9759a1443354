/*
 * Adapter over the list AppKillActivity builds. Icons and labels are looked up from the package
 * manager each time a row is bound. AppActionsDialogOpener reads both fields when it builds its
 * dialog.
 */
package com.galvodor.batterysaverhd;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the app list: icon and name of each app. A tap on a row opens its
 * AppActionsDialogOpener dialog.
 */
class AppListAdapter extends ArrayAdapter<ApplicationInfo> {
    final Activity activity;
    final PackageManager packageManager;

    AppListAdapter(Activity activity, List<ApplicationInfo> apps) {
        super(activity, R.layout.item_app, apps);
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as is; only a null row inflates item_app, without attaching it
        // to parent.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.item_app, parent, false);
        }
        ApplicationInfo app = getItem(position);
        ((ImageView) row.findViewById(R.id.imageAppIcon)).setImageDrawable(packageManager.getApplicationIcon(app));
        ((TextView) row.findViewById(R.id.textAppName)).setText(packageManager.getApplicationLabel(app));
        // A new opener replaces the old listener on every bind, so a recycled row always opens the
        // dialog for the app it now shows.
        row.setOnClickListener(new AppActionsDialogOpener(this, app));
        return row;
    }
}
