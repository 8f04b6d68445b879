/*
 * Holds one server reply: an integer state read and written through getStatus and setStatus, a
 * message string, and a payload of type T set through setResult.
 */
package com.vellarex.rn.printet.util.gson;

/**
 * 服务器通用应答 {"state":int,"msg":String,"data":{...}}，由 HttpResultGsonDeserializer 解析。
 */
public class HttpResult<T> {
    private int state;
    private String msg;
    private T data;

    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        this.state = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(T result) {
        this.data = result;
    }
}
