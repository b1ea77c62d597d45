/*
 * Describes a parameterless query of the department list path that returns a DeptListResponse. Its
 * body holds only whatever textParams keys were set, so the request carries no fields of its own
 * besides the stage, which is RELEASE unless currentStage holds text.
 */
package com.dalnevia.api.salary.data;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询部门列表
 */
public class DeptListRequest extends DalneviaOpenRequest<DeptListResponse> {
    /**
     * 当前环境
     */
    private String currentStage;

    /**
     * The only source of body content; null or empty gives a body of {}.
     */
    private JSONObject textParams;

    @Override
    public Map<String, String> getQueryParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaderMap() {
        return null;
    }

    @Override
    public Class<DeptListResponse> getResponseClass() {
        return DeptListResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/dept/list";
    }

    @Override
    public String getStage() {
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    @Override
    public byte[] getBody() {
        JSONObject params = new JSONObject();
        // With no textParams the empty object serializes to {}, two UTF-8 bytes, so the server
        // still receives a JSON body.
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean check() {
        // Nothing is required, so this never rejects the request.
        return true;
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
