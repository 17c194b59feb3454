/*
 * Keys into the shared preferences file named SHARED_PREFERENCES_NAME.
 */
package com.melrovio.apu.constant;

public class SPConst {

    public static final String SHARED_PREFERENCES_NAME = "FlutterSharedPreferences";
    /**
     * The "flutter." prefix matches the keys written by Flutter's shared_preferences plugin.
     */
    public static final String USER_INFO = "flutter.USER_INFO";
    public static final String IS_LOGIN = "flutter.IS_LOGIN";
    public static final String URL_ENVIROMENT = "flutter.URL_ENVIROMENT";
    /**
     * Unlike the keys above, these two have no "flutter." prefix.
     */
    public static final String USER_CODE = "USER_CODE";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String LOCATION = "flutter.LOCATION";
    public static final String LAUNCH_AD = "flutter.LAUNCH_AD";
}
