/*
 * Shows a ranked list of the best batting innings for the season passed in the "year" intent
 * extra. For "2017" the list comes from CommonScoreListManager through a background task; every
 * other year reads the bundled asset "<year>/bestbat.json". Both paths end in parseScores, which
 * turns each JSON object into a string map, appends it to scorelist and binds that list to a
 * listviewadapter. Tapping a row opens a fragment1 dialog with that row's player fields, and
 * creation also loads a banner ad and records a screen view.
 */
package com.braretix.history;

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
import com.braretix.history.utils.Common;
import com.braretix.history.utils.ProgressBarHandler;
import com.braretix.history.utils.CharCodeTable;
import com.braretix.history.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class inn extends AppCompatActivity {

    private AdView mAdView;
    ListView lv;
    String android_id;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> scorelist;
    /**
     * Season string from the intent; it picks the data source and is passed on to the adapter and
     * to the screen-view label.
     */
    String year;
    /**
     * These map keys are also read by listviewadapter, so changing a value here changes what both
     * sides use.
     */
    static String PLAYER = "player";
    static String RS = "rs";
    static String BF = "bf";
    static String S = "s";
    static String F = "f";
    static String SR = "sr";
    static String PLAYERID = "playerid";
    static String PLAYEROBJID = "playerobjid";
    listviewadapter adapter;
    Button button;
    /**
     * The dialog opened last, kept so the next row tap can dismiss it first and only one dialog is
     * open at a time.
     */
    fragment1 dialogFragment;
    TextView txtComingSoon;
    LinearLayout layoutMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Best Batting In Innings");
        try {
            // ANDROID_ID and the emulator are registered as ad test devices; any failure is only
            // printed, so the screen still builds without the banner.
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(android_id)
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        year = getIntent().getStringExtra(Constant.Param.YEAR);
        lv = findViewById(R.id.listview);
        scorelist = new ArrayList<HashMap<String, String>>();
        txtComingSoon = findViewById(R.id.txtComingSoon);
        layoutMain = findViewById(R.id.layoutMain);
        // Only the exact string "2017" uses the network. Both views stay hidden until the response
        // code decides which one to show.
        if (year.equals("2017")) {
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            // On this raw AsyncTask the empty String[] becomes the varargs array itself, which is
            // why doInBackground can cast params to String[].
            new CommonScoreListAsync().execute(new String[0]);
        }
        else {
            try {
                // The buffer is sized by available() and filled in one read. A missing asset or a
                // read error is only printed, and the list stays empty.
                InputStream is = this.getApplication().getAssets().open(year + "/bestbat.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                parseScores(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This row-tap listener is attached only on the asset path.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        if (dialogFragment != null)
                            dialogFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    dialogFragment = new fragment1();
                    dialogFragment.show(fm, "");
                    Bundle bdl = new Bundle();
                    HashMap<String, String> r = new HashMap<String, String>();

                    // Rows are looked up in scorelist directly because the adapter's getItem
                    // returns null. Positions line up because the adapter renders scorelist in
                    // order.
                    r = scorelist.get(position);
                    bdl.putString("player", r.get(PLAYER));
                    bdl.putString("playerid", r.get(PLAYERID));
                    // Entries without "pi_obj" never get this key, so this extra can be null.
                    bdl.putString("playerobjid", r.get(PLAYEROBJID));
                    dialogFragment.setArguments(bdl);

                }
            });
        }
        MyApplication.getInstance().trackScreenView("Statistics - Innings Highest Runs - "+year);

    }
    /**
     * Appends one map per array element to scorelist, then builds a new adapter over that same
     * list. An element missing any of "p", "rs", "bf", "s", "f", "sr" or "pi" throws in getString
     * and is skipped on its own. For example, a three-element array with one incomplete entry
     * gives two rows. A second call adds to the existing rows rather than replacing them.
     */
    private void parseScores(String fromServer) {
        JSONArray resultsJson;
        try {
            resultsJson = new JSONArray(fromServer);
            if (resultsJson != null) {
                for (int i = 0; i < resultsJson.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    try {
                        JSONObject json1 = resultsJson.getJSONObject(i);

                        map.put(PLAYER, json1.getString("p"));
                        map.put(RS, json1.getString("rs"));
                        map.put(BF, json1.getString("bf"));
                        map.put(S, json1.getString("s"));
                        map.put(F, json1.getString("f"));
                        map.put(SR, json1.getString("sr"));
                        map.put(PLAYERID, json1.getString("pi"));
                        // "pi_obj" is optional, so its absence does not drop the row the way a
                        // missing required key does.
                        if (json1.has("pi_obj"))
                            map.put(PLAYEROBJID, json1.getString("pi_obj"));
                        scorelist.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter = new listviewadapter(this, scorelist, year);
            lv.setAdapter(adapter);

        } catch (Exception e) {
            // Input that is not a JSON array ends here, before any adapter is set.
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen. The item is still passed to super either way.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Shows a progress indicator on the UI thread, loads the list off that thread, then hides the
     * progress indicator and branches on the response code.
     */
    private class CommonScoreListAsync extends AsyncTask {
        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(inn.this);
            progress.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchScores((String[]) params);

        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((CommonScoreListResponse) o);

        }

        protected CommonScoreListResponse fetchScores(String... params) {
            CommonScoreListManager lm = new CommonScoreListManager(inn.this, Common.integersToString(CharCodeTable.charCodesSeq16));
            // The label string chooses which list the manager loads.
            return lm.loadScoreList(Constant.CommonScoreList.IN_HIGHEST_RUN);
        }

        protected void showResult(CommonScoreListResponse response) {
            super.onPostExecute(response);
            // Progress is dismissed before the switch, so it closes whatever the outcome.
            Common.dismissProgress(progress);
            // Response codes: 0 shows a connection error, 1 reveals the list and parses its JSON,
            // 2 shows an invalid-response error, and 3 shows the coming-soon text. Any other code
            // leaves both views hidden.
            switch (response.getResponseCode()) {

                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(inn.this);
                    break;

                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    parseScores(response.getResponseJson());
                    break;

                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(inn.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
