/*
 * Reports a request's success or failure together with its params and tsId.
 */
package unnamed;

public interface RequestCallback {
    void onSuccess(String responseCUrl, ReportParams params, String tsId, String count);

    void onFailure(Exception ex, ReportParams params, String tsId, String failCode);
}
