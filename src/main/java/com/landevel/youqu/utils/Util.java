/*
 * Gathers static helpers used across the app: typed reads and writes of one private preferences
 * file, a click-throttle clock, device and screen queries, toasts and snackbars, score-field
 * limiting, image download and display, and formatting of durations and dates. State lives in two
 * static fields: the time of the last click check and a weak map from each score field to its
 * current range watcher. Preference reads return fixed defaults when a key is absent, and the date
 * helpers use Locale.CHINA with the device's default time zone.
 */
package com.landevel.youqu.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.landevel.youqu.R;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.DemocraticEvaluationQuestionBean;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Common helpers: the app's preferences, screen metrics, messages, time formats and small
 * view utilities.
 */
public class Util {

    /** Preferences file of the session and screen state (kept apart from BaseApplication's files). */
    private static final String PREFS_NAME = "config";
    /** Two clicks closer than this count as one too-fast click. */
    private static final long FAST_CLICK_WINDOW = 1000;
    /**
     * Uptime in ms of the previous isFastClick call, shared by every caller; 0 means no call yet.
     */
    private static long lastClickTime;
    /** The range watcher set on each score field, replaced when the range is set again. */
    private static final Map<EditText, TextWatcher> rangeWatchers = new WeakHashMap<>();

    /**
     * Goes through the application context, so any Context the caller has, Activity or Service,
     * reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- preferences

    /** Stores the value by its runtime type (String, Integer, Long, Boolean, Float). */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Checked in this order; a String, a Double or any other object falls to the last branch
        // and is stored as its toString() text.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() writes to disk in the background; a read from this process right after already
        // sees the new value.
        editor.apply();
    }

    /** The stored text, or "" when nothing is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** The stored int, or -1 when nothing is stored (PracticeActivity tells "no resume point" by it). */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    /**
     * Absent keys read as 0L here and as false in getBoolean.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Wipes every stored value. */
    public static void clear(Context context) {
        // Removes every key in this one file; other preference files are untouched.
        prefs(context).edit().clear().apply();
    }

    // ---------------------------------------------------------------- flags

    public static boolean showLog() {
        return Constants.SHOW_LOG;
    }

    public static boolean showAnswer() {
        return Constants.SHOW_ANSWER;
    }

    /**
     * True when called again within the fast-click window after the previous call (a later
     * moment on the uptime clock; two taps never share one millisecond).
     */
    public static boolean isFastClick() {
        // Calls at 10000 ms and 10400 ms give elapsed 400, so the second returns true; a third at
        // 11500 gives 1100 and returns false.
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // The first call ever sees lastClickTime 0 and returns false; a second call in the same
        // millisecond has elapsed 0 and also returns false.
        boolean fast = lastClickTime != 0 && elapsed > 0 && elapsed < FAST_CLICK_WINDOW;
        // Stored even when the click is fast, so taps 500 ms apart keep returning true after the
        // first.
        lastClickTime = now;
        return fast;
    }

    // ---------------------------------------------------------------- device

    public static String getVersion(Context context) {
        try {
            // The versionName from the manifest; "" when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares two dotted version names piece by piece as numbers (non-digits ignored); >0 when a is newer. */
    public static int compareVersion(String a, String b) {
        // Pieces are split on literal dots; a missing piece or one with no digits counts as 0, so
        // "1.2" equals "1.2.0" and "v1.10" beats "1.9" (10 against 9).
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "") : "";
            long x = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long y = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if (x != y) {
                // The first differing piece decides, and the result is only ever 1, -1 or 0.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static String getHandSetInfo(Context context) {
        // One line of model, SDK level, OS release and app version, each labelled in Chinese and
        // joined by commas.
        return "手机型号:" + Build.MODEL + ",SDK版本:" + Build.VERSION.SDK_INT
                + ",系统版本:" + Build.VERSION.RELEASE + ",软件版本:" + getVersion(context);
    }

    public static boolean isMobileNO(String mobile) {
        // Eleven digits, starting with 1 and a second digit from 3 to 9; isMobileNO1 below accepts
        // any second digit, so "12345678901" passes only that one.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isMobileNO1(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, int px) {
        // Adding 0.5 before the int cast rounds to nearest for positive px: 100 px at density 3
        // gives 33.3 + 0.5, so 33.
        return (int) (px / getDensity(context) + 0.5f);
    }

    /** A text size given for a 180dp wide design, scaled to this screen's width. */
    public static float changeTextSize(Context context, int size) {
        // On a screen 360dp wide, size 10 becomes 20 here and stays 10 in changeTextSize1.
        return size * screenWidthDp(context) / 180f;
    }

    /** A text size given for a 360dp wide design, scaled to this screen's width. */
    public static float changeTextSize1(Context context, float size) {
        return size * screenWidthDp(context) / 360f;
    }

    private static float screenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width in dp, e.g. 1080 px at density 3 is 360.
        return dm.widthPixels / dm.density;
    }

    public static boolean lacksPermissions(Context context) {
        // True when either camera or external storage write is not granted; lacksPermissions1
        // checks the camera alone.
        return lacks(context, Manifest.permission.CAMERA)
                || lacks(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean lacksPermissions1(Context context) {
        return lacks(context, Manifest.permission.CAMERA);
    }

    private static boolean lacks(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** True when the camera can be opened. */
    public static boolean isCameraUseAble1() {
        Camera camera = null;
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none; it throws when the camera is busy or not allowed, which ends in false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Released at once in finally so the check does not keep the camera from other
                // users.
                camera.release();
            }
        }
    }

    public static boolean isExitsSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount or a removed card gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, without a trailing "/". */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void keepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setStatusBarBlue(Activity activity) {
        // Window.setStatusBarColor exists from API 21; older devices keep their bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.you_qu_blue));
        }
    }

    public static void hideInputManager(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the view, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        hideInputManager(activity, editText);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and focused first, since showSoftInput acts on the view that
        // holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---------------------------------------------------------------- messages

    public static void showSnackBar(Context context, View view, String message) {
        // The snackbar finds its parent by walking up from view, so view must be in a window's
        // hierarchy.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void onErrorToast(Context context, Throwable e) {
        // Connection refused and timeouts get their own messages; every other throwable shows the
        // generic retry message.
        if (e instanceof ConnectException) {
            toast(context, "网络连接异常");
        } else if (e instanceof SocketTimeoutException) {
            toast(context, "网络连接超时");
        } else {
            toast(context, "网络异常，请稍后重试");
        }
    }

    // ---------------------------------------------------------------- text and views

    /** Shows text with the characters [start, end) in the given colour. */
    public static void setStringColor(String text, int color, int start, int end, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start and end index into text and must lie within it; EXCLUSIVE_EXCLUSIVE keeps the
        // colour off text later inserted at either edge. E.g. "得分90" with 2 and 4 colours "90".
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Limits the score typed into the field to [min, max] and keeps the topic's input score in
     * step with it (0 while the field is empty).
     */
    public static void setEditTextRange(Context context,
                                        final DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean topic,
                                        final EditText editText, final int min, final int max) {
        // Repeated calls on the same field, as for a reused list row, first remove the earlier
        // watcher so only one watcher with the latest topic and range stays attached.
        TextWatcher old = rangeWatchers.get(editText);
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        final WeakReference<EditText> fieldRef = new WeakReference<>(editText);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // An empty field is left empty, not raised to min, and the topic score becomes 0.
                if (TextUtils.isEmpty(text)) {
                    topic.setInputScore(0);
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Text that is not an int, such as a lone "-" or a value past int range, is
                    // treated as max.
                    value = max;
                }
                int limited = Math.max(min, Math.min(max, value));
                // With range 0 to 100, "150" is rewritten to "100", and "007" to "7" because the
                // text differs from its parsed form. The setText call re-enters this watcher,
                // whose second pass finds canonical in-range text and stores it, so the score is
                // set once, by that pass.
                if (limited != value || !text.equals(String.valueOf(value))) {
                    EditText field = fieldRef.get();
                    if (field != null) {
                        field.setText(String.valueOf(limited));
                        field.setSelection(field.getText().length());
                    }
                    return;
                }
                // Only reached for canonical in-range text, so the stored score equals what the
                // field shows.
                topic.setInputScore(limited);
            }
        };
        // WeakHashMap keys let the entry disappear once the field itself is collected.
        rangeWatchers.put(editText, watcher);
        editText.addTextChangedListener(watcher);
    }

    /** Makes a click on the view show the image at full size; a click on it closes it again. */
    public static void showBigImage(final Context context, SimpleDraweeView view, final Uri uri) {
        // Replaces any click listener already on the view; each click builds a new full-screen
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                SimpleDraweeView image = new SimpleDraweeView(context);
                // FIT_CENTER on a black background shows the whole image, uncropped, at the
                // largest size that fits.
                image.getHierarchy().setActualImageScaleType(
                        com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                image.setBackgroundColor(Color.BLACK);
                image.setImageURI(uri);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
        });
    }

    /** Downloads and decodes an image; null when it cannot be read. */
    public static Bitmap returnBitmap(String url) {
        // Blocking network read; on the main thread Android throws NetworkOnMainThreadException,
        // which the catch below also turns into null.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, so null also covers a reply
            // that is not an image.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The digits of a day count as hundreds, tens and units, e.g. "45" gives {0, 4, 5}. */
    public static int[] getAllDay(String allDay) {
        String digits = allDay.trim();
        // Left-pads with zeros to three digits; longer input is kept whole, so "1234" gives four
        // entries.
        while (digits.length() < 3) {
            digits = "0" + digits;
        }
        int[] result = new int[digits.length()];
        for (int i = 0; i < digits.length(); i++) {
            // Subtracting '0' turns a digit character into its value, so the input should hold
            // digits only.
            result[i] = digits.charAt(i) - '0';
        }
        return result;
    }

    // ---------------------------------------------------------------- durations (seconds)

    /** e.g. 3725 → "1小时2分5秒", 125 → "2分5秒", 5 → "5秒". */
    public static String FormatSecondTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // Once hours are non-zero, minutes and seconds are always shown: 3600 gives "1小时0分0秒",
        // while 60 gives "1分0秒".
        if (h > 0) {
            return h + "小时" + m + "分" + s + "秒";
        }
        if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }

    public static String FormatSecondTime1(int seconds) {
        // Same output as FormatSecondTime, as is FormatSecondTime2.
        return FormatSecondTime(seconds);
    }

    public static String FormatSecondTime2(int seconds) {
        return FormatSecondTime(seconds);
    }

    /** A running clock, e.g. 65 → "01:05". */
    public static String FormatSecondTime12(int seconds) {
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- dates

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call, since the class is not thread-safe; it uses the
        // device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String reformat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // parse reads from the start of the text and ignores anything after the seconds; text
            // it cannot read comes back unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" text → "yyyy-MM-dd". */
    public static String FormatTime(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm:ss" text → "yyyy-MM-dd HH:mm". */
    public static String FormatTimeForHistory(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /** How long before now the time was: 刚刚, N分钟前, N小时前, N天前, or the date. */
    public static String formatTime(long time, long now) {
        // A time in the future gives a negative diff and so "刚刚". Division truncates: a diff of
        // 119 minutes gives "1小时前", 29 days 23 hours gives "29天前", and 30 days or more gives the
        // date.
        long diff = now - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return format("yyyy-MM-dd", time);
    }

    public static String getFormatTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getFormatTime1(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** Today, as the server takes dates. */
    public static String getFormatTime2() {
        // Reads the current clock, unlike the other getFormatTime methods, which take a time.
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static String getFormatTime3(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getFormatTime4(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** Date and time joined by the only "-": "yyyy.MM.dd-HH:mm". */
    public static String getFormatTime5(long time) {
        return format("yyyy.MM.dd-HH:mm", time);
    }

    public static String getFormatTime6(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getFormatTime7(long time) {
        return format("yyyy年MM月dd日", time);
    }

    public static String getFormatTime8(long time) {
        return format("yyyy-MM-dd", time);
    }
}
