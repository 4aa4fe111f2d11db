/*
 * Shows a ranked list of bowling rows (player, innings, balls, runs given, wickets, four- and
 * five-wicket hauls, economy) for the year given in the intent's "year" extra. For one year the
 * JSON comes from CommonScoreListManager through a background AsyncTask. Other years read a JSON
 * asset from that year's folder. Either way, parseScores turns the text into maps in scorelist and
 * binds a mostwktadapter to them. For asset-loaded years, a row tap opens fragment1 with the
 * player's name and ids taken from scorelist at that position.
 */
package com.braretix.history;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.history.business.CommonScoreListManager;
import com.braretix.history.model.CommonScoreListResponse;
import com.braretix.history.utils.CharCodeTable;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.ProgressBarHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mostwkt extends AppCompatActivity {

    LinearLayout layoutMain;
    String android_id;
    Button button;
    /**
     * The same instance the adapter displays. The click handler looks rows up here by position, so
     * the two must stay in the same order.
     */
    ArrayList<HashMap<String, String>> scorelist;
    ListView listView;
    String year;
    /**
     * Kept so that a new row click can dismiss the dialog the previous click opened.
     */
    fragment1 dialogFragment;
    TextView txtComingSoon;
    private AdView mAdView;
    mostwktadapter adapter;
    /**
     * Map keys shared with mostwktadapter. Several differ from the JSON field names they are
     * filled from: "p" becomes "player", "4w" becomes "w4", "5w" becomes "w5", "pi" becomes
     * "playerid" and "pi_obj" becomes "playerobjid".
     */
    static String PLAYER = "player";
    static String INNINGS = "i";
    static String BALLS = "b";
    static String RUNS_GIVEN = "rg";
    static String TOTAL_WICKETS = "tw";
    static String FOUR_WICKETS = "w4";
    static String FIVE_WICKETS = "w5";
    static String ECO = "eco";
    static String PLAYER_ID = "playerid";
    static String PI_OBJ_ID = "playerobjid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostwkt);
        listView = (ListView) findViewById(R.id.listview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Most Wickets");
        // Ad setup failures are caught and logged, so they never block the list from loading.
        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            // Marks both this device's ANDROID_ID and the emulator as test devices for the ad
            // request.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // The "year" extra is required; equals() below throws if it is null.
        year = intent.getStringExtra(Constant.Param.YEAR);
        scorelist = new ArrayList<>();
        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        // 2017 is fetched from the server; earlier years come from bundled assets
        if (year.equals("2017")) {
            // The list and placeholder stay hidden until handleResponse picks one based on the
            // response code.
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        } else {
            try {
                String jsonline = null;
                InputStream is = getApplication().getAssets().open(year + "/topbowl.json");
                // Loads the entire asset in one read, using available() as the size, then decodes
                // it as UTF-8. If opening or parsing fails the error is only logged, and no
                // adapter is attached.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonline = new String(buffer, "UTF-8");
                parseScores(jsonline);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The listener is attached only for asset-loaded years; rows loaded from the server do
            // not respond to taps.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // Closes any dialog a previous tap left open. A failure while dismissing
                        // is logged and does not stop the new dialog.
                        if (dialogFragment != null)
                            dialogFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager manager = getSupportFragmentManager();
                    dialogFragment = new fragment1();
                    dialogFragment.show(manager, "");
                    HashMap<String, String> resultp;
                    Bundle b = new Bundle();
                    resultp = new HashMap<>();
                    resultp = scorelist.get(position);
                    // Bundle keys are fixed strings here. A row parsed without pi_obj passes null
                    // as "playerobjid".
                    b.putString("player", resultp.get(PLAYER));
                    b.putString("playerid", resultp.get(PLAYER_ID));
                    b.putString("playerobjid", resultp.get(PI_OBJ_ID));
                    dialogFragment.setArguments(b);
                }
            });
        }
        // The screen name carries the year, e.g. "2012" gives "Statistics - Most Wickets - 2012".
        MyApplication.getInstance().trackScreenView("Statistics - Most Wickets - " + year);
    }

    /**
     * Adds one map per element to scorelist, in array order, then replaces the adapter with one
     * over the full list. A single element missing any required field is skipped through the inner
     * catch. Malformed array text reaches the outer catch and leaves the adapter unchanged.
     */
    private void parseScores(String jsonline) {
        try {
            JSONArray json = new JSONArray(jsonline);
            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    try {
                        JSONObject u = json.getJSONObject(i);
                        map.put(PLAYER, u.getString("p"));
                        map.put(INNINGS, u.getString("i"));
                        map.put(BALLS, u.getString("b"));
                        map.put(TOTAL_WICKETS, u.getString("tw"));
                        // The JSON fields "4w" and "5w" are stored under the keys "w4" and "w5".
                        map.put(FOUR_WICKETS, u.getString("4w"));
                        map.put(FIVE_WICKETS, u.getString("5w"));
                        map.put(RUNS_GIVEN, u.getString("rg"));
                        map.put(ECO, u.getString("eco"));
                        map.put(PLAYER_ID,u.getString("pi"));
                        // The pi_obj field is optional; without it the key is never put, and
                        // readers get null.
                        if(u.has("pi_obj"))
                        {
                            map.put(PI_OBJ_ID,u.getString("pi_obj"));
                        }
                        scorelist.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter = new mostwktadapter(this, scorelist, year);
            listView.setAdapter(adapter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Pressing Up ends this activity.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background fetch of the wickets list. A progress indicator appears before the work starts,
     * the manager call runs off the UI thread, and the result returns to the UI thread for
     * handling.
     */
    private class CommonScoreListAsync extends AsyncTask<String, Void, CommonScoreListResponse> {
        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(mostwkt.this);
            progress.show();
        }

        @Override
        protected CommonScoreListResponse doInBackground(String... param) {
            return fetchResponse(param);
        }

        @Override
        protected void onPostExecute(CommonScoreListResponse response) {
            handleResponse(response);
        }

        protected CommonScoreListResponse fetchResponse(String... param) {
            // Constructs a manager with this activity and a string that Common.integersToString
            // builds from a character-code table, then loads the list named "Most Wickets".
            return (new CommonScoreListManager(mostwkt.this, Common.integersToString(CharCodeTable.charCodesSeq16)).loadScoreList(Constant.CommonScoreList.MOST_WICKETS));
        }

        protected void handleResponse(CommonScoreListResponse response) {
            super.onPostExecute(response);
            // The progress indicator is always dismissed first, whichever response code follows.
            Common.dismissProgress(progress);
            // 0: connection error, 1: success, 2: invalid response, 3: not available yet
            switch (response.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(mostwkt.this);
                    break;
                // The list is made visible and filled only on this code. Codes outside 0 to 3
                // leave both views hidden.
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    parseScores(response.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(mostwkt.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    // The placeholder text replaces the list.
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
