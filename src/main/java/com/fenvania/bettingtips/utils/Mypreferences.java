/*
 * Writes strings and ints to the private "Mypreferences" SharedPreferences file. getInstance
 * creates a new wrapper on each call, but every wrapper opens the same file. apply saves in the
 * background without blocking the caller.
 */
package com.fenvania.bettingtips.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Mypreferences {

    private final SharedPreferences sharedPreferences;

    private Mypreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("Mypreferences", Context.MODE_PRIVATE);
    }

    public static Mypreferences getInstance(Context context) {
        return new Mypreferences(context);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
