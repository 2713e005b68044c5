/*
 * Wraps an OkHttp client for asynchronous requests whose results go to a ResultListener. enqueue
 * runs the request's call, checks for cancellation and the listener's validity test, then parses
 * the body through the listener. It hands success or failure to notifySuccess or notifyFailure,
 * which post the listener calls through the DispatchConfig. A process-wide instance is available
 * through getInstance or getDefault.
 */
package net.jalvovia;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import builder.RequestBuilder;
import builder.ResultBuilder;

import result.ResultListener;

import request.ApiRequest;

import dispatch.DispatchConfig;

public class HttpClient {
    private static volatile HttpClient instance;
    private OkHttpClient client;
    private DispatchConfig dispatchConfig;

    public HttpClient(OkHttpClient client) {
        // A null client is replaced by a fresh default OkHttpClient.
        this.client = client == null ? new OkHttpClient() : client;
        this.dispatchConfig = DispatchConfig.getDefault();
    }

    public static RequestBuilder newRequest() {
        return new RequestBuilder();
    }

    public static HttpClient getDefault() {
        return getInstance(null);
    }

    /**
     * Only the first call creates the instance, so a client passed on any later call is ignored;
     * the volatile field plus the second check under the lock keep two threads from both creating
     * one.
     */
    public static HttpClient getInstance(OkHttpClient client) {
        if (null == instance) {
            synchronized (HttpClient.class) {
                if (null == instance) {
                    instance = new HttpClient(client);
                }
            }
        }

        return instance;
    }

    public static ResultBuilder newResultBuilder() {
        return new ResultBuilder();
    }

    public void enqueue(ApiRequest request, ResultListener listener) {
        // A null listener falls back to ResultListener.DEFAULT, so each outcome is still delivered
        // somewhere.
        final ResultListener handler = listener == null ? ResultListener.DEFAULT : listener;
        final int requestId = request.getOptions().getRequestId();
        request.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpClient.this.notifyFailure(call, e, handler, requestId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object resultData;
                try {
                    if (call.isCanceled()) {
                        HttpClient.this.notifyFailure(call, new IOException("Canceled!"), handler, requestId);
                        return;
                    }

                    // A response the listener rejects becomes a failure carrying the HTTP status
                    // code instead of being parsed.
                    if (!handler.isValid(response, requestId)) {
                        HttpClient.this.notifyFailure(call, new IOException("request failed , reponse's code is : " + response.code()), handler, requestId);
                        return;
                    }

                    resultData = handler.parse(response, requestId);
                    HttpClient.this.notifySuccess(resultData, handler, requestId);
                } catch (Exception e) {
                    HttpClient.this.notifyFailure(call, e, handler, requestId);
                } finally {
                    // Runs on the cancel, rejection, parse-error and success paths alike, so a
                    // non-null body is closed in each case.
                    if (response.body() != null) {
                        response.body().close();
                    }

                }

            }
        });
    }

    public Executor getExecutor() {
        return this.dispatchConfig.getExecutor();
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    /**
     * onFinish follows onFailure inside the same posted task, so it runs after the failure
     * callback.
     */
    public void notifyFailure(final Call call, final Exception exception, final ResultListener listener, final int requestId) {
        if (listener == null) return;
        this.dispatchConfig.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(call, exception, requestId);
                listener.onFinish(requestId);
            }
        });
    }

    public void notifySuccess(final Object result, final ResultListener listener, final int requestId) {
        if (listener == null) return;
        this.dispatchConfig.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result, requestId);
                listener.onFinish(requestId);
            }
        });
    }
}
