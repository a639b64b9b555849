package com.valtenix.meltara;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import strings.StringDecryptor;

import app.meltara.internal.PolicyChromeClient;

@SuppressLint({"SetJavaScriptEnabled"})
public final class PolicyWV extends WebView {
   public FileChooserCallback fileChooserCallback;
   public final FrameLayout.LayoutParams layoutParams;
   public View customView;

   public PolicyWV(Context context, AttributeSet attrs) {
      super(context, attrs);
      StringDecryptor.decrypt(-8551279883547L);
      StringDecryptor.decrypt(-10582799414555L);
      // -1 is MATCH_PARENT for both width and height.
      layoutParams = new FrameLayout.LayoutParams(-1, -1);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // Third-party cookies are enabled per WebView, so this instance must be passed.
      cookieManager.setAcceptThirdPartyCookies(this, true);
      WebSettings settings = this.getSettings();
      // HTTP subresources on HTTPS pages are blocked, while scripts and DOM storage are allowed.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      // File and content URLs stay off, so loaded pages cannot read local files or content
      // providers.
      settings.setAllowFileAccess(false);
      settings.setAllowContentAccess(false);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
      this.setWebChromeClient((WebChromeClient)(new PolicyChromeClient(this)));
   }

   // Null until setMFileChooserCallback is called.
   public final FileChooserCallback getMFileChooserCallback() {
      return fileChooserCallback;
   }

   public final void setMFileChooserCallback(FileChooserCallback callback) {
      fileChooserCallback = callback;
   }

   public interface FileChooserCallback {
      boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
   }
}
