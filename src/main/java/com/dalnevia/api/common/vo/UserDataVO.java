/*
 * One person's line: a name plus an ordered list of DataVO header and cell pairs, both set and
 * read through plain accessors without checks.
 */
package com.dalnevia.api.common.vo;

import java.util.List;

/**
 * 账单中一名员工的行项
 */
public class UserDataVO {
    /**
     * 姓名
     */
    private String name;

    /**
     * 页眉与单元格
     */
    private List<DataVO> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataVO> getData() {
        return data;
    }

    public void setData(List<DataVO> data) {
        this.data = data;
    }
}
