package com.sollano.yinyu.bean;

/**
 * Event: the location changed; isMapData is true when it was picked on the map.
 */
public class LocationBean {
    public boolean isMapData;

    public LocationBean(boolean isMapData) {
        this.isMapData = isMapData;
    }
}
