/*
 * Request payload for a phone lookup that carries four Strings, two tokens and two operator
 * values, on top of CommonRequestBody; each stays null until its setter is called.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class YJYZGetPhoneRequest extends CommonRequestBody {

    private String token;
    /**
     * token and operatorToken are separate fields, and setting one does not fill the other.
     */
    private String operatorToken;
    private String operatorType;
    private String phoneOperator;



    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOperatorToken() {
        return operatorToken;
    }

    public void setOperatorToken(String operatorToken) {
        this.operatorToken = operatorToken;
    }

    /**
     * operatorType and phoneOperator are likewise distinct, with no link between them in this
     * class.
     */
    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }


    public String getPhoneOperator() {
        return phoneOperator;
    }

    public void setPhoneOperator(String phoneOperator) {
        this.phoneOperator = phoneOperator;
    }
}
