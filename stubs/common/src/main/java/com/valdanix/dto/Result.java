/*
 * Stand-in for the maker's shared library (not its code): the answer that the controllers
 * return, written for this project from its callers.
 */
package com.valdanix.dto;

import java.io.Serializable;

/**
 * Whether a call succeeded, with its message and its data; Spring writes it as JSON.
 */
public class Result<T> implements Serializable {

    private boolean success;

    private String message;

    private T data;

    public static <T> Result<T> newSuccess(T data) {
        Result<T> result = new Result<>();
        result.success = true;
        result.data = data;
        return result;
    }

    public static <T> Result<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Result<T> newFaild(String message) {
        Result<T> result = new Result<>();
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
