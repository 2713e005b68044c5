/*
 * Adapts a Retrofit call to a path the backend does not serve, once as a body stream and once as a
 * result stream. The adapt helper passes async and result through, sets the body flag to the
 * opposite of result, and sets the other flags to false. The body stream must end in
 * HttpException. The result stream, run after the server is stopped, delivers one Result2 item and
 * completes without error.
 */
package net.rx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.HttpException;
import retrofit2.http.GET;
import testing.BackendRule;

/** The Rx call adapter's mapping of an HTTP error and of a failed call. */
@RunWith(RobolectricTestRunner.class)
public class CallAdapterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    interface Service {
        @GET("v1/none")
        Call<ResponseBody> missing();
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> adapt(String baseUrl, boolean async, boolean result) {
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl(baseUrl).build().create(Service.class).missing();
        return (Observable<T>) new CallAdapter<ResponseBody>(ResponseBody.class, null, async, result, !result,
                false, false, false, false).adapt(call);
    }

    @Test
    public void aBodyStreamFailsOnAnHttpError_aResultStreamTurnsAFailureIntoAnItem() throws Exception {
        String baseUrl = backend.baseUrl();
        TestObserver<ResponseBody> body = this.<ResponseBody>adapt(baseUrl, true, false).test();
        // The async call completes off the test thread, so the observer is awaited before its
        // error is checked.
        body.awaitTerminalEvent();
        body.assertError(HttpException.class);

        // After stop, the next call fails to connect. The synchronous result stream turns that
        // failure into an item instead of an error.
        backend.stop();
        this.<Result2<ResponseBody>>adapt(baseUrl, false, true).test().assertValueCount(1).assertNoErrors().assertComplete();
    }
}
