/*
 * Supplies the three fragments of a player details pager and hands each the same player
 * identifiers. The constructor stores both ids, and getItem creates the fragment for a position
 * and attaches them as arguments under the keys "playerid" and "playerobjid". The tab count is
 * taken from the caller rather than from the three fragment classes.
 */
package com.braretix.history.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braretix.history.Fragment_Tab_1;
import com.braretix.history.Fragment_Tab_2;
import com.braretix.history.Fragment_Tab_3;

import java.util.ArrayList;

public class PlayerDetailsPager extends FragmentStatePagerAdapter {
    int tabCount;
    FragmentManager mFragmentManager;
    ArrayList<Class> mFragmentList = new ArrayList<>();
    String playerobjid, playerid;

    /**
     * NumOfTabs becomes getCount's result on its own, apart from the three cases getItem handles.
     */
    public PlayerDetailsPager(FragmentManager fm, int NumOfTabs, String playerid, String playerobjid) {
        super(fm);
        this.tabCount = NumOfTabs;
        this.playerid = playerid;
        this.playerobjid = playerobjid;
        this.mFragmentManager = fm;

        mFragmentList.add(Fragment_Tab_1.class);
        mFragmentList.add(Fragment_Tab_2.class);
        mFragmentList.add(Fragment_Tab_3.class);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        Bundle args;
        // Each case builds a fresh Bundle because a fragment's arguments belong to that one
        // instance; positions outside 0 to 2 return null.
        switch (position) {
            case 0:
                mFragment = (new Fragment_Tab_1());
                args = new Bundle();
                args.putString("playerid", playerid);
                args.putString("playerobjid", playerobjid);
                mFragment.setArguments(args);
                break;
            case 1:
                mFragment = (new Fragment_Tab_2());
                args = new Bundle();
                args.putString("playerid", playerid);
                args.putString("playerobjid", playerobjid);
                mFragment.setArguments(args);
                break;
            case 2:
                mFragment = (new Fragment_Tab_3());
                args = new Bundle();
                args.putString("playerid", playerid);
                args.putString("playerobjid", playerobjid);
                mFragment.setArguments(args);
                break;
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate each fragment, with freshly built arguments,
        // whenever the data set changes.
        return POSITION_NONE;
    }
}
