// Stand-in for the FAQ SDK's FaqCallback: a small working replacement (reads a FAQ server answer as JSON
// into the given class and reports it on the main thread, unless the activity is finishing).
package com.huawei.phoneservice.faq.base.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class FaqCallback<T> implements Callback {
    private static final Gson GSON = new Gson();

    private final Class<T> resultClass;

    private final WeakReference<Activity> activityRef;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public FaqCallback(Class<T> resultClass, Activity activity) {
        this.resultClass = resultClass;
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * Exactly one of error and result is set.
     */
    public abstract void onResult(Throwable error, T result);

    @Override
    public void onResponse(Submit submit, Response<ResponseBody> response) {
        Throwable error = null;
        T result = null;
        try {
            ResponseBody body = response.getBody();
            String text = body == null ? "" : body.string();
            if (response.getCode() != 200) {
                error = new FaqWebServiceException(response.getCode(), text);
            } else {
                result = GSON.fromJson(text, resultClass);
            }
        } catch (IOException | JsonParseException e) {
            error = e;
        }
        deliver(error, result);
    }

    @Override
    public void onFailure(Submit submit, Throwable throwable) {
        deliver(throwable, null);
    }

    private void deliver(final Throwable error, final T result) {
        handler.post(() -> {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
            }
            onResult(error, result);
        });
    }
}
