/*
 * Dispatches popup-menu selections for reporting, rating, about, more apps, language and pro.
 * Navigation items start the target activity from the activity held by the owning
 * ReportIconListener and then finish that activity, so the current screen is replaced rather than
 * stacked. On API levels above 15 the start carries a left-slide animation. Rate and pro items
 * delegate to AppActions. Failures are logged under the tag "exception", and each recognised item
 * reports itself handled even when its action failed.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

class MainMenuItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    private final ReportIconListener owner;

    MainMenuItemClickListener(ReportIconListener reporticonlistener) {
        owner = reporticonlistener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // Recognised ids return true to mark the click consumed; any other id returns false so the
        // menu can treat it as unhandled.
        switch (menuitem.getItemId()) {
            default:
                return false;

            case R.id.action_report:
                // ActivityOptions.makeCustomAnimation exists from API 16, so only levels above
                // ICE_CREAM_SANDWICH_MR1 (15) build the animation bundle; older ones start with a
                // bare intent.
                if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    Intent intent;
                    try {
                        intent = new Intent(owner.activity, ReportActivity.class);
                        Bundle bundle = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                        owner.activity.startActivity(intent, bundle);
                        owner.activity.finish();
                        return true;
                    }catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }
                    // Reached only after a logged failure, and the item still counts as handled.
                    return true;
                } else {
                    Intent intent;
                    try {
                        intent = new Intent(owner.activity, ReportActivity.class);
                        owner.activity.startActivity(intent);
                        owner.activity.finish();
                        return true;
                    }catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }
                    return true;
                }

            case R.id.action_rateapp:
                try {
                    // Any exception thrown by AppActions.openRatePage is logged, and the item
                    // still returns true.
                    AppActions.openRatePage(owner.activity);
                }catch (Exception exception) {
                    Log.e("exception", "" + exception);
                }
                return true;

            case R.id.menu_about:

                if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    Intent intent;
                    try {
                        intent = new Intent(owner.activity, AboutActivity.class);
                        Bundle bundle = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                        owner.activity.startActivity(intent, bundle);
                        // finish is skipped when startActivity throws, which leaves the current
                        // screen visible.
                        owner.activity.finish();
                    }catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }
                    return true;
                } else {
                    // This older-API branch has no try block, so an exception from startActivity
                    // or finish propagates out of onMenuItemClick.
                    Intent intent = new Intent(owner.activity, AboutActivity.class);
                    owner.activity.startActivity(intent);

                    owner.activity.finish();
                    return true;
                }

            case R.id.menu_more_app:
                if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                    Bundle bundle;
                    Intent intent;
                    try {
                        intent = new Intent(owner.activity, MoreActivity.class);
                        bundle = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                        owner.activity.startActivity(intent, bundle);
                        owner.activity.finish();
                    }catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }
                    // As with the about item, true is returned whether or not the launch
                    // succeeded.
                    return true;
                } else {
                    Intent intent;
                    try {
                        intent = new Intent(owner.activity, MoreActivity.class);
                        owner.activity.startActivity(intent);
                        owner.activity.finish();
                        return true;
                    }catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }
                     return true;
                }

            case R.id.menu_language:
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    try
                    {
                        Intent intent = new Intent(owner.activity, LocaleActivity.class);
                        Bundle bundle = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                        owner.activity.startActivity(intent, bundle);

                        // Close current activity.
                        owner.activity.finish();

                    } catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }
                    return true;
                }else
                {
                    try
                    {
                        // startActivityAndFinish is the activity's own helper and takes the target
                        // class rather than an intent; no animation bundle is used on this path.
                        owner.activity.startActivityAndFinish(LocaleActivity.class);
                        // Close current activity.
                        owner.activity.finish();

                    } catch (Exception exception) {
                        Log.e("exception", "" + exception);
                    }

                    return true;
                }
            case R.id.menu_pro:
                try {
                    // As with rating, any exception from AppActions.openProApp is logged and the
                    // item is still reported handled.
                    AppActions.openProApp(owner.activity);
                }catch (Exception exception) {
                    Log.e("exception", "" + exception);
                }
                return true;
        }
    }
}
