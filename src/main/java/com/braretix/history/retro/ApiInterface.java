/*
 * Declares one GET call whose full or relative URL is passed with each request and whose body
 * comes back raw and unparsed.
 */
package com.braretix.history.retro;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET
    Call<ResponseBody> getData(@Url String string);


}
