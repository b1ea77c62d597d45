package com.dalnevia.api.exception;

/**
 * Thrown by the client when a request fails its check or its response class cannot be built.
 */
public class ApiException extends Exception {

    /**
     * Checked, so every caller of execute must catch or declare it.
     */
    public ApiException(String message) {
        super(message);
    }
}
