/*
 * Queries intention customers for a date range, here a single day, and prints the raw JSON array
 * from the response.
 */
package com.dalnevia.api;

import com.alibaba.fastjson.JSONArray;
import com.dalnevia.api.common.DefaultDalneviaOpenClient;
import com.dalnevia.api.common.DalneviaOpenClient;
import com.dalnevia.api.exception.ApiException;
import com.dalnevia.api.ss.customer.IntentionCustomerGetRequest;
import com.dalnevia.api.ss.customer.IntentionCustomerGetResponse;

import java.util.Objects;

public class IntentionCustomerDemo {
    private static final int SUCCESS_CODE = 200;

    public static void main(String[] args) {
        String appKey = System.getProperty("dalnevia.appKey", "");
        String appSecret = System.getProperty("dalnevia.appSecret", "");
        DalneviaOpenClient client = new DefaultDalneviaOpenClient(appKey, appSecret);
        IntentionCustomerGetRequest request = new IntentionCustomerGetRequest();
        request.setCurrentStage("RELEASE");
        //起止日期，注意：startDate与endDate要同时存在
        request.setStartDate("2018-11-30");
        // Start and end carry the same date in yyyy-MM-dd form, unlike the month-only strings of
        // the salary demos.
        request.setEndDate("2018-11-30");
        try {
            IntentionCustomerGetResponse response = client.execute(request);
            if (Objects.equals(response.getCode(), SUCCESS_CODE)
                    && response.getSuccess()) {
                // The data arrives as a fastjson JSONArray rather than typed objects, so printing
                // it directly uses its toString, which yields JSON text.
                JSONArray result = response.getData();
                System.out.println(result);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
