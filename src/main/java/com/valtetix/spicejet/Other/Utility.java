package com.valtetix.spicejet.Other;

import android.content.Context;
import android.widget.Toast;

import com.valtetix.spicejet.Apllication.GlobalClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Helpers shared by the screens: messages, the dates the services take, the scanner handheld. */
public class Utility {

    /** The date form the web services take. */
    private static final String SERVICE_DATE = "MM/dd/yyyy";

    /** The model name of the handheld that has the built-in barcode scanner. */
    private static final String SCANNER_DEVICE = "i6300 4G";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A date typed or picked in the configured DateFormat, in the services' MM/dd/yyyy form. */
    public static String getSpiceDate(String date) {
        return convert(date, GlobalClass.getInstance().getDateFormat(), SERVICE_DATE);
    }

    /** A schedule's departure or arrival (yyyy-MM-dd'T'HH:mm:ss) as it is shown: 17-Dec-2026 10:30. */
    public static String getScheduleDate(String dateTime) {
        try {
            return convert(dateTime, "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy HH:mm");
        } catch (IllegalArgumentException e) {
            return dateTime;
        }
    }

    /** The date part (yyyy-MM-dd) of a route leg's FltDate, in the services' MM/dd/yyyy form. */
    public static String getSaveFlightRouteDate(String date) {
        return convert(date, "yyyy-MM-dd", SERVICE_DATE);
    }

    public static String replaceCharAt(String s, int pos, String c) {
        return s.substring(0, pos) + c + s.substring(pos + 1);
    }

    public static boolean getScannerMobileOrNot(String deviceModel) {
        return SCANNER_DEVICE.equalsIgnoreCase(deviceModel);
    }

    private static String convert(String date, String from, String to) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat(to, Locale.US).format(in.parse(date.trim()));
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("not a date in " + from + ": " + date, e);
        }
    }
}
