/*
 * Generic envelope that API responses are parsed into: success tells whether the call worked, data
 * carries the payload of type T, and msg carries a code and message. Gson only builds data as T
 * when it is given the full parameterized type; with the raw class it fills data with generic maps
 * and lists.
 */
package com.fenvolin.busride.common.api.bean;

import java.io.Serializable;

/**
 * 接口统一返回：{"success":..,"data":..,"msg":{"code":..,"message":..}}
 */
public class XiaomaResponseBody<T> implements Serializable {

    private boolean success;
    private T data;
    private MsgBean msg;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean implements Serializable {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
