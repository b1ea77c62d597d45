/*
 * Describes an upload of a whole bill table, a header row plus data rows, to the bill import path,
 * returning a BillDataImportResponse. getBody turns the fields into one JSON object, starting from
 * any textParams keys and then writing twelve named keys over them, and check requires seven of
 * those to be present. The remaining five, userId, nameItem, excludeItems, hideEmptyItems and
 * pendMove, are sent when set but are not required. Query parameters and headers are left null,
 * and the stage defaults to RELEASE.
 */
package com.dalnevia.api.salary.bill;

import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 创建账单请求参数
 */
public class BillDataImportRequest extends DalneviaOpenRequest<BillDataImportResponse> {
    /**
     * 当前环境
     */
    private String currentStage;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 账单名称
     */
    private String billFormName;

    /**
     * 账单对应月份
     */
    private String billMonth;

    /**
     * 表头
     */
    private List<String> header;

    /**
     * 账单行项
     */
    private List<List<String>> data;

    /**
     * 用于匹配员工档案的列
     */
    private String matchItem;

    /**
     * 指定哪一列是实发薪资
     */
    private String paySalaryItem;

    /**
     * 匹配类型
     */
    private String matchType;

    /**
     * 指定用哪列来当作姓名
     */
    private String nameItem;

    /**
     * 不导入的列
     */
    private List<String> excludeItems;

    /**
     * 隐藏的空白列
     */
    private List<String> hideEmptyItems;

    private String pendMove;

    /**
     * Optional extra body keys; any key that matches one of the twelve named fields is replaced by
     * that field's value.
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
    public Class<BillDataImportResponse> getResponseClass() {
        return BillDataImportResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/oapi/salary/bill/import";
    }

    @Override
    public String getStage() {
        // Only null or "" selects RELEASE; any other text, even blank spaces, is used as the
        // stage.
        if (StringUtils.isNotEmpty(getCurrentStage())) {
            return getCurrentStage();
        } else {
            return "RELEASE";
        }
    }

    @Override
    public byte[] getBody() {
        // A new JSONObject is built on each call, so textParams itself is not modified and
        // repeated calls start from the same state.
        JSONObject params = new JSONObject();
        if (getTextParams() != null && getTextParams().size() > 0) {
            params.putAll(getTextParams());
        }
        // Each put runs even when the field is null, so a null field removes a same-named
        // textParams value from the output, since fastjson leaves null-valued keys out of
        // toJSONString by default. For example, textParams {"userId":"u1"} with userId unset
        // yields no userId key at all.
        params.put("userId", getUserId());
        params.put("billFormName", getBillFormName());
        params.put("billMonth", getBillMonth());
        // header and data are written as JSON arrays, data as an array of string arrays; row
        // lengths are not compared with the header here.
        params.put("header", getHeader());
        params.put("data", getData());
        params.put("matchItem", getMatchItem());
        params.put("paySalaryItem", getPaySalaryItem());
        params.put("matchType", getMatchType());
        params.put("nameItem", getNameItem());
        params.put("excludeItems", getExcludeItems());
        params.put("hideEmptyItems", getHideEmptyItems());
        params.put("pendMove", getPendMove());
        return params.toJSONString().getBytes(StandardCharsets.UTF_8);
    }


    @Override
    public boolean check() {
        // Strings must be non-null and non-empty, and header and data must each hold at least one
        // element; a data list of one empty row still passes because only the outer list is
        // tested.
        return !StringUtils.isEmpty(billFormName) &&
                !StringUtils.isEmpty(billMonth) &&
                !StringUtils.isEmpty(matchItem) &&
                !StringUtils.isEmpty(paySalaryItem) &&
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillFormName() {
        return billFormName;
    }

    public void setBillFormName(String billFormName) {
        this.billFormName = billFormName;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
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

    public String getMatchItem() {
        return matchItem;
    }

    public void setMatchItem(String matchItem) {
        this.matchItem = matchItem;
    }

    public String getPaySalaryItem() {
        return paySalaryItem;
    }

    public void setPaySalaryItem(String paySalaryItem) {
        this.paySalaryItem = paySalaryItem;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getNameItem() {
        return nameItem;
    }

    public void setNameItem(String nameItem) {
        this.nameItem = nameItem;
    }

    public List<String> getExcludeItems() {
        return excludeItems;
    }

    public void setExcludeItems(List<String> excludeItems) {
        this.excludeItems = excludeItems;
    }

    public List<String> getHideEmptyItems() {
        return hideEmptyItems;
    }

    public void setHideEmptyItems(List<String> hideEmptyItems) {
        this.hideEmptyItems = hideEmptyItems;
    }

    public String getPendMove() {
        return pendMove;
    }

    public void setPendMove(String pendMove) {
        this.pendMove = pendMove;
    }

    public JSONObject getTextParams() {
        return textParams;
    }

    public void setTextParams(JSONObject textParams) {
        this.textParams = textParams;
    }
}
