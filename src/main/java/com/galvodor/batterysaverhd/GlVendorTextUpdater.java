/*
 * Runnable, posted to the UI thread by GlInfoRenderer, that shows the vendor string stored on the
 * activity in its GL vendor text view.
 */
package com.galvodor.batterysaverhd;

class GlVendorTextUpdater implements Runnable {
    final GlInfoRenderer renderer;

    GlVendorTextUpdater(GlInfoRenderer renderer) {
        this.renderer = renderer;
    }

    public void run() {
        renderer.activity.glVendorText.setText(renderer.activity.glVendor);
    }
}
