/*
 * Adds a single string data field to the common response fields; the tests read it as the new
 * bill's id.
 */
package com.dalnevia.api.salary.bill;

import com.dalnevia.api.common.DalneviaOpenResponse;

/**
 * 账单导入的返回，data为新账单id
 */
public class BillDataImportResponse extends DalneviaOpenResponse {
    /**
     * 返回数据
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
