// Stand-in for the FAQ SDK's FaqHandler: a small working replacement (a main-thread handler that passes its
// messages to a callback held weakly).
package com.huawei.phoneservice.faq.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class FaqHandler extends Handler {
    private final WeakReference<CallBack> callBack;

    public interface CallBack {
        void handleMessage(int what, Message msg);
    }

    public FaqHandler(CallBack callBack) {
        super(Looper.getMainLooper());
        this.callBack = new WeakReference<>(callBack);
    }

    @Override
    public void handleMessage(Message msg) {
        CallBack current = callBack.get();
        if (current != null) {
            current.handleMessage(msg.what, msg);
        }
    }
}
