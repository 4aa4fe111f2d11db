/*
 * Supplies the fragments behind a three-tab pager of live, recent and upcoming match lists,
 * creating a new fragment each time a position is requested. Positions 0, 1 and 2 map to
 * LiveFragment, RecentFragment and UpcomingFragment, while the tab count comes from the caller.
 */
package com.braretix.history.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braretix.history.fragment.LiveFragment;
import com.braretix.history.fragment.RecentFragment;
import com.braretix.history.fragment.UpcomingFragment;

import java.util.ArrayList;

public class LiveScoreListPager extends FragmentStatePagerAdapter {
    int tabCount;
    FragmentManager mFragmentManager;
    ArrayList<Class> mFragmentList = new ArrayList<>();

    public LiveScoreListPager(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.tabCount = NumOfTabs;
        this.mFragmentManager = fm;

        mFragmentList.add(LiveFragment.class);
        mFragmentList.add(RecentFragment.class);
        mFragmentList.add(UpcomingFragment.class);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        // Any position other than 0, 1 or 2 leaves the result null, so a tabCount above 3 gives
        // null for the extra tabs.
        switch (position) {
            case 0:
                mFragment = (new LiveFragment());
                break;
            case 1:
                mFragment = (new RecentFragment());
                break;
            case 2:
                mFragment = (new UpcomingFragment());
                break;
        }
        return mFragment;
    }

    /**
     * The fragment for the tab at this position, whose type tells which list it shows.
     */
    public Fragment getFragment(int position) {
        // Goes through getItem, so each call builds a new instance rather than returning the one
        // already on screen.
        return getItem(position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every fragment whenever the adapter's
        // data set changes.
        return POSITION_NONE;
    }
}
