package com.zaltetro.lib.utils;

import android.util.Log;

/** Stand-in for the customer-service chat SDK's logger: writes to the debug log. */
public class KFLog {
    public static void d(String msg) {
        Log.d("KFLog", String.valueOf(msg));
    }
}
