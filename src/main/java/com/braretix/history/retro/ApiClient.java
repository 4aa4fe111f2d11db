/*
 * Supplies the Retrofit instance for network calls, configured to convert JSON bodies with Gson.
 */
package com.braretix.history.retro;

import converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ApiClient {
    public static final String BASE_URL_VERSION_CHECK = "http://updates.example/android/version/";

    public static final String BASE_URL = "http://api.example/jsondata/";
    public static final String BASE_URL_ADD = "http://api.example/apn/";

    private static Retrofit retrofit = null;

    public ApiClient() {
    }

    public static Retrofit getClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_VERSION_CHECK)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

}
