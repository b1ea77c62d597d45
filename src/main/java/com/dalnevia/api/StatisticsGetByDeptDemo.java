/*
 * Requests salary statistics for one department and one month and prints the resulting data items
 * as JSON. The department is given by a numeric id and the month as yyyy-MM.
 */
package com.dalnevia.api;

import com.alibaba.fastjson.JSON;
import com.dalnevia.api.common.DefaultDalneviaOpenClient;
import com.dalnevia.api.common.DalneviaOpenClient;
import com.dalnevia.api.common.vo.DataVO;
import com.dalnevia.api.exception.ApiException;
import com.dalnevia.api.salary.data.StatisticsGetByDeptRequest;
import com.dalnevia.api.salary.data.StatisticsGetByDeptResponse;

import java.util.List;
import java.util.Objects;

public class StatisticsGetByDeptDemo {

    private static final int SUCCESS_CODE = 200;

    public static void main(String[] args) {
        String appKey = System.getProperty("dalnevia.appKey", "");
        String appSecret = System.getProperty("dalnevia.appSecret", "");
        DalneviaOpenClient client = new DefaultDalneviaOpenClient(appKey, appSecret);
        StatisticsGetByDeptRequest request = new StatisticsGetByDeptRequest();
        request.setCurrentStage("RELEASE");
        //薪酬月份
        request.setStatisticsMonth("2018-12");
        //部门id
        request.setDeptId(93639012L);
        try {
            StatisticsGetByDeptResponse response = client.execute(request);
            // Printing needs code 200 and a true success flag. A non-200 HTTP reply comes back as
            // a response whose code is that status, so it is skipped here.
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
