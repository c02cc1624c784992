/*
 * Pins the exact outputs of the phone check and the TimeUtils formatters with hand-picked inputs,
 * each asserted directly with no Android runtime.
 */
package com.calbedor.svideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules the login and player screens rest on: phone-number check and play-time display. */
public class InputAndTimeRulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(StringHelper.isPhone("13800138000"));
        // Spaces around the number do not fail the check.
        assertTrue(StringHelper.isPhone(" 13800138000 "));
        assertFalse(StringHelper.isPhone("1380013800"));
        assertFalse(StringHelper.isPhone("23800138000"));
        // Null gives false instead of an exception.
        assertFalse(StringHelper.isPhone(null));
    }

    @Test
    public void playTimesShowMinutesAndSeconds() {
        assertEquals("01:05", TimeUtils.getTime(65_000));
        // 65 000 ms is 1 min 5 s, shown as 01:05; a full hour switches to an h:mm:ss form with the
        // hour unpadded.
        assertEquals("1:00:00", TimeUtils.getTime(3_600_000));
        assertEquals(65L, TimeUtils.getPlaySecond(65_400L));
        assertEquals("50", TimeUtils.getPercent(500, 1000));
        // A zero total gives "0" rather than a division error; 500 of 1000 gives "50", with no
        // percent sign.
        assertEquals("0", TimeUtils.getPercent(5, 0));
    }
}
