/*
 * Holds a reply whose data is a list of chapters, each an id, a name and an int isSelect flag,
 * exposed through plain getters and setters.
 */
package com.landevel.youqu.bean.iyouqu;

import java.util.List;

/**
 * Answer of f/platlibrary/platLibrary/libraryChapterList.
 */
public class ChapterResponse {

    private String status;
    private String code;
    private String message;
    /**
     * Null until set, so callers listing chapters must check for null as well as for an empty
     * list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String chapterName;
        /**
         * An int rather than a boolean, so it reads 0 when absent; the setter accepts any value,
         * and callers decide what counts as selected.
         */
        private int isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
