/*
 * Sends each request type through one shared DefaultDalneviaOpenClient to an OpenApiStub server
 * started once for the whole class, then checks refusals, business failures and how request fields
 * reach the server. The server keeps imported bills in memory for its lifetime, so every test sees
 * the bills of tests run before it, in whatever order JUnit picks. Each bill test therefore
 * imports into its own month, which keeps the export's line count and the 2018-12 statistics
 * unaffected. Results are compared as ordered lists, with DataVO lists flattened to key=value
 * strings.
 */
package com.dalnevia.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalnevia.api.common.DalneviaOpenClient;
import com.dalnevia.api.common.DefaultDalneviaOpenClient;
import com.dalnevia.api.common.enums.MatchTypeEnum;
import com.dalnevia.api.common.vo.DataVO;
import com.dalnevia.api.common.vo.UserDataVO;
import com.dalnevia.api.exception.ApiException;
import com.dalnevia.api.salary.bill.BillDataExportRequest;
import com.dalnevia.api.salary.bill.BillDataExportResponse;
import com.dalnevia.api.salary.bill.BillDataImportRequest;
import com.dalnevia.api.salary.bill.BillDataImportResponse;
import com.dalnevia.api.salary.bill.BillDataSendRequest;
import com.dalnevia.api.salary.bill.BillDataSendResponse;
import com.dalnevia.api.salary.data.DeptListRequest;
import com.dalnevia.api.salary.data.DeptListResponse;
import com.dalnevia.api.salary.data.FloatDataImportRequest;
import com.dalnevia.api.salary.data.FloatDataItemsGetRequest;
import com.dalnevia.api.salary.data.FloatDataItemsGetResponse;
import com.dalnevia.api.salary.data.StatisticsGetByDeptRequest;
import com.dalnevia.api.salary.data.StatisticsGetByDeptResponse;
import com.dalnevia.api.ss.customer.IntentionCustomerGetRequest;
import com.dalnevia.api.ss.customer.IntentionCustomerGetResponse;
import com.dalnevia.api.stub.OpenApiStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every job sent through DefaultDalneviaOpenClient as the demos build it, against the stand-in
 * server in stubs/, then the client's rules and error paths.
 */
public class OpenApiJobsTest {

