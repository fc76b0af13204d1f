/*
 * Generic form of the result holder: the caller picks the record type T for body, beside code,
 * count and message strings.
 */
package tqr.ixiaoma.com.sdk.model.vo;

import java.util.List;

public class UniversalVo<T> {

	private List<T> body;
	
	private String resultCode;
    /**
     * 返回结果数量
     */
	
	private String resultCount;
	 
	private String resultMsg;

	/**
	 * Returns null if unset, while the string getters default to "".
	 */
	public List<T> getBody() {
		return body;
	}

	public String getResultCode() {
		return resultCode == null ? "" :resultCode;
	}

	public String getResultCount() {
		return resultCount == null ? "" :resultCount;
	}

	public String getResultMsg() {
		return resultMsg == null ? "" :resultMsg;
	}

	/**
	 * Holds the passed list itself, typed by T.
	 */
	public void setBody(List<T> body) {
		this.body = body;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}
 
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	 
}
