/*
 * Chrome client for a PolicyWV. It lets the view's file chooser callback answer file picks, and it
 * swaps the web view for a full-screen custom view inside its FrameLayout parent. onShowCustomView
 * hides the web view, adds the custom view beside it and records it in customView.
 * onHideCustomView removes that view and shows the web view again, and it relies on customView and
 * on a FrameLayout parent being in place.
 */
package app.meltara.internal;

import android.net.Uri;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valtenix.meltara.PolicyWV;

import lang.Checks;

import u6.a0_2;

public final class PolicyChromeClient extends WebChromeClient {
    public final PolicyWV webView;

    public PolicyChromeClient(PolicyWV $this_apply) {
        super();
        this.webView = $this_apply;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        PolicyWV.FileChooserCallback listener = this.webView.getMFileChooserCallback();
        Boolean boolOnShowFileChooser = listener != null ? listener.onShowFileChooser(filePathCallback, fileChooserParams) : null;
        // A null listener or a null answer falls back to the WebChromeClient default, and
        // otherwise the listener's Boolean is returned as it is.
        return boolOnShowFileChooser == null ? super.onShowFileChooser(webView, filePathCallback, fileChooserParams) : boolOnShowFileChooser.booleanValue();
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        ViewParent parent = this.webView.getParent();
        if (this.webView.customView != null) {
            if (parent == null) {
                throw new NullPointerException(a0_2.f(-7546257536283L));
            }
            ((FrameLayout) parent).removeView(this.webView.customView);
        } else {
            // With no custom view recorded, the parent is emptied and the web view alone is added
            // back.
            if (parent == null) {
                throw new NullPointerException(a0_2.f(-7821135443227L));
            }
            ((FrameLayout) parent).removeAllViews();
            ViewParent parent2 = this.webView.getParent();
            if (parent2 == null) {
                throw new NullPointerException(a0_2.f(-8096013350171L));
            }
            ((FrameLayout) parent2).addView(this.webView);
        }
        this.webView.customView = null;
        // 0 is View.VISIBLE, which undoes the GONE (8) set in onShowCustomView.
        this.webView.setVisibility(0);
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Checks.checkParam(view, a0_2.f(-7211250087195L));
        Checks.checkParam(callback, a0_2.f(-7232724923675L));
        this.webView.setVisibility(8);
        // The custom view takes the web view's stored layoutParams, so it fills the same area.
        view.setLayoutParams(this.webView.layoutParams);
        ViewParent parent = this.webView.getParent();
        if (parent == null) {
            throw new NullPointerException(a0_2.f(-7271379629339L));
        }
        ((FrameLayout) parent).addView(view);
        this.webView.customView = view;
    }
}
