/*
 * Runnable whose run does nothing; it only keeps a reference to the FadeRunnable that posts it.
 */
package com.galvodor.batterysaverhd;

class NoopRunnable implements Runnable {
    final FadeRunnable fadeRunnable;
    NoopRunnable(FadeRunnable fadeRunnable){
        this.fadeRunnable = fadeRunnable;
    }
    @Override
    public void run() {
    }
}
