package unnamed;

import com.huawei.appgallery.base.simopt.QImpl;

public class QImplHolder {
    /**
     * Built on first use of this class, so AppContext.getContext() must be ready by then.
     */
    public final static QImplInterface sharedImpl = createDefaultImpl();

    private static QImplInterface createDefaultImpl(){
        return new QImpl(AppContext.getContext());
    }
}
