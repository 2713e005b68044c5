package result;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Handles the result of one net.jalvovia.HttpClient call. The base class, and DEFAULT, accepts a
 * successful (2xx) response, reads its body as a string and ignores the outcome; subclasses
 * override what they need.
 */
public class ResultListener {

    public static final ResultListener DEFAULT = new ResultListener();

    public boolean isValid(Response response, int requestId) {
        return response.isSuccessful();
    }

    public Object parse(Response response, int requestId) throws IOException {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }

    public void onSuccess(Object result, int requestId) {
    }

    public void onFailure(Call call, Exception e, int requestId) {
    }

    public void onFinish(int requestId) {
    }
}
