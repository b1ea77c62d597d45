/*
 * Describes an upload of tabular row data for the group named by salaryGroupName and a calculation
 * bizId, posted to the float data import path and answered by a FloatDataImportResponse. getBody
 * merges any textParams keys and then writes the six named fields over them, and check requires
 * all six to be filled. Query parameters and headers are left null, and the stage defaults to
 * RELEASE when currentStage is null or empty.
 */
package com.dalnevia.api.salary.data;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 为指定的账套导入行项数据
 */
public class FloatDataImportRequest extends DalneviaOpenRequest<FloatDataImportResponse> {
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
     * 匹配列
     */
    private String matchItem;

    /**
     * 匹配类型
     */
    private String matchType;

    /**
     * 表头
     */
    private List<String> header;

    /**
     * 数据
     */
    private List<List<String>> data;

    /**
     * Extra body keys; any key also used by the six named fields is overwritten by them.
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
    public Class<FloatDataImportResponse> getResponseClass() {
        return FloatDataImportResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/floatData/import";
    }

    @Override
    public String getStage() {
        // A blank but non-empty stage such as " " is returned as is, since only null and "" count
        // as empty.
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    @Override
    public byte[] getBody() {
        // Built fresh on each call, so textParams is copied into it rather than modified.
        JSONObject params = new JSONObject();
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        // A null field still overwrites a same-named textParams entry and fastjson's default
        // toJSONString then drops the key; when check passes none of the six is null, so all six
        // appear in the JSON.
        params.put("salaryGroupName", getSalaryGroupName());
        params.put("calBizId", getCalBizId());
        params.put("matchItem", getMatchItem());
        params.put("matchType", getMatchType());
        params.put("header", getHeader());
        params.put("data", getData());
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean check() {
        // Every named field is required: strings must be non-null and non-empty, and header and
        // data need at least one entry, though the inner rows of data are not inspected.
        return !StringUtils.isEmpty(salaryGroupName) &&
                !StringUtils.isEmpty(calBizId) &&
                !StringUtils.isEmpty(matchItem) &&
                !StringUtils.isEmpty(matchType) &&
                !CollectionUtils.isEmpty(header) &&
                !CollectionUtils.isEmpty(data);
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

    public String getMatchItem() {
        return matchItem;
    }

    public void setMatchItem(String matchItem) {
        this.matchItem = matchItem;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public List<String> getHeader() {
        return header;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
