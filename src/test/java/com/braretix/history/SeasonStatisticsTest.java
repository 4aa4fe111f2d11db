/*
 * Checks the season and all-time statistics screens against the JSON and HTML bundled as assets
 * under the "2016" folder, with no server involved. open starts a screen with the "year" extra,
 * asset reads a bundled file as UTF-8, and tap clicks a list row and runs the main looper so that
 * any dialog it opens is in place. showsRankedRows compares each laid-out row with the asset row
 * at the same index, then taps a row and checks the player dialog. Two tests clear a screen's
 * scorelist and call its private loading method through reflection with hand-written JSON, to
 * reach rows the assets do not contain.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The season and all-time statistics screens, read from the bundled assets. */
@RunWith(RobolectricTestRunner.class)
public class SeasonStatisticsTest {

    /**
     * The same value names both the asset folder and the "year" extra, so changing it needs a
     * matching asset folder.
     */
    static final String YEAR = "2016";

    static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String text(View parent, int id) {
        // This throws ClassCastException if the id is not a TextView, and NullPointerException if
        // the view is absent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static <T extends AppCompatActivity> T open(Class<T> screen, String year) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("year", year);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // Fragment transactions started from a click listener are committed on the main looper.
        // Without this idle() the dialog fragment would not yet be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player dialog the last tap opened: checks its title and returns its tab bar. */
    static TabLayout playerDialog(AppCompatActivity activity, String player) {
        // The dialog is looked up by the tag the screens show it with. A different fragment under
        // that tag would fail the cast.
        fragment1 dialog = (fragment1) activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(player, text(dialog.getView(), R.id.pla));
        return dialog.getView().findViewById(R.id.tabLayout);
    }

    @Test
    public void seasonAndAllTimeMenusOpenEachScreenWithTheirYear() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.t2016).performClick();
        // The season screen is built from the very intent the 2016 tile started, so it receives
        // whatever extras MainActivity put there.
        second season = Robolectric.buildActivity(second.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, season.findViewById(R.id.layoutSchedule).getVisibility());
        home.findViewById(R.id.allrecord).performClick();
        allrecord allTime = Robolectric.buildActivity(allrecord.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Entries come in pairs: an even index holds a tile id, and the next index holds the class
        // that tile must start. For example, R.id.innbest must open inn.
        Object[] tiles = {R.id.innbest, inn.class, R.id.innbestbowl, innbowl.class, R.id.most50, most50.class,
                R.id.most100, most100.class, R.id.mostmm, mostmm.class, R.id.mostrun, mostrun.class,
                R.id.mostsix, mostsix.class, R.id.mostwkt, mostwkt.class, R.id.seriesrecent, seriesrecent.class,
                R.id.pointtable, matchpointtable.class, R.id.team, team.class};
        for (AppCompatActivity menu : new AppCompatActivity[] {season, allTime}) {
            int opened = 0;
            for (int t = 0; t < tiles.length; t += 2) {
                View tile = menu.findViewById((Integer) tiles[t]);
                // A tile missing from a menu's layout is skipped rather than failed, so only the
                // count below checks how many exist.
                if (tile == null) continue;
                tile.performClick();
                Intent started = shadowOf(menu).getNextStartedActivity();
                assertEquals(((Class<?>) tiles[t + 1]).getName(), started.getComponent().getClassName());
                // Every season tile must pass "2016", and every all-time tile must pass
                // "ipl_all_time_record".
                assertEquals(menu == season ? YEAR : "ipl_all_time_record", started.getStringExtra("year"));
                opened++;
            }
            // 11 means the season menu has every tile in the table. 8 means the all-time menu
            // lacks three of them.
            assertEquals(menu == season ? 11 : 8, opened);
        }
    }

    /**
     * Opens a list screen for the season and checks every row against its asset: the rank, the
     * name, a letter tile and the figures of the given cells (view id, key). Where the screen
     * registers taps, a tap on the second row opens that player's details with their three tabs.
     */
    private static void showsRankedRows(Class<? extends AppCompatActivity> screen, String file, boolean taps,
                                        Object... cells) throws Exception {
        AppCompatActivity activity = open(screen, YEAR);
        JSONArray rows = new JSONArray(asset(YEAR + "/" + file));
        ListView list = activity.findViewById(R.id.listview);
        // getChildCount counts only the rows the ListView has laid out. Every asset row must
        // therefore fit on the test screen, or the counts differ.
        assertEquals(rows.length(), list.getChildCount());
        for (int i = 0; i < rows.length(); i++) {
            View row = list.getChildAt(i);
            JSONObject json = rows.getJSONObject(i);
            // The rank is the 1-based position, so the first row must read "1".
            assertEquals(String.valueOf(i + 1), text(row, R.id.num));
            assertEquals(json.getString("p"), text(row, R.id.player));
            assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
            // cells alternates a view id and a JSON key, compared as exact strings. For example,
            // mostRuns requires R.id.rs to show the row's "rs" value verbatim.
            for (int c = 0; c < cells.length; c += 2) {
                assertEquals(json.getString((String) cells[c + 1]), text(row, (Integer) cells[c]));
            }
        }
        if (taps) {
            // The second row is tapped. Its dialog must be titled with that row's "p" and carry
            // three tabs.
            tap(list, 1);
            assertEquals(3, playerDialog(activity, rows.getJSONObject(1).getString("p")).getTabCount());
        }
    }

