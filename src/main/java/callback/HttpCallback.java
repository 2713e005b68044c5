/*
 * The text counterpart of FileCallBack. parse reads the whole body into one String with OkHttp's
 * string(), which buffers all of it in memory. The success and failure hooks forward to the
 * abstract onResponse and onError along with the request id.
 */
package callback;

import okhttp3.Call;
import okhttp3.Response;

import result.ResultListener;

/**
 * A result handler that reads the response body as text and hands it to onResponse; a failed
 * request reaches onError.
 */
public abstract class HttpCallback extends ResultListener<String> {
    @Override
    public String parse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onSuccess(String result, int id) {
        onResponse(result, id);
    }

    @Override
    public void onFailure(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    public abstract void onResponse(String response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
