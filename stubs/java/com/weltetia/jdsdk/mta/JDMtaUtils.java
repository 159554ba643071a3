// Stand-in (stubs/) for the host app's analytics: records nothing beyond one log line per event.
package com.weltetia.jdsdk.mta;

import android.content.Context;

import java.util.Arrays;

public class JDMtaUtils {

    private static void log(String kind, Object... values) {
        android.util.Log.d("JDMtaUtils", kind + " " + Arrays.toString(values));
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
                                      Object page, String pageParam, String nextClass, String nextParam, String pageId) {
        log("sendCommonData", eventId, eventParam, eventFunc, page, pageParam, nextClass, nextParam, pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
                                      String page, String pageParam, String nextClass, String nextParam,
                                      String pageId, String shopId) {
        log("sendCommonData", eventId, eventParam, eventFunc, page, pageParam, nextClass, nextParam, pageId, shopId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String pageId) {
        log("onClick", eventId, className, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam,
                                         String pageId) {
        log("onClick", eventId, className, eventParam, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam,
                                         String pageParam, String pageId) {
        log("onClick", eventId, className, eventParam, pageParam, pageId);
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shopId) {
        log("pagePv", page.getClass().getSimpleName(), pageParam, pageId, shopId);
    }
}
