package request;

import okhttp3.Call;

/**
 * One call for net.jalvovia.HttpClient.enqueue, with the options that tag its results.
 */
public class ApiRequest {

    private final Call call;
    private final Options options;

    public ApiRequest(Call call, Options options) {
        this.call = call;
        this.options = options;
    }

    public Call getCall() {
        return call;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        private final int requestId;

        public Options(int requestId) {
            this.requestId = requestId;
        }

        /**
         * The id every callback for this request reports.
         */
        public int getRequestId() {
            return requestId;
        }
    }
}
