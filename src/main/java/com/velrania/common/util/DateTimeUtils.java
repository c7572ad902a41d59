package com.velrania.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Parses an ISO-8601 UTC time as Parse sends it ("2019-10-10T08:30:00.000Z"); null when the
     * text is empty or not in that form.
     */
    public static Date convert2UTC(String iso) {
        if (TextUtils.isEmpty(iso)) return null;
        String pattern = iso.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A short local time text: "HH:mm" for today, "MM-dd" within this year, "yyyy-MM-dd" before.
     * With mustIncludeTime the older forms add " HH:mm". Empty for null.
     */
    public static String getTimeStringAutoShort2(Date date, boolean mustIncludeTime) {
        if (date == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(date);
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        if (mustIncludeTime) pattern += " HH:mm";
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
