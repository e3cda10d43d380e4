package com.sollano.yinyu.bean;

/**
 * Reply of the report-reason list, read at the top level (not wrapped in ResultObject).
 */
public class ReportList extends ResultArray<String> {
}
