/*
 * Loads one of several per-series list responses, from the web service when the device is
 * connected or from a cached text file when it is not, and tags the result with a response code.
 * loadScoreList chooses both the endpoint and the cache file from selectOption, replacing
 * "#series_id#" in each with the seriesId given to the constructor. Either way the raw text goes
 * to parseScoreListResponse, which accepts only a JSON array whose first object has "_success__"
 * set to true, and keeps the raw string rather than parsed objects. The context is used for every
 * connectivity check and file access.
 */
package com.braretix.history.business;

import android.content.Context;
import android.text.TextUtils;

import com.braretix.history.model.CommonScoreListResponse;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.ConnectionDetector;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.HttpConnection;
import com.braretix.history.utils.WebService;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonScoreListManager {
	/**
	 * Used for ConnectionDetector and for Common's file reads and writes; both methods need it.
	 */
	private Context moContext;
	/**
	 * Put into every URL template and cache path, so one manager instance only ever serves one
	 * series.
	 */
	private String seriesId;

	public CommonScoreListManager(Context context, String seriesId) {
		this.moContext = context;
		this.seriesId = seriesId;
	}

	/**
	 * selectOption must equal one of the case labels exactly. Any other value returns a fresh
	 * response with no parse result applied. A null value throws NullPointerException from the
	 * String switch.
	 */
	public CommonScoreListResponse loadScoreList(final String selectOption) {
		CommonScoreListResponse oScoreListResponse = new CommonScoreListResponse();
		ConnectionDetector oConnectionDetector = new ConnectionDetector(this.moContext);
		// Stays empty if no case matches, but then it is never parsed, because the fresh response
		// is returned as is.
		String response = "";
		if (oConnectionDetector.isConnected()) {
			switch (selectOption) {
			case Constant.CommonScoreList.SUPER_SIX:
				// Every case has the same shape: pick an endpoint, substitute the series id, send
				// a GET with no parameters, then parse. With seriesId "42" this case caches under
				// "42/42_super_six.txt".
				response =  HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndBsjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				// The cache is written after parsing, and only for a successful response, so a
				// failed fetch keeps the last good copy for offline use.
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_super_six.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.MOST_MOMS:
				response =  HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndMmjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_most_moms.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.MOST_RUNS:
				response =  HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndTbjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_most_runs.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.IN_BEST_WICKETS:
				response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndJbbIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_in_best_wickets.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.IN_HIGHEST_RUN:
				response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndBbjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_in_highest_runs.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.MOST_HUNDREADS:
				response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndHjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_most_hundreads.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.MOST_WICKETS:
				response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndJbtIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_most_wickets.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.MOST_FIFTIES:
				response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndFjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_most_fifties.txt".replace("#series_id#", this.seriesId), response);
				break;
			case Constant.CommonScoreList.PAST_MATCHES:
				response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndPjIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
				oScoreListResponse = this.parseScoreListResponse(response);
				if (oScoreListResponse.getResponseCode() == Constant.WsResponseCodes.SUCCESS) Common.writeFile(this.moContext,"#series_id#/#series_id#_past_matches.txt".replace("#series_id#", this.seriesId), response);
				break;
			}
		} else {
			// This code only reaches the caller for an unmatched selectOption, because each
			// matching case replaces the object with the result of parseScoreListResponse.
			oScoreListResponse.setResponseCode(Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE);
			switch (selectOption) {
			case Constant.CommonScoreList.SUPER_SIX:
				response = Common.readFile(this.moContext,"#series_id#/#series_id#_super_six.txt".replace("#series_id#", this.seriesId));
				// If the cache file is missing or empty, the parser checks the connection again
				// and reports NETWORK_NOT_AVAILABLE while the device is still offline. A cached
				// file counts as a success only if it is still valid JSON carrying the success
				// flag.
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.MOST_MOMS:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_most_moms.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.MOST_RUNS:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_most_runs.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.IN_BEST_WICKETS:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_in_best_wickets.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.IN_HIGHEST_RUN:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_in_highest_runs.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.MOST_HUNDREADS:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_most_hundreads.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.MOST_WICKETS:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_most_wickets.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.MOST_FIFTIES:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_most_fifties.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			case Constant.CommonScoreList.PAST_MATCHES:
				response =  Common.readFile(this.moContext,"#series_id#/#series_id#_past_matches.txt".replace("#series_id#", this.seriesId));
				oScoreListResponse = this.parseScoreListResponse(response);
				break;
			}
		}
		return oScoreListResponse;
	}

	/**
	 * The result is always a new object. The JSON text is stored only on success; every other
	 * outcome sets just the code.
	 */
	public CommonScoreListResponse parseScoreListResponse(String response) {
		CommonScoreListResponse oScoreListResponse = new CommonScoreListResponse();
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONArray oJsonSerialize = null;
				JSONObject oJsonObject = null;
				boolean iSuccess = false;
				try {
					// Any parse failure leaves iSuccess false. Examples are a top-level object
					// instead of an array, an empty array (getJSONObject(0) throws), or a missing
					// or non-boolean "_success__". All of these fall through to the failure branch
					// instead of reaching the outer catch.
					oJsonSerialize = new JSONArray(response);
					oJsonObject = oJsonSerialize.getJSONObject(0);
					iSuccess = oJsonObject.getBoolean("_success__");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (iSuccess) {
					// The caller gets the whole raw string back, array included, and must parse
					// the records itself.
					oScoreListResponse.setResponseJson(response);
					oScoreListResponse.setResponseCode(Constant.WsResponseCodes.SUCCESS);

				} else {
					// Response not marked as successful or could not be parsed.
					ConnectionDetector oConnectionDetector = new ConnectionDetector(moContext);
					// Connectivity is checked again so the caller can tell a dropped connection
					// from a server reply it rejected.
					if (!oConnectionDetector.isConnected()) oScoreListResponse.setResponseCode(Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE);
					else oScoreListResponse.setResponseCode(Constant.WsResponseCodes.UN_SUCCESS);
				}
			} else {
				// Empty response; report the connection status.
				ConnectionDetector oConnectionDetector = new ConnectionDetector(moContext);
				if (!oConnectionDetector.isConnected()) oScoreListResponse.setResponseCode(Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE);
				else oScoreListResponse.setResponseCode(Constant.WsResponseCodes.UN_SUCCESS);
			}
		} catch (Exception e) {
			// Reached only by exceptions thrown outside the inner parse block; these map to
			// INVALID_RESPONSE and not to UN_SUCCESS.
			e.printStackTrace();
			// Unknown error
			oScoreListResponse.setResponseCode(Constant.WsResponseCodes.INVALID_RESPONSE);
		}

		return oScoreListResponse;
	}

}
