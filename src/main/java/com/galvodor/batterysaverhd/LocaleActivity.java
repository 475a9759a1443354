/*
 * Lets the user pick an app language from a radio group, stores the choice in the "CommonPrefs"
 * preferences under "Language", and applies it by changing the default Locale and the base
 * context's resource configuration. onCreate finds the views, restores the saved choice through
 * selectSavedLanguageRadio, which calls setLocale and checks the matching radio, and only then
 * attaches LocaleRadioListener. The locale field, set by setLocale, is applied again in
 * onConfigurationChanged. The options menu and the up button lead to other activities, with a
 * slide-left animation on newer platforms, and the settings item also starts loading an
 * interstitial ad.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class LocaleActivity extends AppCompatActivity {

    /**
     * Holds the thirteen language radios below; its change listener is attached in onCreate only
     * after the saved choice has been checked.
     */
    RadioGroup languageGroup;
    /**
     * One radio per language code that selectSavedLanguageRadio recognizes; the "in" code maps to
     * inRadio.
     */
    RadioButton enRadio;
    RadioButton frRadio;
    RadioButton deRadio;
    RadioButton hiRadio;
    RadioButton huRadio;
    RadioButton inRadio;
    RadioButton plRadio;
    RadioButton ptRadio;
    RadioButton ruRadio;
    RadioButton skRadio;
    RadioButton esRadio;
    RadioButton thRadio;
    /**
     * Null until setLocale gets past its empty-string check; while it is null,
     * onConfigurationChanged leaves the incoming configuration untouched.
     */
    Locale locale = null;
    RadioButton viRadio;
    /**
     * Replaced by a new instance on every loadInterstitialAd call and null until the first call.
     */
    InterstitialAd interstitialAd;

    /**
     * One listener instance receives the clicks of both the OK and the Cancel button of the exit
     * dialog built in onOptionsItemSelected; it is created with this activity when the fields are
     * initialized.
     */
    DialogInterface.OnClickListener dialogListener = new LocaleExitDialogListener(this);

    /**
     * Starts cls and then calls the overridden finish(), so leaving through this helper always
     * requests the slide-right transition.
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }

    /**
     * Applies a language code to the whole process. It saves the code first, then sets the default
     * Locale and pushes a Configuration carrying that locale into the base context's resources. An
     * empty code returns before anything is saved or changed, so locale keeps its previous value.
     * A null code throws NullPointerException at equalsIgnoreCase, and the catch chain logs it.
     * Example: "fr" stores "fr", sets locale to a Locale with language fr, and later resource
     * lookups resolve French resources where they exist.
     */
    public void setLocale(String language) {

        try {
            if (language.equalsIgnoreCase("")) {
                return;
            }

            locale = new Locale(language);
            saveLanguage(language);
            Locale.setDefault(locale);
            Resources resources = getBaseContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);

            // Passes the resources' current configuration, which now carries the new locale, back
            // through updateConfiguration with the same display metrics.
            getBaseContext().getResources().updateConfiguration
                    (getBaseContext().getResources().getConfiguration(),
                            getBaseContext().getResources().getDisplayMetrics());

        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            // The catches only log. Because saveLanguage runs before Locale.setDefault, a failure
            // after it can leave the code stored but not applied.
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Writes the code synchronously with commit(), ignoring its boolean result, to the same file
     * and key that selectSavedLanguageRadio reads back, so the choice survives restarts. setLocale
     * calls this for every non-empty code, including a value it has just read from these
     * preferences.
     */
    public void saveLanguage(String language) {

        try {
            SharedPreferences sharedPref = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("Language", language);
            editor.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Every finish() on this activity, including the one in openActivity, requests the slide-right
     * pair; paths that call super.finish() directly bypass this override.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    /**
     * Opens FirstActivity through openActivity, which already finishes this activity with the
     * slide-right transition. super.onBackPressed is never called, so the back key never reaches
     * the default handling.
     */
    @Override
    public void onBackPressed() {
        openActivity(FirstActivity.class);
        super.finish();
    }

    /**
     * Runs when the platform delivers a configuration change to this activity instead of
     * recreating it. After super has handled the change, the incoming configuration's locale is
     * overwritten with the chosen one and pushed back into the base resources, so the language
     * picked here is kept. This is skipped while locale is null, that is, before setLocale has
     * applied a non-empty code in this instance.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        try {
            super.onConfigurationChanged(configuration);
            if (locale != null) {
                configuration.locale = locale;
                Locale.setDefault(locale);
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Ad and action-bar setup have their own try, so a failure there, such as
        // getSupportActionBar returning null, is logged and the radio lookups below still run;
        // those lookups are not guarded.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_locale);
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());

            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.back_w);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_locale));
        } catch (NullPointerException | IllegalStateException | SecurityException ex) {
            Log.e("exception", "" + ex);
        } catch (RuntimeException ex) {
            Log.e("exception", "" + ex);
        } catch (Exception ex) {
            Log.e("exception", "" + ex);
        } catch (Throwable ex) {
            Log.e("exception", "" + ex);
            ex.printStackTrace();
        }

        // Every radio must be looked up before selectSavedLanguageRadio, which calls setChecked on
        // the matching one.
        enRadio = (RadioButton) findViewById(R.id.radEn);
        frRadio = (RadioButton) findViewById(R.id.radFr);
        deRadio = (RadioButton) findViewById(R.id.radDe);
        hiRadio = (RadioButton) findViewById(R.id.radHi);
        huRadio = (RadioButton) findViewById(R.id.radHu);
        inRadio = (RadioButton) findViewById(R.id.radIn);
        plRadio = (RadioButton) findViewById(R.id.radPl);
        ptRadio = (RadioButton) findViewById(R.id.radPt);
        ruRadio = (RadioButton) findViewById(R.id.radRu);
        skRadio = (RadioButton) findViewById(R.id.radSk);
        esRadio = (RadioButton) findViewById(R.id.radEs);
        thRadio = (RadioButton) findViewById(R.id.radTh);
        viRadio = (RadioButton) findViewById(R.id.radVi);
        languageGroup = (RadioGroup) findViewById(R.id.radGroup);

        // Checking the saved radio before the listener is attached keeps this programmatic check
        // from reaching LocaleRadioListener.
        selectSavedLanguageRadio();

        languageGroup.setOnCheckedChangeListener(new LocaleRadioListener(this));
    }

    /**
     * Inflates menu_locale and replaces five icons. Each id must exist in that menu, because
     * findItem returns null for a missing item and setIcon would then throw outside any catch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locale, menu);
        MenuItem reportIcon = menu.findItem(R.id.action_report);
        reportIcon.setIcon(R.drawable.report_5);
        MenuItem settingsIcon = menu.findItem(R.id.menu_settings);
        settingsIcon.setIcon(R.drawable.settings_icon_3);
        MenuItem rateIcon = menu.findItem(R.id.action_rateapp);
        rateIcon.setIcon(R.drawable.star_3);
        MenuItem fbIcon = menu.findItem(R.id.action_fb);
        fbIcon.setIcon(R.drawable.fo_logo);
        MenuItem wsIcon = menu.findItem(R.id.action_whatsapp);
        wsIcon.setIcon(R.drawable.ws);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super.finish() is used below so the slide-out transition of finish() is skipped
        switch (item.getItemId()) {
            // On platforms above ICE_CREAM_SANDWICH_MR1 (API 16 and later, where
            // ActivityOptions.makeCustomAnimation exists) the launch carries the slide-left
            // animation; older platforms start the activity plainly. Both branches then finish
            // this activity, and the case returns true to consume the item.
            case R.id.menu_about:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, AboutActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, AboutActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", "" + e);
                    } catch (RuntimeException e) {
                        Log.e("exception", "" + e);
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    } catch (Throwable e) {
                        Log.e("exception", "" + e);
                        e.printStackTrace();
                    }
                }
                return true;

            // Follows the same pattern as the about item, but opens MoreActivity.
            case R.id.menu_more_app:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, MoreActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, MoreActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", "" + e);
                    } catch (RuntimeException e) {
                        Log.e("exception", "" + e);
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    } catch (Throwable e) {
                        Log.e("exception", "" + e);
                        e.printStackTrace();
                    }

                }
                return true;
            // menu_report and action_report both open ReportActivity the same way; action_report
            // is the item whose icon onCreateOptionsMenu sets.
            case R.id.menu_report:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", "" + e);
                    } catch (RuntimeException e) {
                        Log.e("exception", "" + e);
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    } catch (Throwable e) {
                        Log.e("exception", "" + e);
                        e.printStackTrace();
                    }

                }
                return true;
            case R.id.action_report:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", "" + e);
                    } catch (RuntimeException e) {
                        Log.e("exception", "" + e);
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    } catch (Throwable e) {
                        Log.e("exception", "" + e);
                        e.printStackTrace();
                    }

                }
                return true;
            // Only shows a confirmation dialog and does not finish the activity here; what each
            // button does is left to dialogListener.
            case R.id.menu_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), dialogListener);
                builder.setNegativeButton(getString(R.string.btnCancel), dialogListener);
                builder.show();
                return true;
            // The ad request starts just before OptionActivity opens and this activity finishes.
            // The outer catch chain only logs, so the item is consumed even if a step fails.
            case R.id.menu_settings:
                try {
                    loadInterstitialAd();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        try {
                            startActivity(new Intent(this, OptionActivity.class),
                                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                            super.finish();
                        } catch (Exception e) {
                            Log.e("exception", "" + e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(this, OptionActivity.class));
                            super.finish();
                        } catch (NullPointerException e) {
                            Log.e("exception", "" + e);
                        } catch (IllegalStateException e) {
                            Log.e("exception", "" + e);
                        } catch (SecurityException e) {
                            Log.e("exception", "" + e);
                        } catch (RuntimeException e) {
                            Log.e("exception", "" + e);
                        } catch (Exception e) {
                            Log.e("exception", "" + e);
                        } catch (Throwable e) {
                            Log.e("exception", "" + e);
                            e.printStackTrace();
                        }


                    }
                } catch (NullPointerException | IllegalStateException | SecurityException e) {
                    Log.e("exception", "" + e);
                } catch (RuntimeException e) {
                    Log.e("exception", "" + e);
                } catch (Exception e) {
                    Log.e("exception", "" + e);
                } catch (Throwable e) {
                    Log.e("exception", "" + e);
                    e.printStackTrace();
                }
                return true;
            // These three items hand this activity to AppActions as the context and consume the
            // item.
            case R.id.action_rateapp:
                AppActions.openRatePage(this);
                return true;
            case R.id.action_fb:
                AppActions.openFacebookPage(this);
                return true;
            case R.id.action_whatsapp:
                AppActions.shareOnWhatsApp(this);
                return true;
            // The up arrow behaves like back: openActivity finishes with the slide-right
            // transition, and then super.finish() is called again.
            case android.R.id.home:
                openActivity(FirstActivity.class);
                super.finish();
                return true;
            // Unhandled ids go to the superclass, which may return false.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates a fresh InterstitialAd bound to this activity, sets its unit id from a string
     * resource and starts loading it; LocaleAdListener is attached after loadAd has been called.
     * Each call discards the previous ad object.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_options));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new LocaleAdListener(this));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Restores the stored language during onCreate. It reads "Language" with "" as the default,
     * applies it through setLocale, then checks the radio whose code matches exactly. The
     * comparison here is case-sensitive, but setLocale accepts any non-empty string, so an
     * unlisted or differently cased code is applied without any radio being checked. The empty
     * default changes nothing and checks nothing.
     */
    public void selectSavedLanguageRadio() {

        try {
            SharedPreferences sharedPref = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
            String lang = sharedPref.getString("Language", "");

            // For a non-empty code, setLocale also saves lang again, rewriting the value just
            // read.
            setLocale(lang);

            if (lang.equals("hi")) {
                hiRadio.setChecked(true);
            } else if (lang.equals("in")) {
                inRadio.setChecked(true);
            } else if (lang.equals("en")) {
                enRadio.setChecked(true);
            } else if (lang.equals("fr")) {
                frRadio.setChecked(true);
            } else if (lang.equals("de")) {
                deRadio.setChecked(true);
            } else if (lang.equals("pl")) {
                plRadio.setChecked(true);
            } else if (lang.equals("pt")) {
                ptRadio.setChecked(true);
            } else if (lang.equals("ru")) {
                ruRadio.setChecked(true);
            } else if (lang.equals("es")) {
                esRadio.setChecked(true);
            } else if (lang.equals("th")) {
                thRadio.setChecked(true);
            } else if (lang.equals("vi")) {
                viRadio.setChecked(true);
            } else if (lang.equals("hu")) {
                huRadio.setChecked(true);
            } else if (lang.equals("sk")) {
                skRadio.setChecked(true);
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }

    /**
     * Before loadInterstitialAd has run the field is null, and the resulting NullPointerException
     * is caught and logged. show() is only called when isLoaded() returns true.
     */
    public void showInterstitialAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }
}
