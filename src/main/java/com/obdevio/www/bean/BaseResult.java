/*
 * With no setters, fields come from deserialization; a missing code stays 0, which isSuccess
 * reports as failure.
 */
package com.obdevio.www.bean;

/**
 * Server answer {"code":1,"msg":"ok","data":...}; code 1 is success.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
