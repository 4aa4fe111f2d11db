/*
 * Shows a ranked list of the best bowling innings for the season in the "year" intent extra. The
 * string "2017" fetches the list through CommonScoreListManager on a background task, and any
 * other year reads the asset "<year>/bestbowl.json". Either source is parsed into string maps in
 * scorelist, which an innbowladapter renders. A row tap opens a fragment1 dialog carrying that
 * row's player name and ids, and creation also requests a banner ad and records a screen view.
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

public class innbowl extends AppCompatActivity {

    private AdView mAdView;
    String android_id;

    ListView lv;
    // Hashmap for ListView
    ArrayList<HashMap<String, String>> scorelist;
    String year;
    /**
     * innbowladapter reads rows through these constants. PLAYER holds the same value as
     * inn.PLAYER, which the adapter also uses for the tile.
     */
    static String PLAYER = "player";
    static String WT = "wt";
    static String RG = "rg";
    static String OB = "ob";
    static String E = "e";
    static String Pi = "pi";
    static String Pi_obj = "pi_obj";
    innbowladapter adapter;
    Button button;
    /**
     * Keeps the current dialog so a new tap dismisses it before opening another.
     */
    fragment1 dialogFragment;
    TextView txtComingSoon;
    LinearLayout layoutMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_innbowl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Best Bowling In Inninges");
        try {
            // Ad setup failures are printed and ignored, so the list still loads.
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
        // Both views start hidden on the network path. showResult reveals one of them depending on
        // the response.
        if (year.equals("2017")) {
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            // The empty String[] is the varargs array itself, so the later cast to String[] in
            // doInBackground holds.
            new CommonScoreListAsync().execute(new String[0]);
        }
        else {
            try {
                // The whole asset is read into a buffer sized by available(). On any error the
                // exception is printed and no rows appear.
                InputStream is = this.getApplication().getAssets().open(year + "/bestbowl.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                parseScores(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A row-tap listener is set only when the list comes from an asset.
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

                    // scorelist is indexed directly because the adapter's getItem returns null.
                    // The adapter shows the list in the same order, so positions match.
                    r = scorelist.get(position);
                    bdl.putString("player", r.get(PLAYER));
                    bdl.putString("playerid", r.get(Pi));
                    // Stays null for rows whose JSON had no "pi_obj".
                    bdl.putString("playerobjid", r.get(Pi_obj));
                    dialogFragment.setArguments(bdl);

                }
            });
        }
        MyApplication.getInstance().trackScreenView("Statistics - Innings Best Bowl - "+year);

    }
    /**
     * Converts a JSON array into maps appended to scorelist, then sets a new adapter over that
     * list. Each element needs "p", "wt", "rg", "ob", "e" and "pi"; if one is missing, getString
     * throws and only that element is dropped. Repeated calls accumulate rows.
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
                        map.put(WT, json1.getString("wt"));
                        map.put(RG, json1.getString("rg"));
                        map.put(OB, json1.getString("ob"));
                        map.put(E, json1.getString("e"));
                        map.put(Pi, json1.getString("pi"));
                        // Optional key, so a row without it is still kept.
                        if (json1.has("pi_obj"))
                            map.put(Pi_obj, json1.getString("pi_obj"));
                        scorelist.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter = new innbowladapter(this, scorelist, year);
            lv.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the activity, and the event still goes to super.
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Runs the fetch on a worker thread, with a progress indicator shown before it and removed
     * after.
     */
    private class CommonScoreListAsync extends AsyncTask {
        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(innbowl.this);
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
            CommonScoreListManager lm = new CommonScoreListManager(innbowl.this, Common.integersToString(CharCodeTable.charCodesSeq16));
            // The manager receives this label and returns the matching list.
            return lm.loadScoreList(Constant.CommonScoreList.IN_BEST_WICKETS);
        }

        protected void showResult(CommonScoreListResponse response) {
            super.onPostExecute(response);
            // Progress is closed first so no response code leaves it showing.
            Common.dismissProgress(progress);
            // 0 shows a connection error, 1 shows the list and parses the JSON, 2 shows an invalid
            // error, and 3 shows coming-soon text. Other codes change nothing.
            switch (response.getResponseCode()) {

                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(innbowl.this);
                    break;

                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    parseScores(response.getResponseJson());
                    break;

                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(innbowl.this);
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
