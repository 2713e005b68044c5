package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import request.ApiRequest;
import result.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private final List<String> events = new ArrayList<>();

    private final ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(Object result, int requestId) {
            events.add("success " + result + " " + requestId);
        }

        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            events.add("failure " + e.getMessage() + " " + requestId);
        }

        @Override
        public void onFinish(int requestId) {
            events.add("finish " + requestId);
        }
    };

    /** A client whose every call is answered here with the given code; nothing leaves the machine. */
    private static HttpClient answering(int code) {
        OkHttpClient ok = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("status")
                .body(ResponseBody.create("payload", MediaType.get("text/plain")))
                .build()).build();
        return new HttpClient(ok);
    }

    private void run(HttpClient client, int requestId) throws InterruptedException {
        Call call = client.getClient().newCall(new Request.Builder().url("http://localhost/api").build());
        int before = events.size();
        client.enqueue(new ApiRequest(call, new ApiRequest.Options(requestId)), listener);
        for (int i = 0; i < 500 && events.size() < before + 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void acceptedResponsesAreParsedAndRejectedOnesFailWithTheirCode() throws Exception {
        run(answering(200), 7);
        run(answering(404), 8);
        assertEquals("success payload 7", events.get(0));
        assertEquals("finish 7", events.get(1));
        assertEquals("failure request failed , reponse's code is : 404 8", events.get(2));
        assertEquals("finish 8", events.get(3));
        assertEquals(4, events.size());
    }
}
