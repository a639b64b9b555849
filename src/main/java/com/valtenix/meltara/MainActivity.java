package com.valtenix.meltara;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valtenix.meltara.entity.AppInstance;
import com.valtenix.meltara.entity.DevConfig;
import com.valtenix.meltara.entity.NotificationEvent;
import com.valtenix.meltara.entity.PBody;
import com.valtenix.meltara.entity.Result;
import com.valtenix.meltara.entity.StatusNotification;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerConfig;
import com.my.tracker.MyTrackerParams;

import app.meltara.internal.PBodyListToken;
import app.meltara.internal.PushEventsSuspendLambda;
import app.meltara.internal.RetrieveOptionsContinuation;
import app.meltara.internal.SendPostEventRequestContinuation;
import app.meltara.internal.SendPostRequestContinuation;

import app.secure.SecurePrefs;
import app.secure.SecureWebClient;

import state.MainActivityHolder;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import core.Lazy;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;

import logging.AppLogger;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import u6.a0_2;

public final class MainActivity extends AppCompatActivity implements PolicyWV.FileChooserCallback {

    public final Class<? extends Activity> gameActivityClass = GameActivity.class;
    public final Lazy<SecurePrefs> prefsLazy = new Lazy<>(new Function0<SecurePrefs>() {
        @Override
        public final SecurePrefs invoke() {
            Context applicationContext = MainActivity.this.getApplicationContext();

            return new SecurePrefs(applicationContext);
        }
    });

    public final AppLogger logger = new AppLogger("MainActivity");
    public String appId = a0_2.f(-1842540967195L);

    public PolicyWV policyView;

    public static final int INITIAL_STATE = 0;
    public final int backgroundRes = R.drawable.back;

    public final String pathPart1 = a0_2.f(-1503238550811L);
    public final String pathPart2 = a0_2.f(-1541893256475L);
    public final String pathPart3 = a0_2.f(-1683627177243L);


    public MainActivity() {
        super(R.layout.activity_main);
    }

