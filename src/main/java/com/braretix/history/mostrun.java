/*
 * Shows a ranked list of run scorers for the year passed in the launching intent. One year is
 * fetched from the server by CommonScoreListAsync, and any other year is read from the asset
 * <year>/topbat.json. loadScores turns the JSON array into string maps in scorelist and binds them
 * through mostrunadapter. For asset-loaded years, tapping a row opens a fragment1 dialog carrying
 * that player's name and ids; only the latest such dialog is kept, tracked in dialogFragment.
 */
package com.braretix.history;

import android.content.res.AssetManager;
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

public class mostrun extends AppCompatActivity {


    ListView lv;
    ArrayList<HashMap<String, String>> scorelist;
    mostrunadapter adapter;
    /**
     * The dialog opened by the last row tap, kept so that the next tap can dismiss it first.
     */
    fragment1 dialogFragment;
    TextView txtComingSoon;
    LinearLayout layoutMain;
    String year;

    /**
     * Map keys written by loadScores and read by mostrunadapter; each one equals its JSON field
     * name except PLAYER, which is filled from "p".
     */
    static String PLAYER = "player";
    static String innings = "i";
    static String runs = "rs";
    static String highScore = "hs";
    static String fours = "fr";
    static String fifties = "f";
    static String hundreds = "h";

    static String sixes = "s";

    static String playerId = "pi";
    static String playerObjId = "pi_obj";
    String android_id;

    private AdView mAdView;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostrun);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Most Runs");

        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be present in the intent; year.equals below throws if the extra is missing.
        year = this.getIntent().getStringExtra(Constant.Param.YEAR);

        lv = (ListView) findViewById(R.id.listview);

        scorelist = new ArrayList<HashMap<String, String>>();

        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);

        // 2017 is fetched from the server, earlier years come from the bundled assets
        if(year.equals("2017")) {
            // Both views stay hidden until the response code chooses one of them in onPostExecute.
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        }else {
            try {
                AssetManager assetManager = getApplication().getAssets();
                InputStream ims = assetManager.open(year + "/topbat.json");
                // The whole asset is read into a buffer sized by available() and decoded as UTF-8;
                // a missing or unreadable file is printed and leaves the list without an adapter.
                int size = ims.available();
                byte[] buffer = new byte[size];
                ims.read(buffer);
                ims.close();
                String scores = new String(buffer, "UTF-8");
                loadScores(scores);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Listview on item click listener
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // Registered only in the asset branch, so a list fetched from the server has no
                // tap handling.
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    try {

                        // Dismissing the earlier dialog first keeps at most one open; an error
                        // from dismiss is printed and the new dialog is still shown.
                        if (dialogFragment != null)
                            dialogFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FragmentManager fm = mostrun.this.getSupportFragmentManager();
                    dialogFragment = new fragment1();
                    dialogFragment.show(fm, "");

                    Bundle bundle = new Bundle();
                    HashMap<String, String> temp = new HashMap<String, String>();
                    // The position indexes scorelist directly, which matches the rows because
                    // mostrunadapter wraps this same list in the same order.
                    temp = scorelist.get(position);
                    bundle.putString("player", temp.get(PLAYER));
                    bundle.putString("playerid", temp.get(playerId));
                    // Null when the entry had no "pi_obj" field.
                    bundle.putString("playerobjid", temp.get(playerObjId));
                    dialogFragment.setArguments(bundle);
                }
            });
        }

        MyApplication.getInstance().trackScreenView("Statistics - Most Runs - " + year);

    }

    private class CommonScoreListAsync extends AsyncTask<String, String, CommonScoreListResponse> {

        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(mostrun.this);
            progress.show();
        }

        @Override
        protected CommonScoreListResponse doInBackground(String... params) {
            // Runs off the main thread and asks CommonScoreListManager for the list named "Most
            // Runs".
            CommonScoreListResponse response = new CommonScoreListManager(mostrun.this, Common.integersToString(CharCodeTable.charCodesSeq16)).loadScoreList(Constant.CommonScoreList.MOST_RUNS);
            return response;
        }

        @Override
        protected void onPostExecute(CommonScoreListResponse response) {
            super.onPostExecute(response);
            Common.dismissProgress(progress);
            // Code 1 shows the list and parses the body, and code 3 shows the coming-soon text.
            // Codes 0 and 2 keep both views hidden and show a message via Common; other codes
            // change nothing.
            switch (response.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(mostrun.this);
                    break;
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    loadScores(response.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(mostrun.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Each array element becomes a map keyed by the constants above. Every field except "pi_obj"
     * is required, and an element missing one is skipped by its own try while later elements still
     * load. Rows are appended to scorelist, so calling this twice would list the entries twice.
     * The adapter is built after the loop, so a body that is not a JSON array leaves the list
     * unbound.
     */
    private void loadScores(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        map.put(PLAYER, obj.getString("p"));
                        map.put(innings, obj.getString("i"));
                        map.put(runs, obj.getString("rs"));
                        map.put(highScore, obj.getString("hs"));
                        map.put(fours, obj.getString("fr"));
                        map.put(fifties, obj.getString("f"));
                        map.put(hundreds, obj.getString("h"));
                        map.put(sixes, obj.getString("s"));
                        map.put(playerId, obj.getString("pi"));
                        if(obj.has("pi_obj"))
                            map.put(playerObjId, obj.getString("pi_obj"));


                        scorelist.add(map);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // The year is passed through to the adapter, which stores it.
            adapter = new mostrunadapter(this, scorelist, year);
            lv.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Home finishes the screen, and the event still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
