/*
 * Holds the publish reply: the post id, the payment flag and cost, and dialog texts typed by
 * PublishVideoBean's nested class, so this reply and that class share one text shape.
 */
package com.sollano.yinyu.bean;

/**
 * Reply of publishing a post: pay 1 means it waits for payment (paymentInfo) before it is listed.
 */
public class PublishBean {
    /**
     * An int, 0 until set; paymentInfo and content may be null, so callers check them before use.
     */
    private int pay;
    private int plazaId;
    private PaymentInfoBean paymentInfo;
    private PublishVideoBean.ContentBean content;

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public PublishVideoBean.ContentBean getContent() {
        return content;
    }

    public void setContent(PublishVideoBean.ContentBean content) {
        this.content = content;
    }

    /**
     * What publishing costs.
     */
    public static class PaymentInfoBean {
        /**
         * Both are ints, so coin is a whole number with no fraction, unlike RequestOrder's float
         * amount.
         */
        private int coin;
        private int type;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
