package com.zq.zqbao.data.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the server's answers: code 0 or 200 is success, msg the text, data the payload.
 * Written in Java so Kotlin callers may read isSuccess both as a property and as a call.
 */
public class ApiResponse<T> {
    @SerializedName(value = "code", alternate = {"statusCode"})
    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private T data;

    public ApiResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    public T getData() { return data; }

    public boolean isSuccess() { return code == 0 || code == 200; }
}
