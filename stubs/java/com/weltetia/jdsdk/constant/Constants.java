// Stand-in (stubs/) for the host app's global flags of the easy-buy (one-click purchase) flow.
package com.weltetia.jdsdk.constant;

public class Constants {

    public static boolean bAddEasyBuy;
    public static boolean bModifyEasyBuy;
    public static boolean bEasyBuy;
    public static String easyBuyProdId;
}
