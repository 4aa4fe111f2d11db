/*
 * Shows live, recent and upcoming matches in three pager tabs and keeps them fresh by polling.
 * Every fetch runs through CricketScoreAsync. LiveScoreListManager loads a LiveScoreListResponse
 * in the background, and the result is published in the static foResponseN. The pager is then
 * built once, and the fragment on the selected tab is told to update. Each fetch that finishes
 * while the screen is in front re-arms a Timer whose YourTimerTask starts a Job_live thread; that
 * thread checks connectivity and, while polling is true, queues the next fetch. onPause and
 * onDestroy stop the timer and clear polling, and onResume fetches again, which re-arms the timer
 * when it completes.
 */
package com.braretix.history;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.braretix.history.adapter.LiveScoreListPager;
import com.braretix.history.business.LiveScoreListManager;
import com.braretix.history.business.SharedPreferenceManager;
import com.braretix.history.fragment.LiveFragment;
import com.braretix.history.fragment.RecentFragment;
import com.braretix.history.fragment.UpcomingFragment;
import com.braretix.history.model.LiveScoreListResponse;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.ConnectionDetector;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.ProgressBarHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class LiveScoreListActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,View.OnClickListener {
    private FragmentRefreshListener fragmentRefreshListener;
    public static interface FragmentRefreshListener {
    }
    /**
     * Static, so it is shared by every instance and outlives this activity; it is replaced only on
     * response codes 1 and 3, so an error code leaves the last good response in place.
     */
    public static LiveScoreListResponse foResponseN = new LiveScoreListResponse();
    private float x1,x2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    LiveScoreListPager adapterPager;
    Toolbar toolbar;
    SharedPreferenceManager sharedPreferenceManager;
    Gson gson;
    View viewShadow;
    /**
     * True until the first response with code 1 or 3 builds the pager; later good responses skip
     * setupViewPager and only refresh the fragments.
     */
    public boolean flagFirst = true;

    LinearLayout layoutAd, layoutBack;

    private AdView mAdView;
    ProgressBarHandler progress;

    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score_list);

        // Shows the interstitial that MainActivity loaded into its static field, but only once it
        // has finished loading; any failure is only logged, so the screen still opens.
        try {
            if (MainActivity.mInterstitialAd != null && MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Matches");

        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupViews();
        MyApplication.getInstance().trackScreenView("Live Score");
    }

    private void setupViews() {

        try{
            // Registers this device's ANDROID_ID and the emulator as test devices for the banner
            // request; a failure here is logged and the rest of the setup still runs.
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id)
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        viewShadow = findViewById(R.id.viewShadow);

        // The separate shadow view is shown only below API 21 and hidden from API 21 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            viewShadow.setVisibility(View.GONE);
        } else {

            viewShadow.setVisibility(View.VISIBLE);
        }

        gson = new Gson();
        sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());

        // Starts the first fetch before the tabs exist; the pager itself is attached only when
        // that fetch returns code 1 or 3.
        new CricketScoreAsync().execute(new String[0]);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Live"));
        tabLayout.addTab(tabLayout.newTab().setText("Recent"));
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // A tab tap moves the pager, and the pager's page change in turn triggers a fetch, so
        // switching tabs always reloads the data.
        tabLayout.setOnTabSelectedListener(this);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe or tab switch starts a new fetch, which shows the progress bar and,
                // on completion, restarts the polling timer.
                new CricketScoreAsync().execute(new String[0]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager() {

        try{
            adapterPager = new LiveScoreListPager(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapterPager);
            // With three tabs, a limit of 3 keeps every page's fragment alive while swiping
            // between them.
            viewPager.setOffscreenPageLimit(3);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the three
            // labels are set again right after it.
            tabLayout.setupWithViewPager(viewPager);
            try {
                tabLayout.getTabAt(0).setText("Live");
                tabLayout.getTabAt(1).setText("Recent");
                tabLayout.getTabAt(2).setText("Upcoming");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless polling is true, and stopTimer clears it. It reads the fragment type at
     * the selected tab and calls that type's update method on the instance the adapter returns for
     * the pager's current item.
     */
    private void refreshFragments() {

        if(isPolling())
        {
            if (adapterPager.getFragment(tabLayout.getSelectedTabPosition()) instanceof LiveFragment) {
                LiveFragment fragment = (LiveFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.updateLiveList();
            }

            if (adapterPager.getFragment(tabLayout.getSelectedTabPosition()) instanceof RecentFragment) {
                RecentFragment fragment = (RecentFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.updateRecentList();
            }

            if (adapterPager.getFragment(tabLayout.getSelectedTabPosition()) instanceof UpcomingFragment) {
                UpcomingFragment fragment = (UpcomingFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.updateUpcomingList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    Timer timer;
    YourTimerTask mTimerTask;

    /**
     * Overwrites timer and mTimerTask without cancelling the old ones, which is why it is reached
     * through restartTimer. The first tick comes after 15 seconds, then one every 60 seconds at a
     * fixed rate.
     */
    private void startTimer() {
        // Create a new timer

        timer = new Timer();

        // Initialize the timer task's job
        mTimerTask = new YourTimerTask();

        // Schedule the repeated task
        timer.scheduleAtFixedRate(mTimerTask, 15000, 60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands null to saveLiveScoreResponse, then cancels the timer and clears polling.
        sharedPreferenceManager.saveLiveScoreResponse(null);
        stopTimer();
    }

    /**
     * Checks connectivity in the background, then toggles layoutAd. When online it also requests a
     * banner whose listener shows the layout once an ad loads.
     */
    private class NetworkAsync extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return checkConnection((String[]) objects);
        }

        protected Boolean checkConnection(String... params) {

            ConnectionDetector cd = new ConnectionDetector(LiveScoreListActivity.this);
            return cd.isConnected();
        }

        @Override
        protected void onPostExecute(Object result) {
            updateAdVisibility((Boolean) result);
        }

        /**
         * Hides the ad container when offline. When online it shows it, builds a request with the
         * emulator and this device's ANDROID_ID as test devices, and loads it only if an adView
         * exists in the layout.
         */
        protected void updateAdVisibility(Boolean isInternetPresent) {
            super.onPostExecute(isInternetPresent);

            if (!isInternetPresent) {
                layoutAd.setVisibility(View.GONE);
            } else {
                layoutAd.setVisibility(View.VISIBLE);

                AdView mAdView = findViewById(R.id.adView);

                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(android_id)
                        .build();


                if (mAdView != null) {
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            layoutAd.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                        }
                    });
                }
            }
        }
    }

    /**
     * Cancels only when a task is still marked active, but always clears polling. A Job_live that
     * reads polling afterwards queues no fetch, and refreshFragments does nothing until a completed
     * fetch sets polling again.
     */
    private void stopTimer() {

        if (mTimerTask != null && mTimerTask.isTimerActive()) {
            mTimerTask.deactivate();
            // cancel stops future ticks, and purge drops the cancelled task from the timer's
            // queue.
            timer.cancel();
            timer.purge();
            mTimerTask = null;
        }
        setPolling(false);
    }

    /**
     * Each tick hops to the UI thread only to start a Job_live thread, so the connectivity check
     * runs on neither the timer thread nor the UI thread.
     */
    class YourTimerTask extends TimerTask {

        public YourTimerTask() {

        }

        /**
         * Starts true and is cleared only by deactivate. run never reads it; it only tells
         * stopTimer and restartTimer whether the timer still needs cancelling.
         */
        private boolean mIsTimerActive = true;

        public void deactivate() {
            mIsTimerActive = false;
        }

        public boolean isTimerActive() {
            return mIsTimerActive;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        run_live = new Job_live();

                        back_live = new Thread(run_live);
                        back_live.start();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Checks connectivity on its own thread. If connected and polling is still true, it posts the
     * fetch back to the UI thread, because AsyncTask.execute must be called there.
     */
    public class Job_live implements Runnable {
        @Override
        public void run() {
            ConnectionDetector cd = new ConnectionDetector(LiveScoreListActivity.this);
            Internet_status = cd.isConnected();

            if (Internet_status == true && isPolling()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        new CricketScoreAsync().execute(new String[0]);
                    }
                });
            }
        }
    }

    Boolean Internet_status = false;
    Thread back_live;
    Job_live run_live;
    /**
     * Gates polled fetches and fragment refreshes: set true after each fetch completes, cleared by
     * stopTimer.
     */
    Boolean polling = true;
    /**
     * Kept so that a new connection-error dialog can dismiss the previous one first.
     */
    public AlertDialog alertDialogInternet;

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume; since onPause stopped the timer, this fetch's completion is
        // what restarts polling.
        new CricketScoreAsync().execute(new String[0]);
    }

    public Boolean isPolling() {
        return polling;
    }

    public void setPolling(Boolean polling) {
        this.polling = polling;
    }

    /**
     * Cancels and purges any active timer before starting a fresh one, so one timer stays
     * scheduled after each fetch and the 15-second first delay starts over.
     */
    public void restartTimer() {
        if (mTimerTask != null && mTimerTask.isTimerActive()) {
            mTimerTask.deactivate();
            timer.cancel();
            timer.purge();
            mTimerTask = null;
            startTimer();
        } else {
            startTimer();
        }
    }

    private class CricketScoreAsync extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Dismisses any progress bar a previous fetch left, shows a new one and hands it to
            // Common for a delayed dismissal; failures are only logged.
            try {
                Common.dismissProgress(progress);
                progress = new ProgressBarHandler(LiveScoreListActivity.this);
                progress.show();

                Common.dismissProgressDelayed(progress);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchScores((String[]) objects);
        }

        protected LiveScoreListResponse fetchScores(String... params) {

            LiveScoreListManager liveScoreListManager = new LiveScoreListManager(LiveScoreListActivity.this);
            return liveScoreListManager.fetchLiveScores();
        }

        @Override
        protected void onPostExecute(Object result) {
            showScores((LiveScoreListResponse) result);
        }

        protected void showScores(LiveScoreListResponse foResponseNew) {
            super.onPostExecute(foResponseNew);

            Common.dismissProgress(progress);

            // Code 0 shows the connection dialog, codes 1 and 3 publish the data identically, and
            // code 2 shows Common's invalid error. Any other code only runs the steps after the
            // switch.
            switch (foResponseNew.getResponseCode()) {
                case Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE:
                    try {
                        if (alertDialogInternet != null && alertDialogInternet.isShowing()) {
                            alertDialogInternet.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Close cancels the dialog and finishes the activity. Reload starts
                        // another fetch, and if that one fails too, its completion builds the next
                        // dialog.
                        alertDialogInternet = new AlertDialog.Builder(LiveScoreListActivity.this).setMessage(getString(R.string.CONNECTION_ERROR_MSG)).setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                                finish();
                            }
                        }).setNegativeButton(getString(R.string.reload), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new CricketScoreAsync().execute(new String[0]);
                                dialog.cancel();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case Constant.WsResponseCodes.SUCCESS:
                    // Published before refreshFragments runs, and before the pager is built on the
                    // first good response.
                    foResponseN = foResponseNew;
                    if(flagFirst){
                        setupViewPager();
                        flagFirst = false;
                    }

                    refreshFragments();

                    break;

                case Constant.WsResponseCodes.INVALID_RESPONSE:
                    Common.showInvalidError(LiveScoreListActivity.this);
                    break;

                case Constant.WsResponseCodes.UN_SUCCESS:
                    foResponseN = foResponseNew;

                    if(flagFirst){
                        setupViewPager();
                        flagFirst = false;
                    }

                    refreshFragments();

                    break;
            }

            // Runs for every code, errors included, so polling continues after a failed fetch and
            // the timer restarts from its 15-second delay; but only while the screen is in front,
            // since a fetch that ends after onPause must not re-arm what onPause stopped.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                setPolling(true);
                restartTimer();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen; the item is still passed on to the superclass.
                finish();

                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
