/*
 * Turns numeric codes into Chinese labels shown in TextViews, and builds input filters that reject
 * characters. Question-type codes follow the sparse scheme 1–4 and 23–27, and friend-type codes
 * run from 0 to 7. setType writes its labels as literals, while setTypeName reads them from
 * typeStringList, so the two can disagree. Both filters veto the whole chunk being inserted
 * whenever one character matches their pattern, and show a Toast each time they do.
 */
package com.landevel.youqu.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeUtil {

    /**
     * The last entry is the fallback label; the first seven line up index by index with
     * typeIntValueList.
     */
    public static final String[] typeStringList = {
            "问答单选题","单选题","多选题","判断单选题","填空题","案例分析","工作票","未知题型"
    };

    /**
     * Codes for the first seven labels; for example 23 pairs with index 4, and 25 pairs with index
     * 6.
     */
    public static final int[] typeIntValueList = {
            1,2,3,4,23,24,25
    };

    public static final String[] friendTypeList = {
            "职场达人","科技人文","体育活动","星座分析","健康生活","育儿宝典","情感交流","时尚潮流"
    };

    /**
     * Equal to each index, so a code maps straight to friendTypeList[code].
     */
    public static final int[] friendTypeIntValueList = {
            0, 1,   2 ,    3  ,  4  ,   5  ,   6   ,7
    };

    /**
     * Any type outside 0–7 matches no case, so the TextView keeps its old text.
     */
    public static void setFriendType(int type,TextView textView){
        switch (type) {
            case 0:
                textView.setText(friendTypeList[0]);
                break;

            case 1:
                textView.setText(friendTypeList[1]);
                break;

            case 2:
                textView.setText(friendTypeList[2]);
                break;

            case 3:
                textView.setText(friendTypeList[3]);
                break;

            case 4:
                textView.setText(friendTypeList[4]);
                break;

            case 5:
                textView.setText(friendTypeList[5]);
                break;

            case 6:
                textView.setText(friendTypeList[6]);
                break;

            case 7:
                textView.setText(friendTypeList[7]);
                break;

        }
    }


    /**
     * Unlike setTypeName, this also knows codes 26 and 27; any other code shows the unknown-type
     * label.
     */
    public static void setType(int subjectType,TextView tv_question_type){

        switch (subjectType) {
            case 1:
                tv_question_type.setText("问答单选题");
                break;

            case 2:
                tv_question_type.setText("单选题");
                break;

            case 3:
                tv_question_type.setText("多选题");
                break;

            case 4:
                tv_question_type.setText("判断单选题");
                break;

            case 23:
                tv_question_type.setText("填空题");
                break;

            case 24:
                tv_question_type.setText("案例分析");
                break;

            case 25:
                tv_question_type.setText("工作票");
                break;

            case 26:
                tv_question_type.setText("输入填空题");
                break;

            case 27:
                tv_question_type.setText("简答题");
                break;

            default:
                tv_question_type.setText("未知题型");
                break;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text. For example "23"
     * becomes 23, which gives typeStringList[4], and "26" falls through to typeStringList[7]
     * because there is no case for it here.
     */
    public static String setTypeName(String type) {
        int value = Integer.parseInt(type);
        String name = null;

        switch (value) {
            case 1:

                name = typeStringList[0];
                break;

            case 2:

                name = typeStringList[1];
                break;

            case 3:

                name = typeStringList[2];
                break;

            case 4:

                name = typeStringList[3];
                break;

            case 23:

                name = typeStringList[4];
                break;

            case 24:

                name = typeStringList[5];
                break;

            case 25:

                name = typeStringList[6];
                break;

            default:
                name = typeStringList[7];
                break;
        }

        return name;
    }


    /**
     * Returns a new filter on each call, and each filter holds the given Context so it can show
     * its Toast.
     */
    public static InputFilter setInputFilter(final Context context){
        InputFilter emojiFilter = new InputFilter() {
            // Matches surrogate pairs whose high half is D83C or D83D, plus single characters in
            // U+2600–U+27FF; the case flags change nothing for these ranges.
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted source is scanned, not start..end or the existing text in
                // dest.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    Toast.makeText(context, "暂不支持输入表情哦!", Toast.LENGTH_SHORT).show();
                    // Returning an empty string drops the whole insertion, including any allowed
                    // characters pasted along with the match.
                    return "";
                }
                // Null tells the framework to accept the source unchanged.
                return null;
            }
        };
        return emojiFilter;
    }

    public static InputFilter setInputFilter1(final Context context) {
        InputFilter emojiFilter1 = new InputFilter() {
            // Matches any character that is not an ASCII letter, a digit, an underscore or in
            // U+4E00–U+9FA5, so spaces and punctuation are rejected as well as emoji.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = pattern.matcher(source);
                if (emojiMatcher.find()) {
                    Toast.makeText(context, "暂不支持输入表情哦！", Toast.LENGTH_SHORT).show();
                    // As above, one bad character rejects the entire inserted chunk.
                    return "";
                }
                return null;
            }
        };
        return emojiFilter1;
    }
}
