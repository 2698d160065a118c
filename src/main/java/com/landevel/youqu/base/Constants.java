/*
 * Holds app-wide settings in one place: string names, mutable switches and timings, a buffer size,
 * two coordinate tables, a storage path, an update address and privacy notice text. Everything is
 * static, and most fields are not final, so any code can reassign them; the new value is then seen
 * by every later reader in the same process. Nothing here is saved, so a reassigned value returns
 * to its initial value on restart. POSITION holds rows of four ints whose last two entries are
 * always zero, grouped in tens by the range comments. POSITION_SIGN holds 31 rows laid out in a
 * zigzag: y=200 runs x from 95 up to 470, then y=301 runs x from 505 back down to 130.
 */
package com.landevel.youqu.base;

import android.os.Environment;

/**
 * Only static members are declared, so callers read fields straight from the class. Touching a
 * non-constant static field, such as a POSITION table, runs class initialization, and that also
 * computes STORE_PATH from Environment.
 */
public class Constants{

    /**
     * The nested class initializes separately from Constants, so reading ISREFRESH does not
     * compute STORE_PATH; its final strings are compile-time constants and get copied into the
     * classes that read them.
     */
    public static final class Cache {
        /**
         * The path is relative, with no leading or trailing slash, so code joining it to a base
         * directory must add the separator itself.
         */
        public final static String CACHE_FILE_DIRECTORY = "iyouqu/files";
        public final static String APP_UPDATE = "iyouqu/app";
        /**
         * Starts as true and is the only mutable member of Cache; a change lasts only until the
         * process ends.
         */
        public static boolean ISREFRESH = true;
    }
    
    /**
     * 登录的名称
     */
    public static String LOGIN_NAME = "loginName";
    
    /**
     * 登录的密码
     */
    public static String LOGIN_PWD = "loginPwd";

    /**
     * Like the names that follow, this is a reassignable String, so changing it at runtime changes
     * the name every later reader sees.
     */
    public static String SESSION_ID = "session_id";

    public static String USER_TYPE = "userType";

    public static String LOGIN_FLAG = "loginFlag";

    /**
     * The values "id" and "user_id" are distinct strings, so these two fields never share an entry
     * that is looked up by name.
     */
    public static String ID = "id";

    public static String USER_ID = "user_id";

    public static String NAME = "name";

    public static String PHOTO = "photo";

    /**
     * Only the name string is stored here; the width itself is not held in this class.
     */
    public static String SCREEN_WIDTH = "screen_width";

    /**
     * 金币数量
     */
    public static String GOLD_COUNT = "GOLD_COUNT";

    /**
     * 钻石数量
     */
    public static String DIAMOND_COUNT = "DIAMOND_COUNT";

    /**
     * 积分数量
     */
    public static String SCORE_COUNT = "SCORE_COUNT";

    /**
     * Holds only the name "paramValue", not a parameter value.
     */
    public static String PARAM_VALUE = "paramValue";

    /**
     * 是否同意隐私政策
     */
    public static String AGREE_PRIVACY = "agree_privacy";

    /**
     * 是否显示答案
     */
    public static boolean SHOW_ANSWER = false;

    /**
     * 是否显示log日志
     */
    public static boolean SHOW_LOG = false;

    /**
     * 是否检测内存泄漏
     */
    public static boolean CHECK_LEAK = false;

    /**
     * 答题时间
     */
    public static int ANSWER_TIME = 30;

    /**
     * ANSWER_TIME1 and ANSWER_TIME2 are reassignable ints like ANSWER_TIME, starting at 45 and 46
     * against its 30.
     */
    public static int ANSWER_TIME1 = 45;
    public static int ANSWER_TIME2 = 46;

    /**
     * "is_open" and "is_open1" differ only by the suffix, so swapping these fields reads or writes
     * a different entry.
     */
    public static String IS_OPEN = "is_open";
    public static String IS_OPEN1 = "is_open1";

    /**
     * 限时免费
     */
    public static String IS_OPEN_FREE= "is_open_free";

    /**
     * 第一级id
     */
    public static String PID_FIRST_LEVEL = "pid_first_level";

    /**
     * 第二级id
     */
    public static String PID_SECOND_LEVEL = "pid_second_level";

    /**
     * 第三级id
     */
    public static String PID_THIRD_LEVEL = "pid_third_level";

    /**
     * CHOOSE_ID ("choose_id") and CHOSE_ID ("chose_id") are separate names with different values
     * and must not be used interchangeably.
     */
    public static String CHOOSE_ID="choose_id";

    public static String CHOSE_ID="chose_id";

    /**
     * 历史记录
     */
    public static String HISTORY="history";

    /**
     * 课堂companyId
     */
    public static String COMPANY_ID="companyId";

    /**
     * 课堂companyName
     */
    public static String COMPANY_NAME="companyName";

    /**
     * 是否是钻石
     */
    public static String IS_DIAMOND="is_diamond";

    /**
     * 2 * 1024 gives 2048; the field is not final, so a change affects only code that reads it
     * afterward.
     */
    public static int IO_BUFFER_SIZE = 2 * 1024;

