/*
 * Holds a plain list of strings as body, beside code, count and message strings.
 */
package tqr.ixiaoma.com.sdk.model.vo;

import java.util.List;

public class CommonVo {

	private List<String> body;
	
	private String resultCode;
    /**
     * 返回结果数量
     */
	
	private String resultCount;
	 
	private String resultMsg;

	/**
	 * Returns null if no list was set; only the string getters default to "".
	 */
	public List<String> getBody() {
		return body;
	}

	public String getResultCode() {
		return resultCode == null ? "" :resultCode;
	}

	public String getResultCount() {
		return resultCount == null ? "" :resultCount;
	}

	/**
	 * A missing message reads as "", so it can be logged or shown without a null check.
	 */
	public String getResultMsg() {
		return resultMsg == null ? "" :resultMsg;
	}

	public void setBody(List<String> body) {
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
