package com.galvodor.batterysaverhd;

import android.content.Intent;
import android.widget.RadioGroup;

/**
 * Applies the language of the checked radio, then relaunches LocaleActivity and finishes this one.
 */
class LocaleRadioListener implements RadioGroup.OnCheckedChangeListener {
    final LocaleActivity activity;

    LocaleRadioListener(LocaleActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every radio is tested, not just checkedId, so if several were checked the last match
        // wins. Any exception is swallowed, so the relaunch below still happens.
        try{
            if (activity.englishRadio.isChecked()){
                activity.changeLanguage("en");
            }
            if (activity.frenchRadio.isChecked()){
                activity.changeLanguage("fr");
            }
            if (activity.germanRadio.isChecked()){
                activity.changeLanguage("de");
            }
            if (activity.hindiRadio.isChecked()){
                activity.changeLanguage("hi");
            }
            if (activity.hungarianRadio.isChecked()){
                activity.changeLanguage("hu");
            }
            if (activity.indonesianRadio.isChecked()){
                activity.changeLanguage("in");
            }
            if (activity.polishRadio.isChecked()){
                activity.changeLanguage("pl");
            }
            if (activity.portugueseRadio.isChecked()){
                activity.changeLanguage("pt");
            }
            if (activity.russianRadio.isChecked()){
                activity.changeLanguage("ru");
            }
            if (activity.slovakRadio.isChecked()){
                activity.changeLanguage("sk");
            }
            if (activity.spanishRadio.isChecked()){
                activity.changeLanguage("es");
            }
            if (activity.thaiRadio.isChecked()){
                activity.changeLanguage("th");
            }
            if (activity.vietnameseRadio.isChecked()){
                activity.changeLanguage("vi");
            }
        }
        catch (Exception e){
        }

        // Starts the new LocaleActivity before finishing the current one.
        Intent intent = new Intent(activity, LocaleActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
