/*
 * Shows a season's points table in a WebView and chooses the source from the "year" intent extra.
 * For 2017, NetworkAsync checks connectivity on a background thread. When online it starts
 * PointTableAsync to download and cache the table; when offline it reads the cached copy. Both
 * paths end in loadPointTable or in the "coming soon" view. Other years load a bundled HTML asset
 * directly. Every path shares the progress dialog shown in onCreate, so each way of finishing
 * (page loaded, load error, no data) must dismiss it.
 */
package com.braretix.history;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braretix.history.utils.CharCodeTable;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.ConnectionDetector;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.HttpConnection;
import com.braretix.history.utils.ProgressBarHandler;
import com.braretix.history.utils.WebService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class matchpointtable extends AppCompatActivity {

    /**
     * Device id read in onCreate and registered as an ad test device, alongside the emulator.
     */
    String android_id;
    private AdView mAdView;
    WebView wvPointTable;
    String year;
    Context context;
    /**
     * Shown once in onCreate and dismissed by whichever load path finishes; stays null if
     * construction throws, which is why the asset path null-checks it before hiding.
     */
    ProgressBarHandler progressDialog;
    TextView txtComingSoon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchpointtable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Point Table");
        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getStringExtra returns null when the extra is absent, and year.equals("2017") below
        // would then throw, so the launching screen must always supply it.
        year = getIntent().getStringExtra(Constant.Param.YEAR);
        txtComingSoon = (TextView) findViewById(R.id.txtComingSoon);
        String url = "file:///android_asset/" + year + "/pointtable.html";
        try {
            progressDialog = new ProgressBarHandler(this);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvPointTable = (WebView) findViewById(R.id.webview);
        wvPointTable.setBackgroundColor(getResources().getColor(R.color.background));
        // The 2017 table is fetched from the server; earlier years are bundled as assets
        if (year.equals("2017")) {
            new NetworkAsync().execute();
        } else {
            wvPointTable.loadUrl(url);
            // This client exists only to hide the shared progress dialog once the bundled page has
            // finished loading.
            wvPointTable.setWebViewClient(new WebViewClient() {
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        if (progressDialog != null)
                            progressDialog.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            wvPointTable.getSettings().setJavaScriptEnabled(true);
        }

        MyApplication.getInstance().trackScreenView("Statistics - Point Table - " + year);
    }

    /**
     * Renders downloaded or cached table HTML on the main thread, called from both async result
     * handlers. It appends a style block that makes header, sub-header and footer rows transparent
     * and sets row padding, font size, line height and bottom border, then loads everything as
     * UTF-8 text/html with a base URL, so the '#' of the marker and the colours is no URL fragment.
     */
    public void loadPointTable(String result1) {
        WebSettings settings = wvPointTable.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvPointTable.loadDataWithBaseURL(null, result1 + "<style>tr.tophead td{background-color:transparent;} tr.topth td,tr.footer td{ background-color: transparent;} tr.tophead td{color:#666666;} tr.uh td{padding-left:5px;font-size:14px;border-left:none;border-bottom: 1px solid #e5e5e5;line-height: 38px;}tr.footer td{background-color:transparent}</style>", "text/html", "UTF-8", null);
        // Replaces any client set earlier, so from here on page start shows the table, page finish
        // dismisses the progress dialog and a load error swaps to txtComingSoon.
        wvPointTable.setWebViewClient(new WebViewClient() {

            // Returning true cancels the navigation, so tapping a link inside the table never
            // leaves it; the table simply stays visible.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wvPointTable.setVisibility(View.VISIBLE);
                txtComingSoon.setVisibility(View.GONE);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                wvPointTable.setVisibility(View.VISIBLE);
                txtComingSoon.setVisibility(View.GONE);
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                Common.dismissProgress(progressDialog);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the message replaces the table and the dialog is dismissed, so
                // the screen never stays blocked on a spinner.
                txtComingSoon.setVisibility(View.VISIBLE);
                wvPointTable.setVisibility(View.GONE);
                Common.dismissProgress(progressDialog);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow closes this screen rather than navigating to a parent.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the connectivity check off the main thread, then picks the online or offline path on
     * the main thread; doInBackground and onPostExecute only delegate to the helpers below.
     */
    private class NetworkAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            return checkConnection(arg0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleConnectionResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean checkConnection(String... arg0) {
            ConnectionDetector cd = new ConnectionDetector(matchpointtable.this);
            return cd.isConnected();
        }

        protected void handleConnectionResult(Boolean result1) {
            super.onPostExecute(result1);
            if (!result1) {
                // Offline: fall back to the cached copy of the table
                String pointTableContent = Common.readFile(getApplicationContext(), "#series_id#/#series_id#_point_table.txt".replace("#series_id#", Common.integersToString(CharCodeTable.charCodesSeq16)));
                // isEmpty covers both a null and a zero-length read, either of which means no
                // usable cache.
                if (!TextUtils.isEmpty(pointTableContent)) {
                    loadPointTable(pointTableContent);
                } else {
                    wvPointTable.setVisibility(View.GONE);
                    txtComingSoon.setVisibility(View.VISIBLE);
                    Common.dismissProgress(progressDialog);
                }
            } else {
                // The progress dialog stays up here until the WebView finishes, the load fails or
                // the download returns nothing.
                wvPointTable.setVisibility(View.VISIBLE);
                txtComingSoon.setVisibility(View.GONE);
                new PointTableAsync().execute();
            }
        }
    }

    /**
     * Downloads the table off the main thread and caches it; the main-thread handler then loads it
     * or shows txtComingSoon.
     */
    private class PointTableAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            return fetchPointTable(arg0);
        }

        @Override
        protected void onPostExecute(String result) {
            handleTableResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchPointTable(String... arg0) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Builds the request URL by putting the series id into the "#series_id#" placeholder
            // of the web-service template.
            String url = Common.getUrl(WebService.getFirstSecondAndPthIds()).replace("#series_id#", Common.integersToString(CharCodeTable.charCodesSeq16));

            // Appending "?_" plus the current millis makes each request URL unique, e.g.
            // "...?_1500000000000", so no HTTP cache can return an old table.
            String result1 = HttpConnection.sendRequest(url + "?_" + System.currentTimeMillis(), params, Constant.WebserviceCallMethod.GET);
            // Only successful responses are cached for offline use
            if (result1.contains("#SUCCESS#")) {
                Common.writeFile(getApplicationContext(), "#series_id#/#series_id#_point_table.txt".replace("#series_id#", Common.integersToString(CharCodeTable.charCodesSeq16)), result1);
            } else {
                // Null tells handleTableResult that nothing usable arrived, so it shows
                // txtComingSoon instead of the table.
                result1 = null;
            }

            return result1;
        }

        protected void handleTableResult(String result1) {
            super.onPostExecute(result1);
            if (result1 != null) {
                loadPointTable(result1);
            } else {
                wvPointTable.setVisibility(View.GONE);
                txtComingSoon.setVisibility(View.VISIBLE);
                Common.dismissProgress(progressDialog);
            }
        }
    }
}
