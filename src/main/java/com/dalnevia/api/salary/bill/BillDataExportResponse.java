/*
 * Adds to the common response fields a list of UserDataVO lines, one per person, read through
 * getData and null until set.
 */
package com.dalnevia.api.salary.bill;

import com.dalnevia.api.common.DalneviaOpenResponse;
import com.dalnevia.api.common.vo.UserDataVO;

import java.util.List;

/**
 * 账单导出的返回
 */
public class BillDataExportResponse extends DalneviaOpenResponse {
    /**
     * 返回数据
     */
    private List<UserDataVO> data;

    public List<UserDataVO> getData() {
        return data;
    }

    public void setData(List<UserDataVO> data) {
        this.data = data;
    }
}
