package com.rendanix.auchanh;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that MainActivity's Response service runs on. The data.php server's base URL
 * is the setting "data.url", by default the stub data server on this machine.
 */
public class Client {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("data.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
