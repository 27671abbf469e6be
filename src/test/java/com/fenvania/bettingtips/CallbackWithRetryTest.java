/*
 * Checks the retry behaviour of CallbackWithRetry with a fake Retrofit call that fails on every
 * send. FailingCall reports its failure synchronously inside enqueue, so every send and retry has
 * finished by the time enqueue returns, and the assertions can run straight after it without
 * waiting.
 */
package com.fenvania.bettingtips;

import com.fenvania.bettingtips.restapi.CallbackWithRetry;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

public class CallbackWithRetryTest {

    /** A call that fails every time it is sent, counting the sends. */
    private static final class FailingCall implements Call<String> {
        /**
         * Every clone shares this counter, so a send made through clone() adds to the same count
         * as the original.
         */
        private final AtomicInteger sends;

        FailingCall(AtomicInteger sends) {
            this.sends = sends;
        }

        @Override
        public void enqueue(Callback<String> callback) {
            sends.incrementAndGet();
            callback.onFailure(this, new IOException("unreachable"));
        }

        @Override
        public Call<String> clone() {
            // The clone keeps the same counter, so sends made on clones are counted together with
            // the first one.
            return new FailingCall(sends);
        }

        @Override
        public Response<String> execute() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }

    @Test
    public void aFailedCallIsSentThreeTimesMoreThenLeftToTheSubclass() {
        AtomicInteger sends = new AtomicInteger();
        AtomicInteger failuresSeen = new AtomicInteger();
        new FailingCall(sends).enqueue(new CallbackWithRetry<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                failuresSeen.incrementAndGet();
            }
        });
        // Four sends is the first send plus three retries. failuresSeen is also four, so the
        // subclass's onFailure runs after every failed send, not only after the last one.
        assertEquals(4, sends.get());
        assertEquals(4, failuresSeen.get());
    }
}
