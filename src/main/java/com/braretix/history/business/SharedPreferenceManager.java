/*
 * Stores a response string in the app's default shared preferences under one fixed key.
 */
package com.braretix.history.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceManager {

	SharedPreferences moSharedPreferences;
	private static final String CRICKET_SCORE_RESPONSE = "live_score_list_response";
	
	public SharedPreferenceManager(final Context context) {
		try {
			// A null context throws here and leaves the field null, and saveLiveScoreResponse then
			// does nothing.
			moSharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context.getApplicationContext());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	public void saveLiveScoreResponse(final String responseStr) {
		if (this.moSharedPreferences != null) {
			final SharedPreferences.Editor editor = this.moSharedPreferences
					.edit();
			editor.putString(CRICKET_SCORE_RESPONSE, responseStr);
			// commit writes synchronously; its boolean result is ignored.
			editor.commit();
		}
	}
}
