/*
 * Wires OkHttp, a lenient Gson converter and Retrofit into one RestApi implementation for a given
 * base URL. The constructor builds the whole stack, and getRestApi returns the result.
 */
package com.fenvania.bettingtips.restapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RestApiClient {
    private RestApi mRestApi;

    RestApiClient(String url) {
        // Every request passes through a BasicAuthInterceptor. Each timeout is 30 seconds, and
        // OkHttp may retry a request silently after a connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER"))
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names, instead of
        // failing the conversion.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (mRestApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();

            // Retrofit builds a proxy that turns each annotated RestApi method into an HTTP
            // request through the client above.
            mRestApi = retrofit.create(RestApi.class);

        }
    }
    RestApi getRestApi() {
        return mRestApi;
    }
}
