/*
 * Shows a ranked list of players by man-of-the-match count for the year passed in the launching
 * intent. For one specific year the list is fetched from the server through CommonScoreListAsync;
 * any other year is read from the bundled asset <year>/mom.json. Both paths end in loadScores,
 * which parses the JSON array into string maps in scorelist and binds them to the ListView through
 * mostmmadapter. An ad banner is loaded, and the screen view is reported with the year in its
 * label.
 */
package com.braretix.history;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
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

public class mostmm extends AppCompatActivity {

    ListView lv;
    ArrayList<HashMap<String, String>> scorelist;
    mostmmadapter adapter;
    TextView txtComingSoon;
    LinearLayout layoutMain;
    String year;
    /**
     * Map keys shared with mostmmadapter, which reads rows through mostmm.PLAYER and mostmm.MOM.
     */
    static String PLAYER = "player";
    static String MOM = "mom";
    static String playerId = "pi";
    static String playerObjId = "pi_obj";
    String android_id;

    private AdView mAdView;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostmm);

        lv = (ListView) findViewById(R.id.listview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Most Man Of Matches");

        try {
            // The device's ANDROID_ID and the emulator are registered as test devices on the ad
            // request; any failure here is printed and the screen carries on without an ad.
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launching intent must carry a "year" extra; it is dereferenced below without a null
        // check, so a missing extra throws.
        year = this.getIntent().getStringExtra(Constant.Param.YEAR);

        scorelist = new ArrayList<HashMap<String, String>>();

        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);

        // 2017 is fetched from the server, earlier years come from the bundled assets
        if(year.equals("2017")) {
            // Both the list area and the coming-soon text stay hidden until onPostExecute picks
            // one of them from the response code.
            txtComingSoon.setVisibility(View.GONE);
            layoutMain.setVisibility(View.GONE);
            new CommonScoreListAsync().execute();
        }else{
            try {
                AssetManager assetManager = getApplication().getAssets();
                InputStream ims = assetManager.open(year + "/mom.json");
                // The buffer is sized from available() and filled by a single read, then decoded
                // as UTF-8; any failure, such as no asset for that year, is printed and leaves the
                // ListView without an adapter.
                int size = ims.available();
                byte[] buffer = new byte[size];
                ims.read(buffer);
                ims.close();
                String scores = new String(buffer, "UTF-8");
                loadScores(scores);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MyApplication.getInstance().trackScreenView("Statistics - Most ManOfTheMatches - " + year);
    }

    private class CommonScoreListAsync extends AsyncTask<String, String, CommonScoreListResponse> {

        ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressBarHandler(mostmm.this);
            progress.show();
        }

        @Override
        protected CommonScoreListResponse doInBackground(String... params) {
            CommonScoreListResponse response = new CommonScoreListManager(mostmm.this, Common.integersToString(CharCodeTable.charCodesSeq16)).loadScoreList(Constant.CommonScoreList.MOST_MOMS);
            return response;
        }

        @Override
        protected void onPostExecute(CommonScoreListResponse response) {
            super.onPostExecute(response);
            Common.dismissProgress(progress);
            // Code 1 reveals the list and parses the body, and code 3 reveals the coming-soon
            // text. Codes 0 and 2 leave both views hidden and show a message through Common, and
            // any other code changes nothing.
            switch (response.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(mostmm.this);
                    break;
                case Constant.WsResponseCodes.SUCCESS:
                    txtComingSoon.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    loadScores(response.getResponseJson());
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(mostmm.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    txtComingSoon.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Parses a JSON array of objects with "p", "mom", "pi" and an optional "pi_obj" field, and
     * appends one map per object to scorelist. Each object has its own try, so an entry missing a
     * required field is skipped without stopping the rest: with three entries where the second
     * lacks "mom", two rows are shown, ranked 1 and 2. The adapter is created after the loop, so
     * nothing is bound if the array itself fails to parse.
     */
    private void loadScores(String json){
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);


                        map.put(PLAYER, obj.getString("p"));
                        map.put(MOM, obj.getString("mom"));
                        map.put(playerId, obj.getString("pi"));
                        // Without "pi_obj" the key is left out, and a lookup on it returns null.
                        if(obj.has("pi_obj"))
                            map.put(playerObjId, obj.getString("pi_obj"));

                        scorelist.add(map);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            adapter = new mostmmadapter(this, scorelist);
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
        // The home button finishes the activity; the event is still passed to the superclass
        // afterwards.
        return super.onOptionsItemSelected(item);
    }
}
