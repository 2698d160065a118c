package com.landevel.youqu.zcgl.response;

import java.util.List;

/**
 * 项目菜单
 */
public class MenuListResponse {
    private String status;
    private String message;
    /**
     * Like ProjectListResponse and ZcglLoginResponse, this answer carries a message beside status;
     * the list responses do not.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * The project the menu belongs to; the server picks one when none is asked for.
         */
        private String businessNo;

        public List<ListBean> getList() {
            return list;
        }

        public String getBusinessNo() {
            return businessNo;
        }

        public static class ListBean {
            private String menuName;
            /**
             * Number of open items, shown as a badge when above 0.
             */
            private int commissionCount;
            /**
             * Selects the screen the menu item opens.
             */
            private int type;
            /**
             * 1 when the user may open the item.
             */
            private int visible;

            public String getMenuName() {
                return menuName;
            }

            public int getCommissionCount() {
                return commissionCount;
            }

            public int getType() {
                // Ints default to 0 when the answer omits them. The item then counts as not
                // openable (visible is not 1) and shows no badge.
                return type;
            }

            public int getVisible() {
                return visible;
            }
        }
    }
}
