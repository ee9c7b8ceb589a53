package unnamed;

public class ProblemListRequest {
    @SerializedKey("accessToken")
    private String accessToken;
    @SerializedKey("problemSourceCode")
    private String problemSourceCode;
    @SerializedKey("problemId")
    private String problemId;
    /**
     * orderType and pageSize stay 0 until their setters are called.
     */
    @SerializedKey("orderType")
    private int orderType;
    @SerializedKey("pageSize")
    private int pageSize;

    public ProblemListRequest(String accessToken, String problemSourceCode, @Nullable2 String problemId) {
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
