package com.obrirex.fakechatprank.preferences;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKt {

    /**
     * This method allows to easily edit content of a shared preferences through what s called an extension method,
     * an entry point to begin the edition, the editor is retrieved before to provide it to the func method which will
     * edit it to operation such as putString or putBoolean.
     * The method finishes be a call and a call to apply.
     *
     * @param sharedPreferences the shared preferences on which edition occurs
     * @param func              an edition lambda, something like { putString(ANSWER, "Yes").putBoolean(ENABLE, true) }
     */
    public static final

    void applyFunc(SharedPreferences sharedPreferences, Function1<? super SharedPreferences.Editor, ? extends SharedPreferences.Editor> func) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<this>");
        Intrinsics.checkNotNullParameter(func, "func");

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "edit()");

        // apply() runs on whatever func returns, so func must return the same editor, or its
        // chained result, for the edits to be saved. apply() writes to disk asynchronously.
        func.invoke(editor).apply();
    }
}
