/*
 * Base class that a request's caller extends to check, parse and receive one response; only parse,
 * onSuccess and onFailure must be written.
 */
package result;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The result handler of one net.jalvovia.HttpClient request: isValid accepts the response, parse
 * turns it into the result on the network thread, and onSuccess or onFailure, then onFinish, run
 * on the dispatch thread. onProgress reports the share (0 to 1) of an upload sent or a download
 * saved.
 */
public abstract class ResultListener<T> {
    /** Used when a request is sent without a listener: drops every result. */
    public static final ResultListener<Object> DEFAULT = new ResultListener<Object>() {
        @Override
        public Object parse(Response response, int id) {
            // Parses nothing, so onSuccess always receives null and ignores it.
            return null;
        }

        @Override
        public void onSuccess(Object result, int id) {
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
        }
    };

    public boolean isValid(Response response, int id) {
        // OkHttp's isSuccessful accepts only status codes 200 to 299. Override it to accept other
        // responses.
        return response.isSuccessful();
    }

    public abstract T parse(Response response, int id) throws Exception;

    public abstract void onSuccess(T result, int id);

    public abstract void onFailure(Call call, Exception e, int id);

    /**
     * Runs after either outcome; it does nothing unless overridden.
     */
    public void onFinish(int id) {
    }

    public void onProgress(float progress, long total, int id) {
    }
}
