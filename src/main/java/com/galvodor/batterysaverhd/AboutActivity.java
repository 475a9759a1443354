/*
 * Every exit goes through openActivity, so the target screen is started before this one finishes
 * with the slide-right animation. Each of the three buttons gets a small listener that holds this
 * activity and calls back into its package-private openActivity and closeActivity.
 */
package com.galvodor.batterysaverhd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * About screen: shows the about box, returns to FirstActivity and leads to the privacy screen.
 * Back and the home arrow return to FirstActivity.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Starts cls and finishes this screen through the overridden finish(), so it slides right.
     */
    void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }

    /**
     * Finishes without the slide-right transition of the override below.
     */
    void closeActivity() {
        super.finish();
    }

    /**
     * Every path that calls finish() on this activity passes through here, including openActivity,
     * and requests the slide-right animation pair before finishing.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        openActivity(FirstActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The theme must supply an action bar, since its result is used without a check; the
        // back_w arrow it shows is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_w);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.title_activity_about));

        findViewById(R.id.btnAbout).setOnClickListener(new AboutDialogClickListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new AboutHomeClickListener(this));
        findViewById(R.id.btnPrivacy).setOnClickListener(new AboutPrivacyClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here; any other item falls through to the superclass
        // result.
        if (item.getItemId() == android.R.id.home) {
            openActivity(FirstActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
