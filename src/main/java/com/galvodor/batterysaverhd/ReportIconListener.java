/*
 * Click handler on a FirstActivity icon. It builds a new popup from menu_popup on every click and
 * gives it a new item listener each time.
 */
package com.galvodor.batterysaverhd;

import android.support.v7.widget.PopupMenu;
import android.view.View;

/**
 * Opens the main popup menu (report, rate, about, more apps, language, pro) at the clicked icon.
 * MainMenuItemClickListener handles the items through this listener's activity.
 */
class ReportIconListener implements View.OnClickListener {
    final FirstActivity activity;

    ReportIconListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is anchored to the clicked view, so it opens beside whichever icon carries
        // this listener.
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
        // The item listener receives this object rather than the activity.
        popupMenu.setOnMenuItemClickListener(new MainMenuItemClickListener(this));
        popupMenu.show();
    }
}
