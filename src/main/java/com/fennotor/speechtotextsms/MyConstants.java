/*
 * Holds shared string constants; code that compares values must use them, so KEEP_HISTORY's stored
 * key is clear_history despite the field name.
 */
package com.fennotor.speechtotextsms;

public class MyConstants {

    public static final String AUTO_SPEAK = "auto_speak";
    public static final String AUTO_NOTIFICATIONS = "auto_notifi";
    public static final String FONT_SIZE = "font_size";
    public static final String KEEP_HISTORY = "clear_history";

}
