/*
 * Adds one centred, indeterminate ProgressBar to the activity's content view on show and removes
 * it on hide. Whether the bar has a parent is the only state, so repeated calls to either method
 * do nothing.
 */
package com.braretix.history.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An indeterminate progress bar shown over the activity's content.
 */
public class ProgressBarHandler {

	private Activity moActivity;
	private ProgressBar mProgressBar;

	public ProgressBarHandler(Activity activity) {
		this.moActivity = activity;
		this.mProgressBar = new ProgressBar(activity);
		this.mProgressBar.setIndeterminate(true);
	}

	public void show() {
		// The parent check keeps a second show from adding the same view twice, which
		// ViewGroup.addView would reject with an exception.
		if (mProgressBar.getParent() == null) {
			ViewGroup content = (ViewGroup) moActivity.findViewById(android.R.id.content);
			content.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	public void hide() {
		// The bar is removed from whatever parent holds it, so hide works even if the content view
		// was swapped.
		if (mProgressBar.getParent() != null) {
			((ViewGroup) mProgressBar.getParent()).removeView(mProgressBar);
		}
	}
}
