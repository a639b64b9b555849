package app.meltara.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import com.valtenix.meltara.MainActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.ArrayList;

// The kind chosen at construction only matters to extract(): kind 4 reads the target SDK, all others the installer package.
public final class InstallInfoCallbacks implements androidx.activity.result.ActivityResultCallback, LibraryVersionComponent.VersionExtractor {

    public static final InstallInfoCallbacks INSTALLER_PACKAGE = new InstallInfoCallbacks(0);

    public static final InstallInfoCallbacks PACKAGE_SOURCE_1 = new InstallInfoCallbacks(1);

    public static final InstallInfoCallbacks PACKAGE_SOURCE_2 = new InstallInfoCallbacks(2);

    public static final InstallInfoCallbacks PACKAGE_SOURCE_3 = new InstallInfoCallbacks(3);

    public static final InstallInfoCallbacks TARGET_SDK = new InstallInfoCallbacks(4);

    public static final InstallInfoCallbacks PACKAGE_SOURCE_5 = new InstallInfoCallbacks(5);

    public static final InstallInfoCallbacks PACKAGE_SOURCE_6 = new InstallInfoCallbacks(6);

    public final int kind;

    public InstallInfoCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        int kind = this.kind;
        String empty = "";
        switch (kind) {
            case 4: {
                ApplicationInfo info = ((Context) context).getApplicationInfo();
                // A missing ApplicationInfo gives the empty string rather than null, so callers
                // always receive a String.
                return info != null ? String.valueOf(info.targetSdkVersion) : empty;
            }
            default: {
                Context appContext = (Context) context;
                String pkg = appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
                // The installer name is null when the app was not installed through a store, for
                // example from adb, and that case also gives the empty string.
                return pkg != null ? pkg.replace(' ', '_').replace('/', '_') : empty;
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object granted) {
        boolean isGranted = ((Boolean) granted).booleanValue();
        int initialState = MainActivity.INITIAL_STATE;
    }

    // datatransport's SQLiteEventStore.Function.apply; that interface is package-private in the library
    public final Object apply(Object cursor) {
        Cursor rows = (Cursor) cursor;
        ArrayList arrayList = new ArrayList<>();
        // Each row becomes one element: column 1 is the string, column 2 is an int passed to
        // PriorityMapping.valueOf, and column 3 is Base64 text decoded with default flags. Column 0 is not read.
        while (rows.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(rows.getString(1));
            builder.setPriority(PriorityMapping.valueOf(rows.getInt(2)));
            String string2 = rows.getString(3);
            // A null column 3 leaves the extras null instead of failing the decode.
            builder.setExtras(string2 != null ? Base64.decode(string2, 0) : null);
            arrayList.add(builder.build());
        }
        // An empty cursor yields an empty list, never null.
        return arrayList;
    }
}
