// Stand-in (stubs/) for the host app's language setting: the app's current locale.
package com.weltetia.sdk.language;

import android.content.Context;

public class LanguageUtil {

    /** The locale as language_COUNTRY, e.g. "en_US". */
    public static String getAppLanguageCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }
}
