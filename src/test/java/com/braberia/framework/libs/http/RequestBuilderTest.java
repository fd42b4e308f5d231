/*
 * Runs the app's RequestBuilder against a MockWebServer on loopback and checks both the recorded
 * request and which HttpCallback hooks fire. setUp initialises the app and stores an encrypted
 * access token, which is expected back as a Bearer header. Each test enqueues canned answers, runs
 * a request with a Recorder and waits through await. The cases cover GET with query and token;
 * form, JSON and multipart POSTs; an error status; a refused connection; and a cancelled call that
 * must reach no hook.
 */
package com.braberia.framework.libs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.braberia.framework.libs.http.callback.HttpCallback;
import com.braberia.framework.log.AppInitializer;
import com.braberia.framework.log.PrefsStore;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The client against a server on loopback: what it sends, and what reaches the callback hooks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBuilderTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    /**
     * Keeps what the last hook received. requestCode stays -1 until onSuccess or onFailure runs,
     * and completed is set only by onComplete, which is what await waits for.
     */
    static class Recorder extends HttpCallback {
        String body;
        Object data;
        Exception error;
        int requestCode = -1;
        boolean succeeded;
        boolean completed;

        @Override
        public void onFailure(String body, Call call, Exception e, int requestCode, boolean showLoading) {
            this.body = body;
            this.error = e;
            this.requestCode = requestCode;
        }

        @Override
        public void onSuccess(String body, int requestCode, boolean showLoading, Object data) {
            this.body = body;
            this.data = data;
            this.requestCode = requestCode;
            succeeded = true;
        }

        @Override
        public void onComplete(int requestCode, boolean showLoading) {
            completed = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppInitializer.getInstance().init(app);
        // The expected header "Bearer tok123" depends on RequestBuilder reading this stored token
        // back.
        PrefsStore.putEncryptedString(app, "access_token", "tok123");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Hooks reach the test only when the main looper is idled, so this loop idles it and sleeps 10
     * ms for up to 500 rounds, about five seconds, before failing.
     */
    private static Recorder await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && !recorder.completed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback completed", recorder.completed);
        return recorder;
    }

    @Test
    public void getSendsQueryAndTokenAndParsesObject() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"status\":\"ok\",\"message\":\"hi\"}"));
        Recorder recorder = new Recorder();
        // On a GET, addParam becomes the query string, and the id comes back as requestCode.
        RequestBuilder.get().url(server.url("/contract").toString()).id(338).addParam("type", "E")
                .responseType(BaseResponse2.class).build().execute(recorder);
        await(recorder);

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/contract?type=E", request.getPath());
        assertEquals("Bearer tok123", request.getHeader("Authorization"));
        assertTrue(recorder.succeeded);
        assertEquals(338, recorder.requestCode);
        // onSuccess receives the raw body text in addition to the object parsed into responseType.
        assertEquals("{\"code\":\"0\",\"status\":\"ok\",\"message\":\"hi\"}", recorder.body);
        assertEquals("hi", ((BaseResponse2) recorder.data).message);
    }

    @Test
    public void postSendsFormJsonOrFilesAndParsesList() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"code\":\"1\"},{\"code\":\"2\"}]"));
        Recorder form = new Recorder();
        RequestBuilder.post().url(server.url("/event").toString()).id(315).addParam("event", "x y")
                .responseType(BaseResponse2.class).build().execute(form);
        await(form);
        RecordedRequest request = server.takeRequest();
        // Form values are percent-encoded, with a space as %20 rather than +.
        assertEquals("event=x%20y", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // A JSON array answer is parsed into a List of responseType, here two items whose second
        // has code "2".
        List<?> list = (List<?>) form.data;
        assertEquals(2, list.size());
        assertEquals("2", ((BaseResponse2) list.get(1)).code);

        server.enqueue(new MockResponse().setBody("{}"));
        Recorder json = new Recorder();
        // With content set, params move to the query string and the content string is sent as the
        // body.
        RequestBuilder.post().url(server.url("/loan").toString()).id(180)
                .params(Collections.singletonMap("verificationCode", "1234"))
                .content("{\"loanAmount\":\"3000\"}").needLogin(false).build().execute(json);
        await(json);
        request = server.takeRequest();
        assertEquals("/loan?verificationCode=1234", request.getPath());
        assertEquals("{\"loanAmount\":\"3000\"}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // needLogin(false) sends no Authorization header, and without responseType no object is
        // parsed, so data is null.
        assertNull(request.getHeader("Authorization"));
        assertNull(json.data);

        File photo = File.createTempFile("IDPositive", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("JPEGDATA".getBytes("UTF-8"));
        }
        server.enqueue(new MockResponse().setBody("{}"));
        Recorder upload = new Recorder();
        RequestBuilder.post().url(server.url("/document").toString()).id(40).addParam("docType", "IDCard")
                .addFile("file", "IDPositive.jpg", photo).build().execute(upload);
        await(upload);
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("name=\"docType\"") && body.contains("IDCard"));
        assertTrue(body.contains("name=\"file\"; filename=\"IDPositive.jpg\"") && body.contains("JPEGDATA"));
    }

    @Test
    public void errorBodyAndRefusedConnectionReachFailureHook() throws Exception {
        String error = "{\"code\":\"4\",\"status\":\"NOT_FOUND\",\"message\":\"\"}";
        // A 400 still has a body, and the failure hook receives it along with the id and an
        // exception whose message names the status.
        server.enqueue(new MockResponse().setResponseCode(400).setBody(error));
        Recorder recorder = new Recorder();
        RequestBuilder.get().url(server.url("/customer/X").toString()).id(220)
                .responseType(BaseResponse2.class).build().execute(recorder);
        await(recorder);
        assertTrue(!recorder.succeeded);
        assertEquals(error, recorder.body);
        assertEquals(220, recorder.requestCode);
        assertTrue(recorder.error.getMessage().contains("400"));

        String closed = server.url("/banks").toString();
        // Shutting the server down first makes the connection refused, so there is no body and the
        // exception is a ConnectException.
        server.shutdown();
        Recorder refused = new Recorder();
        RequestBuilder.get().url(closed).id(213).build().execute(refused);
        await(refused);
        assertTrue(!refused.succeeded);
        assertNull(refused.body);
        assertTrue(refused.error instanceof ConnectException);
    }

    @Test
    public void cancelledRequestReachesNoHook() throws Exception {
        // NO_RESPONSE keeps the call open so it is still running when cancelled; takeRequest waits
        // until the server has received it.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Recorder recorder = new Recorder();
        Object tag = new Object();
        RequestBuilder.get().url(server.url("/cards").toString()).id(240).tag(tag).build().execute(recorder);
        server.takeRequest();
        RequestBuilder.getInstance().cancel(tag);
        // Waits up to about two seconds for the dispatcher to drop the cancelled call, then idles
        // the main looper so any posted hook would have run before the final check.
        for (int i = 0; i < 200 && RequestBuilder.getInstance().getClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RequestBuilder.getInstance().getClient().dispatcher().runningCallsCount());
        // Neither the failure hook nor the complete hook may fire for a cancelled call.
        assertTrue(!recorder.completed && recorder.requestCode == -1);
    }
}
