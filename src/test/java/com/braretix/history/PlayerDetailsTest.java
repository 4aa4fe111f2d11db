/*
 * Walks from a season's team list to a team's players and into the player details dialog, checking
 * each screen against the bundled asset files read through the SeasonStatisticsTest helpers. The
 * second test reads every season's files, collects each player named in squads and record lists,
 * and checks that each has a details file. Expected values are read from the JSON itself rather
 * than written as fixed numbers.
 */
package com.braretix.history;

import static com.braretix.history.SeasonStatisticsTest.asset;
import static com.braretix.history.SeasonStatisticsTest.open;
import static com.braretix.history.SeasonStatisticsTest.playerDialog;
import static com.braretix.history.SeasonStatisticsTest.tap;
import static com.braretix.history.SeasonStatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A season's teams, a team's players and the player details dialog with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsTest {

    @Test
    public void teamOpensItsPlayersAndAPlayerOpensDetailsWithInfoBattingAndBowling() throws Exception {
        // This season fixes the folder that both the team and player files are read from.
        String year = "2013";
        team teams = open(team.class, year);
        JSONArray teamJson = new JSONArray(asset(year + "/team.json"));
        ListView list = teams.findViewById(R.id.listview);
        // getChildCount counts only rows that are laid out, so this also requires every team to
        // fit on screen.
        assertEquals(teamJson.length(), list.getChildCount());
        // Each team object has a single key, the team id, whose value is the name shown in the
        // row.
        String teamId = teamJson.getJSONObject(1).keys().next();
        assertEquals(teamJson.getJSONObject(1).getString(teamId), text(list.getChildAt(1), R.id.team));
        tap(list, 1);
        Intent started = shadowOf(teams).getNextStartedActivity();
        // Tapping the row passes the team's id on as the "teamId" extra.
        assertEquals(teamId, started.getStringExtra("teamId"));
        // a feed's "_success__": true flag is no team, and the teams after it are still listed
        Method parse = team.class.getDeclaredMethod("parseTeams", String.class);
        parse.setAccessible(true);
        parse.invoke(teams, "[{\"_success__\":true},{\"13\":\"Gujarat Lions\"}]");
        // The count grows by exactly one: the flag object adds nothing, and the team after it
        // joins those already listed.
        assertEquals(teamJson.length() + 1, list.getAdapter().getCount());

        // The details screen is built from the intent the tap started, so it receives the same
        // teamId.
        teamdetails details = Robolectric.buildActivity(teamdetails.class, started).setup().get();
        // player.json maps each team id to its squad array; the test uses the second player.
        JSONObject player = new JSONObject(asset(year + "/player.json")).getJSONArray(teamId).getJSONObject(1);
        list = details.findViewById(R.id.listview);
        assertEquals(player.getString("p_country_name"), text(list.getChildAt(1), R.id.country));
        tap(list, 1);
        // Given the player's name, playerDialog hands back the dialog's TabLayout, whose third tab
        // must read Bowling.
        TabLayout tabs = playerDialog(details, player.getString("p_name"));
        assertEquals("Bowling", tabs.getTabAt(2).getText());
        tabs.getTabAt(2).select();
        ViewPager pager = ((View) tabs.getParent()).findViewById(R.id.pager);
        // Selecting the third tab must move the pager to page index 2.
        assertEquals(2, pager.getCurrentItem());

        // The details file is named by p_obj_id plus "_json" and holds one object keyed by p_id.
        JSONObject file = new JSONObject(asset("player/" + player.getString("p_obj_id") + "_json"))
                .getJSONObject(player.getString("p_id"));
        // The dialog fragment is looked up by its empty tag.
        fragment1 dialog = (fragment1) details.getSupportFragmentManager().findFragmentByTag("");
        // All three tab pages exist as child fragments at once, so every page can be checked
        // without swiping.
        assertEquals(3, dialog.getChildFragmentManager().getFragments().size());
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (page instanceof Fragment_Tab_1) {
                assertEquals(file.getJSONObject("information").getString("p_bdate"), text(page.getView(), R.id.born));
                continue;
            }
            // a header, then a divider and a row for each season 2008-2016, each row tall enough to see
            TableLayout table = page.getView().findViewById(R.id.table);
            // 1 header + 9 × (divider + row) = 19 children, so index 18 is the last season's row.
            assertEquals(19, table.getChildCount());
            ViewGroup row = (ViewGroup) table.getChildAt(18);
            // A nonzero height shows that the row was actually laid out.
            assertTrue(row.getHeight() > 0);
            assertEquals("2016", ((TextView) row.getChildAt(0)).getText().toString());
            boolean batting = page instanceof Fragment_Tab_2;
            // The third cell must match key "rs" on the batting page and "tw" on the bowling page.
            assertEquals(file.getJSONObject(batting ? "batting" : "bowling").getJSONObject("2016")
                    .getString(batting ? "rs" : "tw"), ((TextView) row.getChildAt(2)).getText().toString());
        }
    }

    /** Each season and the all-time folder has its files, and each player they name his details file. */
    @Test
    public void everyFolderHasItsFilesAndEveryNamedPlayerHisDetails() throws Exception {
        List<String[]> players = new ArrayList<>();
        // A team id missing from player.json fails here on getJSONArray.
        for (int year = 2008; year <= 2017; year++) {
            JSONObject squads = new JSONObject(asset(year + "/player.json"));
            JSONArray teams = new JSONArray(asset(year + "/team.json"));
            for (int t = 0; t < teams.length(); t++) {
                JSONArray squad = squads.getJSONArray(teams.getJSONObject(t).keys().next());
                for (int p = 0; p < squad.length(); p++) {
                    JSONObject player = squad.getJSONObject(p);
                    players.add(new String[] {player.getString("p_obj_id"), player.getString("p_id")});
                }
            }
        }
        String[] lists = {"topbat", "topbowl", "bestbat", "bestbowl", "fifties", "hundred", "mom", "bestsix"};
        for (int year = 2008; year <= 2017; year++) {
            // The last slot reads the all-time folder instead, and only the earlier seasons must
            // have a point table and a past-matches file.
            String folder = year == 2017 ? "ipl_all_time_record" : String.valueOf(year);
            if (year < 2017) {
                assertTrue(asset(folder + "/pointtable.html").contains("<table>"));
                assertTrue(new JSONArray(asset(folder + "/past.json")).length() >= 2);
            }
            for (String list : lists) {
                // Each record list needs at least two rows, and its rows name players by pi_obj
                // and pi, the same pair that squads give as p_obj_id and p_id.
                JSONArray rows = new JSONArray(asset(folder + "/" + list + ".json"));
                assertTrue(folder + "/" + list, rows.length() >= 2);
                for (int r = 0; r < rows.length(); r++) {
                    players.add(new String[] {rows.getJSONObject(r).getString("pi_obj"), rows.getJSONObject(r).getString("pi")});
                }
            }
        }
        // Duplicates are checked again. Each details file must hold nine batting and nine bowling
        // entries, one for each season row that the table test expects.
        for (String[] player : players) {
            JSONObject details = new JSONObject(asset("player/" + player[0] + "_json")).getJSONObject(player[1]);
            assertEquals(9, details.getJSONObject("batting").length());
            assertEquals(9, details.getJSONObject("bowling").length());
        }
    }
}
