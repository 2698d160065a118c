package com.landevel.youqu.bean.home;

import java.util.List;

/**
 * Question types of a library for the final exam. flag tells which fixed modes are allowed
 * (1: none, 2: 50 only, 3: 100 only, 4: both); each row gives a type, its name, how many
 * questions of it exist, and inputCount, the number the user asks for in the custom mode.
 */
public class ChapterExamTypeResponse {

    private String status;
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is a primitive, so a missing flag reads as 0. That value matches none of the modes
         * 1 to 4 listed above.
         */
        private int flag;
        /**
         * Null unless set, so check it before iterating.
         */
        private List<ListBean> list;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String type;
            private String typeName;
            private int count;
            /**
             * Both counts start at 0 unless set. Nothing in this class keeps inputCount at or
             * below count.
             */
            private int inputCount;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getInputCount() {
                return inputCount;
            }

            public void setInputCount(int inputCount) {
                this.inputCount = inputCount;
            }
        }
    }
}
