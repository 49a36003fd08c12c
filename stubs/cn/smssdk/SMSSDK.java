// Stand-in for the SMS verification SDK: no SMS leaves the machine; the code is written to the log and checked here.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    // 每个手机号最近一次发出的验证码
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    // 生成4位验证码，记入日志当作已发送的短信
    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (CODES) {
            CODES.put(phone, code);
        }
        Log.i("SMSSDK", "SMS to " + phone + ": " + code);
        // Handlers run on the caller's thread before this returns, whereas the SMS SDK calls
        // afterEvent later on a background thread.
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    // 验证码正确才成功，用过即失效
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean right;
        synchronized (CODES) {
            right = code != null && code.equals(CODES.get(phone));
            if (right) {
                CODES.remove(phone);
            }
        }
        if (right) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code incorrect for " + phone));
        }
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
