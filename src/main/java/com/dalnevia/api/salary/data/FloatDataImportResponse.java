package com.dalnevia.api.salary.data;

import com.dalnevia.api.common.DalneviaOpenResponse;

/**
 * 账套导入的返回
 */
public class FloatDataImportResponse extends DalneviaOpenResponse {
}
