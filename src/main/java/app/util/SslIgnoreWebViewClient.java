/*
 * WebView client whose only change is to cancel loading whenever a page reports an SSL certificate
 * error.
 */
package app.util;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslIgnoreWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject pages whose certificate fails validation
        handler.cancel();
    }
}
