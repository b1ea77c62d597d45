/*
 * Describes one call that posts a bill month and page number to the bill list path and expects a
 * BillDataExportResponse back. Its body is a JSON object built from the optional textParams map
 * plus the two fixed keys, and check reports whether both of those keys have values. No query
 * parameters or extra headers are supplied, and the stage falls back to RELEASE when none is set.
 */
package com.dalnevia.api.salary.bill;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 导出账单数据请求参数
 */
public class BillDataExportRequest extends DalneviaOpenRequest<BillDataExportResponse> {
    /**
     * 当前环境
     */
    private String currentStage;

    /**
     * 月份
     */
    private String billMonth;

    /**
     * 页码
     */
    private Integer page;

    /**
     * Extra JSON keys copied into the body before the fixed keys; null or empty means none are
     * added.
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
    public Class<BillDataExportResponse> getResponseClass() {
        return BillDataExportResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/bill/list";
    }

    @Override
    public String getStage() {
        // isNotEmpty treats only null and "" as unset, so a stage of " " is returned unchanged
        // while null gives RELEASE.
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    /**
     * Keys from textParams go in first, then billMonth and page always overwrite them, even when
     * null. The body is encoded as UTF-8.
     */
    @Override
    public byte[] getBody() {
        JSONObject params = new JSONObject();
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        params.put("billMonth", getBillMonth());
        params.put("page", getPage());
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean check() {
        // Page is only tested for null, so 0 or a negative number still passes.
        return !StringUtils.isEmpty(billMonth) && page != null;
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
