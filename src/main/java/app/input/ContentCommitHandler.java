/*
 * Turns content committed by an input method into a clip payload and passes it to the view held in
 * future, returning whether the view took all of it. When flag bit 1 is set, read permission is
 * requested first, and the platform InputContentInfo is put into a copy of the extras bundle. When
 * a pending task completes, the same future field is cast to a ScheduledFuture and cancelled
 * without interrupting it.
 */
package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import events.EventSource;

import viewutil.ContentPayload;
import viewutil.ViewSupport;

import java.util.concurrent.ScheduledFuture;

import registry.Registry;

import tasks.CompletionListener;
import tasks.PendingTask;

public final class ContentCommitHandler implements ContentCommitListener, Registry.Callback, CompletionListener, EventSource.Handler {
    public final int kind;

    /**
     * Holds a View when commitContent is used and a ScheduledFuture when onComplete is used, so it
     * has to match the callback this instance is registered for.
     */
    public final Object future;

    public final boolean commitContent(InputContent inputContent, int flags, Bundle opts) {
        View view = (View)this.future;
        boolean handled = false;
        // flag 1: the IME asks for read permission on the content URI
        if((flags & 1) != 0) {
            try {
                ((InputContent.Impl)inputContent.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the permission the URI can't be read, so nothing is delivered to the
                // view and the commit reports failure.
                return false;
            }

            InputContentInfo info = (InputContentInfo)((InputContent.Impl)inputContent.impl).unwrap();
            if(opts == null) {
                opts = new Bundle();
            } else {
                // The bundle is copied so that adding the key below leaves the caller's bundle
                // unchanged.
                opts = new Bundle(opts);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        // The item carries only the content URI, and the description from the same info becomes
        // the clip's description.
        ClipData.Item item = new ClipData.Item(((InputContent.Impl)inputContent.impl).info.getContentUri());
        ClipData clip = new ClipData(((InputContent.Impl)inputContent.impl).info.getDescription(), item);
        ContentPayload.Builder builder;
        // API 31 and later use the platform builder and older versions use the compat one; both
        // get the same source value 2.
        if(Build.VERSION.SDK_INT >= 31) {
            builder = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            builder = new ContentPayload.CompatBuilder(clip, 2);
        }

        builder.setLinkUri(((InputContent.Impl)inputContent.impl).info.getLinkUri());
        // opts can still be null here when flag bit 1 was clear, because only that branch creates
        // a bundle.
        builder.setExtras(opts);
        // a null result means the view consumed all of the content
        if(ViewSupport.receiveContent(view, builder.build()) == null) {
            handled = true;
        }

        return handled;
    }

    public ContentCommitHandler(Object target, int kind) {
        this.kind = kind;
        this.future = target;
    }

    /**
     * Passing false cancels the future without interrupting a run already in progress, and the
     * task argument is not read.
     */
    @Override
    public final void onComplete(PendingTask task) {
        ((ScheduledFuture)this.future).cancel(false);
    }
}
