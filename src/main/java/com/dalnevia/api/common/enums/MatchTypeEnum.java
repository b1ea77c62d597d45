/*
 * Three match types, each holding a key string identical to its constant name, which requests
 * carry through getKey.
 */
package com.dalnevia.api.common.enums;

/**
 * 匹配类型：ID_NO -- 按身份证号匹配，MOBILE -- 按手机号匹配，NAME -- 按姓名匹配
 */
public enum MatchTypeEnum {
    ID_NO("ID_NO"),
    MOBILE("MOBILE"),
    NAME("NAME");

    private final String key;

    MatchTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
