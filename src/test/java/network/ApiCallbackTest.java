/*
 * Checks how ApiCallback turns Retrofit responses into onSuccess or onFailure calls. Each test
 * runs against a local BackendServer started on a free port and set as AppConfig.baseUrl. A body
 * code of 200 gives success with data and the server's message, and any other code gives failure
 * with the data and message. An HTTP error or an unreachable host gives failure with no data.
 * outcome() records what the callback was told and waits for it by idling the main looper.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.api.ActivateApi;
import app.network.api.OutboundApi;
import backend.BackendServer;

import com.dratavia.outbound.api.common.model.Result;
import com.dratavia.outbound.api.vo.HighShotStationVO;
import com.dratavia.outbound.api.vo.OutboundVO;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.http.GET;
import u3.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * Passed as the first argument of each API call below.
     */
    private static final String TOKEN = "tk-5f1c2a9e-station-1";

    /**
     * A path the backend does not serve, used to get an HTTP 404.
     */
    interface Missing {
        @GET("/api/missing")
        Call<Result<Object>> get();
    }

    /** What the callback was told: "success" or "failure", then data, message and total. */
    private static <T> Object[] outcome(Call<Result<T>> call) throws InterruptedException {
        // Slots: outcome, data, message, total; total is left null on failure.
        Object[] told = new Object[4];
        call.enqueue(new ApiCallback<T>(true) {
            @Override
            public void onSuccess(T data, String message, Long total) {
                told[0] = "success";
                told[1] = data;
                told[2] = message;
                told[3] = total;
            }

            @Override
            public void onFailure(T data, String message) {
                told[0] = "failure";
                told[1] = data;
                told[2] = message;
            }
        });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds.
        // Idling lets callbacks posted to the main looper run. If none arrives, told[0] stays null
        // and the caller's assertions fail.
        for (int i = 0; i < 500 && told[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return told;
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the server's address then becomes the app's
        // base URL.
        server = new BackendServer(0).start();
        AppConfig.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void code200IsSuccessAndOtherCodesAreFailuresWithTheServersMessage() throws Exception {
        Object[] ok = outcome(ApiClient.getInstance().create(ActivateApi.class).getStation(TOKEN));
        assertEquals("success", ok[0]);
        assertEquals("/download/app.apk", ((HighShotStationVO) ok[1]).getPath());
        assertEquals("success", ok[2]);
        // A success response without a total leaves total null.
        assertNull(ok[3]);

        Object[] refused = outcome(ApiClient.getInstance().create(OutboundApi.class).createOutbound(TOKEN, "YD5000000000008"));
        assertEquals("failure", refused[0]);
        // On failure the response data is still passed on, here the outbound with the number sent,
        // along with the server's message.
        assertEquals("YD5000000000008", ((OutboundVO) refused[1]).getNo());
        assertEquals("包裹重复出库", refused[2]);
    }

    @Test
    public void httpErrorsAndFailedCallsEndInFailure() throws Exception {
        Object[] notFound = outcome(ApiClient.getInstance().create(Missing.class).get());
        assertEquals("failure", notFound[0]);
        assertNull(notFound[1]);
        // Retrofit's message for a 404 response reaches onFailure, with no data.
        assertEquals("HTTP 404", notFound[2]);

        int closedPort;
        // Opening and closing a server socket on port 0 yields a port that nothing listens on any
        // more, so the call below cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Object[] unreachable = outcome(ApiClient.forHost("http://127.0.0.1:" + closedPort + "/").create(Missing.class).get());
        assertEquals("failure", unreachable[0]);
        assertNull(unreachable[1]);
        // The failure message for the refused connection includes the port number.
        assertTrue(String.valueOf(unreachable[2]).contains(String.valueOf(closedPort)));
    }
}
