/*
 * Holds shared settings as static fields: timer lengths, a count, storage paths and a refresh
 * flag. The non-final ones can be changed at runtime by any caller.
 */
package com.landevel.util;

public class Constants {
    public static  int questionTime = 30;
    public static  int AnswerTime = 30;
    public static final class Cache {
        /**
         * 项目在SD卡的总目录路径
         */
        public static final String CACHE_FILE_DIRECTORY = "youqu/files";
        public static final String APP_UPDATE = "youqu/app";

        public static  boolean ISREFRESH = true;
    }
    public static  int ChooseAnswerTime = 30;
    public static  int breakThroughCount = 5;
    public static  int quesAndAnsTime= 30;
}
