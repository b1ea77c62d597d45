/*
 * Stand-in for the open API server (api.dalnevia.com), which can't be reached from here; not the
 * real server. An HTTPS server on the JDK's HttpsServer with the self-signed certificate of
 * stubs/stub.p12, keeping its state in memory, loaded at start from stubs/data.json. It acts as the
 * gateway too (stage check, unknown paths, request ids) but checks no signature.
 */
package com.dalnevia.api.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalnevia.api.common.enums.MatchTypeEnum;
import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;

public class OpenApiStub {

    private static final char[] PASSWORD = "dalnevia".toCharArray();
    private static final int PAGE_SIZE = 20;
    private static final List<String> STAGES = Arrays.asList("RELEASE", "TEST", "PRE");
    private static final Map<String, String> MATCH_FIELDS = new HashMap<>();

    static {
        MATCH_FIELDS.put(MatchTypeEnum.ID_NO.getKey(), "idNo");
        MATCH_FIELDS.put(MatchTypeEnum.MOBILE.getKey(), "mobile");
        MATCH_FIELDS.put(MatchTypeEnum.NAME.getKey(), "name");
    }

    private final JSONObject state;
    private final Map<String, JSONObject> bills = new LinkedHashMap<>();
    private final Map<String, JSONObject> floatData = new HashMap<>();
    private final HttpsServer server;
    private int nextBillId = 1;

    /** Starts the stand-in on the port given (8443 by default) until the process ends. */
    public static void main(String[] args) throws Exception {
        OpenApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("open API stand-in on https://localhost:" + stub.getPort());
    }

    /** Starts the stand-in on localhost at this port, 0 for a free one. */
    public static OpenApiStub start(int port) throws Exception {
        return new OpenApiStub(port);
    }

