/*
 * A single shared Kotlin function object that stores an empty string under the wallpaper
 * background key and returns the editor. SettingsActivity uses it when Save is pressed with no
 * picked image.
 */
package com.obrirex.fakechatprank.activity;

import android.content.SharedPreferences;

import com.obrirex.fakechatprank.util.AppConstants;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResetWallpaperEditor extends Lambda<SharedPreferences.Editor>
        implements Function1<SharedPreferences.Editor, SharedPreferences.Editor> {
    public static final ResetWallpaperEditor INSTANCE = new ResetWallpaperEditor();

    ResetWallpaperEditor() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }

    @Override
    public final SharedPreferences.Editor invoke(SharedPreferences.Editor receiver) {
        return receiver.putString(AppConstants.backgroundKey(), "");
    }
}
