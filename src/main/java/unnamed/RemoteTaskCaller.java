/*
 * Carries Task results across a remote call in both directions. attachListener waits on a local
 * Task and packs its result, or its failure as a RemoteException with statusCode 1, into a
 * RemoteResponse for the callback. callRemote does the reverse: it listens on the request task and
 * completes a new Task from the response, raising the stored exception for status 1 and otherwise
 * casting the payload to retType's type argument.
 */
package unnamed;

import android.os.RemoteException;

import unnamed.ServiceRequestTask.TaskResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class RemoteTaskCaller implements MethodCaller {
    private final int apiVersion = 1;

    @Override
    public PendingCall<? extends CallResult> attachListener(Object obj, final ResponseCallback callback) {
        ((Task) obj).addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task task) {
                // Only the failure branch sets statusCode, to 1, which callRemote reads as an
                // error.
                InvokeHandler.RemoteResponse remoteResponse = new InvokeHandler.RemoteResponse();
                if (task.isSuccessful()) {
                    remoteResponse.ret = new TypeCaster<>(task.getResult());
                } else {
                    // Only the failure message crosses over; the original exception type becomes
                    // RemoteException.
                    remoteResponse.ret = new TypeCaster<>(new RemoteException(task.getException().getMessage()));
                    remoteResponse.statusCode = 1;
                }
                callback.onResponse(remoteResponse);
            }
        });
        // The response reaches the caller through the callback alone; no PendingCall is returned.
        return null;
    }

    @Override
    public Task callRemote(RemoteTransport handler, ServiceRequestTask<InvokeHandler.RemoteResponse> task, final ReturnTypeToken retType) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        task.addListener(new ResultListener<TaskResult<InvokeHandler.RemoteResponse>>() {
            @Override
            public void onResult(TaskResult<InvokeHandler.RemoteResponse> result) {
                Type type;
                InvokeHandler.RemoteResponse response = result.getValue();
                // A missing response fails the task, carrying the request's error code in the
                // message.
                if (response == null) {
                    taskCompletionSource.setException(new RemoteException("Response is null, errorCode:" + result.getErrorCode()));
                } else if (response.statusCode == 1) {
                    taskCompletionSource.setException((RemoteException) response.ret.cast(new ReturnTypeToken<RemoteException>() {
                    }.getType()));
                } else {
                    // retType must describe a parameterized type such as Task<String>, whose first
                    // argument, String, is the cast target; a plain Class would throw
                    // ClassCastException here.
                    ParameterizedType parameterizedType = (ParameterizedType) retType.getType();
                    if (parameterizedType == null || (type = parameterizedType.getActualTypeArguments()[0]) == null) {
                        taskCompletionSource.setException(new IllegalArgumentException("Task type error"));
                    } else {
                        taskCompletionSource.setResult(response.ret.cast(type));
                    }
                }
            }
        });
        // The returned task completes only when the request task's listener fires.
        return taskCompletionSource.getTask();
    }
}
