/*
 * Relays a purchase through a bare activity: startHWPayActivity stores the callback in a static
 * field and starts this activity, whose lifecycle and result calls are then forwarded to it.
 * Because the field is static, a second start before this activity is created replaces the first
 * callback.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts the purchase screen when the game's activity is not the current one. It has no view of
 * its own and hands its creation, the purchase screen's result and its destruction to the
 * callback of the latest start.
 */
public class HuaweiPayActivity extends Activity {
    private static HuaWei.PayActivityCallback callback;

    public static void startHWPayActivity(Activity activity, HuaWei.PayActivityCallback payActivityCallback) {
        callback = payActivityCallback;
        activity.startActivity(new Intent(activity, HuaweiPayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands itself over so the callback can start the purchase screen from this activity,
        // which makes that screen's result come back to onActivityResult below.
        callback.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callback.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback.destoryActivity(this);
    }
}
