/*
 * Describes a request that posts a bill form id, with an optional user id, to the bill send path
 * and reads a BillDataSendResponse. The body comes from getBody, which layers these two fields
 * over any textParams keys, and check only demands the bill form id. No query parameters or
 * headers are set, and the stage is RELEASE unless currentStage holds text.
 */
package com.dalnevia.api.salary.bill;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 发送账单请求参数
 */
public class BillDataSendRequest extends DalneviaOpenRequest<BillDataSendResponse> {
    /**
     * 当前环境
     */
    private String currentStage;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 账单id
     */
    private String billFormId;

    /**
     * Optional extra keys for the JSON body, left untouched by getBody because it copies them into
     * a fresh object.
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
    public Class<BillDataSendResponse> getResponseClass() {
        return BillDataSendResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/bill/send";
    }

    @Override
    public String getStage() {
        // A whitespace-only stage is not empty to isNotEmpty, so it is sent as is; only null or ""
        // gives RELEASE.
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    /**
     * textParams is merged first, then userId and billFormId always override it. The body is
     * encoded as UTF-8.
     */
    @Override
    public byte[] getBody() {
        JSONObject params = new JSONObject();
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        params.put("userId", getUserId());
        params.put("billFormId", getBillFormId());
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean check() {
        // userId may be null here; with fastjson's default settings the body then has no userId
        // key.
        return !StringUtils.isEmpty(billFormId);
    }

    public String getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(String currentStage) {
        this.currentStage = currentStage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
