/*
 * Copies the activity's current progressValue into its progress bar and its percent label,
 * reaching both through the DetailsCountdownTask holder. The value is read when run executes, not
 * when the updater is created, and any error is only logged.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

class DetailsProgressTextUpdater implements Runnable
{

    final DetailsCountdownTask holder;
    DetailsProgressTextUpdater(DetailsCountdownTask holder) {this.holder= holder;}
    public void run()
    {
        try{
            holder.activity.progressBar.setProgress(holder.activity.progressValue);
            // For a progressValue of 42, the label reads "42%".
            holder.activity.percentText.setText(holder.activity.progressValue + "%");
        }catch (NullPointerException | IllegalStateException | SecurityException e){
            Log.e("exception",e+"");
        }
        catch(RuntimeException e){
            Log.e("exception",e+"");
        }
        catch(Exception e){
            Log.e("exception",e+"");
        }
        catch (Throwable tr){
            Log.e("exception",tr+"");
            tr.printStackTrace();
        }
    }

}
