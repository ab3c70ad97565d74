package com.zaltetro.lib.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the customer-service chat SDK, whose chat server can't be had here: no chat opens,
 * and the service is answered offline.
 */
public class KFAPIs {
    public static void startChat(Context context, String workgroupName, String title, String extraMsg,
                                 boolean showMenu, int msgCount, String kefuAvatarUrl, String userAvatarUrl,
                                 boolean robotReply, boolean forceRating, Object callBack) {
    }

    public static void checkKeFuIsOnlineAsync(String workgroupName, Context context) {
        context.sendBroadcast(new Intent("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS")
                .putExtra("onlinestatus", "offline"));
    }
}
