/*
 * Fetches the live score list from the web service and maps the JSON onto LiveScoreListResponse
 * with Gson. Unlike the other managers it has no file cache, so offline it returns only a
 * NETWORK_NOT_AVAILABLE code.
 */
package com.braretix.history.business;

import android.content.Context;
import android.util.Log;

import com.braretix.history.model.LiveScoreListResponse;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.ConnectionDetector;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.HttpConnection;
import com.braretix.history.utils.WebService;
import com.google.gson.Gson;

import java.util.HashMap;

public class LiveScoreListManager {

	private Context moContext;
	public LiveScoreListManager(Context context) {
		this.moContext = context;
	}

	public LiveScoreListResponse fetchLiveScores() {
		final LiveScoreListResponse oLiveScoreListResponse = new LiveScoreListResponse();
		final ConnectionDetector oConnectionDetector = new ConnectionDetector(this.moContext);
		String response = "";
		if (oConnectionDetector.isConnected()) {
			// Adding "?_" and the current milliseconds, for example "?_12345", makes every request
			// URL different, so an HTTP cache cannot return an earlier reply.
			response =  HttpConnection.sendRequest(Common.getUrl(WebService.getFirstAndLsjIds()) + "?_" + System.currentTimeMillis(), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
			return this.parseLiveScores(response);
		} else {
			oLiveScoreListResponse.setResponseCode(Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE);
		}
		return oLiveScoreListResponse;
	}

	public LiveScoreListResponse parseLiveScores(String responseJson) {
		LiveScoreListResponse oLiveScoreListResponse = new LiveScoreListResponse();

		try {
			// Gson returns null for null or empty input, and the null checks below then leave the
			// code unset and return null. If fromJson throws, the fresh object created above is
			// kept.
			oLiveScoreListResponse = new Gson().fromJson(responseJson, LiveScoreListResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The code depends only on whether the model's toString is empty, not on the contents of
		// any list.
		if (oLiveScoreListResponse != null && !oLiveScoreListResponse.toString().isEmpty()) {
			oLiveScoreListResponse.setResponseCode(Constant.WsResponseCodes.SUCCESS);
		} else if (oLiveScoreListResponse != null) {	
			// Error while processing the response.
			oLiveScoreListResponse.setResponseCode(Constant.WsResponseCodes.UN_SUCCESS);
		}

		if (oLiveScoreListResponse != null) {
			// This only logs the list sizes and the chosen code; it changes nothing that is
			// returned.
			Log.d("TTT", "past...." + oLiveScoreListResponse.getPast().size()
					+ "\t live.." + oLiveScoreListResponse.getLive().size()
					+ "\t upcmming..." + oLiveScoreListResponse.getUpcoming().size()
					+ "\t response code.." + oLiveScoreListResponse.getResponseCode());
		}
		
		return oLiveScoreListResponse;
	}
}
