/*
 * Opens WebviewActivity under Robolectric to check that the url and title extras set the loaded
 * page and the action-bar title, and that back steps through the web history before closing the
 * screen.
 */
package com.galnorex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    // The page named by the extras opens under its title; back goes through the page history first.
    @Test
    public void thePageOpensUnderItsTitleAndBackWalksItsHistory() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class)
                .putExtra("url", "https://www.pos-vendor.example/en/contact-us").putExtra("title", "Contact");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contact", activity.getSupportActionBar().getTitle());
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://www.pos-vendor.example/en/contact-us", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("https://www.pos-vendor.example/en/faq");
        // Robolectric's WebView keeps no real history, so setCanGoBack decides the outcome: with
        // history, back stays on the screen; without it, back finishes the activity.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
