/*
 * Holds one battery reading in both units and rewrites FirstActivity's temperature text on each
 * click, alternating the units with a per-instance flag.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Each tap flips FirstActivity's temperature between the given Fahrenheit text and the Celsius
 * value, as TemperatureToggleListener does on the report screen. The receiver sets a new listener
 * with the °C text on every broadcast, so the flag starts at Celsius here.
 */
class TemperatureClickListener implements View.OnClickListener {
    private final BatteryReceiver owner;
    private final String fahrenheit;
    /**
     * Printed as Java's float text, so 31.2f shows as "31.2 °C"; fahrenheit arrives as ready-made
     * text.
     */
    private final float celsius;
    /**
     * Kept per listener, so the alternation restarts whenever a new listener replaces this one.
     */
    private boolean showingCelsius = true;

    TemperatureClickListener(BatteryReceiver batteryReceiver, String fahrenheit, float celsius) {
        owner = batteryReceiver;
        this.fahrenheit = fahrenheit;
        this.celsius = celsius;
    }

    @Override
    public void onClick(View view) {
        // showingCelsius true means °C is on screen, so this tap switches to °F.
        if (showingCelsius) {
            owner.activity.getTempText().setText(fahrenheit + " \u00b0F");
            showingCelsius = false;
        } else {
            owner.activity.getTempText().setText(celsius + " \u00b0C");
            showingCelsius = true;
        }
    }
}
