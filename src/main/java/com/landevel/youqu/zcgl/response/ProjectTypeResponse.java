/*
 * Models the implementation classification response, whose data is a flat list of classifications
 * with no paging flag; each entry pairs a string id with a display name.
 */
package com.landevel.youqu.zcgl.response;

import java.util.List;

/**
 * 项目实施分类
 */
public class ProjectTypeResponse {
    private String status;
    /**
     * Null when absent; it is a bare list, not a page object like the list responses have.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One implementation classification; its id is sent as classifId.
     */
    public static class DataBean {
        private String id;
        private String stageClassifName;

        public String getId() {
            return id;
        }

        public String getStageClassifName() {
            return stageClassifName;
        }
    }
}
