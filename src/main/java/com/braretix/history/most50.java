/*
 * Lists the players with the most fifties for the year given in the "year" extra. Years other than
 * 2017 read a bundled fifties.json asset on the main thread. For 2017, CommonScoreListAsync loads
 * the "Most Fifties" list through CommonScoreListManager and acts on the response code. Both paths
 * call parseScores, which appends row maps to scorelist and binds a most50adapter. On the asset
 * path, tapping a row opens a fragment1 dialog carrying that player's name and ids.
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

public class most50 extends AppCompatActivity {

    String year;
    Button button;
    ListView lv;
    JSONArray jsonArray;
    JSONObject jsonObject;
    most50adapter adapter;
    /**
     * Kept so that an open player dialog is dismissed before the next tap opens another.
     */
    fragment1 dialogFragment;

    /**
     * Row-map keys shared with most50adapter, which looks values up by these constants.
     */
    static String PLAYER = "player";
    static String I = "i";
    static String TR = "tr";
    static String HS = "hs";
    static String H = "h";
    static String F = "f";
    static String Pi = "pi";
    static String Pi_obj = "pi_obj";

    /**
     * Backs the adapter; indexes match list positions, which the click handler uses to find the
     * tapped player.
     */
    ArrayList<HashMap<String, String>> scorelist;
    String android_id;
    private AdView mAdView;

    TextView txtComingSoon;
    LinearLayout layoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most50);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Most 50");
        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        year = getIntent().getStringExtra(Constant.Param.YEAR);
        lv = (ListView) findViewById(R.id.listview);
        scorelist = new ArrayList<HashMap<String, String>>();

        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        // The 2017 list is fetched from the server; earlier years are bundled as assets
        if (year.equals("2017")) {
            // Both views stay hidden until the response code decides which to show.
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        } else {
            try {
                InputStream is;
                is = getApplication().getAssets().open(year + "/fifties.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The asset is decoded as UTF-8 in one piece; any read failure is only logged and
                // leaves the list empty.
                String fiftiesJson = new String(buffer, "UTF-8");
                parseScores(fiftiesJson);

            } catch (Exception e) {
                e.printStackTrace();
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    try {
                        if (dialogFragment != null)
                            dialogFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    dialogFragment = new fragment1();
                    dialogFragment.show(fm, "");
                    Bundle args = new Bundle();
                    HashMap<String, String> map = new HashMap<>();
                    map = scorelist.get(position);
                    // pi travels as "playerid" and pi_obj as "playerobjid", which is null when the
                    // JSON entry had no pi_obj.
                    args.putString(PLAYER, map.get(PLAYER));
                    args.putString("playerid", map.get(Pi));
                    args.putString("playerobjid", map.get(Pi_obj));
                    dialogFragment.setArguments(args);
                }
            });
        }

        MyApplication.getInstance().trackScreenView("Statistics - Most Fifties - " + year);
    }

    /**
     * Builds one map per JSON object from keys p, i, tr, hs, h, f, pi and optional pi_obj,
     * appending to scorelist. An entry missing a required key is skipped by the inner catch, so
     * five entries with one bad gives four rows. Malformed JSON throws at the constructor, and
     * then no adapter is set.
     */
    private void parseScores(String fiftiesJson) {
        try {
            JSONArray json = null;
            JSONObject jsonObj;
            json = new JSONArray(fiftiesJson);
            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    try {
                        jsonObj = json.getJSONObject(i);
                        map.put(PLAYER, jsonObj.getString("p"));
                        map.put(I, jsonObj.getString("i"));
                        map.put(TR, jsonObj.getString("tr"));
                        map.put(HS, jsonObj.getString("hs"));
                        map.put(H, jsonObj.getString("h"));
                        map.put(F, jsonObj.getString("f"));
                        map.put(Pi, jsonObj.getString("pi"));
                        // pi_obj is optional; rows without it simply lack that key.
                        if (jsonObj.has("pi_obj"))
                            map.put(Pi_obj, jsonObj.getString("pi_obj"));
                        scorelist.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Each call creates a new adapter over the same growing scorelist, so calling twice
            // shows both batches.
            adapter = new most50adapter(this, scorelist, year);
            lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog before the request, loads the list in the background, and on the
     * main thread dismisses the dialog before switching on the response code.
     */
    private class CommonScoreListAsync extends AsyncTask<String, Void, CommonScoreListResponse> {

        ProgressBarHandler progress;

        @Override
        protected CommonScoreListResponse doInBackground(String... arg0) {
            return fetchScores(arg0);
        }

        @Override
        protected void onPostExecute(CommonScoreListResponse result) {
            handleScoresResponse(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(most50.this);
            progress.show();
        }

        protected CommonScoreListResponse fetchScores(String... arg0) {
            // Uses the same series id as the other 2017 screens, so all of them read one season.
            CommonScoreListManager commonScoreListManager = new CommonScoreListManager(most50.this, Common.integersToString(CharCodeTable.charCodesSeq16));
            return commonScoreListManager.loadScoreList(Constant.CommonScoreList.MOST_FIFTIES);
        }

        protected void handleScoresResponse(CommonScoreListResponse result) {
            super.onPostExecute(result);
            Common.dismissProgress(progress);
            // 0 means no connection, 1 carries JSON for parseScores, 2 means invalid data, 3 means
            // no data yet; other codes leave both views hidden.
            switch (result.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(most50.this);
                    break;
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    parseScores(result.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(most50.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
