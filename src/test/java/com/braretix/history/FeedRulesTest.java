/*
 * Exercises how score lists, the schedule and live scores are parsed and how fetches fail, under
 * Robolectric. Parsing is checked directly on the managers' parse methods with hand-made strings.
 * Fetching runs against a FeedServer opened around each block, and Background.goOffline then
 * removes the network, so the order of steps within a test matters.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braretix.history.adapter.LiveScoreListAdapter;
import com.braretix.history.adapter.RecentScoreListAdapter;
import com.braretix.history.adapter.UpcomingScoreListAdapter;
import com.braretix.history.business.CommonScoreListManager;
import com.braretix.history.business.LiveScoreListManager;
import com.braretix.history.business.ScheduleManager;
import com.braretix.history.model.CommonScoreListResponse;
import com.braretix.history.model.LiveScoreListResponse;
import com.braretix.history.model.ScheduleResponse;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.HttpConnection;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FeedServer;

/** The rules the 2017 feeds are read by, and the error paths of fetching them. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The Robolectric application context, shared by every manager and adapter built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scoreListNeedsAnArrayMarkedSuccess() {
        CommonScoreListManager manager = new CommonScoreListManager(context, "2017");
        // The response is accepted with code 1, and its raw text kept as the JSON, only when it is
        // an array that carries the flag object; a plain array, a bare object and empty text each
        // give code 3.
        String marked = "[{\"_success__\":true},{\"p\":\"David Warner\"}]";
        CommonScoreListResponse response = manager.parseScoreListResponse(marked);
        assertEquals(1, response.getResponseCode());
        assertEquals(marked, response.getResponseJson());
        // Each input also serves as the assertion message, so a failure names the string that
        // broke the rule.
        for (String other : new String[] {"[{\"p\":\"David Warner\"}]", "{\"_success__\":true}", ""}) {
            assertEquals(other, 3, manager.parseScoreListResponse(other).getResponseCode());
        }
        Background.goOffline();
        // Offline, the same empty text gives 0 instead of 3, so the code separates no network from
        // a bad answer.
        assertEquals(0, manager.parseScoreListResponse("").getResponseCode());
    }

    @Test
    public void scheduleKeepsWholeNumericRecordsAndReadsTheirDates() {
        ScheduleManager manager = new ScheduleManager(context, "2017");
        String date = "05 Apr 2017 20:00:00 +0530";
        // After the flag, records are split on '#'. The first has all eleven fields, the second
        // only four, and the third has eleven but a non-numeric first field, so only the first is
        // kept.
        ScheduleResponse response = manager.parseSchedule("_success__#1|1|2|Hyderabad|Bangalore|Hyderabad|" + date
                + "|207/4|172/10|Won by 35 runs|jHuhbqKC#2|3|4|Pune#x|3|4|Pune|Mumbai|Pune|" + date + "|a|b|c|d");
        assertEquals(1, response.getResponseCode());
        assertEquals(1, response.getSchedule().size());
        ScheduleResponse.Schedule match = response.getSchedule().get(0);
        // The fifth field becomes the second team, the eighth the first score and the tenth the
        // info; both date and time come from the seventh field, the time through
        // Common.formatTime.
        assertEquals("Bangalore|207/4|Won by 35 runs|05 Apr 2017|" + Common.formatTime(date), match.getCountryName2()
                + "|" + match.getScore1() + "|" + match.getInfo() + "|" + match.getDate() + "|" + match.getTime());
        // The eleventh field is decoded with Constant.DK.MI through Common.decodeBase64Xor, and
        // the assertion fixes its expected result.
        assertEquals("201701", Common.decodeBase64Xor("jHuhbqKC", Constant.DK.MI));
        // the feed's English month names are read whatever the phone's language
        Locale language = Locale.getDefault();
        // The default locale is changed for the whole JVM, so the finally block restores it before
        // any later test runs.
        Locale.setDefault(Locale.FRANCE);
        try {
            match = manager.parseSchedule("_success__#1|1|2|H|B|H|" + date + "|a|b|c|d").getSchedule().get(0);
            // Parsing still succeeds, while the shown date and day name come out in French, so
            // only the output follows the default locale.
            assertEquals("05 avr. 2017|mercredi", match.getDate() + "|" + Common.getDayName(date));
            assertNotNull(match.getTime());
        } finally {
            Locale.setDefault(language);
        }
        // Without the leading "_success__" marker the same valid record gives code 3.
        assertEquals(3, manager.parseSchedule("1|1|2|Hyderabad|Bangalore|Hyderabad|" + date + "|a|b|c|d").getResponseCode());
    }

    @Test
    public void liveScoresFillTheThreeListsFromTheFeedKeys() {
        // The live, past and upcoming arrays each fill their own list; the empty inning2 and the
        // empty second upcoming object still parse, so upcoming has two entries.
        LiveScoreListResponse response = new LiveScoreListManager(context).parseLiveScores("{\"live\":[{\"team1_sname\":\"HYD\","
                + "\"inning1\":{\"r\":\"128\",\"w\":\"7\"},\"inning2\":{}}],\"past\":[{\"result\":\"RPS won\"}],\"upcoming\":[{\"stadium\":\"Wankhede\"},{}]}");
        assertEquals(1, response.getResponseCode());
        assertEquals("HYD 128/7", response.getLive().get(0).getTeam1Sname() + " "
                + response.getLive().get(0).getInning1().getRuns() + "/" + response.getLive().get(0).getInning1().getWickets());
        assertEquals("RPS won", response.getPast().get(0).getResult());
        assertEquals(2, response.getUpcoming().size());
        assertEquals("Wankhede", response.getUpcoming().get(0).getStadium());
        // a match without a team's short name shows it blank
        FrameLayout parent = new FrameLayout(context);
        // Row 0 of each adapter is built with no view to reuse, under a FrameLayout parent.
        BaseAdapter[] adapters = {new LiveScoreListAdapter(context, response.getLive()),
                new RecentScoreListAdapter(context, response.getPast()), new UpcomingScoreListAdapter(context, response.getUpcoming())};
        for (BaseAdapter adapter : adapters) {
            TextView team2 = adapter.getView(0, null, parent).findViewById(R.id.txtCountry2);
            assertEquals("", team2.getText().toString());
        }
    }

    @Test
    public void missingFeedGivesCode3AndOfflineWithoutCacheCode0() throws Exception {
        CommonScoreListManager lists = new CommonScoreListManager(context, "2017");
        ScheduleManager schedule = new ScheduleManager(context, "2017");
        // Try-with-resources closes each server at the end of its block. This successful load also
        // leaves the copy that the offline step below reads from the cache.
        try (FeedServer server = new FeedServer(FeedServer.SAMPLE_DATA).useAsProxy()) {
            assertEquals(1, lists.loadScoreList("Most Runs").getResponseCode());
        }
        try (FeedServer server = new FeedServer(folder.getRoot().toPath()).useAsProxy()) {
            // The second server is built on the empty temporary folder; with the network still up,
            // both feeds give 3 rather than 0.
            assertEquals(3, lists.loadScoreList("Most Runs").getResponseCode());
            assertEquals(3, schedule.fetchSchedule().getResponseCode());
        }
        Background.goOffline();
        // the failed fetch left the good copy in the cache
        assertEquals(1, lists.loadScoreList("Most Runs").getResponseCode());
        // Most Wickets was never fetched and the schedule never succeeded, so offline neither has
        // a cached copy and both give 0.
        assertEquals(0, lists.loadScoreList("Most Wickets").getResponseCode());
        assertEquals(0, schedule.fetchSchedule().getResponseCode());
        // The point-table screen opened through Season2017Test.open must end up showing its
        // coming-soon text; Background.until fails the test after ten seconds otherwise.
        View comingSoon = Season2017Test.open(matchpointtable.class).findViewById(R.id.txtComingSoon);
        Background.until(comingSoon::isShown);
    }

    @Test
    public void httpConnectionGivesEmptyTextWhenNothingAnswers() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The refused connection goes through the catch branch and comes back as an empty string.
        assertEquals("", HttpConnection.sendRequest("http://127.0.0.1:" + port + "/jsondata/ipl/live.json", new HashMap<>(), 1));
    }
}
