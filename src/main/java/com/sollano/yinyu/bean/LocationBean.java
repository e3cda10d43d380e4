package com.sollano.yinyu.bean;

/**
 * EventBus event telling the user lists that the location changed and they should reload.
 * isMapData is true when the change comes from the location chosen on the map (or its removal),
 * which only the tab that uses it follows.
 */
public class LocationBean {

    public boolean isMapData;

    public LocationBean(boolean isMapData) {
        this.isMapData = isMapData;
    }
}
