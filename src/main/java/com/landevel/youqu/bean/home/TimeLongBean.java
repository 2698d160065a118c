/*
 * Holds only the reply's status, code and message strings, with no data payload; each is null
 * until set and is passed through unchanged.
 */
package com.landevel.youqu.bean.home;

/**
 * Reply to reporting the time spent on a video.
 */
public class TimeLongBean {

    private String status;
    private String code;
    private String message;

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
}
