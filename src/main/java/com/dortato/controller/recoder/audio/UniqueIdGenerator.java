/*
 * Builds keys from a prefix letter plus a suffix made of a millisecond timestamp with random
 * capital letters inserted among its digits. generateKey picks the prefix, randomSuffix pads the
 * timestamp up to 31 characters, and timestamp formats the current local time as zero-padded
 * digits.
 */
package com.dortato.controller.recoder.audio;

import java.util.Calendar;

/**
 * The Class UniqueIdGenerator.
 */
public final class UniqueIdGenerator {

    /**
     * Generates a key for the given setter.
     */
    public static String generateKey(final char setter) {
        // A space becomes 'U'. Any other char is kept and upper-cased with the rest, so 'r' and
        // 'R' give the same prefix.
        if (setter == ' ') {
            return new StringBuffer().append('U')
                    .append(randomSuffix())
                    .toString().toUpperCase();
        }

        return new StringBuffer().append(setter)
                .append(randomSuffix())
                .toString().toUpperCase();
    }

    /**
     * Timestamp with random letters inserted up to a length of 31.
     * 
     * @return the string
     */
    private static synchronized String randomSuffix() {
        // With a four-digit year the timestamp is 17 characters, so 14 letters are inserted. A
        // timestamp of 31 or more characters gets none.
        final StringBuffer timeKey = new StringBuffer(timestamp());

        // add random chars at random places with out losing the time stamp
        int randomCharCount = 31 - timeKey.length();
        int insertPintner = timeKey.length();
        while (randomCharCount > 0) {

            // Guards the modulo below against a zero divisor.
            if (insertPintner == 0) {
                insertPintner = 1;
            }
            // The position runs from 0 to length minus 1, so each letter lands before an existing
            // character. The digits keep their order and the last one stays at the end. The letter
            // is 'A' plus 0 to 25.
            final int at = ((int) (Math.random() * 1000)) % insertPintner;
            timeKey.insert(at, (char) (((int) (Math.random() * 1000) % 26) + 'A'));
            insertPintner = timeKey.length();
            --randomCharCount;
        }
        return timeKey.toString();
    }

    /**
     * Timestamp.
     * 
     * @return the string
     */
    private static synchronized String timestamp() {
        // Produces yyyyMMddHHmmssSSS in the default time zone, each field padded with leading
        // zeros.
        final StringBuffer ts = new StringBuffer("");

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        final int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January becomes 1.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int date = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        final int milliSecond = calendar.get(Calendar.MILLISECOND);

        ts.append(year);
        if (month < 10) {
            ts.append(0);
        }
        ts.append(month);
        if (date < 10) {
            ts.append(0);
        }
        ts.append(date);
        if (hour < 10) {
            ts.append(0);
        }
        ts.append(hour);
        if (minute < 10) {
            ts.append(0);
        }
        ts.append(minute);
        if (second < 10) {
            ts.append(0);
        }
        ts.append(second);
        // Pads milliseconds to three digits: 7 becomes 007 and 45 becomes 045.
        if (milliSecond < 10) {
            ts.append("00");
        } else if (milliSecond >= 10 && milliSecond < 100) {
            ts.append(0);
        }
        ts.append(milliSecond);
        return ts.toString();
    }
}
