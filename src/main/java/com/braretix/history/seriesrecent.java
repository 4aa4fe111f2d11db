/*
 * Lists the matches of one season, taking the season from the "year" extra. For "2017" it fetches
 * the list over the network in a background task with a progress indicator; any other year reads
 * the bundled asset "<year>/past.json". Both paths end in loadScoresFromJson, which turns each
 * JSON match into a map under short keys and binds the list to seriesrecentadapter. For the
 * network path, the response code decides whether the list, a coming-soon message or an error
 * dialog appears. The screen is tracked under a name that includes the year.
 */
package com.braretix.history;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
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

public class seriesrecent extends AppCompatActivity {

    /**
     * These short keys are both the JSON field names and the map keys that the adapter reads back
     * through these statics. The two score keys are only map keys, because the scores arrive in
     * the "i" array.
     */
    static String KEY_WINNER = "w";
    static String KEY_TEAM1_SCORE = "f";
    static String KEY_TEAM2_SCORE = "s";
    static String KEY_MATCH_TITLE = "h";

    String year;
    String android_id;
    ListView lv;
    /**
     * One list that loadScoresFromJson appends to and that the adapter displays, so a second load
     * would add to the earlier rows rather than replace them.
     */
    ArrayList<HashMap<String, String>> scorelist;
    seriesrecentadapter adapter;
    private AdView mAdView;
    TextView txtComingSoon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seriesrecent);
        lv=(ListView)findViewById(R.id.listview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Recent Matches");

        try
        {
            android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        }
        catch(Exception e)
        {e.printStackTrace();}
        // Required extra; it is compared directly below.
        year  = getIntent().getStringExtra(Constant.Param.YEAR);
        scorelist = new ArrayList<HashMap<String, String>>();
        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        // For 2017 both the list and the coming-soon text stay hidden until the response arrives;
        // showResponse then reveals one of them.
        if(year.equals("2017")) {
            txtComingSoon.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        } else {
            // Past seasons are read from the bundled assets
            try{
                AssetManager assetManager = getApplication().getAssets();
                // For example, year "2015" reads the asset "2015/past.json".
                InputStream is = assetManager.open(year + "/past.json");
                // The whole asset is read into one buffer and decoded as UTF-8. Any failure, such
                // as a missing asset for that year, is only printed and leaves the list empty.
                int size = is.available();
                byte buffer[] = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                loadScoresFromJson(json);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // The tracked screen name is, for example, "Statistics - Past Matches - 2015".
        MyApplication.getInstance().trackScreenView("Statistics - Past Matches - " + year);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects a JSON array of objects, each with "w", "h" and an array "i". A JSONException on one
     * object skips only that object. Any other failure, such as text that is not an array, is
     * printed and leaves the list without an adapter.
     */
    private void loadScoresFromJson(String json) {
        try {
            JSONArray objJson = new JSONArray(json);
            if (objJson != null) {
                for (int q = 0; q < objJson.length(); q++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    try {
                        JSONObject tot = objJson.getJSONObject(q);

                        String winner = tot.getString(KEY_WINNER);
                        String match_title = tot.getString(KEY_MATCH_TITLE);

                        map.put(KEY_WINNER, winner);
                        map.put(KEY_MATCH_TITLE, match_title);

                        // Entries 0 and 1 of "i" become the team-1 and team-2 score strings. If
                        // "i" has a single entry, getString(1) throws and the whole match is
                        // skipped. If "i" is empty, the match is added without score keys.
                        JSONArray scores=tot.getJSONArray("i");
                        for ( int j = 0; j < scores.length(); j++)
                        {
                            String team1 = scores.getString(0);
                            String team2 = scores.getString(1);
                            map.put(KEY_TEAM1_SCORE, team1);
                            map.put(KEY_TEAM2_SCORE, team2);
                        }
                        // Reached only when every read above succeeded, so a partly filled map is
                        // never added.
                        scorelist.add(map);

                    } catch (JSONException e) { e.printStackTrace(); }
                }
            }

            // A new adapter is created on each call, wrapping the same list object.
            adapter = new seriesrecentadapter(seriesrecent.this, scorelist);
            lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the 2017 network load: it shows progress on the UI thread first, fetches in the
     * background, then hands the response to showResponse on the UI thread.
     */
    private class CommonScoreListAsync extends AsyncTask<String, String, CommonScoreListResponse> {

        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(seriesrecent.this);
            progress.show();
        }

        @Override
        protected CommonScoreListResponse doInBackground(String... urls) {
            // The request address is assembled at run time from an integer table by
            // Common.integersToString.
            String url = Common.integersToString(CharCodeTable.charCodesSeq16);
            CommonScoreListManager manager = new CommonScoreListManager(seriesrecent.this, url);
            return manager.loadScoreList(Constant.CommonScoreList.PAST_MATCHES);
        }

        @Override
        protected void onPostExecute(CommonScoreListResponse result) {
            showResponse(result);
        }

        /**
         * Dismisses the progress indicator before branching, so it closes whatever the response
         * code is.
         */
        protected void showResponse(CommonScoreListResponse response) {
            super.onPostExecute(response);
            Common.dismissProgress(progress);
            // 0 means a connection error and 1 means success with JSON to list. 2 means an invalid
            // response and 3 means no data yet, so the coming-soon text shows. Any other code
            // leaves both views hidden.
            switch (response.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(seriesrecent.this);
                    break;
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    loadScoresFromJson(response.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(seriesrecent.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    txtComingSoon.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
