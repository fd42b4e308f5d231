package com.braberia.framework.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoTimeFormatter {

    /** The time a photo is taken, "yyyy-MM-dd HH:mm"; stamped on photos and read back by IDInfoActivity. */
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
