/*
 * Holds one page of the city list as a plain bean: the users, a next-page flag, and page-level
 * extras (a search flag, a banner row and a floating icon). Both nested types describe a tap
 * target through the same HomeIconBean.ParamBean, so a banner and the icon carry the same kind of
 * user reference. Every accessor only stores or returns its field and does no checking. Fields not
 * yet set hold Java's defaults: 0 for the ints and null for the list and the nested beans.
 */
package com.sollano.yinyu.bean.respond;

import com.sollano.yinyu.bean.CityForestListBean;
import java.util.List;

/**
 * One page of the city list, with the banner row and floating icon of page 1.
 */
public class CityForestObjectBean {
    /**
     * An int, so a reply that never sets it reads as 0, the same as an explicit 0.
     */
    private int next;
    private List<CityForestListBean> list;
    private int search_show;
    /**
     * Null until set, so readers must handle a page whose reply carries no banner row or no icon.
     */
    private HomeTabBean homeTab;
    private HomeIconBean homeIcon;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }

    public int getSearch_show() {
        return search_show;
    }

    public void setSearch_show(int search_show) {
        this.search_show = search_show;
    }

    public HomeTabBean getHomeTab() {
        return homeTab;
    }

    public void setHomeTab(HomeTabBean homeTab) {
        this.homeTab = homeTab;
    }

    public HomeIconBean getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(HomeIconBean homeIcon) {
        this.homeIcon = homeIcon;
    }

    /**
     * The banner row.
     */
    public static class HomeTabBean {
        /**
         * An int defaulting to 0; what each value selects is decided by the code that reads it.
         */
        private int type;
        private String internal_url;
        private String img_url;
        private String url;
        /**
         * Declared as the icon's ParamBean type, so a target built for one can be passed to the
         * other without conversion.
         */
        private HomeIconBean.ParamBean param;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public HomeIconBean.ParamBean getParam() {
            return param;
        }

        public void setParam(HomeIconBean.ParamBean param) {
            this.param = param;
        }
    }

    /**
     * The floating icon.
     */
    public static class HomeIconBean {
        private String img_url;
        private int h5type;
        private String title;
        private String internal_url;
        private String url;
        private ParamBean param;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getH5type() {
            return h5type;
        }

        public void setH5type(int h5type) {
            this.h5type = h5type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Whom a tap opens.
         */
        public static class ParamBean {
            /**
             * Integer rather than int, so it stays null when the reply leaves it out; unboxing a
             * null uid into an int throws NullPointerException.
             */
            private Integer uid;

            public Integer getUid() {
                return uid;
            }

            public void setUid(Integer uid) {
                this.uid = uid;
            }
        }
    }
}
