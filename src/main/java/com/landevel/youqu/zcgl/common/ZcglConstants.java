/*
 * Holds the shared string keys for the asset-management module. In the log list, SESSION_ID,
 * USER_ID and BUSINESS_NO are passed to Util.getString and Util.getLong to look up stored values.
 * The session and user key strings also match the names put into the request session map.
 */
package com.landevel.youqu.zcgl.common;

/**
 * @Description: 公共常量
 */
public class ZcglConstants {
    public static String LOGIN_NAME = "loginName";//登录账号
    public static String USERNAME = "username";//登录账号
    public static String AVATAR = "avatar";
    public static String LOGIN_PWD = "loginPwd";//登录密码
    public static String PASSWORD = "password";
    public static String SESSION_ID = "app_session_id";//接口要求
    public static String USER_TYPE = "userType";
    public static String LOGIN_FLAG = "loginFlag";//是否已登录标志
    public static String ID = "id";
    public static String USER_ID = "app_user_id";//接口要求
    public static String NAME = "name";
    public static String PHOTO = "photo";
    public static String SCREEN_WIDTH = "screen_width";
    public static String GOLD_COUNT = "GOLD_COUNT";//金币数
    public static String DIAMOND_COUNT= "DIAMOND_COUNT";//钻石数
    public static String SCORE_COUNT= "SCORE_COUNT";//成长值

    public static String PARAM_VALUE= "paramValue";//获取参数的value值
    public static String BUSINESS_NO= "businessNo";//项目编号
}
