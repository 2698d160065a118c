/*
 * Holds the chapter list of one library: the wrapper keeps status, code and message around a list
 * of DataBean entries, each naming a chapter, the library it belongs to, its question count and
 * the user's study progress, all read and set through plain getters and setters.
 */
package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Chapters of a library with the user's progress. subjectNumber is the question count as text.
 */
public class HomeChapterBean {

    private String status;
    private String code;
    private String message;
    /**
     * Has no initial value, so it is null until setData runs or the response is mapped onto it.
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
        private String libraryId;
        private String chapterName;
        /**
         * Kept as text, so it has to be parsed, for example Integer.parseInt("20") giving 20,
         * before it can be compared with studyCount; a non-numeric value would throw
         * NumberFormatException at that point.
         */
        private String subjectNumber;
        /**
         * Primitive int, so a value the response leaves out reads as 0 rather than null.
         */
        private int studyCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLibraryId() {
            return libraryId;
        }

        public void setLibraryId(String libraryId) {
            this.libraryId = libraryId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getSubjectNumber() {
            return subjectNumber;
        }

        public void setSubjectNumber(String subjectNumber) {
            this.subjectNumber = subjectNumber;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public void setStudyCount(int studyCount) {
            this.studyCount = studyCount;
        }
    }
}