    /**
     * Holds the name "rong_token", not a token value.
     */
    public static String RONG_TOKEN = "rong_token";

    /**
     * 题目aid对应正确答案坐标
     */

    public static int[][] POSITION = {
            //1-10
            { 415, 1214, 0, 0 }, { 200, 1135, 0, 0 }, { 77, 1041, 0, 0 },
            { 38, 904, 0, 0 }, { 250, 746, 0, 0 }, { 348, 617, 0, 0 },
            { 430, 435, 0, 0 }, { 432, 268, 0, 0 }, { 296, 187, 0, 0 },
            { 135, 117, 0, 0 },
            //11-20
            { 340, 1159, 0, 0 }, { 538, 1077, 0, 0 }, { 559, 925, 0, 0 },
            { 389, 842, 0, 0 }, { 248, 757, 0, 0 }, { 112, 596, 0, 0 },
            { 99, 410, 0, 0 }, { 184, 304, 0, 0 }, { 312, 210, 0, 0 }, { 557, 99, 0, 0 },
            //21-30
            { 311, 1171, 0, 0 }, { 165, 1116, 0, 0 }, { 29, 1040, 0, 0 },
            { 195, 905, 0, 0 }, { 251, 754, 0, 0 }, { 347, 625, 0, 0 },
            { 430, 442, 0, 0 }, { 433, 274, 0, 0 }, { 311, 211, 0, 0 },
            { 155, 114, 0, 0 },
            //31-40
            { 309, 1161, 0, 0 }, { 422, 1072, 0, 0 }, { 580, 960, 0, 0 },
            { 360, 831, 0, 0 }, { 196, 721, 0, 0 }, { 145, 611, 0, 0 },
            { 68, 398, 0, 0 }, { 161, 295, 0, 0 }, { 311, 213, 0, 0 }, { 535, 84, 0, 0 },
            //41-50
            { 300, 1160, 0, 0 }, { 136, 1088, 0, 0 }, { 13, 989, 0, 0 },
            { 64, 843, 0, 0 }, { 250, 756, 0, 0 }, { 349, 627, 0, 0 },
            { 439, 490, 0, 0 }, { 370, 238, 0, 0 }, { 236, 201, 0, 0 },
            { 70, 141, 0, 0 },
            //51-60
            { 321, 1154, 0, 0 }, { 529, 1090, 0, 0 }, { 459, 966, 0, 0 },
            { 361, 831, 0, 0 }, { 235, 743, 0, 0 }, { 198, 583, 0, 0 },
            { 68, 399, 0, 0 }, { 162, 294, 0, 0 }, { 311, 213, 0, 0 }, { 537, 85, 0, 0 },
            //61-70
            { 287, 1158, 0, 0 }, { 142, 1099, 0, 0 }, { 20, 1002, 0, 0 },
            { 147, 832, 0, 0 }, { 338, 725, 0, 0 }, { 502, 595, 0, 0 },
            { 435, 451, 0, 0 }, { 435, 280, 0, 0 }, { 338, 138, 0, 0 },
            { 235, 26, 0, 0 },
            //71-80
            { 253, 1196, 0, 0 }, { 418, 1060, 0, 0 }, { 529, 919, 0, 0 },
            { 322, 791, 0, 0 }, { 207, 673, 0, 0 }, { 76, 541, 0, 0 },
            { 46, 396, 0, 0 }, { 213, 222, 0, 0 }, { 382, 158, 0, 0 }, { 551, 71, 0, 0 },
            //81-90
            { 313, 322, 0, 0 }, { 122, 324, 0, 0 }, { 18, 798, 0, 0 },
            { 349, 770, 0, 0 }, { 385, 653, 0, 0 }, { 461, 529, 0, 0 },
            { 576, 406, 0, 0 }, { 570, 277, 0, 0 }, { 547, 107, 0, 0 },
            { 437, 11, 0, 0 },
            //91-100
            { 333, 1205, 0, 0 }, { 182, 1106, 0, 0 }, { 86, 996, 0, 0 },
            { 0, 857, 0, 0 }, { 137, 710, 0, 0 }, { 405, 523, 0, 0 }, { 407, 376, 0, 0 },
            { 580, 279, 0, 0 }, { 551, 148, 0, 0 }, { 406, 77, 0, 0 },
            //101-110
            { 202, 1184, 0, 0 }, { 73, 1036, 0, 0 }, { 15, 899, 0, 0 }, { 188, 761, 0, 0 },
            { 353, 695, 0, 0 }, { 580, 359, 0, 0 }, { 431, 294, 0, 0 },
            { 71, 167, 0, 0 }, { 134, 40, 0, 0 }, { 332, 14, 0, 0 },
            //111-120
            { 470, 1195, 0, 0 },
            { 594, 1128, 0, 0 }, { 325, 102, 0, 0 }, { 170, 83, 0, 0 },
            { 17, 638, 0, 0 }, { 194, 632, 0, 0 }, { 450, 414, 0, 0 }, { 560, 298, 0, 0 },
            { 539, 176, 0, 0 }, { 580, 17, 0, 0 },
            //121-130
            { 556, 1179, 0, 0 }, { 423, 1053, 0, 0 }, { 229, 917, 0, 0 },
            { 60, 820, 0, 0 }, { 62, 650, 0, 0 }, { 4, 491, 0, 0 }, { 199, 396, 0, 0 },
            { 338, 262, 0, 0 }, { 580, 166, 0, 0 }, { 483, 22, 0, 0 },
            //131-140
            { 575, 1171, 0, 0 }, { 248, 1092, 0, 0 }, { 200, 977, 0, 0 },
            { 64, 862, 0, 0 }, { 40, 707, 0, 0 }, { 241, 666, 0, 0 }, { 333, 528, 0, 0 },
            { 531, 443, 0, 0 }, { 544, 161, 0, 0 }, { 423, 46, 0, 0 },
            //141-150
            { 67, 1225, 0, 0 }, { 238, 1156, 0, 0 }, { 359, 1020, 0, 0 },
            { 526, 991, 0, 0 }, { 580, 884, 0, 0 }, { 473, 236, 0, 0 }, { 306, 285, 0, 0 },
            { 159, 219, 0, 0 }, { 27, 137, 0, 0 }, { 119, 22, 0, 0 },
            //151-160
            { 61, 1185, 0, 0 }, { 224, 1071, 0, 0 }, { 386, 1025, 0, 0 },
            { 555, 893, 0, 0 }, { 525, 741, 0, 0 }, { 513, 564, 0, 0 }, { 455, 351, 0, 0 },
            { 229, 378, 0, 0 }, { 38, 277, 0, 0 }, { 137, 172, 0, 0 } };

