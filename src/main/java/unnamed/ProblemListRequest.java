/*
 * Request body whose fields serialize under the given JSON names; problemId may be null, and
 * orderType and pageSize stay 0 until their setters are called.
 */
package unnamed;

import androidx.annotation.Nullable;

public class ProblemListRequest {
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("problemSourceCode")
    private String problemSourceCode;
    @SerializedName("problemId")
    private String problemId;
    @SerializedName("orderType")
    private int orderType;
    @SerializedName("pageSize")
    private int pageSize;

    public ProblemListRequest(String accessToken, String problemSourceCode, @Nullable String problemId) {
        this.accessToken = accessToken;
        this.problemSourceCode = problemSourceCode;
        this.problemId = problemId;
    }

    public void setOrderType(int type) {
        orderType = type;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }
}
