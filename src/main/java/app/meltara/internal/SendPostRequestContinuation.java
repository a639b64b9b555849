package app.meltara.internal;

import com.valtenix.meltara.MainActivity;

import h6.c;
import h6.e_2;

@e_2(c = "com.valtenix.meltara.MainActivity", f = "MainActivity.kt", l = {304}, m = "sendPostRequest")
public final class SendPostRequestContinuation extends c {

    public MainActivity savedActivity;
    public Object result;
    public int label;

    public final MainActivity activity;

    public SendPostRequestContinuation(MainActivity $receiver, f6.d_2 $completion) {
        super($completion);
        this.activity = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Each resume re-enters postTimestamp with this same continuation, so its label and saved
        // fields must match what that method stores.
        return MainActivity.postTimestamp(this.activity, null, null, this);
    }
}
