/*
 * Reacts to any change in the language radio group by applying the language code of whichever
 * radio is checked and then restarting the language screen. It ignores the group and id it is
 * given and reads each of the activity's radio buttons directly.
 */
package com.galvodor.batterysaverhd;

import android.content.Intent;
import android.widget.RadioGroup;

class LocaleRadioListener implements RadioGroup.OnCheckedChangeListener {
    final LocaleActivity activity;

    LocaleRadioListener(LocaleActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try{
            // These are independent checks, not else-if, so if several radios read as checked,
            // each setLocale call runs in turn and the last one wins; e.g. en and vi both checked
            // ends on vi.
            if (activity.enRadio.isChecked()){
                activity.setLocale("en");
            }
            if (activity.frRadio.isChecked()){
                activity.setLocale("fr");
            }
            if (activity.deRadio.isChecked()){
                activity.setLocale("de");
            }
            if (activity.hiRadio.isChecked()){
                activity.setLocale("hi");
            }
            if (activity.huRadio.isChecked()){
                activity.setLocale("hu");
            }
            if (activity.inRadio.isChecked()){
                activity.setLocale("in");
            }
            if (activity.plRadio.isChecked()){
                activity.setLocale("pl");
            }
            if (activity.ptRadio.isChecked()){
                activity.setLocale("pt");
            }
            if (activity.ruRadio.isChecked()){
                activity.setLocale("ru");
            }
            if (activity.skRadio.isChecked()){
                activity.setLocale("sk");
            }
            if (activity.esRadio.isChecked()){
                activity.setLocale("es");
            }
            if (activity.thRadio.isChecked()){
                activity.setLocale("th");
            }
            if (activity.viRadio.isChecked()){
                activity.setLocale("vi");
            }
        }
        catch (Exception e){
        }

        // A new LocaleActivity is started and this one is finished, so the screen is rebuilt after
        // setLocale; this happens even when no radio is checked.
        Intent intent = new Intent(activity, LocaleActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
