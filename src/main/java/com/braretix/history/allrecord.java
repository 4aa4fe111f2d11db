/*
 * Menu screen of eight circular image tiles, each opening its own record activity and passing on
 * the "year" extra this screen received. onCreate makes every tile a square a third of the screen
 * width wide, gives each a distinct border color and a 7dp shadow, and loads a banner ad. It then
 * registers one click listener per tile and reports the screen view. The Up button closes the
 * screen.
 */
package com.braretix.history;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.braretix.history.utils.CircularImageView_New;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class allrecord extends AppCompatActivity {

    /**
     * Each field shares its name with the activity class it opens; in the listeners below, a name
     * such as most50.class always refers to the type, not to the field.
     */
    CircularImageView_New innbest,innbestbowl,most50,most100,mostmm,mostrun,mostsix,mostwkt;
    String year;
    private AdView mAdView;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allrecord);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Time Records");

        // May be null if the launching intent had no "year"; it is forwarded unchanged to every
        // record screen.
        year = getIntent().getStringExtra(Constant.Param.YEAR);

        innbest = findViewById(R.id.innbest);
        innbestbowl = findViewById(R.id.innbestbowl);
        most50 = findViewById(R.id.most50);
        most100 = findViewById(R.id.most100);
        mostmm = findViewById(R.id.mostmm);
        mostrun = findViewById(R.id.mostrun);
        mostsix = findViewById(R.id.mostsix);
        mostwkt = findViewById(R.id.mostwkt);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer division first: on a 1080px-wide screen 1080 / 3 = 360, and if Common.dpToPx
        // returns 30 the side becomes 330px.
        int height = displaymetrics.widthPixels / 3 - Common.dpToPx(getApplicationContext(), 10);
        int width = height;
        // One LayoutParams object is set on all eight tiles, so they share exactly the same width
        // and height.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height);
        innbest.setLayoutParams(parms);
        innbestbowl.setLayoutParams(parms);
        most50.setLayoutParams(parms);
        most100.setLayoutParams(parms);
        mostmm.setLayoutParams(parms);
        mostrun.setLayoutParams(parms);
        mostsix.setLayoutParams(parms);
        mostwkt.setLayoutParams(parms);

        // Border colors follow resources color1 through color8 in tile order.
        innbest.setBorderColor(getResources().getColor(R.color.color1));
        innbestbowl.setBorderColor(getResources().getColor(R.color.color2));
        most50.setBorderColor(getResources().getColor(R.color.color3));
        most100.setBorderColor(getResources().getColor(R.color.color4));
        mostmm.setBorderColor(getResources().getColor(R.color.color5));
        mostrun.setBorderColor(getResources().getColor(R.color.color6));
        mostsix.setBorderColor(getResources().getColor(R.color.color7));
        mostwkt.setBorderColor(getResources().getColor(R.color.color8));

        // Every tile gets the same 7dp shadow.
        innbest.setShadowSizeInDp(7);
        innbestbowl.setShadowSizeInDp(7);
        most50.setShadowSizeInDp(7);
        most100.setShadowSizeInDp(7);
        mostmm.setShadowSizeInDp(7);
        mostrun.setShadowSizeInDp(7);
        mostsix.setShadowSizeInDp(7);
        mostwkt.setShadowSizeInDp(7);

        // Ad setup is wrapped so a failure is only printed and the listeners below are still
        // registered.
        try {
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each listener builds a fresh intent, copies year into it and starts the target; this
        // screen stays on the back stack beneath it.
        innbest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, inn.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        innbestbowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, innbowl.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        most50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, most50.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        most100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, most100.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        mostmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, mostmm.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        mostrun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, mostrun.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        mostsix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, mostsix.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });
        mostwkt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(allrecord.this, mostwkt.class);
                intent.putExtra(Constant.Param.YEAR, year);
                startActivity(intent);
            }
        });

        // Reported only after all views and listeners are set up.
        MyApplication.getInstance().trackScreenView("All Time Records");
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
        // Up finishes this activity, then the event still goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
