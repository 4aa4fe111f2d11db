package com.braretix.history.retro;

import c.a.a.a_2;
import c.m;

public class ApiClient {
    public static final String BASE_URL_VERSION_CHECK = "http://updates.example/android/version/";

    public static final String BASE_URL = "http://api.example/jsondata/";
    public static final String BASE_URL_ADD = "http://api.example/apn/";

    private static m retrofit = null;

    public ApiClient() {
    }

    /**
     * A new client is built on each call and the static field is overwritten, so no instance is
     * shared; all requests resolve against the version-check base URL.
     */
    public static m getClient() {
        retrofit = new m.a_2()
                .a(BASE_URL_VERSION_CHECK)
                .a(a_2.a())
                .a();
        return retrofit;
    }

}
