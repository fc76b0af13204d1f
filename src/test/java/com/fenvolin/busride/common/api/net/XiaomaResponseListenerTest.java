/*
 * Drives XiaomaResponseListener's outcome branches over HTTP. A local BackendServer serves fixed
 * answers, and its address reaches the app's clients through the busride.backend system property.
 * A recording subclass appends each callback as text, and its await pumps the main looper until
 * two events arrive; the tests expect the finish event first and the outcome second. One test
 * calls TaskApi's score report twice. The other uses a Retrofit Probe built on BaseAppClient,
 * whose routes answer with an other-login code, a handler that throws, and a failure body with no
 * message.
 */
package com.fenvolin.busride.common.api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.utils.TaskType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static org.robolectric.Shadows.shadowOf;

/** The listener's branches, through the app's clients and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XiaomaResponseListenerTest {

    /**
     * Shared by every test in the class; it is started once before them and stopped after them.
     */
    private static BackendServer server;

    /**
     * Endpoints that exist only on the local server, so that each listener branch can be reached
     * with a fixed answer.
     */
    interface Probe {
        @POST("probe/otherLogin")
        Call<XiaomaResponseBody<String>> otherLogin(@Body CommonRequestBody body);

        @POST("probe/broken")
        Call<XiaomaResponseBody<String>> broken(@Body CommonRequestBody body);

        @POST("probe/noMsg")
        Call<XiaomaResponseBody<String>> noMsg(@Body CommonRequestBody body);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        // Answers with the listener's own LOGIN_ERROR constant, so the code sent cannot drift from
        // the code the listener checks.
        server.route("/probe/otherLogin", req -> BackendServer.fail(XiaomaResponseListener.LOGIN_ERROR, "账号在其他设备登录"));
        // The handler throws instead of building an answer; the test expects the listener's
        // generic error for this case.
        server.route("/probe/broken", req -> {
            throw new IllegalStateException("down");
        });
        // A bare failure flag with no code and no message.
        server.route("/probe/noMsg", req -> Collections.singletonMap("success", false));
        // The Probe test names another host and still expects these routes to answer, so the tests
        // rely on this property taking precedence.
        System.setProperty("busride.backend", server.address());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before the stop, so a client built later does not point at the stopped server.
        System.clearProperty("busride.backend");
        server.stop();
    }

    /** Records what the listener was told, in order. */
    static class Recorder<T> extends XiaomaResponseListener<T> {
        /**
         * Synchronized because the callbacks and await's size check may run on different threads.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void responseFinish() {
            events.add("finish");
        }

        @Override
        public void onSuccess(T data) {
            events.add("success " + data);
        }

        @Override
        public void onOtherLogin() {
            events.add("otherLogin");
        }

        @Override
        public void onErrorWithErrCode(String errCode, String msg, Throwable e) {
            events.add("error " + errCode + " " + msg);
        }

        /**
         * Records nothing. An outcome routed here would leave only the finish event, and get(1)
         * would then fail.
         */
        @Override
        public void onError(Throwable e, String msg) {
        }

        /**
         * Polls up to 500 rounds, each idling the main looper and then sleeping 10 ms, so it gives
         * up after about five seconds plus idle time and returns whatever has arrived.
         */
        List<String> await() throws InterruptedException {
            for (int i = 0; i < 500 && events.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return events;
        }
    }

    @Test
    public void successAndErrorCodeComeFromTheServersAnswer() throws Exception {
        Recorder<Object> first = new Recorder<>();
        // The first first-recharge report is expected to succeed, with a data string that mentions
        // totalScore.
        TaskApi.getInstance().scoreReport(TaskType.TASK_FIRST_RECHARGE, first);
        List<String> events = first.await();
        assertEquals("finish", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("success ") && events.get(1).contains("totalScore"));

        // the first recharge counts once: the server answers with its error code
        Recorder<Object> again = new Recorder<>();
        TaskApi.getInstance().scoreReport(TaskType.TASK_FIRST_RECHARGE, again);
        // Recorder joins the error code and message with spaces, so this string is the server's
        // code followed by its message.
        assertEquals("error 40002 任务已完成", again.await().get(1));
    }

    @Test
    public void otherLoginAndMissingBodyGoToTheirOwnBranches() throws Exception {
        Probe probe = new BaseAppClient.Builder().hostUrl("https://api.server.example/").debug(true).build()
                .retrofit().create(Probe.class);

        Recorder<String> other = new Recorder<>();
        // enqueue takes the Recorder as the Retrofit callback, so the listener's own response
        // handling picks the branch.
        probe.otherLogin(new CommonRequestBody()).enqueue(other);
        assertEquals("otherLogin", other.await().get(1));

        Recorder<String> broken = new Recorder<>();
        probe.broken(new CommonRequestBody()).enqueue(broken);
        // A route that throws and a failure with no message both end in the same unknown-error
        // code and generic text.
        assertEquals("error " + CommonConstant.UNKNOWN_ERR_CODE + " 小主，请稍后再试~", broken.await().get(1));
        // a failure answer without a msg gets the generic error too
        Recorder<String> noMsg = new Recorder<>();
        probe.noMsg(new CommonRequestBody()).enqueue(noMsg);
        assertEquals("error " + CommonConstant.UNKNOWN_ERR_CODE + " 小主，请稍后再试~", noMsg.await().get(1));
    }
}
