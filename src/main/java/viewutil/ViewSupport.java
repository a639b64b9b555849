package viewutil;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/** View helpers. */
public final class ViewSupport {
    /** Hands payload to the view's receive-content listener; returns the rest, or null if all was taken. */
    public static ContentPayload receiveContent(View view, ContentPayload payload) {
        Object rest = Build.VERSION.SDK_INT >= 31
                ? view.performReceiveContent((ContentInfo) payload.info)
                : ViewCompat.performReceiveContent(view, (ContentInfoCompat) payload.info);
        return rest == null ? null : new ContentPayload(rest);
    }
}
