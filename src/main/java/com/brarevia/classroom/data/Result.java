package com.brarevia.classroom.data;

/** The classroom server's reply: code 200 with data, or another code with a message. */
public class Result {
    private Integer code;
    private String msg;
    private Object data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
