/*
 * Shows a season menu of twelve circular tiles, each of which opens a statistics screen for the
 * season named in the incoming "year" extra. onCreate picks a layout from that year and loads a
 * banner ad. It then makes every tile a square about a third of the screen wide, gives each tile
 * its own border color and a shared shadow, and wires click listeners that pass the same year on
 * to the next screen. Only the exact string "2017" gets the alternate layout and the visible
 * schedule row. The Home action closes the screen.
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

public class second extends AppCompatActivity
{

    /**
     * Banner view looked up in onCreate; it is used only inside the ad try block.
     */
    private AdView mAdView;
    /**
     * The device's secure Android ID, registered below as an ad test device.
     */
    String android_id;
    /**
     * The twelve menu tiles. Each gets the same size and shadow, its own border color, and a
     * launcher for one target screen.
     */
    CircularImageView_New innbest,most50,most100,mostmm,mostrun,mostsix,mostwkt,seriesrecent,pointtable,team,innbestbowl,schedule;
    /**
     * Holds the schedule tile; it is shown only for the 2017 season.
     */
    RelativeLayout layoutSchedule;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Callers must supply a "year" string extra because it is compared directly. It is final
        // so the anonymous listeners below can capture it and forward it unchanged.
        final String year = getIntent().getStringExtra(Constant.Param.YEAR);

        // The exact string "2017" selects the alternate layout. Both layouts must define every id
        // looked up below, because the results are cast and used directly.
        if(year.equals("2017")) {
            setContentView(R.layout.activity_second_2017);
        } else {
            setContentView(R.layout.activity_second);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Season " +year);

        try
        {
            // Ad setup sits in its own try block so that a failure here is only printed and the
            // tile setup below still runs.
            android_id = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mAdView = (AdView) findViewById(R.id.adView);
            // Registers both this device and the emulator as test devices for the request.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        }
        catch(Exception e)
        {e.printStackTrace();}

        innbest=(CircularImageView_New)findViewById(R.id.innbest);
        innbestbowl=(CircularImageView_New)findViewById(R.id.innbestbowl);
        most50=(CircularImageView_New)findViewById(R.id.most50);
        most100=(CircularImageView_New)findViewById(R.id.most100);
        mostmm=(CircularImageView_New)findViewById(R.id.mostmm);
        mostrun=(CircularImageView_New)findViewById(R.id.mostrun);
        mostsix=(CircularImageView_New)findViewById(R.id.mostsix);
        mostwkt=(CircularImageView_New)findViewById(R.id.mostwkt);
        seriesrecent=(CircularImageView_New)findViewById(R.id.seriesrecent);
        pointtable=(CircularImageView_New)findViewById(R.id.pointtable);
        team=(CircularImageView_New)findViewById(R.id.team);
        schedule=(CircularImageView_New)findViewById(R.id.schedule);
        layoutSchedule=(RelativeLayout)findViewById(R.id.layoutSchedule);

        // Mirrors the layout choice above. Other seasons use GONE, so the schedule row takes no
        // space at all rather than leaving a blank gap.
        if(year.equals("2017")) {
            layoutSchedule.setVisibility(View.VISIBLE);
        } else {
            layoutSchedule.setVisibility(View.GONE);
        }

        // Three tiles per row
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer division truncates. For example, with widthPixels 1080 and a dpToPx(10) of 30,
        // each tile is 1080 / 3 - 30 = 330 px square, leaving room for margins between three tiles
        // per row.
        int width = (displaymetrics.widthPixels / 3)- Common.dpToPx(getApplicationContext(),10);

        // A single params object is shared by all twelve tiles, so they always share one square
        // size. These params carry no RelativeLayout rules.
        RelativeLayout.LayoutParams l1=new RelativeLayout.LayoutParams(width,width);
        innbest.setLayoutParams(l1);
        innbestbowl.setLayoutParams(l1);
        most50.setLayoutParams(l1);
        most100.setLayoutParams(l1);
        mostmm.setLayoutParams(l1);
        mostrun.setLayoutParams(l1);
        mostsix.setLayoutParams(l1);
        mostwkt.setLayoutParams(l1);
        seriesrecent.setLayoutParams(l1);
        pointtable.setLayoutParams(l1);
        team.setLayoutParams(l1);
        schedule.setLayoutParams(l1);

        // Border colors follow color1 through color12 in tile order. Reordering tiles without
        // reordering the colors changes which tile gets which color.
        innbest.setBorderColor(getResources().getColor(R.color.color1));
        innbestbowl.setBorderColor(getResources().getColor(R.color.color2));
        most50.setBorderColor(getResources().getColor(R.color.color3));
        most100.setBorderColor(getResources().getColor(R.color.color4));
        mostmm.setBorderColor(getResources().getColor(R.color.color5));
        mostrun.setBorderColor(getResources().getColor(R.color.color6));
        mostsix.setBorderColor(getResources().getColor(R.color.color7));
        mostwkt.setBorderColor(getResources().getColor(R.color.color8));
        seriesrecent.setBorderColor(getResources().getColor(R.color.color9));
        pointtable.setBorderColor(getResources().getColor(R.color.color10));
        team.setBorderColor(getResources().getColor(R.color.color11));
        schedule.setBorderColor(getResources().getColor(R.color.color12));

        // The same 7 dp shadow goes on every tile. Only the border color differs between tiles.
        innbest.setShadowSizeInDp(7);
        innbestbowl.setShadowSizeInDp(7);
        most50.setShadowSizeInDp(7);
        most100.setShadowSizeInDp(7);
        mostmm.setShadowSizeInDp(7);
        mostrun.setShadowSizeInDp(7);
        mostsix.setShadowSizeInDp(7);
        mostwkt.setShadowSizeInDp(7);
        seriesrecent.setShadowSizeInDp(7);
        pointtable.setShadowSizeInDp(7);
        team.setShadowSizeInDp(7);
        schedule.setShadowSizeInDp(7);

        // Every listener starts its target screen with the "year" extra, so the next screen shows
        // the same season as this menu.
        innbest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Builds the same intent as the chained form used by the other listeners, just in
                // separate steps.
                Intent intent = new Intent(second.this, inn.class);
                intent.putExtra(Constant.Param.YEAR,year);
                startActivity(intent);
            }
        });
        innbestbowl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(second.this, innbowl.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        most50.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // In a class literal the name resolves to the activity class most50, not the field
                // of the same name. The same holds for most100, mostmm, mostrun, mostsix and
                // mostwkt below.
                startActivity(new Intent(second.this, most50.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        most100.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(second.this, most100.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        mostmm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(second.this, mostmm.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        mostrun.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(second.this, mostrun.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        mostsix.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(second.this, mostsix.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        mostwkt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(second.this, mostwkt.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        seriesrecent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The fully qualified name makes it explicit that the class literal means the
                // activity class rather than the field named seriesrecent.
                startActivity(new Intent(second.this, com.braretix.history.seriesrecent.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        pointtable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The point-table tile opens the matchpointtable screen.
                startActivity(new Intent(second.this, com.braretix.history.matchpointtable.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        team.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Qualified for the same reason as above, since a tile field is also named team.
                startActivity(new Intent(second.this, com.braretix.history.team.class).putExtra(Constant.Param.YEAR,year));
            }
        });
        schedule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            // The schedule tile can only be tapped when layoutSchedule is visible, which means the
            // 2017 season.
            startActivity(new Intent(second.this, ScheduleActivity.class).putExtra(Constant.Param.YEAR,year));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The Home (up) button simply finishes this screen, returning to whatever launched it.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // The superclass result is returned even after handling Home, so other handling for the
        // item still gets a chance to run.
        return super.onOptionsItemSelected(item);
    }
}
