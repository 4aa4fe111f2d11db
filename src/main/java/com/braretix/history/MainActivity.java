/*
 * Home screen that links to each season, the all-records screen and the live score list, and
 * offers feedback, rating, sharing and a privacy policy. At creation it loads an interstitial into
 * the static mInterstitialAd, which LiveScoreListActivity shows when opened. It then sizes and
 * styles the nine circular season images and wires click listeners that start activities with a
 * year extra. Finally it asks a server through Retrofit for a version value; if that parses to a
 * number above 3, it schedules an immediate alarm that broadcasts to ReminderReceiver.
 */
package com.braretix.history;

import okhttp3.ResponseBody;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.braretix.history.retro.ApiClient;
import com.braretix.history.retro.ApiInterface;
import com.braretix.history.utils.CircularImageView_New;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    CircularImageView_New yearImage2016, yearImage2015, yearImage2014, yearImage2013, yearImage2012,yearImage2011,yearImage2010,yearImage2009,yearImage2008;
    Button yearButton2017;
    /**
     * Static so another activity can show it once it has loaded; every onCreate replaces it with a
     * new instance.
     */
    public static InterstitialAd mInterstitialAd;
    Button allrecord;
    Button btnLiveScore, feed,rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setTitle("I.P.L. Season");


        // Load failures are only logged, and the rest of the screen is set up regardless.
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            AdRequest interstialadRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(interstialadRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        yearImage2008 =  (CircularImageView_New) findViewById(R.id.t2008);
        yearImage2009 =  (CircularImageView_New) findViewById(R.id.t2009);
       yearImage2010 =  (CircularImageView_New) findViewById(R.id.t2010);
        yearImage2011 =  (CircularImageView_New) findViewById(R.id.t2011);
        yearImage2012 =  (CircularImageView_New) findViewById(R.id.t2012);
        yearImage2013 =  (CircularImageView_New) findViewById(R.id.t2013);
        yearImage2014 =  (CircularImageView_New) findViewById(R.id.t2014);
        yearImage2015 =  (CircularImageView_New) findViewById(R.id.t2015);
        yearImage2016 =  (CircularImageView_New) findViewById(R.id.t2016);
        yearButton2017 =  (Button) findViewById(R.id.t2017);
        btnLiveScore = (Button) findViewById(R.id.btnLiveScore);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each image is a square a third of the screen width, minus a 10 dp margin. On a
        // 1080-pixel-wide screen the third is 360; if dpToPx returns 30 for 10 dp, each side is
        // 330 pixels.
        int width = displayMetrics.widthPixels;
        int height = width/3;


        int margin = Common.dpToPx(getApplicationContext(),10);
        // One LayoutParams object is shared by all nine images, so changing it later resizes every
        // one of them; the 2017 button keeps its own layout.
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(height  - margin,height - margin);
        yearImage2008.setLayoutParams(params);
        yearImage2009.setLayoutParams(params);
        yearImage2010.setLayoutParams(params);
        yearImage2011.setLayoutParams(params);
        yearImage2012.setLayoutParams(params);
        yearImage2013.setLayoutParams(params);
        yearImage2014.setLayoutParams(params);
        yearImage2015.setLayoutParams(params);
        yearImage2016.setLayoutParams(params);



        // Colours run in reverse order, from color9 for 2008 down to color1 for 2016.
        yearImage2008.setBorderColor(getResources().getColor(R.color.color9));
        yearImage2009.setBorderColor(getResources().getColor(R.color.color8));
        yearImage2010.setBorderColor(getResources().getColor(R.color.color7));
        yearImage2011.setBorderColor(getResources().getColor(R.color.color6));
        yearImage2012.setBorderColor(getResources().getColor(R.color.color5));
        yearImage2013.setBorderColor(getResources().getColor(R.color.color4));
        yearImage2014.setBorderColor(getResources().getColor(R.color.color3));
        yearImage2015.setBorderColor(getResources().getColor(R.color.color2));
        yearImage2016.setBorderColor(getResources().getColor(R.color.color1));

        yearImage2008.setShadowSizeInDp(7);
        yearImage2009.setShadowSizeInDp(7);
        yearImage2010.setShadowSizeInDp(7);
        yearImage2011.setShadowSizeInDp(7);
        yearImage2012.setShadowSizeInDp(7);
        yearImage2013.setShadowSizeInDp(7);
        yearImage2014.setShadowSizeInDp(7);
        yearImage2015.setShadowSizeInDp(7);
        yearImage2016.setShadowSizeInDp(7);

        allrecord = (Button) findViewById(R.id.allrecord);
        feed = (Button) findViewById(R.id.feedback);
        rate = (Button) findViewById(R.id.rateus);
        feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 300 ms after the tap before building and starting the mail intent.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Subject and body are URI-encoded so their spaces survive in the mailto
                        // query. ACTION_SENDTO with a mailto URI lets only mail apps answer; if
                        // none is installed, the ActivityNotFoundException is logged and nothing
                        // opens.
                        String uriText = "mailto:" + "feedback@mail.example" +
                                "?subject=" + Uri.encode("Feedback for App League History") +
                                "&body=" + Uri.encode("Body of email");

                        Uri uri = Uri.parse(uriText);

                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setData(uri);
                        try {
                            startActivity(sendIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 300);


            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Handler handler = new Handler();
                // After the same 300 ms delay, opens the app's store page with ACTION_VIEW; any
                // exception, such as no app able to view it, is only logged.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri uri = Uri.parse(Constant.Url.RATING);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 300);

            }
        });

        allrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the allrecord screen with a fixed non-year key in the year extra.
                Intent i = new Intent(MainActivity.this, allrecord.class);
                i.putExtra(Constant.Param.YEAR,"ipl_all_time_record");
                startActivity(i);
            }
        });

        yearImage2008.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every season control starts the same second screen and differs only in the year
                // string it passes; 2017 uses a plain Button instead of a circular image.
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR,"2008");
                startActivity(i);
            }
        });
        yearImage2009.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR,"2009");
                startActivity(i);
            }
        });

        yearImage2010.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR,"2010");
                startActivity(i);
            }
        });
        yearImage2011.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2011");
                startActivity(i);

            }

        });


        yearImage2012.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2012");
                startActivity(i);

            }

        });
        yearImage2013.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2013");
                startActivity(i);

            }

        });
        yearImage2014.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2014");
                startActivity(i);

            }

        });
        yearImage2015.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2015");
                startActivity(i);

            }

        });
        yearImage2016.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2016");
                startActivity(i);

            }

        });
        yearButton2017.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra(Constant.Param.YEAR, "2017");
                startActivity(i);

            }

        });
        btnLiveScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live score list; it carries the same year extra as the 2017 button.
                Intent i = new Intent(MainActivity.this, LiveScoreListActivity.class);
                i.putExtra(Constant.Param.YEAR, "2017");
                startActivity(i);

            }

        });

        // The check completes asynchronously; exceptions while building the call are logged so the
        // home screen still finishes setting up.
        try {
            checkForUpdate();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        MyApplication.getInstance().trackScreenView("Home");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_home, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True for items handled here; any other item returns the superclass result.
        boolean res = true;

        switch (item.getItemId()) {

            case R.id.action_privacy_policy:
                startActivity(new Intent(MainActivity.this, PrivacyPolicy.class));

                break;

            case R.id.action_share:

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Sends a fixed text with ACTION_SEND and type text/plain, with no chooser wrapped
                // around the intent.
                share.putExtra(Intent.EXTRA_TEXT,"I.P.L with all season statistic. Also Live score & schedule of I.P.L 2017.\nDownload App: https://app.example/download");
                share.setType("text/plain");
                startActivity(share);
                break;


            default:
                res = super.onOptionsItemSelected(item);

        }

        return res;
    }


    /**
     * Requests a resource by fixed name through the shared Retrofit client; the callback hands the
     * body text to scheduleUpdateReminder.
     */
    private void checkForUpdate() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getData(Constant.APP_VERSION_CODE_ONLINE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A null body passes an empty string, which scheduleUpdateReminder ignores;
                    // reading the body can throw, and that is caught and logged.
                    if (response.body() != null) {
                        String res = response.body().string();
                        scheduleUpdateReminder(res, false);
                    }
                    else {
                        scheduleUpdateReminder("", false);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void scheduleUpdateReminder(String version, boolean b){

        // Only a string that parses as an integer above 3 schedules anything. "4" fires the
        // reminder, "3" does nothing, and "abc" throws a NumberFormatException that is caught and
        // logged.
        if(version!=null && !version.isEmpty()){
            try {
                int versionCode = Integer.parseInt(version);
                if(versionCode  > 3){
                    Intent i = new Intent(MainActivity.this, ReminderReceiver.class);
                    i.putExtra(Constant.Param.TITLE, "New Version Available");
                    i.putExtra(Constant.Param.MESSAGE, "Click to upgrade the current version");
                    i.putExtra(Constant.Param.ALARM_ID, (long)100);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                    // calls and refreshes its extras; setting it again replaces the earlier alarm
                    // rather than adding another.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);

                    if (alarmManager != null) {
                        // RTC_WAKEUP at the current time fires the broadcast right away, waking
                        // the device if needed.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
