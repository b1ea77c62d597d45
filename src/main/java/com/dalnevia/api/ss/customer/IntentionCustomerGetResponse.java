/*
 * Adds an untyped fastjson JSONArray as data to the common response fields, so callers read each
 * customer's fields by name.
 */
package com.dalnevia.api.ss.customer;

import com.alibaba.fastjson.JSONArray;
import com.dalnevia.api.common.DalneviaOpenResponse;

/**
 * 意向客户的返回
 */
public class IntentionCustomerGetResponse extends DalneviaOpenResponse {
    /**
     * 返回数据
     */
    private JSONArray data;

    public JSONArray getData() {
        return data;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }
}
