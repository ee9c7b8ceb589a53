/*
 * Response model that adds a list of app package names and an error description to the base
 * response's code and request ID. These fields are tagged with the JSON keys "data" and "rtnDesc".
 * toString reports only the list's size, and counts a missing list as zero.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.interactivemedia.commerce.core.https.model.BaseResponse;

import java.util.List;

public class QueryAppListResponse extends BaseResponse {

	/**
	 * App包名列表
	 */
	@JsonKey("data")
	private List<String> data;

	/**
	 * 错误信息
	 */
	@JsonKey("rtnDesc")
	private String rtnDesc;

	private int dataSize() {
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	public String getRtnDesc() {
		return rtnDesc;
	}

	public void setRtnDesc(String rtnDesc) {
		this.rtnDesc = rtnDesc;
	}

	@NonNull
	@Override
	public String toString() {
		return "QueryAppListResp{" +
				"rtnCode=" + getRtnCode() +
				", rtnDesc='" + rtnDesc + '\'' +
				", requestId='" + getRequestId() + '\'' +
				", dataSize=" + dataSize() +
				'}';
	}
}
