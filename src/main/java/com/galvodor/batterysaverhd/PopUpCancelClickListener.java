/*
 * Cancel click handler for a PopUpAssociation: it calls loadAd and then finish on that
 * association, in that order.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;
import android.view.View;

class PopUpCancelClickListener implements View.OnClickListener {
    final PopUpAssociation association;

    PopUpCancelClickListener(PopUpAssociation association) {
        this.association = association;
    }

    public void onClick(View view) {
        // finish runs only if loadAd returns normally. Every throwable from either call is logged
        // and swallowed, and the association stays open.
        try{
            this.association.loadAd();
            this.association.finish();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e)
        {
            Log.e("exception", e+"");
        }
        catch (Exception e) {
            Log.e("exception", e+"");    }
        catch (Throwable e) {
            Log.e("exception", e+"");
            // Only the Throwable branch also prints the stack trace, covering Errors that the
            // Exception branches do not catch.
            e.printStackTrace();
        }
    }
}
