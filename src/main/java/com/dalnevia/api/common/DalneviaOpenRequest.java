/*
 * Describes one API call for the client. The client runs check first, then uses getHttpMethod to
 * choose between query parameters and getBody, sends getStage as a header and parses the reply
 * into getResponseClass.
 */
package com.dalnevia.api.common;

import java.util.Map;

public abstract class DalneviaOpenRequest<T extends DalneviaOpenResponse> {

    /** 获取参数 **/
    public abstract Map<String, String> getQueryParams();

    /** 获取header参数 **/
    public abstract Map<String, String> getHeaderMap();

    /** 获取返回类型 **/
    public abstract Class<T> getResponseClass();

    /** 获取请求类型 **/
    public abstract String getHttpMethod();

    /** 获取接口 **/
    public abstract String getPath();

    /** 获取运行环境 **/
    public abstract String getStage();

    /** 获取请求体 **/
    public abstract byte[] getBody();

    /**
     * 校验参数
     */
    public abstract boolean check();
}
