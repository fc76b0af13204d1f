/*
 * Delivers the outcome of work done off the main thread to a listener on the main thread. Each
 * constructor wraps one listener kind in a Handler bound to the main Looper of the context given
 * to the static setContext. doSuccess and doFail then post a Message whose what code (0 success, 1
 * failure) that handler turns into onSuccess or onError. setContext must run before construction;
 * otherwise the handler stays null and both posts are silently dropped.
 */
package com.yd.config.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResponseCall<T> {
    /**
     * Shared by every instance; when null at construction time, no handler is built.
     */
    private static Context sContext;
    Handler mHandler;

    public static void setContext(Context sContext) {
        ResponseCall.sContext = sContext;
    }

    public ResponseCall(final HttpCallbackStringListener hh) {
        if (sContext == null || hh == null){
            return;
        }
        Looper mLooper = sContext.getMainLooper();
        mHandler = new Handler(mLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The success payload goes through toString, so any T reaches the string
                        // listener as text.
                        hh.onSuccess(msg.obj.toString());
                        break;
                    case 1: {
                        Exception e = (Exception) msg.obj;
                        hh.onError(e);
                        break;
                    }
                    default:
                        break;
                }

            }
        };
    }
    public  ResponseCall(final HttpCallbackBytesListener hh) {
        if (sContext == null || hh == null) {
            return;
        }
        Looper mainLooper = sContext.getMainLooper();
        mHandler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // This cast assumes doSuccess received a byte array; any other type fails
                        // here on the main thread.
                        byte[] buf = (byte[]) msg.obj;
                        hh.onSuccess(buf);
                        break;
                    case 1:
                        Exception e = (Exception) msg.obj;
                        hh.onError(e);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void doSuccess(T result) {
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = 0;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void doFail(Exception e) {
        Message msg = Message.obtain();
        msg.obj = e;
        msg.what = 1;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
