/*
 * Enum of analytics tags, each pairing a code string such as "P1-Location" with an int action;
 * callers read both through getters instead of using the constant names.
 */
package com.fenvolin.busride.common.api.bean;

public enum AnalyticsPageType {
    //登录页
    P0_SENDVERIFICATIONCODE("P0-SendVerificationCode", 1),

    //首页
    P1_TAKEBUS("P1-TakeBus", 1),
    /**
     * For example, P1_LOCATION.getName() returns "P1-Location" and getAction() returns 10, the
     * only action above 4 in this enum.
     */
    P1_LOCATION("P1-Location", 10),
    P1_REALTIMETRAFFIC("P1-RealTimeTraffic", 1),
    P1_CARDS("P1-Cards", 1),
    P1_LINECOLLECTION("P1-LineCollection", 1),
    P1_TRIPTIPS("P1-TripTips", 2),
    P1_CATCH("P1-Catch", 2),
    P1_PAYUSINGQRCODE("P1-PayUsingQRCode", 3),

    //我的
    P2_USERINFO("P2-UserInfo", 1),
    P2_CARDS("P2-Cards", 2),
    P2_PAYCHECK("P2-PayCheck", 2),
    P2_MYTRIP("P2-MyTrip", 2),
    P2_MYORDER("P2-MyOrder", 2),
    P2_FEEDBACK("P2-FeedBack", 3),
    P2_ABOUTUS("P2-AboutUs", 3),
    P2_SETTING("P2-Setting", 3),

    //出行码
    P3_AMOUNT("P3-Amount", 1),
    P3_PAYTYPE("P3-PayType", 1),
    P3_ALIPAY("P3-AliPay", 1),
    P3_UNIONPAY("P3-UnionPay", 1),

    //支付码
    P4_RECHARGE("P4-Recharge", 1),
    P4_BALANCE("P4-Balance", 1),
    P4_INSTRUCTIONS("P4-Instructions", 1),
    P4_PAYUSINGQRCODE("P4-PayUsingQRCode", 1),

    //停留
    P1_STAY("P1-Stay", 1),
    P2_STAY("P2-Stay", 1),
    P3_STATY("P3-Stay", 1),
    P4_STAY("P4-Stay", 1),
    P5_STAY("P5-Stay", 1),
    P6_SHARE("P6-Share", 4),

    //主要按钮
    P1_BN1("P1-Bn1", 1),
    P1_BN2("P1-Bn2", 1),
    P1_BN3("P1-Bn3", 1),
    P3_BN1("P3-Bn1", 1),
    P3_BN2("P3-Bn2", 1),
    P3_BN3("P3-Bn3", 1),
    P3_BN4("P3-Bn4", 1),
    P3_BN5("P3-Bn5", 1),
    P3_BN6("P3-Bn6", 1),
    P5_BN1("P5-Bn1", 1),
    P6_BN1("P6-Bn1", 1),
    ;

    /**
     * Enum constructors are implicitly private, and each constant runs this once when the enum
     * class loads.
     */
    private AnalyticsPageType(String name, int action) {
        this.name = name;
        this.action = action;
    }

    private String name;
    private int action;

    public String getName() {
        return name;
    }

    /**
     * Each constant is a single instance shared by the whole process, so this setter changes the
     * name every caller sees from then on.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getAction() {
        return action;
    }

    /**
     * Like setName, this rewrites the value of the shared constant for every later reader.
     */
    public void setAction(int action) {
        this.action = action;
    }
}
