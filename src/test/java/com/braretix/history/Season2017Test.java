/*
 * Checks the 2017 list, point-table and schedule screens twice: first against FeedServer's sample
 * data used as proxy, then after the server is closed and Background.goOffline runs, so the second
 * pass can only show what the screens kept from the first. Each test therefore calls its assertion
 * helper inside the try block and then again after it, and the offline pass relies on the online
 * pass having run first in the same test. open, texts and firstRow are shared by all tests. The
 * last test serves its own files from a temporary folder instead of the sample data.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FeedServer;

/** The 2017 screens, fed by the server stand-in, then offline from their cached copies. */
@RunWith(RobolectricTestRunner.class)
public class Season2017Test {

    /**
     * LISTS and FIRST_ROWS pair up by index: the first row of LISTS[n] must contain FIRST_ROWS[n].
     * For example, seriesrecent at index 8 must show "Mumbai Indians won by 1 run". Both arrays
     * must keep the same length and order.
     */
    private static final Class<?>[] LISTS = {mostrun.class, mostwkt.class, inn.class, innbowl.class,
            most50.class, most100.class, mostmm.class, mostsix.class, seriesrecent.class};
    private static final String[] FIRST_ROWS = {"David Warner", "Bhuvneshwar Kumar", "David Warner",
            "Adam Zampa", "David Warner", "Hashim Amla", "David Warner", "David Warner", "Mumbai Indians won by 1 run"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts a screen as the season menu does, with the year 2017. */
    static Activity open(Class<?> screen) {
        // The year travels as the String extra "year", not as a number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("year", "2017");
        // setup() drives create, start and resume, so the layout exists when the caller looks up
        // views. asSubclass throws ClassCastException for a class that is not an Activity.
        return (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /** The texts of a row (or any view tree), joined by '|'. */
    static String texts(View view) {
        // A TextView ends the recursion with its text and a '|'. A ViewGroup concatenates its
        // children in order. Any other view adds nothing, because the loop condition fails at
        // once. For example, a row with texts "A" and "B" gives "A|B|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static String firstRow(ListView list) {
        // The adapter builds row 0 afresh with no recycled view, so this does not depend on which
        // children the ListView has laid out.
        return texts(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void statisticsAndPastMatchesShowTheFeedThenTheCachedCopyOffline() throws Exception {
        try (FeedServer server = new FeedServer(FeedServer.SAMPLE_DATA).useAsProxy()) {
            assertListsShown();
        }
        Background.goOffline();
        assertListsShown();
    }

    private void assertListsShown() {
        for (int n = 0; n < LISTS.length; n++) {
            ListView list = open(LISTS[n]).findViewById(R.id.listview);
            // Assertions wait until the list is visible rather than checking right after setup.
            Background.until(list::isShown);
            // Every screen must show exactly three rows, and the class name is the failure
            // message.
            assertEquals(LISTS[n].getName(), 3, list.getAdapter().getCount());
            // firstRow is called twice: once as the failure message, once for the check.
            assertTrue(firstRow(list), firstRow(list).contains(FIRST_ROWS[n]));
        }
    }

    @Test
    public void pointTableShowsTheMarkedHtmlThenTheCachedCopyOffline() throws Exception {
        try (FeedServer server = new FeedServer(FeedServer.SAMPLE_DATA).useAsProxy()) {
            assertPointTableShown();
        }
        Background.goOffline();
        assertPointTableShown();
    }

    private void assertPointTableShown() {
        WebView table = open(matchpointtable.class).findViewById(R.id.webview);
        // The test waits for loadDataWithBaseURL specifically; a plain loadUrl would never satisfy
        // this.
        Background.until(() -> shadowOf(table).getLastLoadDataWithBaseURL() != null);
        // loaded with a base URL, so the '#' of the marker does not cut off the table and its style
        String page = shadowOf(table).getLastLoadDataWithBaseURL().data;
        // The page must end with "</style>", so the style block after the table must have survived
        // along with the team name.
        assertTrue(table.isShown() && page.contains("Rising Pune Supergiant") && page.endsWith("</style>"));
    }

    @Test
    public void scheduleListsTheMatchesThenTheCachedCopyOffline() throws Exception {
        try (FeedServer server = new FeedServer(FeedServer.SAMPLE_DATA).useAsProxy()) {
            assertScheduleShown();
        }
        Background.goOffline();
        assertScheduleShown();
    }

    private void assertScheduleShown() {
        ListView list = open(ScheduleActivity.class).findViewById(R.id.lvSchedule);
        Background.until(list::isShown);
        assertEquals(3, list.getAdapter().getCount());
        String row = firstRow(list);
        // The row's texts must start with the date "05 Apr 2017 " and contain the venue, the
        // result and the score "207/4 (20.0)", each bounded by the '|' separators that texts adds.
        assertTrue(row, row.contains("HYDERABAD|") && row.startsWith("05 Apr 2017 ")
                && row.contains("|Sunrisers Hyderabad won by 35 runs|") && row.contains("|207/4 (20.0)|"));
    }

    @Test
    public void unmarkedOrMissingFeedsShowComingSoonAndScheduleNoRecordFound() throws Exception {
        // The folder mirrors the path the 2017 feeds are fetched from. topbat.json holds one row
        // with only a "p" key, and no topbowl.json is written. Both mostrun and mostwkt must then
        // show txtComingSoon.
        Path series = Files.createDirectories(folder.getRoot().toPath().resolve("jsondata/ipl/2017"));
        Files.write(series.resolve("topbat.json"), "[{\"p\":\"David Warner\"}]".getBytes());
        // The schedule file holds only this text, which must give "No record found".
        Files.write(series.resolve("schedule.txt"), "_success__".getBytes());
        try (FeedServer server = new FeedServer(folder.getRoot().toPath()).useAsProxy()) {
            for (Class<?> screen : new Class<?>[] {mostrun.class, mostwkt.class}) {
                View comingSoon = open(screen).findViewById(R.id.txtComingSoon);
                Background.until(comingSoon::isShown);
            }
            TextView noRecord = open(ScheduleActivity.class).findViewById(R.id.txtComingSoon);
            Background.until(noRecord::isShown);
            assertEquals("No record found", noRecord.getText().toString());
        }
    }
}
