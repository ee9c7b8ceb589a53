package unnamed;

import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.RequestBean;
import com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean.ResponseBean;

/**
 * callback for all types of request
 *
 */
public interface RequestCallback2 {
    /**
     * show response result on client
     *
     * @param requestBean client's request
     * @param responseBean result of client's request
     */
    void onSuccess(RequestBean requestBean, ResponseBean responseBean);

    /**
     * show response result on client when error state
     *
     * @param requestBean client's request
     * @param responseBean result of client's request
     */
    void onFailure(RequestBean requestBean, ResponseBean responseBean);
}
