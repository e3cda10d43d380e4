/*
 * The outer class has no fields or methods; it only names the nested holder of button texts that
 * PublishBean's content field uses.
 */
package com.sollano.yinyu.bean;

/**
 * Texts of the publish payment dialog.
 */
public class PublishVideoBean {
    /**
     * Button text and its description.
     */
    public static class ContentBean {
        /**
         * Both texts are null until set.
         */
        private String payButton;
        private String buttonDesc;

        public String getPayButton() {
            return payButton;
        }

        public void setPayButton(String payButton) {
            this.payButton = payButton;
        }

        public String getButtonDesc() {
            return buttonDesc;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }
    }
}