    public static final Object fetchDevConfig(MainActivity activity, String str, String str2, String str3, Continuation continuation) {
        RetrieveOptionsContinuation fetchDevConfigContinuation;

        if (continuation instanceof RetrieveOptionsContinuation) {
            fetchDevConfigContinuation = (RetrieveOptionsContinuation) continuation;

            if ((fetchDevConfigContinuation.label & Integer.MIN_VALUE) != 0) {
                fetchDevConfigContinuation.label -= Integer.MIN_VALUE;
            } else {
                fetchDevConfigContinuation = new RetrieveOptionsContinuation(activity, continuation);
            }
        } else {
            fetchDevConfigContinuation = new RetrieveOptionsContinuation(activity, continuation);
        }

        Object responseData = fetchDevConfigContinuation.result;

        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (fetchDevConfigContinuation.label) {
            case 0:
                ResultKt.throwOnFailure(responseData);

                try {
                    String url = a0_2.f(-5849745454363L) + str + "/" + str2 + a0_2.f(-6004364277019L) + str3;

                    activity.logger.debug(a0_2.f(-6030134080795L) + url);

                    ApiService apiService = activity.apiService;

                    fetchDevConfigContinuation.savedActivity = activity;
                    fetchDevConfigContinuation.label = 1;

                    responseData = apiService.get(url, fetchDevConfigContinuation);

                    // The call suspended; it resumes this continuation later
                    if (responseData == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception exception) {
                    activity.logger.debug(a0_2.f(-6403796235547L) + exception.getLocalizedMessage());

                    exception.printStackTrace();

                    return new Result.Error(exception);
                }
            case 1:
                activity = fetchDevConfigContinuation.savedActivity;

                try {
                    ResultKt.throwOnFailure(responseData);

                    String responseBody = (String) responseData;

                    activity.logger.debug(a0_2.f(-6137508263195L) + responseBody);

                    byte[] byteArray = Base64.decode(responseBody, Base64.DEFAULT);
                    // Apply XOR decryption to the byte array
                    for (int length = byteArray.length, i = 0; i < length; i++) {
                        byteArray[i] = (byte) (byteArray[i] ^ (byte) 0x78);
                    }

                    a0_2.f(-6674379175195L);
                    Charset utf8 = StandardCharsets.UTF_8;

                    String json = new String(byteArray, utf8);

                    activity.logger.debug(a0_2.f(-6236292511003L) + json);

                    DevConfig devConfigUpdate = new Gson().fromJson(json, DevConfig.class);

                    activity.logger.debug(a0_2.f(-6335076758811L) + devConfigUpdate);

                    return new Result.Success(devConfigUpdate);
                } catch (Exception exception) {
                    activity.logger.debug(a0_2.f(-6403796235547L) + exception.getLocalizedMessage());

                    exception.printStackTrace();

                    return new Result.Error(exception);
                }
        }

        throw new IllegalStateException(a0_2.f(-6459630810395L));
    }

    public final ApiService apiService;

    {
        /*
         * Configure and build Retrofit
         */
        String baseUrl = a0_2.f(-1846835934491L);

        /*
         * Configure and build OkHttpClient
         */
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        OkHttpClient client = new OkHttpClient(builder);

        this.apiService = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
    }

    public boolean configApplied = false;

    public final SecurePrefs getPrefs() {
        return prefsLazy.getValue();
    }

    public final void initKTrack() {
        try {
            Gson jsonCodec = new Gson();

            String appId = this.appId;

            String instanceId = MyTracker.getInstanceId(getApplicationContext());

            EntryApp.AppState settings = EntryApp.state;

            DevConfig devConfigUpdate = EntryApp.devConfig;

            String valueOf = String.valueOf(devConfigUpdate == null ? null : devConfigUpdate.getMtAppId());

            String installRef = EntryApp.installRef;

            String placeId = System.getProperty(a0_2.f(-3663607100699L));

            String orCreateInstallId = getPrefs().getOrCreateInstallId();

            String osVersionStr = getPrefs().prefs.getString(a0_2.f(-11377368364315L), (String) null);
            Integer uninstallHours = osVersionStr == null ? null : StringsKt.toIntOrNull(osVersionStr);

            String countryCode = getPrefs().prefs.getString(a0_2.f(-11343008625947L), null);

            String savedUnixTimeStr = getPrefs().getStoredString();
            Long savedUnixTime = savedUnixTimeStr == null ? null : StringsKt.toLongOrNull(savedUnixTimeStr);

            String payload = jsonCodec.toJson(new AppInstance(appId, valueOf, instanceId, uninstallHours, countryCode, installRef, placeId, orCreateInstallId, savedUnixTime));

            Ref.BooleanRef success = new Ref.BooleanRef();
            success.element = getPrefs().prefs.getBoolean(a0_2.f(-11510512350491L), false);
            logger.debug(a0_2.f(-3856880629019L) + payload);

            BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new KTrackCoroutine(success, payload, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Object postEvent(MainActivity activity, String str, String str2, Continuation continuation) {
        SendPostEventRequestContinuation sendPostRequestContinuation;

        if (continuation instanceof SendPostEventRequestContinuation) {
            sendPostRequestContinuation = (SendPostEventRequestContinuation) continuation;

            if ((sendPostRequestContinuation.label & Integer.MIN_VALUE) != 0) {
                sendPostRequestContinuation.label -= Integer.MIN_VALUE;
            } else {
                sendPostRequestContinuation = new SendPostEventRequestContinuation(activity, continuation);
            }
        } else {
            sendPostRequestContinuation = new SendPostEventRequestContinuation(activity, continuation);
        }

        Object responseData = sendPostRequestContinuation.result;

        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (sendPostRequestContinuation.label) {
            case 0:
                ResultKt.throwOnFailure(responseData);

                try {
                    activity.logger.debug(a0_2.f(-4861902976283L) + str2 + a0_2.f(-4999341929755L) + str);

                    ApiService apiService7 = activity.apiService;

                    sendPostRequestContinuation.savedActivity = activity;
                    sendPostRequestContinuation.label = 1;

                    responseData = apiService7.post(str, str2, sendPostRequestContinuation);

                    // If the call is suspended, return the sentinel value
                    if (responseData == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return false;
                }
            case 1:
                activity = sendPostRequestContinuation.savedActivity;

                try {
                    ResultKt.throwOnFailure(responseData);

                    String responseBody = (String) responseData;

                    activity.logger.debug(a0_2.f(-5020816766235L) + responseBody);

                    return responseBody.length() > 0;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return false;
                }
        }

        throw new IllegalStateException(a0_2.f(-5171140621595L));
    }

    public static final Object postTimestamp(MainActivity activity, String url, String payload, Continuation continuation) {
        SendPostRequestContinuation sendPostRequestContinuation;

        if (continuation instanceof SendPostRequestContinuation) {
            sendPostRequestContinuation = (SendPostRequestContinuation) continuation;

            if ((sendPostRequestContinuation.label & Integer.MIN_VALUE) != 0) {
                sendPostRequestContinuation.label -= Integer.MIN_VALUE;
            } else {
                sendPostRequestContinuation = new SendPostRequestContinuation(activity, continuation);
            }
        } else {
            sendPostRequestContinuation = new SendPostRequestContinuation(activity, continuation);
        }

        Object responseData = sendPostRequestContinuation.result;
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (sendPostRequestContinuation.label) {
            case 0:
                ResultKt.throwOnFailure(responseData);

                try {
                    activity.logger.debug(a0_2.f(-3955664876827L) + payload + a0_2.f(-4063039059227L) + url);

                    ApiService client = activity.apiService;
                    sendPostRequestContinuation.savedActivity = activity;
                    sendPostRequestContinuation.label = 1;

                    responseData = client.post(url, payload, sendPostRequestContinuation);

                    // The call suspended; it resumes this continuation later
                    if (responseData == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            case 1:
                activity = sendPostRequestContinuation.savedActivity;
                try {
                    ResultKt.throwOnFailure(responseData);
                    String responseBody = (String) responseData;

                    long unixTime = new JSONObject(responseBody).getLong(a0_2.f(-4084513895707L));

                    String unixTimeStr  = String.valueOf(unixTime);

                    SharedPreferences.Editor editor = activity.getPrefs().prefs.edit();
                    editor.putString(a0_2.f(-11437497906459L), unixTimeStr);
                    editor.apply();

                    activity.logger.debug(a0_2.f(-4101693764891L) + responseBody);

                    return responseBody.length() > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
        }

        throw new IllegalStateException(a0_2.f(-4256312587547L));
    }

    public final void setupApp() {
        DevConfig devConfig = EntryApp.devConfig;

        if (devConfig == null) return;

        if (configApplied) return;

        if (!devConfig.isDisplayAds()) {
            startActivity(new Intent(this, gameActivityClass));

            finish();
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, a0_2.f(-6721623815451L)) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(a0_2.f(-6884832572699L))) {
                    permissionLauncher.launch(a0_2.f(-7048041329947L));
                }
            }

            String appId = devConfig.getAppId();

            this.appId = appId;

            String valueOf = String.valueOf(devConfig.getFirebaseApiKey());
            String valueOf2 = String.valueOf(devConfig.getFirebaseProjectId());
            String valueOf3 = String.valueOf(devConfig.getFirebaseAppId());
            String valueOf4 = String.valueOf(devConfig.getFirebaseSenderId());

            FirebaseOptions firebaseOptions = new FirebaseOptions.Builder()
                    .setApiKey(valueOf)
                    .setApplicationId(valueOf3)
                    .setGcmSenderId(valueOf4)
                    .setProjectId(valueOf2)
                    .build();

            FirebaseApp.initializeApp(this, firebaseOptions);

            String mtKey = devConfig.getMtKey();

            int i = 0;

            if (mtKey != null) {
                MyTrackerConfig trackerConfig = MyTracker.getTrackerConfig();

                trackerConfig.setRegion(1);
                trackerConfig.setBufferingPeriod(1);
                trackerConfig.setForcingPeriod(345600);
                trackerConfig.setAutotrackingPurchaseEnabled(false);
                trackerConfig.setTrackingPreinstallEnabled(false);

                MyTrackerParams trackerParams = MyTracker.getTrackerParams();

                trackerParams.setCustomUserId(getPrefs().getOrCreateInstallId());

                MyTracker.initTracker(mtKey, getApplication());

                MyTracker.trackLaunchManually(this);
            }

            initKTrack();

            String storedOfferUrl = getPrefs().getSavedPageUrl();

            if (storedOfferUrl == null || storedOfferUrl.length() == 0) i = 1;

            if (i != 0) {
                String offerUrl = devConfig.getOfferUrl();

                if (offerUrl != null) {
                    PolicyWV policyValue = policyView;

                    policyValue.loadUrl(StringsKt.replace(StringsKt.replace(offerUrl, a0_2.f(-2903397889307L), EntryApp.installRef, false), a0_2.f(-2933462660379L), getPrefs().getOrCreateInstallId(), false));

                    logger.debug(a0_2.f(-2993592202523L) + offerUrl);
                }
            } else {
                PolicyWV policyValue = policyView;

                policyValue.loadUrl(StringsKt.replace(StringsKt.replace(String.valueOf(getPrefs().getSavedPageUrl()), a0_2.f(-3139621090587L), EntryApp.installRef, false), a0_2.f(-3169685861659L), getPrefs().getOrCreateInstallId(), false));

                logger.debug(a0_2.f(-3229815403803L) + StringsKt.replace(StringsKt.replace(String.valueOf(getPrefs().getSavedPageUrl()), a0_2.f(-3354369455387L), EntryApp.installRef, false), a0_2.f(-3384434226459L), getPrefs().getOrCreateInstallId(), false));
            }

            findViewById(R.id.fl_loading).setVisibility(8);

            configApplied = true;
        }
    }

    public final int fileChooserRequestCode = 100;
    public ValueCallback<Uri[]> fileCallback;

    public final SecureWebClient.UrlHandler bridgeListener = new SecureWebClient.UrlHandler() {
        @Override
        public final void onRootReached() {

            logger.debug(a0_2.f(-1069446853915L));

            MainActivity activity = MainActivity.this;

            Objects.requireNonNull(activity);

            activity.startActivity(new Intent(activity, activity.gameActivityClass));

            activity.finish();
        }

        @Override
        public final void onToken(String token) {
            a0_2.f(-1297080120603L);

            SharedPreferences.Editor edit = getPrefs().prefs.edit();
            edit.putString(a0_2.f(-11394548233499L), token);
            edit.apply();
        }

        @Override
        public final void onHostLimit(String url) {
            a0_2.f(-1327144891675L);

            SharedPreferences.Editor edit = getPrefs().prefs.edit();
            edit.putString(a0_2.f(-11042360915227L), url);
            edit.apply();
        }

        @Override
        public final void onUri(Uri uri) {
            a0_2.f(-1361504630043L);

            Toast.makeText(MainActivity.this, a0_2.f(-1378684499227L), Toast.LENGTH_SHORT).show();
        }
    };

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
    });

    public interface ApiService {
        @GET
        Object get(@Url String str, Continuation<? super String> continuation);

        @POST
        Object post(@Url String str, @Body String str2, Continuation<? super String> continuation);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        MainActivityHolder.instance = this;

        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.getString(a0_2.f(-9552007263515L)) != null) {
            AppLogger appLogger = logger;
            String tagged = a0_2.f(-2147483645211L) + getPrefs().getStoredWithDefault();
            Objects.requireNonNull(appLogger);

            StatusNotification status = StatusNotification.O;
            String message = status.toString();

            Bundle extras2 = getIntent().getExtras();
            String string = extras2 == null ? null : extras2.getString(a0_2.f(-9552007263515L));
            a0_2.f(-2207613187355L);
            long parseLong = Long.parseLong(string);
            long currentTimeMillis = System.currentTimeMillis();

            PBody pBody = new PBody(message, parseLong, currentTimeMillis, null);
            Object fromJson = new Gson().fromJson(String.valueOf(getPrefs().getStoredWithDefault()), new PBodyListType().getType());

            ArrayList arrayList = (ArrayList) fromJson;

            arrayList.add(pBody);

            String storedArrayList = new Gson().toJson(arrayList);

            getPrefs().saveText(storedArrayList);

            getPrefs().setEventsSent(false);
        }

        String storedValue = getPrefs().getStoredString();

        if (storedValue != null) {
            this.logger.debug(a0_2.f(-4462471017755L));

            try {
                Gson codec = new Gson();

                Type data = new PBodyListToken().getType();

                Object eventsFromJson = codec.fromJson(String.valueOf(getPrefs().getStoredWithDefault()), data);

                ArrayList events = (ArrayList) eventsFromJson;

                Iterator events1 = ((Iterable) events).iterator();

                while (events1.hasNext()) {
                    ((PBody) events1.next()).setCt(System.currentTimeMillis());
                }

                long unixTime = Long.parseLong(getPrefs().getStoredString());

                String eventPayload = codec.toJson(new NotificationEvent(Long.valueOf(unixTime), events));

                Ref.BooleanRef b = new Ref.BooleanRef();
                b.element = getPrefs().prefs.getBoolean(a0_2.f(-11562051958043L), false);
                logger.debug(a0_2.f(-4741643891995L) + eventPayload);

                CoroutineScope scope = CoroutineScopeKt.MainScope();

                MainActivity.launchPushEvents(scope, b, this, eventPayload);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        View findViewById = findViewById(R.id.policyWV);

        policyView = (PolicyWV) findViewById;

        ((ImageView) findViewById(R.id.iv_bg)).setImageResource(backgroundRes);

        PolicyWV policyValue = policyView;

        policyValue.setWebViewClient(new SecureWebClient(bridgeListener));

        PolicyWV instance = policyView;

        instance.setMFileChooserCallback(this);

        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new StartupCoroutine(null));

        /*
         * Immersive full screen mode
         */
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();

            if (windowInsetsController != null) {
                int types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();

                windowInsetsController.hide(types);

                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }

    private static void launchPushEvents(CoroutineScope scope, Ref.BooleanRef b, MainActivity activity, String eventPayload) {
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PushEventsSuspendLambda(b, activity, eventPayload, null));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == fileChooserRequestCode) {
            ValueCallback<Uri[]> valueCallback2 = fileCallback;

            if (valueCallback2 == null) return;

            valueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));

            fileCallback = null;
        }

        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onBackPressed() {
        PolicyWV policyValue = policyView;

        if (policyValue.canGoBack()) {
            PolicyWV instance = policyView;

            instance.goBack();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if ((intent == null ? null : intent.getExtras()) != null) {
            Bundle extras = intent.getExtras();

            if ((extras == null ? null : extras.getString(a0_2.f(-9552007263515L))) != null) {
                Object systemService = getSystemService(a0_2.f(-5390183953691L));

                if (systemService == null) {
                    throw new NullPointerException(a0_2.f(-5446018528539L));
                }

                ((NotificationManager) systemService).cancelAll();
            }
        }

        super.onNewIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!configApplied) {
            setupApp();
        }
    }

    @Override
    public final boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ValueCallback<Uri[]> valueCallback2 = fileCallback;

        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
            fileCallback = null;
        }

