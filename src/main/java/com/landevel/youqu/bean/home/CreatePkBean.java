/*
 * Mutable holder for the reply to creating a match. Its data field reuses the nested DataBean of
 * GetPkStatus instead of declaring one, so both replies give callers the same type. Any change to
 * that nested class changes what this reply holds.
 */
package com.landevel.youqu.bean.home;

/**
 * Reply to creating a PK room: the new match, same record as GetPkStatus.DataBean.
 */
public class CreatePkBean {

    private String status;
    private String code;
    private String message;
    /**
     * Null until set; its type belongs to GetPkStatus, so its fields are defined there.
     */
    private GetPkStatus.DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GetPkStatus.DataBean getData() {
        return data;
    }

    public void setData(GetPkStatus.DataBean data) {
        this.data = data;
    }
}
