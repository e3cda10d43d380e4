package com.sollano.yinyu.bean;

/**
 * EventBus event about the city screen's search state. Each value is -1 when it does not change:
 * searchShow is the server's search_show of the list, locationShow is 0 once the chosen location is
 * removed.
 */
public class SearchStatusBean {

    public int searchShow;

    public int locationShow;

    public SearchStatusBean(int searchShow, int locationShow) {
        this.searchShow = searchShow;
        this.locationShow = locationShow;
    }
}
