/*
 * Builds the policy screen in code: a padded TextView holding the privacy policy string, wrapped
 * in a ScrollView so long text scrolls, under an action bar whose up arrow finishes the activity.
 */
package com.braretix.history;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braretix.history.utils.Common;

/**
 * Shows the app's privacy policy text.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() is used without a null check, so the activity's theme must supply
        // an action bar for onCreate to get past this line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");

        // The 16 goes through Common.dpToPx first, and the result is used as pixel padding on all
        // four sides.
        int padding = Common.dpToPx(this, 16);
        TextView text = new TextView(this);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow arrives with the id android.R.id.home; finish closes the
            // screen, and the call still falls through to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
