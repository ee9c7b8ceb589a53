/*
 * Holds a server response that adds a list of ordered item strings and a return description to
 * BaseResponse. The getters and setters only store and return the references, and toString prints
 * both together with the inherited return code and request id.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.interactivemedia.commerce.core.https.model.BaseResponse;

import java.util.List;

/**
 * Response carrying the ordered items and the return description.
 */
public class OrderStatusResponse extends BaseResponse {
    @JsonField("ordered")
    private List<String> mOrdered;

    @JsonField("rtnDesc")
    private String mRtnDesc;

    public List<String> getOrdered() {
        return mOrdered;
    }

    public String getRtnDesc() {
        return mRtnDesc;
    }

    public void setOrdered(List<String> ordered) {
        mOrdered = ordered;
    }

    public void setRtnDesc(String rtnDesc) {
        mRtnDesc = rtnDesc;
    }

    @Override
    @NonNull
    public String toString() {
        // A null list or description prints as "null" through string concatenation.
        return "AppOrderStatusResp{" +
                "rtnCode=" + getRtnCode() +
                ", rtnDesc=" + mRtnDesc +
                ", requestId=" + getRequestId() +
                ", ordered=" + mOrdered + '}';
    }
}
