/*
 * Uploads one salary bill for a month to the import API and prints the id string the service
 * returns for the created bill form. The request carries a header row naming the columns and data
 * rows in the same column order. It also names the columns used to match employees and to read the
 * pay amount, plus optional display and delay settings.
 */
package com.dalnevia.api;

import com.dalnevia.api.common.DefaultDalneviaOpenClient;
import com.dalnevia.api.common.DalneviaOpenClient;
import com.dalnevia.api.common.enums.MatchTypeEnum;
import com.dalnevia.api.exception.ApiException;
import com.dalnevia.api.salary.bill.BillDataImportRequest;
import com.dalnevia.api.salary.bill.BillDataImportResponse;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BillImportDemo {

    private static final int SUCCESS_CODE = 200;

    public static void main(String[] args) {
        String appKey = System.getProperty("dalnevia.appKey", "");
        String appSecret = System.getProperty("dalnevia.appSecret", "");
        DalneviaOpenClient client = new DefaultDalneviaOpenClient(appKey, appSecret);
        BillDataImportRequest request = new BillDataImportRequest();
        // The client sends this stage string as the X-Ca-Stage header of the HTTP request.
        request.setCurrentStage("RELEASE");
        //用户标识
        request.setUserId("");
        //导入的账单名称
        request.setBillFormName("开放平台");
        //导入的账单月份
        request.setBillMonth("2018-11");
        //姓名对应的页眉
        request.setNameItem("姓名");
        //用于匹配人力加雇员的页眉（比如该薪酬表是按姓名导入，那就写“姓名”，按身份证号就写“身份证号”）
        request.setMatchItem("姓名");
        //收入金额对应的页眉（比如本例就填”实发工资“）
        request.setPaySalaryItem("实发工资");
        //匹配类型，可选值为：ID_NO -- 按身份证号匹配，MOBILE -- 按手机号匹配，NAME -- 按姓名匹配
        request.setMatchType(MatchTypeEnum.NAME.getKey());
        //薪酬表的页眉，（需要按薪酬表的页眉顺序输入）
        request.setHeader(Arrays.asList("姓名", "实发工资", "基本工资", "奖金", "绩效"));
        //请按页眉顺序添加。如果姓名一列没有就不填，日期格式请统一为YYYY-MM。
        List<List<String>> data = Arrays.asList(
                Arrays.asList("张三", "8000", "7000", "1000", ""),
                Arrays.asList("李四", "8000", "7000", "1000", ""),
                Arrays.asList("王五", "8000", "7000", "1000", "200")
        );
        // Every row has one cell per header entry, in header order, so the third row's "200" lands
        // under 绩效. Blank cells are still present as entries, so later columns keep their
        // positions.
        request.setData(data);

        //［可选参数］人力加后台不予显示的页眉
        request.setExcludeItems(Arrays.asList("姓名", "基本工资"));
        //［可选参数］人力加后台选择性显示的页眉（指如果数据表中没有该页眉的一列个人数据就不予显示）
        request.setHideEmptyItems(Arrays.asList("奖金", "绩效"));
        //［可选参数］薪酬发放任务暂停的时间（薪酬单正式开始发放的时间需要等到以当前时间为准算起x天小时后），可选的时间为"1d"－代表1天，"24h"－代表24小时，"10m"代表10分钟
        request.setPendMove("10h");
        try {
            BillDataImportResponse response = client.execute(request);
            if (Objects.equals(response.getCode(), SUCCESS_CODE)
                    && response.getSuccess()) {
                // The data of this response is a plain string, the id of the imported bill form,
                // and it is printed as is.
                String billFormId = response.getData();
                System.out.println(billFormId);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
