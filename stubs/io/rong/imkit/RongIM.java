// Stand-in for the IM SDK's connection: no IM server is reached; a non-empty token counts as connected.
package io.rong.imkit;

import android.util.Log;

import io.rong.imlib.RongIMClient;

public class RongIM {
    // 用户 id 由 token 推出
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        String userId = "u" + Integer.toHexString(token.hashCode());
        Log.i("RongIM", "connected as " + userId);
        callback.onSuccess(userId);
    }
}