    /**
     * Static so that one server, with its accumulated bills, serves every test method between
     * startStub and stopStub.
     */
    private static OpenApiStub stub;
    private static DalneviaOpenClient client;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 binds a free port, so the real port can only be read from the started server.
        stub = OpenApiStub.start(0);
        // Set before any client is built or used; the value is host and port without a scheme.
        System.setProperty("dalnevia.host", "localhost:" + stub.getPort());
        client = new DefaultDalneviaOpenClient("test-key", "test-secret");
    }

    @AfterClass
    public static void stopStub() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        stub.stop();
    }

    /**
     * Builds a two-row bill whose rows follow the header's column order; matchItem and nameItem
     * are both the name column, so the server looks up each row's first cell among employees by
     * name and fails the whole import on any unknown name, while paySalaryItem and matchItem must
     * appear in the header.
     */
    private static BillDataImportRequest billImport(String month, List<String> firstRow) {
        BillDataImportRequest request = new BillDataImportRequest();
        request.setCurrentStage("RELEASE");
        request.setBillFormName("测试账单");
        request.setBillMonth(month);
        request.setNameItem("姓名");
        request.setMatchItem("姓名");
        request.setPaySalaryItem("实发工资");
        request.setMatchType(MatchTypeEnum.NAME.getKey());
        request.setHeader(Arrays.asList("姓名", "实发工资", "基本工资", "绩效"));
        request.setData(Arrays.asList(firstRow, Arrays.asList("李四", "6000", "5000", "300")));
        return request;
    }

    /**
     * The first row leaves the last column empty, which the export test relies on; the id is
     * returned rather than checked, since the server numbers bills in import order across all
     * tests.
     */
    private static String importedBillId(String month) throws ApiException {
        BillDataImportResponse response = client.execute(billImport(month, Arrays.asList("张三", "5000", "5000", "")));
        assertEquals(Integer.valueOf(200), response.getCode());
        // The server's message doubles as the failure text; a null success would fail here through
        // unboxing.
        assertTrue(response.getMsg(), response.getSuccess());
        assertNotNull(response.getData());
        return response.getData();
    }

    /**
     * Joins each pair as key=value so a whole list compares in one assertEquals, order included; a
     * null value appears as the text null.
     */
    private static List<String> keys(List<DataVO> data) {
        List<String> keys = new ArrayList<>();
        for (DataVO vo : data) {
            keys.add(vo.getKey() + "=" + vo.getValue());
        }
        return keys;
    }

    @Test
    public void billImportGivesBillId() throws ApiException {
        importedBillId("2019-01");
    }

    @Test
    public void billExportListsTheMonthsLines() throws ApiException {
        // Example: excluding 基本工资 removes that column from both lines, while hiding empty 绩效 drops
        // it only for 张三, whose cell is empty, giving 姓名 and 实发工资 for 张三 and those plus 绩效=300 for
        // 李四.
        BillDataImportRequest bill = billImport("2019-02", Arrays.asList("张三", "5000", "5000", ""));
        bill.setExcludeItems(Arrays.asList("基本工资"));
        bill.setHideEmptyItems(Arrays.asList("绩效"));
        assertTrue(client.execute(bill).getSuccess());
        BillDataExportRequest request = new BillDataExportRequest();
        request.setCurrentStage("RELEASE");
        request.setBillMonth("2019-02");
        request.setPage(1);
        BillDataExportResponse response = client.execute(request);
        assertTrue(response.getMsg(), response.getSuccess());
        List<UserDataVO> lines = response.getData();
        // Exactly two only because no other test imports a bill for 2019-02.
        assertEquals(2, lines.size());
        assertEquals("张三", lines.get(0).getName());
        assertEquals(Arrays.asList("姓名=张三", "实发工资=5000"), keys(lines.get(0).getData()));
        assertEquals(Arrays.asList("姓名=李四", "实发工资=6000", "绩效=300"), keys(lines.get(1).getData()));
    }

    @Test
    public void billSendSendsTheImportedBill() throws ApiException {
        BillDataSendRequest request = new BillDataSendRequest();
        request.setCurrentStage("RELEASE");
        // Sending needs an id the server knows, so a fresh bill is imported first under its own
        // month.
        request.setBillFormId(importedBillId("2019-03"));
        BillDataSendResponse response = client.execute(request);
        assertTrue(response.getMsg(), response.getSuccess());
    }

    @Test
    public void deptListGivesTheDepartments() throws ApiException {
        DeptListRequest request = new DeptListRequest();
        request.setCurrentStage("RELEASE");
        DeptListResponse response = client.execute(request);
        assertEquals(Arrays.asList("93639012=研发部", "93639013=市场部"), keys(response.getData()));
    }

    @Test
    public void statisticsTotalTheDepartmentsLinesOfTheMonth() throws ApiException {
        StatisticsGetByDeptRequest request = new StatisticsGetByDeptRequest();
        request.setCurrentStage("RELEASE");
        request.setStatisticsMonth("2018-12");
        // The server compares deptId as a string against the department ids it loaded.
        request.setDeptId(93639012L);
        StatisticsGetByDeptResponse response = client.execute(request);
        // Totals follow the order columns are first met; the name column is skipped as match item,
        // and cells that are not numbers add nothing.
        assertEquals(Arrays.asList("实发工资=16300", "基本工资=14000", "奖金=1800", "绩效=500"), keys(response.getData()));
    }

    @Test
    public void floatDataItemsThenImportOfThoseItems() throws ApiException {
        FloatDataItemsGetRequest items = new FloatDataItemsGetRequest();
        items.setCurrentStage("RELEASE");
        items.setSalaryGroupName("默认账套");
        items.setCalBizId("201812");
        FloatDataItemsGetResponse itemsResponse = client.execute(items);
        assertEquals(Arrays.asList("餐补", "交通补贴", "加班费"), itemsResponse.getData());

        FloatDataImportRequest request = new FloatDataImportRequest();
        request.setCurrentStage("RELEASE");
        request.setSalaryGroupName("默认账套");
        request.setCalBizId("201812");
        request.setMatchItem("手机号");
        request.setMatchType(MatchTypeEnum.MOBILE.getKey());
        // Copied so the insert leaves the response's list untouched; reusing the returned items
        // keeps the header valid, since the server rejects any column that is neither matchItem
        // nor one of the group's items.
        List<String> header = new ArrayList<>(itemsResponse.getData());
        header.add(0, "手机号");
        request.setHeader(header);
        // The mobile number must match an employee, followed by one amount per item in header
        // order.
        request.setData(Arrays.asList(Arrays.asList("13800000001", "300", "200", "0")));
        assertTrue(client.execute(request).getSuccess());
    }

    @Test
    public void intentionCustomersOfTheRangeBothEndsIncluded() throws ApiException {
        IntentionCustomerGetRequest request = new IntentionCustomerGetRequest();
        request.setCurrentStage("RELEASE");
        // The server compares dates as strings, which orders yyyy-MM-dd values like dates because
        // they have fixed width; both end days are expected.
        request.setStartDate("2018-11-30");
        request.setEndDate("2018-12-01");
        IntentionCustomerGetResponse response = client.execute(request);
        JSONArray customers = response.getData();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < customers.size(); i++) {
            dates.add(customers.getJSONObject(i).getString("date"));
        }
        assertEquals(Arrays.asList("2018-11-30", "2018-11-30", "2018-12-01"), dates);
    }

    @Test(expected = ApiException.class)
    public void failedCheckThrowsBeforeAnythingIsSent() throws ApiException {
        // With an empty secret, signing a request that got past the check would throw a
        // RuntimeException instead.
        new DefaultDalneviaOpenClient("test-key", "").execute(new BillDataSendRequest());
    }

    @Test
    public void gatewayRefusalGivesCodeMessageAndRequestId() throws ApiException {
        DeptListRequest request = new DeptListRequest();
        request.setCurrentStage("BETA");
        DeptListResponse response = client.execute(request);
        assertEquals(Integer.valueOf(400), response.getCode());
        assertEquals("Invalid Stage", response.getMsg());
        assertNotNull(response.getRequestId());
        // A refusal has no body, so nothing sets success.
        assertNull(response.getSuccess());
    }

    @Test
    public void businessFailureGivesSuccessFalseWithTheServersMessage() throws ApiException {
        // Example: 无名氏 matches no employee, so the server fails on row i = 0 and reports it as
        // 第1行, returning HTTP 200 with success false.
        BillDataImportResponse imported = client.execute(billImport("2019-04", Arrays.asList("无名氏", "1", "1", "")));
        assertEquals(Integer.valueOf(200), imported.getCode());
        assertFalse(imported.getSuccess());
        assertTrue(imported.getMsg(), imported.getMsg().contains("第1行"));

        BillDataSendRequest send = new BillDataSendRequest();
        // No stage is set here; getting success false rather than a 400 refusal shows that a stage
        // the server accepts was sent.
        send.setBillFormId("no-such-bill");
        BillDataSendResponse sent = client.execute(send);
        assertFalse(sent.getSuccess());
        assertTrue(sent.getMsg(), sent.getMsg().contains("no-such-bill"));
    }

    @Test
    public void stageFallsBackToReleaseAndTypedFieldsWinOverTextParams() throws ApiException {
        StatisticsGetByDeptRequest request = new StatisticsGetByDeptRequest();
        request.setStatisticsMonth("2018-12");
        request.setDeptId(93639012L);
        // These values clash with the typed fields set above.
        JSONObject textParams = new JSONObject();
        textParams.put("deptId", 1);
        textParams.put("statisticsMonth", "1999-01");
        request.setTextParams(textParams);
        StatisticsGetByDeptResponse response = client.execute(request);
        assertEquals(Integer.valueOf(200), response.getCode());
        assertTrue(response.getMsg(), response.getSuccess());
        // Four totals, as in the department statistics test, are expected only if the typed deptId
        // and statisticsMonth reached the server rather than the textParams values.
        assertEquals(4, response.getData().size());
    }
}
