package com.landevel.youqu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** Rules of the answer checks and the fill-in keypads. */
public class StringUtilTest {

    /** Each answer goes to its own keypad slot: the slots must be distinct and inside the pad. */
    @Test
    public void randomCommon_distinctInRange() {
        for (int round = 0; round < 50; round++) {
            int[] slots = StringUtil.randomCommon(0, 18, 18);
            Set<Integer> seen = new HashSet<>();
            for (int s : slots) {
                assertTrue(s >= 0 && s < 18);
                seen.add(s);
            }
            assertEquals(18, seen.size());
        }
        assertNull(StringUtil.randomCommon(0, 3, 4));
    }

    @Test
    public void numberAndSortRules() {
        assertTrue(StringUtil.isNumberIc1("35"));
        assertTrue(StringUtil.isNumberIc1("3.5"));
        assertFalse(StringUtil.isNumberIc1("A3"));
        assertFalse(StringUtil.isNumberIc1(""));
        assertEquals(1, StringUtil.getRandomString().length());

        assertEquals("ABC", StringSort.sort("CAB"));
        assertEquals(StringSort.sort("CA"), StringSort.sort("AC"));
    }
}
