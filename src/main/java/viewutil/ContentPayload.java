package viewutil;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import androidx.core.view.ContentInfoCompat;

/** Content handed to a view: a platform ContentInfo on API 31+, else a ContentInfoCompat. */
public final class ContentPayload {
    final Object info;

    ContentPayload(Object info) {
        this.info = info;
    }

    /** Builds a ContentPayload. */
    public interface Builder {
        void setLinkUri(Uri uri);

        void setExtras(Bundle extras);

        ContentPayload build();
    }

    /** Builder over the platform ContentInfo.Builder (API 31+). */
    public static final class PlatformBuilder implements Builder {
        private final ContentInfo.Builder builder;

        public PlatformBuilder(ClipData clip, int source) {
            builder = new ContentInfo.Builder(clip, source);
        }

        public void setLinkUri(Uri uri) {
            builder.setLinkUri(uri);
        }

        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        public ContentPayload build() {
            return new ContentPayload(builder.build());
        }
    }

    /** Builder over AndroidX ContentInfoCompat.Builder for older API levels. */
    public static final class CompatBuilder implements Builder {
        private final ContentInfoCompat.Builder builder;

        public CompatBuilder(ClipData clip, int source) {
            builder = new ContentInfoCompat.Builder(clip, source);
        }

        public void setLinkUri(Uri uri) {
            builder.setLinkUri(uri);
        }

        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        public ContentPayload build() {
            return new ContentPayload(builder.build());
        }
    }
}