    /**
     * 签到坐标
     */
    public static int[][] POSITION_SIGN = {

            { 95, 200, 0, 0 }, { 170, 200, 0, 0 }, { 245, 200, 0, 0 }, { 320, 200, 0, 0 },
            { 395, 200, 0, 0 }, { 470, 200, 0, 0 }, { 505, 301, 0, 0 }, { 430, 301, 0, 0 },
            { 355, 301, 0, 0 }, { 280, 301, 0, 0 }, { 205, 301, 0, 0 }, { 130, 301, 0, 0 },
            { 85, 405, 0, 0 }, { 160, 405, 0, 0 }, { 235, 405, 0, 0 }, { 310, 405, 0, 0 },
            { 385, 405, 0, 0 }, { 460, 405, 0, 0 }, { 505, 507, 0, 0 }, { 430, 507, 0, 0 },
            { 355, 507, 0, 0 }, { 280, 507, 0, 0 }, { 205, 507, 0, 0 }, { 130, 507, 0, 0 },
            { 85, 606, 0, 0 }, { 160, 606, 0, 0 }, { 235, 606, 0, 0 }, { 310, 606, 0, 0 },
            { 385, 606, 0, 0 }, { 460, 606, 0, 0 }, { 512, 665, 0, 0 } };

    /**
     * 图片保存路径，外部存储下的 /openim/images/
     */
    public static final String STORE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/openim/images/";

    /**
     * 检测更新
     */
    public final static String VERSION_UPDATE = "http://update.example/";

    /**
     * Unlike most names here, this one is final, so it cannot be reassigned, and being a
     * compile-time constant it is copied into the classes that use it.
     */
    public static final String TRIBE_ID = "tribe_id";

    /**
     * 隐私声明
     */
    public static String PRIVACY_CONTENT="在您使用“优趣学习APP”（以下称“该APP”）的过程中，我们访问您的各项权限是为了向您提供服务、" +
            "优化我们的服务以及保障您的帐号安全，具体使用规则如下：\n"+
            "\n为了提供包括但不限于如下功能，我们需要访问您的相机权限：\n拍摄图片发布为用户头像\n"+
            "\n为了提供包括但不限于如下功能，我们需要访问您的读写权限：\n" +
            "课堂视频缓存\n本地保存账户\n"+
            "\n为了提供包括但不限于如下功能，我们需要访问您的网络权限：\n该APP必须连接网络才可使用，流量和WIFI均可\n"+
            "\n我们会采用符合业界标准的安全防护措施来保护您的个人信息安全，避免遭到未经授权的访问、公开披露、使用、修改、损坏或丢失。我们努力使用各种合理的制度、技术、程序以及物理层面的措施来保护您的个人信息，包括但不限于防火墙、加密、去标识化或匿名化处理、访问控制措施等。"+"\n\n您可以通过系统设置内关于“优趣学习”的应用权限设置，逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。";

    /**
     * A shorter notice than PRIVACY_CONTENT: it asks the user to read the service agreement and
     * privacy policy, with one line break before the prompt to tap agree.
     */
    public static String PRIVACY_CONTENT1="请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向您提供的网络服务、内容存储等服务，我们需要收集您的设备信息等资料。您可以在“设置”中查看您对该软件的授权。\n您可以在下面阅读详细内容。如果您同意，请点击“同意”开始接受我们的服务";
}
