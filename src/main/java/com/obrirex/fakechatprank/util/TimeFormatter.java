/*
 * Returns the current local time of day as zero-padded 24-hour "HH:mm". For example, 9:05 in the
 * morning becomes "09:05" and 14:30 stays "14:30". The work is done by a single shared object.
 */
package com.obrirex.fakechatprank.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeFormatter {
    /**
     * The constructor is private, so this field is the only TimeFormatter.
     */
    public static final TimeFormatter instance = new TimeFormatter();

    private TimeFormatter() {
    }

    public final String currentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        sdf.format(c.getTime());
        String strHours;
        // Only 0 to 9 are one digit and go through Intrinsics.stringPlus; the minute check below
        // works the same way.
        if (String.valueOf(c.get(Calendar.HOUR_OF_DAY)).length() == 1) {
            strHours = Intrinsics.stringPlus("0", c.get(Calendar.HOUR_OF_DAY));
        } else {
            strHours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        }
        String strMinutes;
        if (String.valueOf(c.get(Calendar.MINUTE)).length() == 1) {
            strMinutes = Intrinsics.stringPlus("0", c.get(Calendar.MINUTE));
        } else {
            strMinutes = String.valueOf(c.get(Calendar.MINUTE));
        }
        // For 14:07, the hour has two digits and stays "14", the minute 7 becomes "07", and the
        // result is "14:07".
        return strHours + ":" + strMinutes;
    }
}
