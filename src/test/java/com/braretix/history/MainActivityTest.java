package com.braretix.history;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenShowsSeasonsLiveScoreAndAllRecords() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.t2008, R.id.t2009, R.id.t2010, R.id.t2011, R.id.t2012, R.id.t2013,
                R.id.t2014, R.id.t2015, R.id.t2016, R.id.t2017, R.id.btnLiveScore, R.id.allrecord};
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertTrue(view.isShown() && view.hasOnClickListeners());
        }
    }
}
