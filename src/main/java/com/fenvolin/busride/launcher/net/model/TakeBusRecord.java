/*
 * Serializable record of one bus-ride order: trade numbers, card, stations, prices and status,
 * plus two nested lists of verification entries. The nested CoupListEntity and LottyListEntity
 * have the same seven fields and differ only in the type of marketingName, which is Object in one
 * and String in the other. The int constants are plain values kept beside the record. Nothing in
 * this class compares them with payType, status or orderType, so callers decide which field each
 * applies to.
 */
package com.fenvolin.busride.launcher.net.model;

import java.io.Serializable;
import java.util.List;

public class TakeBusRecord implements Serializable {

    /**
     * Primitive ints such as this default to 0 when never set, so a stored 0 cannot be told apart
     * from an absent value.
     */
    private int orderType;
    /**
     * The two trade numbers are held as Strings, so leading zeros and long digit runs are kept as
     * given.
     */
    private String outTradeNo;
    private String respTradeNo;
    private String cardId;
    private String cardType;
    /**
     * stationName and offStationName are independent Strings, and either stays null until set.
     */
    private String stationName;
    private String offStationName;
    private String carryNo;
    /**
     * Times are kept as raw Strings, and this class does no parsing or format check on them.
     */
    private String actualOrderTime;
    private int payType;
    /**
     * payPrice is a double while orderPrice below is an int, so comparing or adding the two mixes
     * double and int arithmetic.
     */
    private double payPrice;
    private String tradeCode;
    private String tradeMessage;
    private String createTime;
    private String orderTag;
    private String tradeDescription;
    /**
     * payTypeStr and statusStr are text stored alongside the numeric payType and status. Nothing
     * here keeps each pair in step, because every setter changes only its own field.
     */
    private String payTypeStr;
    private String proprietorName;
    private String statusStr;
    private int status;


    /**
     * Public int constants for callers, each with its own value (for example, CARD_PAY_FAIL is 13
     * and SELF_CARD_DELAY_PAY is 70). None is referenced inside this class.
     */
    public static final int INSIDE_PAY = 1;
    public static final int CARD_PAY_SUCCESS = 100;
    public static final int CARD_PAY_FAIL = 13;
    public static final int SELF_CARD_STORAGE = 7;
    public static final int SELF_CARD_DELAY_PAY = 70;

    /**
     * Both lists stay null until set, so a caller should check for null before iterating.
     */
    private List<CoupListEntity> coupList;
    private List<LottyListEntity> lottyList;
    private int orderPrice;

    /**
     * A static nested class, so it can be built without a TakeBusRecord. It must be Serializable
     * because the enclosing record holds a List of these and is serialized with them.
     */
    public static class CoupListEntity implements Serializable {

        private String verificationOrigin;
        private String verificationType;
        private String payChannel;
        private String marketingId;
        /**
         * Typed Object, so any kind of value may be stored here. getMarketingName returns it as
         * is, and callers must check the runtime type before casting.
         */
        private Object marketingName;
        private String verificationTime;
        /**
         * The amount is an int here, while the record's payPrice is a double.
         */
        private int verificationAmt;

        public String getVerificationOrigin() {
            return verificationOrigin;
        }

        public void setVerificationOrigin(String verificationOrigin) {
            this.verificationOrigin = verificationOrigin;
        }

        public String getVerificationType() {
            return verificationType;
        }

        public void setVerificationType(String verificationType) {
            this.verificationType = verificationType;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public Object getMarketingName() {
            return marketingName;
        }

        public void setMarketingName(Object marketingName) {
            this.marketingName = marketingName;
        }

        public String getVerificationTime() {
            return verificationTime;
        }

        public void setVerificationTime(String verificationTime) {
            this.verificationTime = verificationTime;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }

        public void setVerificationAmt(int verificationAmt) {
            this.verificationAmt = verificationAmt;
        }
    }

    /**
     * Same fields as CoupListEntity, except that marketingName is a String, so the two classes are
     * not interchangeable and only text fits in this marketingName.
     */
    public static class LottyListEntity implements Serializable {

        private String verificationOrigin;
        private String verificationType;
        private String payChannel;
        private String marketingId;
        private String marketingName;
        private String verificationTime;
        private int verificationAmt;

        public String getVerificationOrigin() {
            return verificationOrigin;
        }

        public void setVerificationOrigin(String verificationOrigin) {
            this.verificationOrigin = verificationOrigin;
        }

        public String getVerificationType() {
            return verificationType;
        }

        public void setVerificationType(String verificationType) {
            this.verificationType = verificationType;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public String getMarketingName() {
            return marketingName;
        }

        public void setMarketingName(String marketingName) {
            this.marketingName = marketingName;
        }

        public String getVerificationTime() {
            return verificationTime;
        }

        public void setVerificationTime(String verificationTime) {
            this.verificationTime = verificationTime;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }

        public void setVerificationAmt(int verificationAmt) {
            this.verificationAmt = verificationAmt;
        }
    }

    /**
     * Plain accessors from here on: each returns or replaces one field with no validation, so zero
     * or negative values pass through unchanged.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getRespTradeNo() {
        return respTradeNo;
    }

    public void setRespTradeNo(String respTradeNo) {
        this.respTradeNo = respTradeNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOffStationName() {
        return offStationName;
    }

    public void setOffStationName(String offStationName) {
        this.offStationName = offStationName;
    }

    public String getCarryNo() {
        return carryNo;
    }

    public void setCarryNo(String carryNo) {
        this.carryNo = carryNo;
    }

    public String getActualOrderTime() {
        return actualOrderTime;
    }

    public void setActualOrderTime(String actualOrderTime) {
        this.actualOrderTime = actualOrderTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns the double as stored with no rounding, so summing prices can show binary fraction
     * error, such as 0.1 + 0.2 giving 0.30000000000000004.
     */
    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getTradeMessage() {
        return tradeMessage;
    }

    public void setTradeMessage(String tradeMessage) {
        this.tradeMessage = tradeMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public String getProprietorName() {
        return proprietorName;
    }

    public void setProprietorName(String proprietorName) {
        this.proprietorName = proprietorName;
    }

    /**
     * Returns the numeric status, which is 0 until set; statusStr is kept as a separate field.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this record.
     */
    public List<CoupListEntity> getCoupList() {
        return coupList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this record.
     */
    public void setCoupList(List<CoupListEntity> coupList) {
        this.coupList = coupList;
    }

    public List<LottyListEntity> getLottyList() {
        return lottyList;
    }

    public void setLottyList(List<LottyListEntity> lottyList) {
        this.lottyList = lottyList;
    }
}
