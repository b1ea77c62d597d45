/*
 * Describes a GET call that fetches intention-customer data for a start/end date range, supplying
 * its path, query parameters and response type to the shared open-request base. The stage is
 * chosen per request, and check reports whether both dates are set.
 */
package com.dalnevia.api.ss.customer;

import com.google.common.collect.Maps;
import com.dalnevia.api.common.DalneviaOpenRequest;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class IntentionCustomerGetRequest extends DalneviaOpenRequest<IntentionCustomerGetResponse> {

    private String currentStage;
    private String startDate;
    private String endDate;

    @Override
    public Map<String, String> getQueryParams() {
        // Only the two dates become query parameters; currentStage is never sent, and an unset
        // date is stored as a null value.
        Map<String, String> params = Maps.newHashMap();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return params;
    }

    @Override
    public Map<String, String> getHeaderMap() {
        return null;
    }

    @Override
    public Class<IntentionCustomerGetResponse> getResponseClass() {
        return IntentionCustomerGetResponse.class;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        return "/oapi/ss/intention/customer/get";
    }

    @Override
    public String getStage() {
        // Null or empty currentStage both fall back, so setting "" yields "RELEASE".
        if (StringUtils.isNotEmpty(this.getCurrentStage())) {
            return this.getCurrentStage();
        }
        return "RELEASE";
    }

    @Override
    public byte[] getBody() {
        // A GET carries no payload, so an empty array is returned.
        return new byte[0];
    }

    @Override
    public boolean check() {
        // Only presence is tested; the date format and order are not validated.
        return startDate != null && endDate != null;
    }


    public String getCurrentStage() {

        return currentStage;
    }

    public void setCurrentStage(String currentStage) {

        this.currentStage = currentStage;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

}
