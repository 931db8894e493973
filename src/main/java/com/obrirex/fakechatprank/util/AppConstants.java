/*
 * Each value is a fixed string returned by a static method, and the private constructor keeps the
 * class from being instantiated.
 */
package com.obrirex.fakechatprank.util;

/**
 * Names and values shared by the screens: the preferences file and its wallpaper key, the usage
 * ids of the two intro highlights, and the lengths shown on new voice messages.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * Changing this name or backgroundKey means a wallpaper choice saved under the old ones is no
     * longer found.
     */
    public static String preferencesName() {
        return "fake_chat_preferences";
    }

    public static String backgroundKey() {
        return "chat_wallpaper";
    }

    /** Usage id of the intro highlight on the app title. */
    public static String introAppNameId() {
        return "intro_app_name";
    }

    /** Usage id of the intro highlight on the message field. */
    public static String introShowcaseId() {
        return "intro_first_message";
    }

    public static String leftVoiceDistance() {
        return "0:12";
    }

    public static String rightVoiceDistance() {
        return "0:07";
    }
}