        fileCallback = valueCallback;

        Intent intent = fileChooserParams.createIntent();

        try {
            startActivityForResult(intent, fileChooserRequestCode);
        } catch (ActivityNotFoundException unused) {
            fileCallback = null;

            Toast.makeText(getApplicationContext(), a0_2.f(-5742371271963L), Toast.LENGTH_LONG).show();

            return false;
        }

        return true;
    }

    // Posts the install payload to the configured endpoints until one accepts it
    @DebugMetadata(
            c = "com.valtenix.meltara.MainActivity$initKTrack$1",
            f = "MainActivity.kt",
            l = {286},
            m = "invokeSuspend"
    )
    private final class KTrackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private final Ref.BooleanRef success;
        private final String capturedPayload;
        private Object activity;
        private Ref.BooleanRef flag;
        private String payload;
        private Iterator iterator;
        private int label;

        KTrackCoroutine(Ref.BooleanRef success, String payload, Continuation continuation) {
            super(2, continuation);
            this.success = success;
            this.capturedPayload = payload;
        }

        @Override
        public final Continuation create(Object value, Continuation completion) {
            KTrackCoroutine kc = new KTrackCoroutine(success, capturedPayload, completion);
            kc.activity = value;
            return kc;
        }

        @Override
        public final Object invoke(Object o, Object o2) {
            return ((KTrackCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            MainActivity activity;
            Ref.BooleanRef flag;
            String payload;
            Iterator iterator;
            // Set when the config is to be read again: after every endpoint failed, or when the
            // config or its endpoint list is missing. The next read then waits first.
            boolean pause = false;
            switch (this.label) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    activity = MainActivity.this;
                    flag = success;
                    payload = capturedPayload;
                    DevConfig devConfig = EntryApp.devConfig;
                    int endpointCount = 0;
                    if (devConfig != null) {
                        ArrayList<String> endpoints = devConfig.getKtApiEndpoints();
                        if (endpoints != null) {
                            endpointCount = endpoints.size();
                        }
                    }
                    activity.logger.debug(a0_2.f(-107374179611L) + endpointCount);
                    iterator = null;
                    break;
                }
                // Label 2 resumes after the pause with no iterator saved, so the config is read again
                case 2:
                case 1: {
                    iterator = this.iterator;
                    payload = this.payload;
                    flag = this.flag;
                    activity = (MainActivity) this.activity;
                    ResultKt.throwOnFailure(result);
                    break;
                }
                default:
                    throw new IllegalStateException(a0_2.f(-300647707931L));
            }

            // Keeps cycling through the endpoints until one post succeeds
            while (true) {
                if (iterator != null) {
                    if ((Boolean) result) {
                        flag.element = true;
                        activity.getPrefs().setInstallReported(true);
                        return Unit.INSTANCE;
                    }
                    if (iterator.hasNext()) {
                        String endpoint = (String) iterator.next();
                        this.activity = activity;
                        this.flag = flag;
                        this.payload = payload;
                        this.iterator = iterator;
                        this.label = 1;
                        result = postTimestamp(activity, endpoint, payload, this);
                        if (result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                        continue;
                    }
                    iterator = null;
                    pause = true;
                }

                if (flag.element) {
                    return Unit.INSTANCE;
                }

                if (pause) {
                    this.activity = activity;
                    this.flag = flag;
                    this.payload = payload;
                    this.iterator = null;
                    this.label = 2;
                    // The pause length is not in the code; one second is taken, as for the push
                    // events.
                    if (DelayKt.delay(1000L, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    pause = false;
                }

                DevConfig devConfig = EntryApp.devConfig;
                if (devConfig == null) {
                    pause = true;
                    continue;
                }
                ArrayList<String> endpoints = devConfig.getKtApiEndpoints();
                if (endpoints == null) {
                    pause = true;
                    continue;
                }
                iterator = endpoints.iterator();
                result = Boolean.FALSE;
            }
        }
    }

    @DebugMetadata(
            c = "com.valtenix.meltara.MainActivity$onCreate$2",
            f = "MainActivity.kt",
            l = {107},
            m = "invokeSuspend"
    )
    private final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private int label;

        StartupCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation create(Object value, Continuation completion) {
            return new StartupCoroutine(completion);
        }

        @Override
        public final Object invoke(Object o, Object o2) {
            return ((StartupCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (label) {
                // Label 2 resumes after the pause that follows a failed fetch, and fetches again
                case 2:
                case 0: {
                    ResultKt.throwOnFailure(result);
                    this.label = 1;
                    result = fetchDevConfig(MainActivity.this, pathPart1, pathPart2, pathPart3, this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    break;
                }
                default:
                    throw new IllegalStateException(a0_2.f(-506806138139L));

            }
            Result finalResult = (Result) result;
            Result result2 = finalResult;
            if (result2 instanceof Result.Loading) {
                // nothing to do while loading
            } else if (result2 instanceof Result.Success) {
                EntryApp.AppState settings = EntryApp.state;
                EntryApp.devConfig = (DevConfig) ((Result.Success) result2).getData();
                MainActivity.this.setupApp();
            } else if (result2 instanceof Result.Error) {
                // A failed fetch is tried again after a pause (one second, as for the reports),
                // until the activity is destroyed
                if (MainActivity.this.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                this.label = 2;
                if (DelayKt.delay(1000L, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                return invokeSuspend(Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        }
    }

}
