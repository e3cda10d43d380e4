package com.sollano.yinyu.bean.respond;

import com.sollano.yinyu.bean.AppointmentInfo;
import java.util.List;

/**
 * One page of the plaza's posts; next is nonzero while a further page exists.
 */
public class AppointmentRespondBean {
    private int next;
    private List<AppointmentInfo> list;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<AppointmentInfo> getList() {
        return list;
    }

    public void setList(List<AppointmentInfo> list) {
        this.list = list;
    }
}
