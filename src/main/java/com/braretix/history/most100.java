/*
 * Lists the players with the most hundreds for the year given in the "year" extra. Years other
 * than 2017 read a bundled JSON asset on the main thread. For 2017, CommonScoreListAsync loads the
 * list through CommonScoreListManager, and its response code picks between a connection error,
 * data, an invalid-data error and the "coming soon" view. Both paths feed parseScores, which fills
 * scorelist and binds a most100adapter to it. On the asset path, tapping a row opens a fragment1
 * dialog with that player's name and ids.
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

public class most100 extends AppCompatActivity {

    String year;
    Button button;
    ListView lv;
    most100adapter adapter;
    /**
     * Rows shared with the adapter, one map per player keyed by the constants below; list
     * positions match indexes here, which the click handler relies on.
     */
    ArrayList<HashMap<String, String>> scorelist;
    String android_id;
    private AdView mAdView;
    /**
     * Kept so that the previous player dialog is dismissed before a new one opens on each tap.
     */
    fragment1 dialogFragment;

    /**
     * Row-map keys; most100adapter reads PLAYER, I, TR and H directly, so renaming these changes
     * what it shows.
     */
    static String PLAYER = "player";
    static String I = "i";
    static String TR = "tr";
    static String HS = "hs";
    static String H = "h";
    static String F = "f";
    static String Pi = "pi";
    static String Pi_obj = "pi_obj";

    TextView txtComingSoon;
    LinearLayout layoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most100);
        lv = (ListView) findViewById(R.id.listview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Most 100");
        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e){
            e.printStackTrace();
        }
        year = getIntent().getStringExtra(Constant.Param.YEAR);
        scorelist = new ArrayList<HashMap<String, String>>();
        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        // The 2017 list is fetched from the server; earlier years are bundled as assets
        if (year.equals("2017")) {
            // Both views stay hidden until the response code decides which one to show.
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        } else {
            try {
                InputStream is;
                is = getApplication().getAssets().open(year + "/hundred.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The whole asset is decoded as UTF-8; a missing file or bad read is only logged,
                // leaving the list empty.
                String hundredString = new String(buffer, "UTF-8");
                parseScores(hundredString);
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
                    // The dialog gets the name, "playerid" from pi and "playerobjid" from pi_obj;
                    // the last is null for rows whose JSON had no pi_obj.
                    args.putString(PLAYER, map.get(PLAYER));
                    args.putString("playerid", map.get(Pi));
                    args.putString("playerobjid", map.get(Pi_obj));
                    dialogFragment.setArguments(args);
                }
            });
        }

        MyApplication.getInstance().trackScreenView("Statistics - Most Hundreds - " + year);
    }

    /**
     * Converts a JSON array of objects with keys p, i, tr, hs, h, f, pi and optional pi_obj into
     * row maps appended to scorelist. An object missing a required key is skipped by the inner
     * catch, so a three-element array with one bad entry yields two rows. Invalid JSON throws at
     * the constructor, and the outer catch then leaves the list without a new adapter.
     */
    private void parseScores(String hundredString) {
        try {
            JSONArray json = null;
            JSONObject jsonObj;
            json = new JSONArray(hundredString);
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
                        if (jsonObj.has("pi_obj"))
                            map.put(Pi_obj, jsonObj.getString("pi_obj"));
                        scorelist.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A new adapter is made on every call but wraps the same scorelist, so a second call
            // shows the earlier and the new rows together.
            adapter = new most100adapter(this, scorelist, year);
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
     * Shows its own progress dialog in onPreExecute, loads the "Most Hundreds" list in the
     * background, and on the main thread dismisses that dialog before acting on the response code.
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
            progress = new ProgressBarHandler(most100.this);
            progress.show();
        }

        protected CommonScoreListResponse fetchScores(String... arg0) {
            // The manager is keyed by the same series id that the points table uses for its URL
            // and cache file.
            CommonScoreListManager commonScoreListManager = new CommonScoreListManager(most100.this, Common.integersToString(CharCodeTable.charCodesSeq16));
            return commonScoreListManager.loadScoreList(Constant.CommonScoreList.MOST_HUNDREADS);
        }

        protected void handleScoresResponse(CommonScoreListResponse result) {
            super.onPostExecute(result);
            Common.dismissProgress(progress);
            // 0 shows a connection error, 1 carries JSON to parse, 2 shows an invalid-data
            // message, 3 means no data yet; any other code leaves both views hidden.
            switch (result.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(most100.this);
                    break;
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    parseScores(result.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(most100.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
            }

        }
    }
}
