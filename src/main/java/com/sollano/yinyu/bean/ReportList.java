package com.sollano.yinyu.bean;

import java.util.List;

/**
 * Reply of the report-reason list, read at the top level (not wrapped in ResultObject).
 */
public class ReportList {
    private int ret;
    private String msg;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
