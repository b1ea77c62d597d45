/*
 * Describes a query for the float data items of the group named by salaryGroupName and a
 * calculation bizId, posted to the float data items path and answered by a
 * FloatDataItemsGetResponse. getBody puts salaryGroupName and calBizId over any textParams keys,
 * and check requires both. Query parameters and headers are null, and the stage falls back to
 * RELEASE.
 */
package com.dalnevia.api.salary.data;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询账套浮动数据(floatData)的行项
 */
public class FloatDataItemsGetRequest extends DalneviaOpenRequest<FloatDataItemsGetResponse> {
    /**
     * 当前环境
     */
    private String currentStage;

    /**
     * 账套名称
     */
    private String salaryGroupName;

    /**
     * 当月计算的bizId
     */
    private String calBizId;

    /**
     * Optional extra keys for the body; salaryGroupName and calBizId take precedence over
     * same-named keys here.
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
    public Class<FloatDataItemsGetResponse> getResponseClass() {
        return FloatDataItemsGetResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/floatData/items";
    }

    @Override
    public String getStage() {
        // Only null or "" counts as unset, giving RELEASE; whitespace text is returned unchanged.
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    @Override
    public byte[] getBody() {
        // textParams is copied into a new object, not changed, and is skipped when null or empty.
        JSONObject params = new JSONObject();
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        params.put("salaryGroupName", getSalaryGroupName());
        params.put("calBizId", getCalBizId());
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean check() {
        // Both identifiers must be non-null and non-empty; a value of " " still passes.
        return !StringUtils.isEmpty(salaryGroupName) &&
                !StringUtils.isEmpty(calBizId);
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public String getSalaryGroupName() {
        return salaryGroupName;
    }

    public void setSalaryGroupName(String salaryGroupName) {
        this.salaryGroupName = salaryGroupName;
    }

    public String getCalBizId() {
        return calBizId;
    }

    public void setCalBizId(String calBizId) {
        this.calBizId = calBizId;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
