/*
 * Activity that hosts a WebviewFragment loading the intent's "url" extra and shows the "title"
 * extra in the action bar, with an up arrow that closes the screen. The back key is offered to the
 * fragment first, and the activity closes only when the fragment does not consume it.
 */
package com.galnorex.pos;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class WebviewActivity extends AppCompatActivity {
    private static final String WEBVIEW_TAG = "webview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation comes from the portrait_only resource, so configuration-specific resource
        // values decide whether the screen locks to portrait or landscape.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getWindow().addFlags(128);

        Bundle extras = getIntent().getExtras();
        // Without extras no fragment is added, and the screen shows only the action bar.
        if (extras != null) {
            String url = extras.getString("url", null);
            String title = extras.getString("title", null);
            getSupportActionBar().setTitle(title);
            // The fragment is added only on first creation, because after recreation the fragment
            // manager restores the tagged fragment and adding another would stack a duplicate.
            if (savedInstanceState == null) {
                WebviewFragment fragment = new WebviewFragment();
                fragment.setUrl(url);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, fragment, WEBVIEW_TAG)
                        .commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(WEBVIEW_TAG);

        if (fragment instanceof WebviewFragment) {
            // A true result means the fragment consumed back, so the activity stays open;
            // otherwise the default handling runs.
            if (((WebviewFragment)fragment).onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, finishes the activity.
        finish();
        return true;
    }

}
