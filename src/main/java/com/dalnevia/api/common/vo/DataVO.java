/*
 * A mutable pair of key and value strings with plain accessors; responses reuse it for department
 * ids with names and for statistic totals.
 */
package com.dalnevia.api.common.vo;

/**
 * 一组键值：部门id与名称、统计项与合计、账单页眉与单元格
 */
public class DataVO {
    /**
     * 键
     */
    private String key;

    /**
     * 值
     */
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
