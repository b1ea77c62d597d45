/*
 * Calls the bill export API once for one bill month and page, then prints the returned user rows
 * as JSON. The client is built from an app key and secret read from JVM system properties, e.g.
 * -Ddalnevia.appKey=...
 */
package com.dalnevia.api;

import com.alibaba.fastjson.JSON;
import com.dalnevia.api.common.DefaultDalneviaOpenClient;
import com.dalnevia.api.common.DalneviaOpenClient;
import com.dalnevia.api.common.vo.UserDataVO;
import com.dalnevia.api.exception.ApiException;
import com.dalnevia.api.salary.bill.BillDataExportRequest;
import com.dalnevia.api.salary.bill.BillDataExportResponse;

import java.util.List;
import java.util.Objects;

public class BillExportDemo {

    private static final int SUCCESS_CODE = 200;

    public static void main(String[] args) {
        String appKey = System.getProperty("dalnevia.appKey", "");
        String appSecret = System.getProperty("dalnevia.appSecret", "");
        DalneviaOpenClient client = new DefaultDalneviaOpenClient(appKey, appSecret);
        BillDataExportRequest request = new BillDataExportRequest();
        request.setCurrentStage("RELEASE");
        //账单月份
        request.setBillMonth("2018-12");
        request.setPage(1);
        try {
            BillDataExportResponse response = client.execute(request);
            // Error replies come back from the client as responses instead of being thrown, so an
            // HTTP error or a false success flag fails this check and prints nothing.
            if (Objects.equals(response.getCode(), SUCCESS_CODE)
                    && response.getSuccess()) {
                List<UserDataVO> result = response.getData();
                System.out.println(JSON.toJSONString(result));
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
