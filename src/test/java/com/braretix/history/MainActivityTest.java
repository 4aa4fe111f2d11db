/*
 * Checks that on a fully set-up home screen every season button, the live-score button and the
 * all-records button is shown and has a click listener. A second test measures, lays out and draws
 * the two circular image view classes with a drawable resource. It uses an activity that is only
 * created, not set up, because that activity serves only as their context.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.braretix.history.utils.CircularImageView;
import com.braretix.history.utils.CircularImageView_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenShowsSeasonsLiveScoreAndAllRecords() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten season buttons plus live score and all records make twelve ids, and each one is
        // checked.
        int[] ids = {R.id.t2008, R.id.t2009, R.id.t2010, R.id.t2011, R.id.t2012, R.id.t2013,
                R.id.t2014, R.id.t2015, R.id.t2016, R.id.t2017, R.id.btnLiveScore, R.id.allrecord};
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertTrue(view.isShown() && view.hasOnClickListeners());
        }
    }

    /** A circle view left to wrap its picture takes the picture's size, and one made in code draws. */
    @Test
    public void circleViewsWrapTheirPictureAndDraw() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Width may grow up to 1000 px and height is unspecified, so a view that wraps its
        // drawable reports its own width and at least the drawable's height.
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        for (ImageView circle : new ImageView[] {new CircularImageView(activity), new CircularImageView_New(activity)}) {
            circle.setImageResource(R.drawable.plane);
            circle.measure(atMost, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertEquals(circle.getDrawable().getIntrinsicWidth(), circle.getMeasuredWidth());
            assertTrue(circle.getMeasuredHeight() >= circle.getDrawable().getIntrinsicHeight());
            // Layout gives the view its measured size so draw has real bounds; the draw step
            // passes if it raises no exception.
            circle.layout(0, 0, circle.getMeasuredWidth(), circle.getMeasuredHeight());
            circle.draw(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }
}
