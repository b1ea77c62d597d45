/*
 * Adds a list of DataVO pairs to the common response fields; in the tests each key is a department
 * id and each value its name.
 */
package com.dalnevia.api.salary.data;

import com.dalnevia.api.common.DalneviaOpenResponse;
import com.dalnevia.api.common.vo.DataVO;

import java.util.List;

/**
 * 部门列表的返回，key为部门id，value为部门名称
 */
public class DeptListResponse extends DalneviaOpenResponse {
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
