/*
 * Turns the method, url, params and files held in Options into an OkHttp request and a Call on a
 * client derived from the shared HttpClient. The derived client adds a BackendHost interceptor
 * and, when set, a per-request read timeout. GET params become query parameters. Other methods
 * send a url-encoded form, or a multipart form when there are files. When a listener is given, the
 * body is wrapped so that upload progress is posted through the shared executor. execute rebuilds
 * the call and hands this request to HttpClient, and cancel acts only on a call that has already
 * been built.
 */
package request;

import com.zalrara.network.BackendHost;

import net.jalvovia.HttpClient;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import result.ResultListener;

/**
 * One request of net.jalvovia.HttpClient, made by RequestBuilder or ResultBuilder. execute sends
 * it; cancel stops it, and its listener then gets onFailure.
 */
public class ApiRequest {
    private final Options options;
    /**
     * In milliseconds; 0 or less keeps the shared client's read timeout.
     */
    private long readTimeOut;
    /**
     * The call built most recently; each execute replaces it with a new one.
     */
    private Call call;

    public ApiRequest(Options options) {
        this.options = options;
    }

    public ApiRequest readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Builds the call without a listener when none exists yet, so its body has no progress
     * wrapper. After that it returns the same call until execute rebuilds it.
     */
    public Call getCall() {
        if (call == null) {
            buildCall(null);
        }
        return call;
    }

    public void execute(ResultListener listener) {
        // Built afresh on every execute, so a readTimeOut set after an earlier call still takes
        // effect.
        buildCall(listener);
        HttpClient.getDefault().enqueue(this, listener);
    }

    public void cancel() {
        // Before getCall or execute, there is no call and cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    private void buildCall(ResultListener listener) {
        // The client carries the setting that points the code's backend hosts at this machine.
        OkHttpClient.Builder builder = HttpClient.getDefault().getClient().newBuilder().addInterceptor(new BackendHost());
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        // newBuilder shares the original client's pool and dispatcher while the interceptor and
        // timeout apply only to this call.
        call = builder.build().newCall(options.toRequest(listener));
    }

    /** A file sent as one part of a multipart form. */
    public static final class FileInput {
        final String name;
        final String filename;
        final File file;

        public FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }

    /** What a builder collected: method, url, params and files. */
    public static final class Options {
        private final String method;
        private final String url;
        private final Map<String, String> params;
        private final List<FileInput> files;
        /**
         * Every Options made by the constructor has requestId 0, so progress reports always carry
         * id 0.
         */
        private final int requestId;

        public Options(String method, String url, Map<String, String> params, List<FileInput> files) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.files = files;
            this.requestId = 0;
        }

        public int getRequestId() {
            return requestId;
        }

        Request toRequest(ResultListener listener) {
            // The method string is compared case-sensitively: "get" falls through to the POST
            // branch. On GET, files are ignored.
            if ("GET".equals(method)) {
                HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
                return new Request.Builder().url(url.build()).get().build();
            }
            RequestBody body;
            // Any method other than "GET" is sent as POST. files must not be null, and its
            // emptiness decides between a url-encoded and a multipart body.
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.addFormDataPart(entry.getKey(), entry.getValue());
                }
                for (FileInput input : files) {
                    // The content type comes from the filename's extension; when nothing is known,
                    // it falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(input.filename);
                    form.addFormDataPart(input.name, input.filename,
                            RequestBody.create(input.file, MediaType.parse(type == null ? "application/octet-stream" : type)));
                }
                body = form.build();
            }
            // Only a request with a listener reports progress; getCall's listener-free call sends
            // the plain body.
            if (listener != null) {
                body = new ProgressBody(body, listener, requestId);
            }
            return new Request.Builder().url(url).post(body).build();
        }
    }

    /** Reports the share of the body written to the listener on the dispatch thread. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ResultListener listener;
        private final int id;

        ProgressBody(RequestBody body, ResultListener listener, int id) {
            this.body = body;
            this.listener = listener;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; each report divides the running byte count by this total.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are passed downstream first and counted after, so progress never runs
                    // ahead of what the sink accepted.
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, 512 bytes written of 2048 gives 0.25, and the last write
                    // reaches 1.0.
                    final float progress = written * 1.0f / total;
                    // Each write posts its own task with the value captured at that moment, so the
                    // listener receives every step in order of submission.
                    HttpClient.getDefault().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress, total, id);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds bytes back; without this flush, the tail of the body could stay in
            // the counting buffer and never reach the sink.
            counting.flush();
        }
    }
}
