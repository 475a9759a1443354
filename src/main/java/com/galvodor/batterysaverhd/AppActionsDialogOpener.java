/*
 * AppListAdapter.getView attaches one instance to each row, carrying the adapter and that row's
 * app. On click it builds a new Dialog on the adapter's activity and titles it with the app's
 * label from the adapter's package manager. It then wires the five buttons. Each button listener
 * receives this opener, to reach the app and adapter, and the dialog it may dismiss.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

/**
 * Click on one row of the app list: opens the per-app dialog whose buttons open the app, show its
 * system info page, uninstall it, open its store page or close the dialog.
 */
class AppActionsDialogOpener implements View.OnClickListener {
    /** The list that holds the row. */
    final AppListAdapter owner;
    /** The app of the row. */
    final ApplicationInfo app;

    AppActionsDialogOpener(AppListAdapter owner, ApplicationInfo app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(owner.activity);
        dialog.setContentView(R.layout.dialog_app_actions);
        ((TextView) dialog.findViewById(R.id.textAppName)).setText(owner.packageManager.getApplicationLabel(app));
        dialog.findViewById(R.id.btnOpenApp).setOnClickListener(new LaunchAppClickListener(this, dialog));
        dialog.findViewById(R.id.btnAppInfo).setOnClickListener(new AppSettingsClickListener(this, dialog));
        dialog.findViewById(R.id.btnUninstall).setOnClickListener(new UninstallAppListener(this, dialog));
        dialog.findViewById(R.id.btnStorePage).setOnClickListener(new StorePageClickListener(this, dialog));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new CloseAppActionsClickListener(this, dialog));
        dialog.show();
    }
}
