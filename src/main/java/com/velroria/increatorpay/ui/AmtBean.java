/*
 * Holds one grid choice: amt, the amount string used for an order, and face_price, the label shown
 * on its cell.
 */
package com.velroria.increatorpay.ui;

public class AmtBean {
    /**
     * A number string such as "1000", or "other" for the custom-amount item.
     */
    String amt ;
    String face_price ;

    public String getFace_price() {
        return face_price;
    }

    public void setFace_price(String face_price) {
        this.face_price = face_price;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
