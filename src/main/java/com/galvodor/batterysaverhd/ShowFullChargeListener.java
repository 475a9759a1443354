/*
 * Click handler on ChargeScreenActivity that builds and shows a new full-charge dialog on each
 * click. The dialog uses the full_charge layout, no title bar and a transparent window background,
 * and its later button is wired to FullChargeLaterClickListener.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

class ShowFullChargeListener implements View.OnClickListener {
    final ChargeScreenActivity activity;
    ShowFullChargeListener(ChargeScreenActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        try {
            final Dialog dialog = new Dialog(activity);
            // Must come before setContentView, because requesting a window feature after content
            // is set throws AndroidRuntimeException, which the RuntimeException clause catches.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.full_charge);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Stored on the activity, so each click overwrites it and the field points to the
            // latest dialog's button. If the layout lacks btnlater, the next line throws
            // NullPointerException before the dialog is shown.
            activity.laterButton = (Button) dialog
                    .findViewById(R.id.btnlater);
            activity.laterButton.setOnClickListener(new FullChargeLaterClickListener(
                    ShowFullChargeListener.this, dialog));
            dialog.show();
        } catch (NullPointerException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (IllegalStateException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (SecurityException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Throwable e) {
            String exception = "" + e;
            Log.e("exception", exception);
            e.printStackTrace();
        }
    }
}
