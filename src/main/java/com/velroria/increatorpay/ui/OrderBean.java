/*
 * Carries the fields PayModel reads from a getOrder reply. A result of "0" marks success, and only
 * then are order_id and order_time filled; otherwise msg holds the reason passed to
 * getOrderFailure.
 */
package com.velroria.increatorpay.ui;

public class OrderBean {
    private String msg ;
    private String result ;
    private String order_time ;
    private String trcode ;
    private String order_id ;
    private int tr_amt ;

    public int getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(int tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
