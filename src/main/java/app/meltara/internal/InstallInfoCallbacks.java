package app.meltara.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import com.valtenix.meltara.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;

import o1.q_2;

import v1.r_2;

// The kind chosen at construction only matters to a(): kind 4 reads the target SDK, all others the installer package.
public final class InstallInfoCallbacks implements androidx.activity.result.ActivityResultCallback, r_2.a_2, TextInputLayout.f_2, q5.f_2.a_2 {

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

    @Override // q5.f_2.a_2
    public final String a(Object context) {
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
                return pkg != null ? FirebaseCommonRegistrar.a(pkg) : empty;
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object granted) {
        boolean isGranted = ((Boolean) granted).booleanValue();
        int initialState = MainActivity.INITIAL_STATE;
    }

    @Override // v1.r_2.a_2
    public final Object c(Object cursor) {
        Cursor rows = (Cursor) cursor;
        l1.b_2 table = r_2.m;
        ArrayList arrayList = new ArrayList<>();
        // Each row becomes one element: column 1 is the string, column 2 is an int passed to
        // y1.a_2.b, and column 3 is Base64 text decoded with default flags. Column 0 is not read.
        while (rows.moveToNext()) {
            q_2.a_2 builder = q_2.a();
            builder.a(rows.getString(1));
            l1.d_2 valueOf = y1.a_2.b(rows.getInt(2));
            o1.i_2.a_2 elements = (o1.i_2.a_2) builder;
            elements.c = valueOf;
            String string2 = rows.getString(3);
            // A null column 3 leaves b null instead of failing the decode.
            elements.b = string2 != null ? Base64.decode(string2, 0) : null;
            arrayList.add(elements.b());
        }
        // An empty cursor yields an empty list, never null.
        return arrayList;
    }
}
