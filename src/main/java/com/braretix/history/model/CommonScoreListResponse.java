/*
 * Pairs an integer response code with the raw response body as an unparsed JSON string, both set
 * and read through plain getters and setters.
 */
package com.braretix.history.model;

public class CommonScoreListResponse {

    private String responseJson;
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }


}
