/*
 * Persists each order's developer payload in the app's private shared preferences, keyed by order
 * id, so the payload can be recovered later when a store purchase comes back without it.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import android.content.Context;
import android.content.SharedPreferences;

public class ApptuttiCache {

    private static final String preference_file_key = "com.unity3d.udp.sdk.provider.aptutti.sharedPref";

    private final SharedPreferences sharedPreferences;

    ApptuttiCache(Context context) {
        sharedPreferences = context.getSharedPreferences(preference_file_key, Context.MODE_PRIVATE);

    }

    void add(String cpOrderId, String developerPayload) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(cpOrderId, developerPayload);
        editor.apply();
    }

    String getDeveloperPayload(String cpOrderId) {
        // Returns an empty string, not null, for an order id that was never added; a repeated add
        // for the same id has replaced the earlier payload.
        return sharedPreferences.getString(cpOrderId,"");
    }



}
