/*
 * parse streams the response body into the target file in 2048-byte chunks. After each chunk it
 * posts a progress callback to the HttpClient's executor. onSuccess and onFailure only forward to
 * the abstract onResponse and onError, which a subclass must supply.
 */
package callback;

import net.jalvovia.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import result.ResultListener;

/**
 * A result handler that saves the response body as destDir/destName, reporting the share saved
 * through onProgress, and hands the file to onResponse; a failed request reaches onError.
 */
public abstract class FileCallBack extends ResultListener<File> {
    private final String destDir;
    private final String destName;

    public FileCallBack(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File parse(Response response, final int id) throws IOException {
        // Missing directories are created, and FileOutputStream overwrites an existing file of
        // that name.
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destName);
        // OkHttp reports -1 when the server sends no length.
        final long total = response.body().contentLength();
        byte[] buffer = new byte[2048];
        long sum = 0;
        // try-with-resources closes both streams even when a read or write throws; the IOException
        // then propagates out of parse.
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                // Example: after 4096 of 8192 bytes, progress is 0.5. The final local captures
                // this chunk's value, so the posted Runnable reports this moment rather than a
                // later sum.
                final float progress = sum * 1.0f / total;
                HttpClient.getDefault().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(progress, total, id);
                    }
                });
            }
            out.flush();
        }
        return file;
    }

    @Override
    public void onSuccess(File result, int id) {
        onResponse(result, id);
    }

    @Override
    public void onFailure(Call call, Exception e, int id) {
        onError(call, e, id);
    }

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
