package com.dalnevia.api.salary.bill;

import com.dalnevia.api.common.DalneviaOpenResponse;

/**
 * 账单发送的返回
 */
public class BillDataSendResponse extends DalneviaOpenResponse {
}
