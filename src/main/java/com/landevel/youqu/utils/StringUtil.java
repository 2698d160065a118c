package com.landevel.youqu.utils;

import java.util.Random;

/**
 * Helpers for the fill-in answer keypads.
 */
public class StringUtil {

    private static final Random random = new Random();

    /** One random Chinese character, used to fill the keypad keys that hold no answer. */
    public static String getRandomString() {
        // The bound is the size of the range, so 0x9FA5 itself can be drawn.
        return String.valueOf((char) (0x4E00 + random.nextInt(0x9FA5 - 0x4E00 + 1)));
    }

    /** True for a plain number such as "35" or "3.5". */
    public static boolean isNumberIc1(String str) {
        // No sign and no bare dot, so "-1", ".5" and "3." are false.
        return str != null && str.matches("^[0-9]+(\\.[0-9]+)?$");
    }

    /**
     * n distinct random numbers from min (inclusive) to max (exclusive), or null when the range
     * holds fewer than n numbers.
     */
    public static int[] randomCommon(int min, int max, int n) {
        // max - min is how many numbers the range holds. With min 0 and max 5, n can be up to 5; n
        // 0 gives an empty array.
        if (n < 0 || n > max - min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            int num = min + random.nextInt(max - min);
            boolean taken = false;
            for (int i = 0; i < count; i++) {
                if (result[i] == num) {
                    taken = true;
                    break;
                }
            }
            // A repeat is drawn again, so each value appears once.
            if (!taken) {
                result[count++] = num;
            }
        }
        return result;
    }
}
