/*
 * Writes warnings to the platform log under one fixed tag.
 */
package com.telsaria.chengyudicttw.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "chengyudicttw";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
