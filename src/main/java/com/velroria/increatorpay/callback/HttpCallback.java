package com.velroria.increatorpay.callback;

public interface HttpCallback {
	/**
	 *
	 * @param result 成功的时候返回的数据
	 */
	void onSuccess(String result);
	/**
	 * @param error 失败的时候返回的error数据
	 */
	void onError(String error);
}
