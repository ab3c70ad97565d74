package com.mob;

import android.content.Context;

/** Stand-in for MobTech's SDK start-up, which the share service needs; that service can't be had here. */
public class MobSDK {
    public static void init(Context context) {
    }
}
