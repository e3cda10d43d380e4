/*
 * Holds the app-wide settings in one object: page addresses, numeric switches, the file-store
 * location, chat service accounts, share settings and splash settings. The nested classes are
 * plain holders with no logic, reached through the getters of the outer object. Nothing here
 * checks a value, so strings, objects and lists stay null until set and ints stay 0.
 */
package com.sollano.yinyu.bean;

import java.util.List;

/**
 * The app-wide configuration the server hands out at start; nextPage is set on the client.
 */
public class GlobalBean {
    /**
     * Addresses are kept as plain strings; nothing here checks that they parse as URLs or joins
     * them to a base.
     */
    private String url;
    private String urlPact;
    private String urlPolicy;
    private String urlMic;
    private String urlInvite;
    private String vsersionName;
    private String womanVerifyWx;
    /**
     * These are ints, not booleans, so callers compare numbers; each reads 0 until set.
     */
    private int micSwitch;
    private int destroySwitchAli;
    private int destroySwitchXm;
    private int onlineButton;
    /**
     * Null when the reply carries no such object, so callers check it before reading endPoint or
     * bucket.
     */
    private OssStsBean ossSts;
    /**
     * A list, so several service accounts can come at once, kept in the order received; it is
     * null, not empty, until set.
     */
    private List<YunXinService> yunXinService;
    /**
     * Typed as Object, so whatever shape the parser builds is stored as is (with Gson, a map,
     * list, Double, string or boolean), and callers must cast it to the type they expect.
     */
    private Object upgrade;
    /**
     * Like upgrade, an untyped value that a caller has to inspect or cast before use.
     */
    private Object indexTab;
    private ShareConfigBean shareConfig;
    private OpenConfigBean openConfig;
    /**
     * Plain state on this object, 0 until set; every holder of the same instance sees a change
     * made through the setter.
     */
    private int nextPage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlPact() {
        return urlPact;
    }

    public void setUrlPact(String urlPact) {
        this.urlPact = urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public void setUrlPolicy(String urlPolicy) {
        this.urlPolicy = urlPolicy;
    }

    public String getUrlMic() {
        return urlMic;
    }

    public void setUrlMic(String urlMic) {
        this.urlMic = urlMic;
    }

    public String getUrlInvite() {
        return urlInvite;
    }

    public void setUrlInvite(String urlInvite) {
        this.urlInvite = urlInvite;
    }

    public String getVsersionName() {
        return vsersionName;
    }

    public void setVsersionName(String vsersionName) {
        this.vsersionName = vsersionName;
    }

    public String getWomanVerifyWx() {
        return womanVerifyWx;
    }

    public void setWomanVerifyWx(String womanVerifyWx) {
        this.womanVerifyWx = womanVerifyWx;
    }

    public int getMicSwitch() {
        return micSwitch;
    }

    public void setMicSwitch(int micSwitch) {
        this.micSwitch = micSwitch;
    }

    public int getDestroySwitchAli() {
        return destroySwitchAli;
    }

    public void setDestroySwitchAli(int destroySwitchAli) {
        this.destroySwitchAli = destroySwitchAli;
    }

    public int getDestroySwitchXm() {
        return destroySwitchXm;
    }

    public void setDestroySwitchXm(int destroySwitchXm) {
        this.destroySwitchXm = destroySwitchXm;
    }

    public int getOnlineButton() {
        return onlineButton;
    }

    public void setOnlineButton(int onlineButton) {
        this.onlineButton = onlineButton;
    }

    public OssStsBean getOssSts() {
        return ossSts;
    }

    public void setOssSts(OssStsBean ossSts) {
        this.ossSts = ossSts;
    }

    public List<YunXinService> getYunXinService() {
        return yunXinService;
    }

    public void setYunXinService(List<YunXinService> yunXinService) {
        this.yunXinService = yunXinService;
    }

    public Object getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Object upgrade) {
        this.upgrade = upgrade;
    }

    public Object getIndexTab() {
        return indexTab;
    }

    public void setIndexTab(Object indexTab) {
        this.indexTab = indexTab;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public OpenConfigBean getOpenConfig() {
        return openConfig;
    }

    public void setOpenConfig(OpenConfigBean openConfig) {
        this.openConfig = openConfig;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Where uploaded files go.
     */
    public static class OssStsBean {
        /**
         * Both are plain strings; nothing here joins the end point and bucket, so any address made
         * from them is built by the caller.
         */
        private String endPoint;
        private String bucket;

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }

    /**
     * A customer-service chat account.
     */
    public static class YunXinService {
        /**
         * The account id is a string, the same as YunInfo's accid.
         */
        private String accid;
        private String title;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * What a share shows.
     */
    public static class ShareConfigBean {
        /**
         * An int whose meaning this class does not map to any kind of share; it reads 0 until set.
         */
        private int type;
        private String title;
        private String content;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The splash advertisement.
     */
    public static class OpenConfigBean {
        private String img_url;
        /**
         * An int with no unit fixed in this class; it reads 0 when not set, which any caller that
         * uses it as a duration must allow for.
         */
        private int showTime;
        private String urlX;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public String getUrlX() {
            return urlX;
        }

        public void setUrlX(String urlX) {
            this.urlX = urlX;
        }
    }
}
