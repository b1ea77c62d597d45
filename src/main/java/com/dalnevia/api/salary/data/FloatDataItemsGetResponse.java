/*
 * Adds a plain list of strings to the common response fields; the tests read it as a salary
 * group's item names, in order.
 */
package com.dalnevia.api.salary.data;

import com.dalnevia.api.common.DalneviaOpenResponse;

import java.util.List;

/**
 * 账套浮动数据行项的返回
 */
public class FloatDataItemsGetResponse extends DalneviaOpenResponse {
    /**
     * 返回数据
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
