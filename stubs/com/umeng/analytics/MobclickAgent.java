/* Stand-in for the Umeng analytics SDK (not served by the registry here): counts nothing, sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * The body is empty here, while the Umeng method records session start.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
