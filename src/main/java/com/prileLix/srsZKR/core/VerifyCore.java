/*
 * Queues log-collection work onto a handler from HandlerFactory. postVerify packs its four
 * arguments into a message with what set to 3. The handler callback unpacks them in the same order
 * and calls collectLog when it processes the message.
 */
package com.prileLix.srsZKR.core;

import android.os.Handler;
import android.os.Message;

import com.veldevia.proxy.yjyz.HandlerFactory;

public final class VerifyCore {
    private Request worker;
    private Handler handler;

    private static VerifyCore instance;

    public static VerifyCore getInstance() {
        if (instance == null) {
            instance = new VerifyCore();
        }
        return instance;
    }

    public final void postVerify(String taskType, boolean isError, String errCode, String errMsg) {
        Message msg = new Message();
        // Order matters: the handler reads indexes 0 to 3 as taskType, isError, errCode and
        // errMsg.
        msg.obj = new Object[]{taskType, isError, errCode, errMsg};
        msg.what = 3;
        this.handler.sendMessage(msg);
    }

    private VerifyCore() {
        this.handler = HandlerFactory.newHandler("VerifyCore", new Handler.Callback() {
            public final boolean handleMessage(Message msg) {
                int what = msg.what;
                // A new Request is created for every message, whatever its what value.
                worker = new Request();
                switch (what) {
                    case 3:
                        Object[] logParams = (Object[]) msg.obj;
                        String taskType = (String) logParams[0];
                        Boolean isError = (Boolean) logParams[1];
                        String errCode = (String) logParams[2];
                        String errMsg = (String) logParams[3];
                        worker.collectLog(taskType, isError, errCode, errMsg);
                        break;
                    default:
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }


}
