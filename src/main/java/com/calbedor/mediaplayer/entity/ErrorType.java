/*
 * Two error categories, each carrying a fixed integer code, 1 or 2, for reporting.
 */
package com.calbedor.mediaplayer.entity;

//错误类型
public enum ErrorType {

    ERROR_CORE(1),
    ERROR_BUSINESS(2);

    private int errorType;

    ErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
