/*
 * Holds a WebView weakly, so this reference alone never keeps it alive.
 */
package webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewReference extends WeakReference<WebView> {
    public WebViewReference(WebView webView) {
        super(webView);
    }

}
