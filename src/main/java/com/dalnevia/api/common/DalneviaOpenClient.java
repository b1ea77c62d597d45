/*
 * Single call contract: runs a typed request and returns its matching response subtype.
 */
package com.dalnevia.api.common;

import com.dalnevia.api.exception.ApiException;

public interface DalneviaOpenClient {

    <T extends DalneviaOpenResponse> T execute(DalneviaOpenRequest<T> request) throws ApiException;

}
