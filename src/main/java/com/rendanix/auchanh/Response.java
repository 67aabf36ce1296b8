/*
 * Retrofit GET to data.php, sending the given string as the data query parameter.
 */
package com.rendanix.auchanh;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Response {

 @GET("data.php")
 Call<ResponseModel> getJson(@Query("data") String data);

}