    private OpenApiStub(int port) throws Exception {
        state = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        for (Object bill : state.getJSONArray("bills")) {
            importBill((JSONObject) bill);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/stub.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString();
        exchange.getResponseHeaders().add("x-ca-request-id", requestId);
        if (!STAGES.contains(exchange.getRequestHeaders().getFirst("X-Ca-Stage"))) {
            refuse(exchange, 400, "Invalid Stage");
            return;
        }
        JSONObject params = "GET".equals(exchange.getRequestMethod())
                ? query(exchange.getRequestURI().getRawQuery())
                : JSON.parseObject(new String(ByteStreams.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("success", true);
        answer.put("msg", "success");
        answer.put("requestId", requestId);
        try {
            switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()) {
                case "POST /oapi/salary/bill/import":
                    answer.put("data", importBill(params));
                    break;
                case "POST /oapi/salary/bill/list":
                    answer.put("data", listBill(params));
                    break;
                case "POST /oapi/salary/bill/send":
                    bill(params.getString("billFormId")).put("sent", true);
                    break;
                case "POST /oapi/salary/dept/list":
                    answer.put("data", listDept());
                    break;
                case "POST /oapi/salary/statistics/dept":
                    answer.put("data", statisticsByDept(params));
                    break;
                case "POST /oapi/salary/floatData/items":
                    answer.put("data", salaryGroup(params).getJSONArray("items"));
                    break;
                case "POST /oapi/salary/floatData/import":
                    importFloatData(params);
                    break;
                case "GET /oapi/ss/intention/customer/get":
                    answer.put("data", intentionCustomers(params));
                    break;
                default:
                    refuse(exchange, 404, "Api Not Found");
                    return;
            }
        } catch (IllegalArgumentException e) {
            answer.put("success", false);
            answer.put("msg", e.getMessage());
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void refuse(HttpExchange exchange, int code, String message) throws IOException {
        exchange.getResponseHeaders().add("x-ca-error-message", message);
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    private static JSONObject query(String rawQuery) throws IOException {
        JSONObject params = new JSONObject();
        for (String pair : StringUtils.split(StringUtils.defaultString(rawQuery), '&')) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return params;
    }

    private String importBill(JSONObject bill) {
        List<String> header = strings(bill, "header");
        checkHeader(header, bill.getString("matchItem"));
        checkHeader(header, bill.getString("paySalaryItem"));
        if (StringUtils.isNotEmpty(bill.getString("nameItem"))) {
            checkHeader(header, bill.getString("nameItem"));
        }
        bill.put("employees", matchEmployees(bill, header));
        String id = String.valueOf(nextBillId++);
        bills.put(id, bill);
        return id;
    }

    private JSONObject bill(String billFormId) {
        JSONObject bill = bills.get(billFormId);
        if (bill == null) {
            throw new IllegalArgumentException("账单不存在: " + billFormId);
        }
        return bill;
    }

    /** The lines of the month's bills, each the employee's name and the cells shown, by page. */
    private List<JSONObject> listBill(JSONObject params) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject bill : billsOf(params.getString("billMonth"))) {
            List<String> header = strings(bill, "header");
            List<String> excluded = strings(bill, "excludeItems");
            List<String> hidden = strings(bill, "hideEmptyItems");
            List<List<String>> rows = rows(bill);
            for (int i = 0; i < rows.size(); i++) {
                JSONArray cells = new JSONArray();
                for (int j = 0; j < header.size(); j++) {
                    String value = cell(rows.get(i), j);
                    String item = header.get(j);
                    if (!excluded.contains(item) && !(hidden.contains(item) && value.isEmpty())) {
                        cells.add(keyValue(item, value));
                    }
                }
                JSONObject line = new JSONObject(true);
                line.put("name", employees(bill).get(i).getString("name"));
                line.put("data", cells);
                lines.add(line);
            }
        }
        int from = Math.min(Math.max(params.getIntValue("page") - 1, 0) * PAGE_SIZE, lines.size());
        return lines.subList(from, Math.min(from + PAGE_SIZE, lines.size()));
    }

    private List<JSONObject> listDept() {
        List<JSONObject> depts = new ArrayList<>();
        for (Object dept : state.getJSONArray("departments")) {
            depts.add(keyValue(((JSONObject) dept).getString("id"), ((JSONObject) dept).getString("name")));
        }
        return depts;
    }

    /** Each numeric column's total over the month's bill lines of the department's employees. */
    private List<JSONObject> statisticsByDept(JSONObject params) {
        String deptId = params.getString("deptId");
        if (find("departments", "id", deptId) == null) {
            throw new IllegalArgumentException("部门不存在: " + deptId);
        }
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (JSONObject bill : billsOf(params.getString("statisticsMonth"))) {
            List<String> header = strings(bill, "header");
            List<List<String>> rows = rows(bill);
            for (int i = 0; i < rows.size(); i++) {
                if (!deptId.equals(employees(bill).get(i).getString("deptId"))) {
                    continue;
                }
                for (int j = 0; j < header.size(); j++) {
                    String item = header.get(j);
                    if (item.equals(bill.getString("matchItem")) || item.equals(bill.getString("nameItem"))) {
                        continue;
                    }
                    try {
                        totals.merge(item, new BigDecimal(cell(rows.get(i), j)), BigDecimal::add);
                    } catch (NumberFormatException e) {
                        // not a number: no total for this cell
                    }
                }
            }
        }
        List<JSONObject> result = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> total : totals.entrySet()) {
            result.add(keyValue(total.getKey(), total.getValue().toPlainString()));
        }
        return result;
    }

    private JSONObject salaryGroup(JSONObject params) {
        JSONObject group = find("salaryGroups", "name", params.getString("salaryGroupName"));
        if (group == null) {
            throw new IllegalArgumentException("账套不存在: " + params.getString("salaryGroupName"));
        }
        return group;
    }

    private void importFloatData(JSONObject params) {
        List<String> items = strings(salaryGroup(params), "items");
        List<String> header = strings(params, "header");
        checkHeader(header, params.getString("matchItem"));
        for (String item : header) {
            if (!item.equals(params.getString("matchItem")) && !items.contains(item)) {
                throw new IllegalArgumentException("账套中没有该行项: " + item);
            }
        }
        params.put("employees", matchEmployees(params, header));
        floatData.put(params.getString("salaryGroupName") + "/" + params.getString("calBizId"), params);
    }

    /** The customers whose date lies between startDate and endDate, both included. */
    private JSONArray intentionCustomers(JSONObject params) {
        JSONArray customers = new JSONArray();
        for (Object customer : state.getJSONArray("intentionCustomers")) {
            String date = ((JSONObject) customer).getString("date");
            if (date.compareTo(params.getString("startDate")) >= 0 && date.compareTo(params.getString("endDate")) <= 0) {
                customers.add(customer);
            }
        }
        return customers;
    }

    /** The employee of each row, found by the row's matchItem cell under matchType. */
    private List<JSONObject> matchEmployees(JSONObject params, List<String> header) {
        String field = MATCH_FIELDS.get(params.getString("matchType"));
        if (field == null) {
            throw new IllegalArgumentException("匹配类型错误: " + params.getString("matchType"));
        }
        int column = header.indexOf(params.getString("matchItem"));
        List<List<String>> rows = rows(params);
        List<JSONObject> employees = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject employee = find("employees", field, cell(rows.get(i), column));
            if (employee == null) {
                throw new IllegalArgumentException("第" + (i + 1) + "行未匹配到员工: " + cell(rows.get(i), column));
            }
            employees.add(employee);
        }
        return employees;
    }

    private static void checkHeader(List<String> header, String item) {
        if (!header.contains(item)) {
            throw new IllegalArgumentException("页眉中没有: " + item);
        }
    }

    private List<JSONObject> billsOf(String month) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject bill : bills.values()) {
            if (bill.getString("billMonth").equals(month)) {
                found.add(bill);
            }
        }
        return found;
    }

    private JSONObject find(String table, String field, String value) {
        for (Object row : state.getJSONArray(table)) {
            if (((JSONObject) row).getString(field).equals(value)) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private static JSONObject keyValue(String key, String value) {
        JSONObject pair = new JSONObject(true);
        pair.put("key", key);
        pair.put("value", value);
        return pair;
    }

    private static String cell(List<String> row, int column) {
        return column < row.size() && row.get(column) != null ? row.get(column) : "";
    }

    private static List<String> strings(JSONObject object, String key) {
        List<String> list = object.getObject(key, new TypeReference<List<String>>() { });
        return list == null ? Collections.<String>emptyList() : list;
    }

    private static List<List<String>> rows(JSONObject object) {
        return object.getObject("data", new TypeReference<List<List<String>>>() { });
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> employees(JSONObject bill) {
        return (List<JSONObject>) bill.get("employees");
    }
}
