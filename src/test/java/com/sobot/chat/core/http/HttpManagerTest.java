/*
 * Runs the chat library's HttpManager against the loopback stub server from ServerTestSupport.
 * Each test queues one request with a Recorder and waits until it holds two events: a success or
 * error event, then finish. The tests check that order, the reply body, and for the POST what the
 * server stored and how many sessions it opened.
 */
package com.sobot.chat.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sobot.chat.core.http.callback.ResponseCallback;
import com.zenvira.stubserver.DiscoverRoutes;
import com.zenvira.www.qianjinsuo.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** The chat library's HTTP helper over OkHttp, against the loopback backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest extends ServerTestSupport {

    /** Records what reaches the main thread, in order. */
    private static class Recorder extends ResponseCallback<String> {
        /**
         * The tests read this only after waitFor has seen two entries.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public String parseResponse(Response response) throws Exception {
            // The body is read once as a string, and that string is what onSuccess records.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e) {
            // For an HTTP failure the test expects this message to begin with the server's JSON
            // body.
            events.add("error " + e.getMessage());
        }

        @Override
        public void onSuccess(String result) {
            events.add("success " + result);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Test
    public void getDeliversTheReplyToItsCallback() throws Exception {
        final Recorder callback = new Recorder();
        // r names the stub's route, here the notice list.
        HttpManager.getInstance().enqueue(HttpManager.newGetRequest().url(server.getApiUrl())
                .addParams("r", "Discover/Notice").addParams("page_no", "1").build(), callback);
        waitFor(() -> callback.events.size() == 2);
        // The event itself is the assertion message, so a failure shows what arrived.
        assertTrue(callback.events.get(0), callback.events.get(0).startsWith("success {\"code\":0"));
        assertTrue(callback.events.get(0).contains("系统升级公告"));
        assertEquals("finish", callback.events.get(1));
    }

    @Test
    public void postSendsItsFormAndKeepsTheSessionCookie() throws Exception {
        final Recorder first = new Recorder();
        // A first GET gets a session from the server before the POST, so the session count below
        // can show whether it was reused.
        HttpManager.getInstance().enqueue(HttpManager.newGetRequest().url(server.getApiUrl())
                .addParams("r", "Discover/Notice").build(), first);
        waitFor(() -> first.events.size() == 2);
        final Recorder callback = new Recorder();
        // Here the route is appended to the URL, while the feedback goes in the form fields.
        HttpManager.getInstance().enqueue(HttpManager.newPostRequest().url(server.getApiUrl() + "r=AppFeedback/index")
                .addParams("content", "无法登录").addParams("contact", "chat@example.com").addParams("mobile_id", "device-1").build(), callback);
        waitFor(() -> callback.events.size() == 2);
        assertTrue(callback.events.get(0), callback.events.get(0).contains("\"status\":\"success\""));
        DiscoverRoutes.Feedback kept = server.state().discover.feedback.get(0);
        assertEquals("chat@example.com", kept.contact);
        assertEquals("device-1", kept.mobileId);
        // One session means the POST kept the cookie from the GET instead of opening a new
        // session.
        assertEquals(1, server.state().sessions.size());
    }

    @Test
    public void anHttpErrorReachesOnError() throws Exception {
        // Makes the stub answer this route with HTTP 503.
        server.state().failRoute("Discover/Notice", 503);
        final Recorder callback = new Recorder();
        HttpManager.getInstance().enqueue(HttpManager.newGetRequest().url(server.getApiUrl())
                .addParams("r", "Discover/Notice").build(), callback);
        waitFor(() -> callback.events.size() == 2);
        // The error carries the 503 response body, which begins with that code.
        assertTrue(callback.events.get(0), callback.events.get(0).startsWith("error {\"code\":503"));
        assertEquals("finish", callback.events.get(1));
    }
}
