package com.galravel.insurance.module.base.bean;

/**
 * The backend's envelope around every answer: {"code": 200, "message": "...", "data": ...}.
 * Any other code is an error whose text is the message.
 */
public class BaseResponse<T> {

    /**
     * Any other code, or none at all, fails success().
     */
    public static final int CODE_SUCCESS = 200;

    private Integer code;
    private String message;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean success() {
        // A missing code counts as failure. The null check also keeps the unboxing from throwing.
        return code != null && code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
