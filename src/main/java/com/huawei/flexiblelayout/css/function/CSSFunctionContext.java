/*
 * Data context for CSS function evaluation that carries an Android Context and its own variables.
 * The variables start empty in an ArrayMap, and getVariables returns the same wrapper on every
 * call, so values put there persist for this context.
 */
package com.huawei.flexiblelayout.css.function;

import android.content.Context;
import android.util.ArrayMap;

import unnamed.DataContext;
import unnamed.JsonObjectWrapper;
import unnamed.MapJsonObjectWrapper;
import androidx.annotation.NonNull;

public class CSSFunctionContext extends DataContext {

    private final JsonObjectWrapper variables = new MapJsonObjectWrapper(new ArrayMap<>());

    private final Context context;

    public CSSFunctionContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public JsonObjectWrapper getVariables() {
        return variables;
    }

    public Context getContext() {
        return context;
    }
}
