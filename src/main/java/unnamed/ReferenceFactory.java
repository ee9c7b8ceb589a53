/*
 * Shared instance whose wrap passes any object to ReferenceTypeImpl.c and returns the resulting
 * ResultSource.
 */
package unnamed;

import com.huawei.hmf.services.ui.internal.ReferenceTypeImpl;

public final class ReferenceFactory{
    public static final ReferenceFactory INSTANCE=new ReferenceFactory();
    public <T> ResultSource<T> wrap(T obj){
        return ReferenceTypeImpl.c(obj);
    }
}
