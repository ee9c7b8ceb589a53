package unnamed;

import com.huawei.hmf.orb.aidl.request.TypeKind;
import unnamed.InvokeHandler.RemoteResponse;

public interface RemoteTransport {
    /**
     * call yields a ServiceRequestTask of RemoteResponse, while invoke returns the response directly and also
     * takes a TypeKind.
     */
    ServiceRequestTask<RemoteResponse> call(String str, String str2, Object... objArr);

    RemoteResponse invoke(String str, String str2, TypeKind typeKind, Object... objArr);
}
