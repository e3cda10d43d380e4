package com.sollano.yinyu.bean;

import java.util.List;

/**
 * Reply whose payload is a list: ret 0 on success, msg the server's text.
 */
public class ResultArray<T> {
    private int ret;
    private String msg;
    private List<T> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
