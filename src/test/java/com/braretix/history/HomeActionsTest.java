/*
 * Drives the home screen and checks the intent each action starts. Buttons start their screen only
 * after a delay, so tapAndWait first checks that nothing has started yet and then advances the
 * main looper 300 ms. Menu items start their screen at once. The privacy-policy test then builds
 * the started activity from its intent and presses that screen's up button.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a freshly set-up
     * MainActivity.
     */
    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Taps the button and returns the intent it starts after its 300 ms delay. */
    private Intent tapAndWait(int button) {
        home.findViewById(button).performClick();
        // Nothing may start before the delay runs out; this line checks that the delay exists.
        assertNull(shadowOf(home).getNextStartedActivity());
        // idleFor runs every task posted within the next 300 ms of looper time, which releases the
        // delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }

    /** Selects an item of the action bar's overflow menu, as menu_home fills it. */
    private Intent menu(int item) {
        // The action bar is found by the support library's id; performIdentifierAction returns
        // false when no item has that id, which fails the assertion.
        Toolbar bar = home.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().performIdentifierAction(item, 0));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void feedbackOpensMail() {
        Intent mail = tapAndWait(R.id.feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Subject and body are percent-encoded in the mailto data, with spaces written as %20.
        assertEquals("mailto:feedback@mail.example?subject=Feedback%20for%20App%20League%20History"
                + "&body=Body%20of%20email", mail.getDataString());
    }

    @Test
    public void rateUsOpensStorePage() {
        Intent store = tapAndWait(R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.braretix.history",
                store.getDataString());
    }

    @Test
    public void shareSendsText() {
        Intent share = menu(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the start of the shared text is checked, so the rest of the message can change
        // without breaking this test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I.P.L with all season"));
    }

    @Test
    public void privacyPolicyOpensAndUpClosesIt() {
        Intent open = menu(R.id.action_privacy_policy);
        assertEquals(PrivacyPolicy.class.getName(), open.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, open).setup().get();
        Toolbar bar = policy.findViewById(android.support.v7.appcompat.R.id.action_bar);
        ArrayList<View> up = new ArrayList<>();
        // The up button has no id to search for, so it is found through the navigation content
        // description the toolbar reports.
        bar.findViewsWithText(up, bar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        // isFinishing turns true once finish has run, which the home case of onOptionsItemSelected
        // does.
        assertTrue(policy.isFinishing());
    }
}
