/*
 * Full-screen, title-less dialog showing one player's details in up to three tabs. onCreateView
 * reads the arguments, loads the asset "player/<playerobjid>_json", picks the "no_p_id" object or
 * the one keyed by playerid, and adds an Info, Batting or Bowling tab for each matching key found.
 * setupPager then builds a PlayerDetailsPager sized to the tab count and binds the tabs to the
 * pager, and onTabSelected moves the pager to a tapped tab.
 */
package com.braretix.history;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braretix.history.adapter.PlayerDetailsPager;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class fragment1 extends DialogFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Filled from the arguments in onCreateView; playerid and playerobjid select the asset and
     * JSON object and are also passed to the pager.
     */
    String p, date, rol, playerid, playerobjid, con;
    TextView player;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    PlayerDetailsPager adapterPager;
    boolean jInformation, jbatting, jbowling;
    View viewShadow;
    int currentTab = 0;
    /**
     * Incremented once per tab added, so after parsing it equals the number of JSON sections
     * found.
     */
    int tabCounter = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is set, which is why this is done while
        // the dialog is being created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start so the dialog window fills the screen in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playerdetails, container);
        viewShadow = view.findViewById(R.id.viewShadow);
        // The separate shadow view is shown only below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewShadow.setVisibility(View.GONE);
        } else {
            viewShadow.setVisibility(View.VISIBLE);
        }

        player = view.findViewById(R.id.pla);
        // getArguments() must be non-null; any missing key yields a null string.
        p = this.getArguments().getString("player");
        date = this.getArguments().getString("date");
        rol = this.getArguments().getString("rol");
        con = this.getArguments().getString("con");
        playerid = this.getArguments().getString("playerid");
        playerobjid = this.getArguments().getString("playerobjid");

        player.setText(p);

        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = view.findViewById(R.id.pager);

        tabLayout.setOnTabSelectedListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        try {
            AssetManager assetManager = getActivity().getApplication().getAssets();
            // For example, playerobjid "42" opens "player/42_json".
            InputStream input = assetManager.open("player" + "/" + playerobjid + "_json");

            int size = input.available();
            byte[] buffer = new byte[size];

            // The whole asset is read with one read call into a buffer sized by available().
            input.read(buffer);

            input.close();
            String json = new String(buffer, "UTF-8");
            JSONObject jsonobj = new JSONObject(json);
            JSONObject preObj;

            try {
                // A "no_p_id" object takes precedence over the object keyed by playerid.
                if (jsonobj.has("no_p_id")) {
                    preObj = jsonobj.getJSONObject("no_p_id");
                } else {
                    preObj = jsonobj.getJSONObject(playerid);
                }

                jInformation = preObj.has("information");
                // Tabs are added in the fixed order Info, Batting, Bowling, each only if its key
                // exists; a player with only information and bowling gets two tabs.
                if (jInformation) {
                    tabLayout.addTab(tabLayout.newTab().setText("Info"));
                    tabCounter++;
                }

                jbatting = preObj.has("batting");
                if (jbatting) {
                    tabLayout.addTab(tabLayout.newTab().setText("Batting"));
                    tabCounter++;
                }

                jbowling = preObj.has("bowling");
                if (jbowling) {
                    tabLayout.addTab(tabLayout.newTab().setText("Bowling"));
                    tabCounter++;
                }
                currentTab = 0;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupPager();

        MyApplication.getInstance().trackScreenView("Player Details - " + p);

        return view;
    }

    private void setupPager() {
        try {
            // The adapter gets the tab count so pages match tabs, and an offscreen limit equal to
            // that count keeps every page alive.
            adapterPager = new PlayerDetailsPager(getChildFragmentManager(), tabLayout.getTabCount(), playerid, playerobjid);
            viewPager.setAdapter(adapterPager);
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            // setupWithViewPager repopulates the tabs from the adapter, so labels are set again
            // afterwards by position, not by which keys were found; with fewer than three tabs
            // getTabAt returns null, and the exception is caught after the earlier labels are set.
            tabLayout.setupWithViewPager(viewPager);
            try {
                tabLayout.getTabAt(0).setText("Info");
                tabLayout.getTabAt(1).setText("Batting");
                tabLayout.getTabAt(2).setText("Bowling");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's position.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
