/*
 * Describes a query for salary statistics of one department in one month, posted to the dept
 * statistics path and answered by a StatisticsGetByDeptResponse. getBody writes statisticsMonth
 * and deptId over any textParams keys, and check requires both. Query parameters and headers are
 * null, and the stage defaults to RELEASE.
 */
package com.dalnevia.api.salary.data;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询部门薪酬统计信息
 */
public class StatisticsGetByDeptRequest extends DalneviaOpenRequest<StatisticsGetByDeptResponse> {
    /**
     * 当前环境
     */
    private String currentStage;

    /**
     * 统计年月
     */
    private String statisticsMonth;

    /**
     * 部门Id
     */
    private Long deptId;

    /**
     * Optional extra body keys; statisticsMonth and deptId replace any same-named entries.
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
    public Class<StatisticsGetByDeptResponse> getResponseClass() {
        return StatisticsGetByDeptResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/statistics/dept";
    }

    @Override
    public String getStage() {
        // isNotEmpty rejects only null and "", so any other stage text, blanks included, is sent
        // unchanged.
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    @Override
    public byte[] getBody() {
        JSONObject params = new JSONObject();
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        params.put("statisticsMonth", getStatisticsMonth());
        // deptId is a Long, so it serializes as a JSON number, e.g. 42 rather than "42"; a null
        // deptId leaves the key out under fastjson's defaults.
        params.put("deptId", getDeptId());
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean check() {
        // deptId is only checked for null, so 0 or a negative id passes.
        return !StringUtils.isEmpty(statisticsMonth) && deptId != null;
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public String getStatisticsMonth() {
        return statisticsMonth;
    }

    public void setStatisticsMonth(String statisticsMonth) {
        this.statisticsMonth = statisticsMonth;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
