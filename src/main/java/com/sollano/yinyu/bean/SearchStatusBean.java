package com.sollano.yinyu.bean;

/**
 * Event: whether the search entry shows (the list's search_show, -1 unchanged), and a status.
 */
public class SearchStatusBean {
    public int searchShow;
    public int status;

    public SearchStatusBean(int searchShow, int status) {
        this.searchShow = searchShow;
        this.status = status;
    }
}
