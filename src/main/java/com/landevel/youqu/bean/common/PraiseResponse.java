/*
 * Keeps only the status, code and message strings through plain getters and setters. It repeats
 * BaseResponse's fields without extending it, so it is a separate type from BaseResponse.
 */
package com.landevel.youqu.bean.common;

/**
 * Answer of f/article/hotArticle/praise, f/cmarticle/companyArticle/praise.
 */
public class PraiseResponse {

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
