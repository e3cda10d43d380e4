/*
 * Wraps the gateway request fields in one data object, so reading the reply means calling
 * getData() and then its getters. Every field of the inner holder is a string, so values pass
 * through exactly as received, with no parsing, rounding or checking in this code.
 */
package com.sollano.yinyu.bean;

/**
 * Reply of the gateway order: the fields of the gateway request.
 */
public class HCPayBean {
    /**
     * The only field; when it is null none of the gateway fields are available, so callers check
     * it before reading any of them.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One gateway request.
     */
    public static class DataBean {
        private String merchantNo;
        private String merchantOrderNo;
        private String payType;
        /**
         * A string, not a number: "1.00" stays "1.00" rather than becoming 1.0, so its text form
         * is unchanged when it is passed on.
         */
        private String amount;
        private String subject;
        private String desc;
        private String companyNo;
        /**
         * Like every other field, it is copied as received; this code neither generates nor checks
         * it.
         */
        private String randomStr;
        private String adviceUrl;
        private String subAppid;
        private String userId;
        private String subMerchantType;
        private String payWay;
        /**
         * Held as received; this class neither computes nor verifies it against the other fields.
         */
        private String signInfo;

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            this.merchantOrderNo = merchantOrderNo;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public void setRandomStr(String randomStr) {
            this.randomStr = randomStr;
        }

        public String getAdviceUrl() {
            return adviceUrl;
        }

        public void setAdviceUrl(String adviceUrl) {
            this.adviceUrl = adviceUrl;
        }

        public String getSubAppid() {
            return subAppid;
        }

        public void setSubAppid(String subAppid) {
            this.subAppid = subAppid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSubMerchantType() {
            return subMerchantType;
        }

        public void setSubMerchantType(String subMerchantType) {
            this.subMerchantType = subMerchantType;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(String signInfo) {
            this.signInfo = signInfo;
        }
    }
}
