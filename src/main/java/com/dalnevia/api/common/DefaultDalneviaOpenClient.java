/*
 * Sends typed requests through the Alibaba Cloud API gateway Apache HTTP client and turns each
 * reply into the request's response class. The constructor hands the app key and secret to init
 * before the parent builds the client. execute validates the request, then picks a GET path with
 * query parameters or a POST path with the raw body. Both paths set the stage header, send
 * synchronously and pass the reply to getResult, which parses a 200 body or builds an error
 * response from the status and gateway headers.
 */
package com.dalnevia.api.common;

import com.alibaba.cloudapi.sdk.client.ApacheHttpClient;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.alibaba.fastjson.JSON;
import com.dalnevia.api.exception.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Client bound to HTTPS and the host of the system property dalnevia.host (HOST when unset); it
 * chooses GET or POST body from the request.
 */
public class DefaultDalneviaOpenClient extends ApacheHttpClient implements DalneviaOpenClient {

    public static final String HOST = "api.dalnevia.com";

    private static final String GET = "GET";
    /**
     * Compared with the HTTP status of the gateway reply, not with the code inside the JSON body.
     */
    private static final int SUCCESS_CODE = 200;

    public DefaultDalneviaOpenClient(String appKey, String appSecret) {
        HttpClientBuilderParams httpClientBuilderParams = new HttpClientBuilderParams();
        httpClientBuilderParams.setAppKey(appKey);
        httpClientBuilderParams.setAppSecret(appSecret);
        init(httpClientBuilderParams);
    }

    /**
     * Scheme and host are set here, the host from dalnevia.host (host or host:port) or HOST, so any
     * values the caller set in the params are overwritten before the parent init.
     */
    @Override
    public void init(HttpClientBuilderParams httpClientBuilderParams) {
        httpClientBuilderParams.setScheme(Scheme.HTTPS);
        httpClientBuilderParams.setHost(System.getProperty("dalnevia.host", HOST));
        super.init(httpClientBuilderParams);
    }

    @Override
    public <T extends DalneviaOpenResponse> T execute(DalneviaOpenRequest<T> request) throws ApiException {
        if (!request.check()) {
            throw new ApiException("参数校验失败");
        }
        String method = request.getHttpMethod();
        // The comparison ignores case, so "get" also takes the GET path. Any other method,
        // including null, goes out as a POST with a body.
        if (GET.equalsIgnoreCase(method)) {
            return executeGet(request);
        }
        return executePost(request);
    }

    private <T extends DalneviaOpenResponse> T executeGet(DalneviaOpenRequest<T> request) throws ApiException {
        ApiRequest apiRequest = new ApiRequest(HttpMethod.GET, request.getPath());
        apiRequest.addHeader("X-Ca-Stage", request.getStage());
        // GET sends only the query parameters and never reads getBody. The POST path below
        // likewise sends no query parameters.
        apiRequest.setQuerys(request.getQueryParams());
        ApiResponse response = sendSyncRequest(apiRequest);
        return getResult(request, response);
    }

    private <T extends DalneviaOpenResponse> T executePost(DalneviaOpenRequest<T> request) throws ApiException {
        ApiRequest apiRequest = new ApiRequest(HttpMethod.POST_BODY, request.getPath());
        apiRequest.addHeader("X-Ca-Stage", request.getStage());
        apiRequest.setBody(request.getBody());
        ApiResponse response = sendSyncRequest(apiRequest);
        return getResult(request, response);
    }

    private <T extends DalneviaOpenResponse> T getResult(DalneviaOpenRequest<T> request, ApiResponse response) throws ApiException {
        // On 200, all fields, code included, come from the parsed JSON body rather than from the
        // HTTP status.
        if (Objects.equals(response.getCode(), SUCCESS_CODE)) {
            // The body bytes are decoded as UTF-8, whatever the platform default charset.
            return JSON.parseObject(new String(response.getBody(), StandardCharsets.UTF_8), request.getResponseClass());
        }
        // For any other status, an empty response is built reflectively, which needs an accessible
        // no-arg constructor. If that fails, an ApiException replaces the cause.
        T t;
        try {
            t = request.getResponseClass().newInstance();
        } catch (Exception e) {
            throw new ApiException("类型转化错误");
        }
        t.setCode(response.getCode());
        List<String> requestId = response.getHeaders().get("x-ca-request-id");
        if (CollectionUtils.isNotEmpty(requestId)) {
            t.setRequestId(requestId.get(0));
        }
        // The gateway's error message header wins. Without it, e.g. for a plain 404, the HTTP
        // status message is used.
        List<String> message = response.getHeaders().get("x-ca-error-message");
        if (CollectionUtils.isNotEmpty(message)) {
            t.setMsg(message.get(0));
        } else {
            t.setMsg(response.getMessage());
        }
        return t;
    }
}
