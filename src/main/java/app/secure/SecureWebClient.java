/*
 * Watches every resource request and every navigation of a WebView and reports what it sees to a
 * UrlHandler. When the app's DevConfig has isCryptSdk set, shouldInterceptRequest records distinct
 * request hosts and calls onHostLimit when the fourth appears. For every request it also signals
 * onRootReached for one host's root path and onToken for a non-empty query parameter, always
 * leaving the response to the default. shouldOverrideUrlLoading sends URLs containing a marker to
 * onUri, loads URLs with either of two prefixes in the same WebView with a fixed header, and hands
 * all other URLs to an external activity.
 */
package app.secure;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtenix.meltara.EntryApp;
import com.valtenix.meltara.entity.DevConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import lang.Checks;

import logging.AppLogger;

import state.MainActivityHolder;

import strings.StringDecryptor;

import text.StringPrefixes;
import text.StringSearch;

public final class SecureWebClient extends WebViewClient {
    public final AppLogger log;
    /**
     * Receives all four events; it is replaceable because the field is not final.
     */
    public UrlHandler callback;
    /**
     * One-entry immutable map sent as extra headers with every URL this client reloads in the
     * WebView.
     */
    public final Map<String, String> headers;
    /**
     * Never cleared, so it grows for the client's lifetime and onHostLimit can fire at most once.
     */
    public final ArrayList<String> seenHosts;

    static {
        StringDecryptor.decrypt(-12906376721691L);
        StringDecryptor.decrypt(-12949326394651L);
    }

    public SecureWebClient(UrlHandler callback) {
        Checks.checkParam(callback, StringDecryptor.decrypt(-11785390257435L));

        this.callback = callback;

        String simpleName = SecureWebClient.class.getSimpleName();
        StringDecryptor.decrypt(-11824044963099L);
        this.log = new AppLogger(simpleName);
        Map<String, String> singletonMap = Collections.singletonMap(
                StringDecryptor.decrypt(-11935714112795L),
                StringDecryptor.decrypt(-12008728556827L)
        );
        Checks.checkValue(singletonMap, "singletonMap(pair.first, pair.second)");

        this.headers = singletonMap;
        this.seenHosts = new ArrayList<>();
    }

    // WebView may call this for several requests at once; synchronized keeps the host list and
    // its count of four consistent.
    @Override
    public final synchronized WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Checks.checkParam(webView, StringDecryptor.decrypt(-12013023524123L));
        Checks.checkParam(webResourceRequest, StringDecryptor.decrypt(-12034498360603L));
        AppLogger logger = this.log;
        String prefix = StringDecryptor.decrypt(-12068858098971L);
        EntryApp.Companion companion = EntryApp.Companion;
        DevConfig config = EntryApp.devConfig;
        logger.debug(Checks.concat(prefix, config == null ? null : Boolean.valueOf(config.isCryptSdk())));
        DevConfig currentConfig = EntryApp.devConfig;
        // Comparing against Boolean.TRUE means a null config or a false flag both skip host
        // tracking.
        if (Checks.same(currentConfig != null ? Boolean.valueOf(currentConfig.isCryptSdk()) : null, Boolean.TRUE)) {
            log.debug(Checks.concat(StringDecryptor.decrypt(-12124692673819L), webResourceRequest.getUrl().getHost()));
            String host = webResourceRequest.getUrl().getHost();
            if (host != null && !this.seenHosts.contains(host)) {
                this.seenHosts.add(host);
                // Example: requests to a, a, b, c, d give sizes 1, 1, 2, 3, 4, so the callback
                // fires with d's full URL; a later host e makes 5 and fires nothing.
                if (this.seenHosts.size() == 4) {
                    UrlHandler callback = this.callback;
                    String uri = webResourceRequest.getUrl().toString();
                    Checks.checkValue(uri, StringDecryptor.decrypt(-12167642346779L));
                    callback.onHostLimit(uri);
                }
            }
        }
        Uri url = webResourceRequest.getUrl();
        // A request without a URL goes straight to the default handling with no callbacks.
        if (url == null) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        AppLogger appLogger = this.log;
        String uri2 = url.toString();
        Checks.checkValue(uri2, StringDecryptor.decrypt(-12266426594587L));
        Objects.requireNonNull(appLogger);
        StringDecryptor.decrypt(-10763188040987L);
        String host2 = url.getHost();
        if (host2 != null && Checks.same(url.getHost(), StringDecryptor.decrypt(-12330851104027L))) {

            // Only an empty path or a single-character path counts as the root
            CharSequence path = url.getPath();
            if (!(path == null || path.length() == 0)) {
                String path1 = url.getPath();
                // Example: "/" has length 1 and counts as root, while "/home" does not.
                if (path1 != null && path1.length() == 1) {
                    this.callback.onRootReached();
                }
            } else {
                this.callback.onRootReached();
            }

        }
        String queryParameter = url.getQueryParameter(StringDecryptor.decrypt(-12373800776987L));
        // A parameter that is present but empty, as in "?x=", is ignored.
        if (queryParameter != null && queryParameter.length() > 0) {

            this.callback.onToken(queryParameter);

        }

        // The client only observes requests; it never substitutes a response.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Checks.checkParam(webView, StringDecryptor.decrypt(-12412455482651L));

        // Every non-null URL returns true, so the WebView never loads it itself; only a null URL
        // returns false and takes default handling.
        boolean handled = false;
        if (url != null) {
            if (StringSearch.contains(url, StringDecryptor.decrypt(-12433930319131L))) {
                try {
                    // Parse the URI and send the callback
                    UrlHandler handler = callback;
                    Uri uri = Uri.parse(url);
                    Checks.checkValue(uri, StringDecryptor.decrypt(-12670153520411L));
                    handler.onUri(uri);
                } catch (Throwable th) {
                    // Parse or callback failures are handed to MainActivityHolder.toFailure
                    // instead of escaping into the WebView.
                    MainActivityHolder.toFailure(th);
                }
            } else {
                if (StringPrefixes.startsWith(url, StringDecryptor.decrypt(-12717398160667L), false) ||
                        StringPrefixes.startsWith(url, StringDecryptor.decrypt(-12751757899035L), false)) {
                    // Load the URL with specific headers
                    webView.loadUrl(url, headers);
                    // Returns before the external hand-off, so these URLs stay in this WebView and
                    // carry the headers map.
                    return true;
                }

                // If no activity can handle the intent, startActivity throws; the message is
                // logged and the URL is still reported as handled.
                try {
                    // Hand the URL to another app
                    webView.getContext().startActivity(new Intent(StringDecryptor.decrypt(-12790412604699L), Uri.parse(url)));
                } catch (Exception e) {
                    // Log the error
                    log.debug(String.valueOf(e.getMessage()));
                }
            }
            handled = true;
        }

        return handled;
    }

    public interface UrlHandler {
        void onToken(String s);

        void onUri(Uri uri);

        void onRootReached();

        void onHostLimit(String s);
    }
}
