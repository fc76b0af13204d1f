/*
 * Groups RechargeAndWithdrawBody records with code, count and message strings; only the string
 * getters guard against null.
 */
package tqr.ixiaoma.com.sdk.model.vo;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.RechargeAndWithdrawBody;

public class RechargeAndWithdrawListVo {

	private List<RechargeAndWithdrawBody> body;
	
	private String resultCode;
    /**
     * 返回结果数量
     */
	
	private String resultCount;
	 
	private String resultMsg;

	/**
	 * Returns null when nothing was set, so check it before looping.
	 */
	public List<RechargeAndWithdrawBody> getBody() {
		return body;
	}

	public String getResultCode() {
		return resultCode == null ? "" :resultCode;
	}

	/**
	 * An unset count reads as "", not "0"; parse it only after checking.
	 */
	public String getResultCount() {
		return resultCount == null ? "" :resultCount;
	}

	public String getResultMsg() {
		return resultMsg == null ? "" :resultMsg;
	}

	/**
	 * Stores the given list without copying it.
	 */
	public void setBody(List<RechargeAndWithdrawBody> body) {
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
