package com.fenvania.bettingtips.restapi;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A failed call is sent again up to TOTAL_RETRIES times; after that the failure is the
 * subclass's to handle.
 */
public abstract class CallbackWithRetry<T> implements Callback<T> {

    private static final int TOTAL_RETRIES = 3;
    private int retryCount = 0;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (retryCount++ < TOTAL_RETRIES) {
            call.clone().enqueue(this);
        }
    }
}
