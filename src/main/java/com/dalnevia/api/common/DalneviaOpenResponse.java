package com.dalnevia.api.common;

/**
 * Base of every response: the HTTP or body code, the success flag, the message and the request id.
 */
public class DalneviaOpenResponse {
    /**
     * 返回码
     */
    private Integer code;

    /**
     * 是否成功
     */
    private Boolean success;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 请求id
     */
    private String requestId;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Boxed so that it can stay null when the body carries no flag, as on a gateway refusal with
     * code 400.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
