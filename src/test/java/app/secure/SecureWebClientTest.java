package app.secure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecryptor.decrypt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import com.google.gson.Gson;
import com.valtenix.meltara.*;
import com.valtenix.meltara.entity.DevConfig;
import host.*;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecureWebClientTest {
    private StubBackend backend;
    private MainActivity activity;
    private PolicyWV web;
    private WebViewClient client;

    @Before
    public void start() throws Exception {
        backend = TestHost.backend("null");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.policyView;
        client = shadowOf(web).getWebViewClient();
    }

    @After
    public void stop() {
        TestHost.stop(backend);
    }

    private void request(String url) {
        client.shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test // token query parameter is saved
    public void savesToken() {
        request("http://a.test/p?" + decrypt(-12373800776987L) + "=tok1");
        assertEquals("tok1", activity.getPrefs().prefs.getString(decrypt(-11394548233499L), null));
    }

    @Test // root of the configured host opens the game
    public void rootOpensGame() {
        request("http://" + decrypt(-12330851104027L) + "/");
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test // with cryptSdk the fourth distinct host is stored
    public void fourthHostStored() {
        EntryApp.devConfig = new Gson().fromJson("{\"cryptSdk\":true}", DevConfig.class);
        for (String h : new String[]{"a", "b", "a", "c"}) request("http://" + h + ".test/");
        assertNull(activity.getPrefs().getSavedPageUrl());
        request("http://d.test/x");
        assertEquals("http://d.test/x", activity.getPrefs().getSavedPageUrl());
    }

    @Test // marker URL shows the toast
    public void markerToasts() {
        assertTrue(client.shouldOverrideUrlLoading(web, "http://a.test/" + decrypt(-12433930319131L)));
        assertEquals(decrypt(-1378684499227L), ShadowToast.getTextOfLatestToast());
    }

    @Test // prefixed URLs load with headers, others go to another app
    public void overrideRouting() {
        for (long id : new long[]{-12717398160667L, -12751757899035L}) {
            String url = decrypt(id) + "/x";
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertEquals(((SecureWebClient) client).headers, shadowOf(web).getLastAdditionalHttpHeaders());
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.test/"));
        assertEquals("http://other.test/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test // chooser result reaches the callback; without a chooser app a toast and false
    public void fileChooser() {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Uri[][] got = new Uri[1][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        assertTrue(chrome.onShowFileChooser(web, v -> got[0] = v, params));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        Uri picked = Uri.parse("content://p/1");
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewFactoryProvider.class, WebViewFactoryProvider.Statics.class},
                (p, m, a) -> m.getName().equals("getStatics") ? p : a[0].equals(Activity.RESULT_OK) ? new Uri[]{((Intent) a[1]).getData()} : null));
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(web, v -> {}, params));
        assertEquals(decrypt(-5742371271963L), ShadowToast.getTextOfLatestToast());
    }

    @Test // custom view replaces the WebView and back again
    public void fullScreen() {
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View v = new View(activity);
        chrome.onShowCustomView(v, () -> {});
        assertEquals(View.GONE, web.getVisibility());
        assertSame(web.getParent(), v.getParent());
        chrome.onHideCustomView();
        assertNull(v.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test // back goes back in the page history
    public void backGoesBack() {
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
