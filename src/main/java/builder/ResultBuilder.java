/*
 * Adds file parts to RequestBuilder and makes build produce a POST. url and params are overridden
 * only to return ResultBuilder, so a chain can still reach addFile after them.
 */
package builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import request.ApiRequest;

/**
 * Builds a POST request for net.jalvovia.HttpClient: the params as form fields, and with files a
 * multipart form.
 */
public class ResultBuilder extends RequestBuilder {
    private final List<ApiRequest.FileInput> files = new ArrayList<>();

    @Override
    public ResultBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public ResultBuilder params(Map<String, ?> params) {
        super.params(params);
        return this;
    }

    public ResultBuilder addFile(String name, String filename, File file) {
        files.add(new ApiRequest.FileInput(name, filename, file));
        return this;
    }

    @Override
    public ApiRequest build() {
        // The file list is always passed, even when empty, where the GET builder passes null.
        return new ApiRequest(new ApiRequest.Options("POST", url, params, files));
    }
}
