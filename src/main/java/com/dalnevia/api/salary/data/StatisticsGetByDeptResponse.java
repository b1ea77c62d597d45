/*
 * Adds a list of DataVO pairs to the common response fields, read in the tests as statistic items
 * with their totals as plain number strings.
 */
package com.dalnevia.api.salary.data;

import com.dalnevia.api.common.DalneviaOpenResponse;
import com.dalnevia.api.common.vo.DataVO;

import java.util.List;

/**
 * 部门薪酬统计的返回，key为统计项，value为合计
 */
public class StatisticsGetByDeptResponse extends DalneviaOpenResponse {
    /**
     * 返回数据
     */
    private List<DataVO> data;

    public List<DataVO> getData() {
        return data;
    }

    public void setData(List<DataVO> data) {
        this.data = data;
    }
}
