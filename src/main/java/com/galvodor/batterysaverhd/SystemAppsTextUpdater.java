package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Posted by SystemAppsCounterTask to set the system apps label with systemAppsCount as read when
 * this runs. Errors are only logged.
 */
class SystemAppsTextUpdater implements Runnable {

    final SystemAppsCounterTask holder;

    SystemAppsTextUpdater(SystemAppsCounterTask holder) {
        this.holder = holder;
    }

    public void run() {
        try{
            holder.activity.systemAppsText.setText(holder.activity.getString(R.string.systemApps) + holder.activity.systemAppsCount);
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
