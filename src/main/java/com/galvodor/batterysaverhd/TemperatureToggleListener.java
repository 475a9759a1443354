/*
 * Flips a temperature label between Fahrenheit and Celsius on each click. It uses the activity's
 * showingCelsius flag to know which unit is shown and updates that flag together with the text.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class TemperatureToggleListener implements View.OnClickListener {
    private final ReportBatteryReceiver owner;
    private final String fahrenheit;
    private final float celsius;

    TemperatureToggleListener(ReportBatteryReceiver receiver, String fahrenheit, float celsius) {
        owner = receiver;
        this.fahrenheit = fahrenheit;
        this.celsius = celsius;
    }

    @Override
    public void onClick(View view) {
        if(owner.activity.showingCelsius)
        {
            owner.activity.temperatureText.setText(fahrenheit + " \u00b0F");
            owner.activity.showingCelsius = false;
        }else
        {
            // The float is appended with Java's default conversion, so 30f shows as "30.0 °C".
            owner.activity.temperatureText.setText(celsius + " \u00b0C");
            owner.activity.showingCelsius = true;
        }
    }
}
