/*
 * Holds the comment dialog texts one level down, under desc, so a caller reads getDesc() and then
 * the text it needs. getDesc() is null when the reply carries no desc object, and each text is
 * null when absent.
 */
package com.sollano.yinyu.bean;

/**
 * Texts of the plaza comment dialog.
 */
public class PlazaPopupConfigBean {
    private DescBean desc;

    public DescBean getDesc() {
        return desc;
    }

    public void setDesc(DescBean desc) {
        this.desc = desc;
    }

    /**
     * The dialog texts.
     */
    public static class DescBean {
        /**
         * Three independent strings; nothing here picks which one to show, so the caller chooses.
         */
        private String dynamicCommentMan;
        private String dynamicCommentVipButton;
        private String dynamicCommentVip;

        public String getDynamicCommentMan() {
            return dynamicCommentMan;
        }

        public void setDynamicCommentMan(String dynamicCommentMan) {
            this.dynamicCommentMan = dynamicCommentMan;
        }

        public String getDynamicCommentVipButton() {
            return dynamicCommentVipButton;
        }

        public void setDynamicCommentVipButton(String dynamicCommentVipButton) {
            this.dynamicCommentVipButton = dynamicCommentVipButton;
        }

        public String getDynamicCommentVip() {
            return dynamicCommentVip;
        }

        public void setDynamicCommentVip(String dynamicCommentVip) {
            this.dynamicCommentVip = dynamicCommentVip;
        }
    }
}
