package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Each tap flips the reading between the given Fahrenheit text and the Celsius value.
 */
class TemperatureToggleListener implements View.OnClickListener {
    private final ReportBatteryReceiver owner;
    private final String text;
    private final float celsius;

    TemperatureToggleListener(ReportBatteryReceiver batteryreceiver3, String s, float f) {
        owner = batteryreceiver3;
        text = s;
        celsius = f;
    }

    @Override
    public void onClick(View view) {
        // showingCelsius true means °C is on screen, so this tap switches to °F.
        if(owner.activity.showingCelsius == true)
        {
            owner.activity.temperatureText.setText(text + " \u00b0F");
            owner.activity.showingCelsius = false;
        }else
        {
            owner.activity.temperatureText.setText(celsius + " \u00b0C");
            owner.activity.showingCelsius = true;
        }
    }
}