    @Test
    public void mostRuns() throws Exception {
        showsRankedRows(mostrun.class, "topbat.json", true, R.id.i, "i", R.id.rs, "rs", R.id.hs, "hs");
    }

    @Test
    public void mostWickets() throws Exception {
        showsRankedRows(mostwkt.class, "topbowl.json", true, R.id.i, "i", R.id.tw, "tw", R.id.eco, "eco");
    }

    @Test
    public void bestInningsBatting() throws Exception {
        showsRankedRows(inn.class, "bestbat.json", true, R.id.rs, "rs", R.id.bf, "bf", R.id.sr, "sr");
    }

    @Test
    public void bestInningsBowling() throws Exception {
        showsRankedRows(innbowl.class, "bestbowl.json", true, R.id.wt, "wt", R.id.ob, "ob", R.id.e, "e");
    }

    @Test
    public void mostFifties() throws Exception {
        showsRankedRows(most50.class, "fifties.json", true, R.id.i, "i", R.id.tr, "tr", R.id.f, "f");
    }

    @Test
    public void mostHundreds() throws Exception {
        showsRankedRows(most100.class, "hundred.json", true, R.id.i, "i", R.id.tr, "tr", R.id.h, "h");
    }

    @Test
    public void mostManOfTheMatchAwards() throws Exception {
        // This screen is checked without a tap.
        showsRankedRows(mostmm.class, "mom.json", false, R.id.mom, "mom");
    }

    @Test
    public void superSixes() throws Exception {
        showsRankedRows(mostsix.class, "bestsix.json", true, R.id.i, "i", R.id.rs, "rs", R.id.s, "s");
    }

    @Test
    public void aRowMissingAKeyIsSkippedAndOneWithoutPiObjStillOpensTheDialog() throws Exception {
        mostrun activity = open(mostrun.class, YEAR);
        // Clearing the list first means the count below sees only the two rows loaded here.
        activity.scorelist.clear();
        Method load = mostrun.class.getDeclaredMethod("loadScores", String.class);
        load.setAccessible(true);
        // The first row has no "rs" key and must be dropped. The second has every key shown, so it
        // is the one row expected.
        load.invoke(activity, "[{\"p\":\"No Runs\",\"i\":\"1\",\"hs\":\"1\",\"fr\":\"0\",\"f\":\"0\",\"h\":\"0\",\"s\":\"0\",\"pi\":\"1\"},"
                + "{\"p\":\"No Obj\",\"i\":\"2\",\"rs\":\"9\",\"hs\":\"5\",\"fr\":\"1\",\"f\":\"0\",\"h\":\"0\",\"s\":\"0\",\"pi\":\"2\"}]");
        // Runs the work the loading method posts to the main looper, so the list is refreshed
        // before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getChildCount());
        assertEquals("No Obj", text(list.getChildAt(0), R.id.player));
        tap(list, 0);
        // Unlike the three tabs checked in showsRankedRows, this row's dialog must open with no
        // tabs.
        assertEquals(0, playerDialog(activity, "No Obj").getTabCount());
    }

    @Test
    public void pastMatchesSplitTitleAndScores() throws Exception {
        seriesrecent activity = open(seriesrecent.class, YEAR);
        JSONObject match = new JSONArray(asset(YEAR + "/past.json")).getJSONObject(0);
        View row = ((ListView) activity.findViewById(R.id.listview)).getChildAt(0);
        // The second "i" entry has the form "Team: score" and is split at ": ". For example, "GL:
        // 151/4" gives "GL" for teamName2 and "151/4" for the score.
        String[] score = match.getJSONArray("i").getString(1).split(": ");
        assertEquals(score[0], text(row, R.id.teamName2));
        // The score may be spread over team2 and score2, so their texts are joined and trimmed
        // before comparing.
        assertEquals(score[1], (text(row, R.id.team2) + text(row, R.id.score2)).trim());
        assertEquals(match.getString("w"), text(row, R.id.winn));
        assertNotNull(((ImageView) row.findViewById(R.id.ivTeam1)).getDrawable());
        // a match without scores takes both names from its title "A v B - ..."
        activity.scorelist.clear();
        Method load = seriesrecent.class.getDeclaredMethod("loadScoresFromJson", String.class);
        load.setAccessible(true);
        // The first match has empty scores, so both names must come from its title. Splitting
        // "Delhi Daredevils v Gujarat Lions - Match 1" gives "Delhi Daredevils" and "Gujarat
        // Lions".
        load.invoke(activity, "[{\"h\":\"Delhi Daredevils v Gujarat Lions - Match 1\",\"w\":\"\",\"i\":[\"\",\"\"]},"
                + "{\"h\":\"A v B - Match 2\",\"w\":\"\",\"i\":[\"MI: 150/6\",\"GL: 151/4\"]}]");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listview);
        row = list.getChildAt(0);
        assertEquals("Delhi Daredevils", text(row, R.id.teamName1));
        assertEquals("Gujarat Lions", text(row, R.id.teamName2));
        // scores without overs show the runs alone
        row = list.getAdapter().getView(1, null, list);
        assertEquals("150/6|151/4", text(row, R.id.team1).trim() + "|" + text(row, R.id.team2).trim());
    }

    @Test
    public void pointTableLoadsTheSeasonPage() throws Exception {
        matchpointtable activity = open(matchpointtable.class, YEAR);
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/" + YEAR + "/pointtable.html", url);
        // Strips the prefix to read the same file from the assets, and requires that it holds a
        // table.
        assertTrue(asset(url.substring("file:///android_asset/".length())).contains("<table>"));
    }
}
