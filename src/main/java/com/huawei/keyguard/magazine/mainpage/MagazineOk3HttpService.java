/*
 * Adapts an Ok3HttpService, created once from the given Context, to HttpServiceApi. setCallback
 * passes the callback through to that service. execute rejects any request whose URL is not a
 * network URL; otherwise it hands the request to the service and returns its response.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.content.Context;
import android.webkit.URLUtil;

import com.huawei.ok3httpservice.api.Ok3HttpService;
import com.huawei.serverrequest.api.service.HttpException;

import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpServiceApi;
import unnamed.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ok3http实现
 */
public class MagazineOk3HttpService implements HttpServiceApi {
    public static final String TAG = "MagazineOk3HttpService";
    private Context context;
    private Ok3HttpService ok3HttpService;
    public MagazineOk3HttpService(Context context) {
        this.context = context;
        this.ok3HttpService = new Ok3HttpService(context);
    }
    @Override
    public void setCallback(@Nullable Callback callback){
        if (ok3HttpService != null){
            ok3HttpService.a(callback);
        }
    }
    @NonNull
    @Override
    public HttpResponse execute(@NonNull HttpRequest request) throws HttpException {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so a file or content URL fails
        // here with an HttpException of code 2 and never reaches the service.
        if (!URLUtil.isNetworkUrl(request.url())) {
            String errMsg = "serverUrl not a network url, request: " + request;
            Logger.e(TAG, errMsg);
            throw new HttpException(2, errMsg);
        }
        if (ok3HttpService == null) {
            String errMsg = "missing ok3HttpService for request: " + request;
            Logger.e(TAG, errMsg);
            throw new HttpException(2, errMsg);
        }
        return ok3HttpService.b(request );
    }
}
