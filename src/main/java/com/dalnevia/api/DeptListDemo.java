/*
 * Fetches the department list from the salary data API in the RELEASE stage and prints it as JSON.
 * It sets no request parameters beyond the stage.
 */
package com.dalnevia.api;

import com.alibaba.fastjson.JSON;
import com.dalnevia.api.common.DefaultDalneviaOpenClient;
import com.dalnevia.api.common.DalneviaOpenClient;
import com.dalnevia.api.common.vo.DataVO;
import com.dalnevia.api.exception.ApiException;
import com.dalnevia.api.salary.data.DeptListRequest;
import com.dalnevia.api.salary.data.DeptListResponse;

import java.util.List;
import java.util.Objects;

public class DeptListDemo {

    private static final int SUCCESS_CODE = 200;

    public static void main(String[] args) {
        String appKey = System.getProperty("dalnevia.appKey", "");
        String appSecret = System.getProperty("dalnevia.appSecret", "");
        DalneviaOpenClient client = new DefaultDalneviaOpenClient(appKey, appSecret);
        DeptListRequest request = new DeptListRequest();
        request.setCurrentStage("RELEASE");
        try {
            DeptListResponse response = client.execute(request);
            // Nothing is printed unless the code equals 200 and the success flag is true. A
            // request that execute rejects leaves only a stack trace.
            if (Objects.equals(response.getCode(), SUCCESS_CODE)
                    && response.getSuccess()) {
                List<DataVO> result = response.getData();
                System.out.println(JSON.toJSONString(result));
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
