package com.sollano.yinyu.bean;

/**
 * EventBus event posted when a block (black list) action on a user's details screen finishes.
 * startCode is the code the list handed to the details screen (113 or 114), so the list that
 * opened it knows the tapped row is the one blocked.
 */
public class AddBalckList {

    public boolean isBlack;

    public int startCode;
}
