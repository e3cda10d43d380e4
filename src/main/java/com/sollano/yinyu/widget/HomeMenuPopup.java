package com.sollano.yinyu.widget;

/**
 * The sort and filter menu of the city lists. Its choices are kept in static fields that every
 * CityVpFragment reads when it builds a query; 0 is the default for each.
 */
public class HomeMenuPopup {

    /** Sort order of the recommended and online lists. */
    public static int sortType = 0;

    /** Gender filter of the online list. */
    public static int sexType = 0;

    /** Distance order of the nearby list. */
    public static int distanceSort = 0;
}
