/*
 * Collects a URL and string parameters through chained setters. build then passes them in an
 * ApiRequest.Options with method GET and null for files.
 */
package builder;

import java.util.LinkedHashMap;
import java.util.Map;

import request.ApiRequest;

/**
 * Builds a GET request for net.jalvovia.HttpClient: the params go into the query string.
 */
public class RequestBuilder {
    protected String url;
    /**
     * LinkedHashMap keeps insertion order, so parameters come out in the order they were added. A
     * repeated key keeps its first position but takes the last value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Adds every entry; a value is sent as its text. */
    public RequestBuilder params(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" and the number 3 into "3".
            this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public ApiRequest build() {
        return new ApiRequest(new ApiRequest.Options("GET", url, params, null));
    }
}
