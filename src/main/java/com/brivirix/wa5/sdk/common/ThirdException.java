package com.brivirix.wa5.sdk.common;

/**
 * 参数检查失败
 */
public class ThirdException extends Exception {

    /**
     * The message says which parameter check failed.
     */
    public ThirdException(String message) {
        super(message);
    }
}
