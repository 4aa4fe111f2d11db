/*
 * Shows a list of schedule entries loaded on a background thread. onCreate hides both the list and
 * the message text, requests a banner ad, then starts ScheduleAsync. The task shows a progress
 * handler in onPreExecute, builds a ScheduleManager and fetches in doInBackground, then in
 * onPostExecute dismisses the progress and picks which view to reveal from the response code.
 * arrlstSchedule is shared between the task and the adapter, so results are copied into it in
 * place.
 */
package com.braretix.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.history.adapter.ScheduleAdapter;
import com.braretix.history.business.ScheduleManager;
import com.braretix.history.model.ScheduleResponse;
import com.braretix.history.utils.CharCodeTable;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.ProgressBarHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ScheduleActivity extends AppCompatActivity {

    ListView lvSchedule;
    ScheduleAdapter scheduleAdapter;
    /**
     * Backing list for scheduleAdapter; it is cleared and refilled rather than replaced, so the
     * adapter keeps seeing the same object.
     */
    ArrayList<ScheduleResponse.Schedule> arrlstSchedule;
    TextView txtComingSoon;
    String year;
    private AdView mAdView;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        lvSchedule = findViewById(R.id.lvSchedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Schedule");

        try {
            // The device's ANDROID_ID and the emulator are both registered as test devices; any
            // failure in ad setup is caught so the screen still loads.
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        year = getIntent().getStringExtra(Constant.Param.YEAR);
        arrlstSchedule = new ArrayList<>();
        txtComingSoon = findViewById(R.id.txtComingSoon);
        // Both views start hidden; showSchedule reveals at most one of them depending on the
        // response code.
        txtComingSoon.setVisibility(View.GONE);
        lvSchedule.setVisibility(View.GONE);

        // Started with no arguments, so the params passed down to fetchSchedule are empty and are
        // not used there.
        new ScheduleAsync().execute();

        MyApplication.getInstance().trackScreenView("Schedule");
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
        // After finish() on the Up button, handling still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private class ScheduleAsync extends AsyncTask<String, Void, ScheduleResponse> {

        /**
         * Created in onPreExecute and dismissed in showSchedule; if construction throws, it stays
         * null when handed to Common.dismissProgress.
         */
        private ProgressBarHandler progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progress = new ProgressBarHandler(ScheduleActivity.this);
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ScheduleResponse doInBackground(String... params) {
            return fetchSchedule(params);
        }

        @Override
        protected void onPostExecute(ScheduleResponse scheduleResponse) {
            showSchedule(scheduleResponse);
        }

        protected ScheduleResponse fetchSchedule(String... strings) {
            // The manager's second argument is built by Common.integersToString from
            // CharCodeTable.charCodesSeq16; the fetch runs on the background thread.
            ScheduleManager scheduleManager = new ScheduleManager(ScheduleActivity.this, Common.integersToString(CharCodeTable.charCodesSeq16));
            return scheduleManager.fetchSchedule();
        }

        protected void showSchedule(ScheduleResponse result) {
            super.onPostExecute(result);
            Common.dismissProgress(progress);

            // Code 1 shows data, 0 shows a connection error, 2 shows an invalid error, and 3 shows
            // the no-record text; any other code leaves both views hidden on a first load.
            switch (result.getResponseCode()) {
                case Constant.WsResponseCodes.SUCCESS:
                    arrlstSchedule.clear();
                    arrlstSchedule.addAll(result.getSchedule());

                    // With 5 entries the list is shown; with 0 entries the same no-record text as
                    // code 3 appears.
                    if (arrlstSchedule.size() > 0) {
                        lvSchedule.setVisibility(View.VISIBLE);
                        txtComingSoon.setVisibility(View.GONE);
                        // The adapter is created on the first non-empty result only; later results
                        // just notify it.
                        if (scheduleAdapter != null) {
                            scheduleAdapter.notifyDataSetChanged();
                        } else {
                            scheduleAdapter = new ScheduleAdapter(ScheduleActivity.this, arrlstSchedule);
                            lvSchedule.setAdapter(scheduleAdapter);
                        }
                    } else {
                        lvSchedule.setVisibility(View.GONE);
                        txtComingSoon.setText(getString(R.string.no_record_found));
                        txtComingSoon.setVisibility(View.VISIBLE);
                    }
                    break;
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    Common.showConnectionError(ScheduleActivity.this);
                    break;
                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(ScheduleActivity.this);
                    break;
                case Constant.WsResponseCodes.UN_SUCCESS:
                    lvSchedule.setVisibility(View.GONE);
                    txtComingSoon.setText(getString(R.string.no_record_found));
                    txtComingSoon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
