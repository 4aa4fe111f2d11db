/*
 * Shows a ranked list of batting rows (player, innings, runs, high score, fours, sixes) for the
 * year given in the launching intent's "year" extra. For one year the JSON text comes from
 * CommonScoreListManager on a background AsyncTask. For every other year it comes from a JSON
 * asset in that year's folder. Both paths pass the text to parseScores, which fills scorelist and
 * attaches a mostsixadapter over it. In the asset path, tapping a row opens fragment1 with the
 * player name and ids read from scorelist at the clicked position.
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

public class mostsix extends AppCompatActivity {

    LinearLayout layoutMain;
    String android_id;
    Button button;
    /**
     * Shared by reference with the adapter. The click handler indexes it by list position, so its
     * order must match the order the adapter shows.
     */
    ArrayList<HashMap<String, String>> scorelist;
    ListView listView;
    String year;
    /**
     * Holds the last dialog opened from a row click, so the next click can dismiss it before
     * showing another.
     */
    fragment1 dialogFragment;
    TextView txtComingSoon;
    private AdView mAdView;
    mostsixadapter adapter;
    /**
     * Keys of each row map. mostsixadapter reads rows through these static fields, so changing a
     * value affects both classes. Only PLAYER differs from the JSON field it is copied from ("p").
     */
    static String PLAYER = "player";
    static String INNINGS = "i";
    static String RUNS = "rs";
    static String HIGH_SCORE = "hs";
    static String FOURS = "f";
    static String SIXES = "s";
    static String PLAYER_ID = "pi";
    static String PLAYER_OBJ_ID = "pi_obj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostsix);
        listView = (ListView) findViewById(R.id.listview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Super Sixes");
        // Any exception during ad setup is only logged, and the rest of onCreate still runs.
        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            // Registers this device's ANDROID_ID and the emulator as test devices on the request.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // year must be present, because the equals call below would throw on a missing extra.
        year = intent.getStringExtra(Constant.Param.YEAR);
        scorelist = new ArrayList<>();
        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        // 2017 is fetched from the server; earlier years come from bundled assets
        if (year.equals("2017")) {
            // Both views stay hidden while the request runs; handleResponse decides which one to
            // reveal.
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        } else {
            try {
                String jsonline = null;
                InputStream is = getApplication().getAssets().open(year + "/bestsix.json");
                // Reads the whole asset into a buffer sized by available() and decodes it as
                // UTF-8. A missing file is only logged, and the list is then left without an
                // adapter.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonline = new String(buffer, "UTF-8");
                parseScores(jsonline);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Row clicks are wired up only in this branch, so rows loaded from the server open no
            // dialog.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // Dismissing the earlier dialog first keeps at most one open. A failure
                        // there is logged and the new dialog is still shown.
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
                    // Row values go under fixed bundle keys. If the row had no pi_obj,
                    // "playerobjid" is stored as null.
                    b.putString("player", resultp.get(PLAYER));
                    b.putString("playerid", resultp.get(PLAYER_ID));
                    b.putString("playerobjid", resultp.get(PLAYER_OBJ_ID));
                    dialogFragment.setArguments(b);
                }
            });
        }
        // The year is appended to the screen name, e.g. year "2015" gives "Statistics - Super
        // Sixes - 2015".
        MyApplication.getInstance().trackScreenView("Statistics - Super Sixes - " + year);
    }

    /**
     * Appends one map per array element to scorelist, then builds a new adapter over the whole
     * list. An element missing a required field throws JSONException in the inner try and is
     * skipped without affecting the others. Text that is not a JSON array jumps to the outer
     * catch, and no adapter is set.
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
                        map.put(RUNS, u.getString("rs"));
                        map.put(HIGH_SCORE, u.getString("hs"));
                        map.put(FOURS, u.getString("f"));
                        map.put(SIXES, u.getString("s"));
                        map.put(PLAYER_ID, u.getString("pi"));
                        // pi_obj is optional. When it is absent the key is left out, so a later
                        // get() on it returns null.
                        if (u.has("pi_obj"))
                            map.put(PLAYER_OBJ_ID, u.getString("pi_obj"));
                        scorelist.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter = new mostsixadapter(this, scorelist, year);
            listView.setAdapter(adapter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow finishes this activity rather than starting a parent screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the server fetch. The progress indicator is shown on the UI thread first, the manager
     * call runs on the background thread, and the result is handled back on the UI thread.
     */
    private class CommonScoreListAsync extends AsyncTask<String, Void, CommonScoreListResponse> {
        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(mostsix.this);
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
            // Builds a manager from this activity and a string that Common.integersToString makes
            // from a character-code table, then requests the list named "Super Six".
            return (new CommonScoreListManager(mostsix.this, Common.integersToString(CharCodeTable.charCodesSeq16)).loadScoreList(Constant.CommonScoreList.SUPER_SIX));
        }

        protected void handleResponse(CommonScoreListResponse response) {
            super.onPostExecute(response);
            // The progress indicator is dismissed before any branch runs, so it never stays up
            // after a result.
            Common.dismissProgress(progress);
            // 0: connection error, 1: success, 2: invalid response, 3: not available yet
            switch (response.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(mostsix.this);
                    break;
                // Only this code reveals the list and parses the returned JSON. A code outside 0
                // to 3 leaves both views hidden.
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    parseScores(response.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(mostsix.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    // Shows the placeholder text in place of the list.
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
