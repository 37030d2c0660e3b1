package com.dorbedor.app.network;

import com.dorbedor.app.R;
import com.dorbedor.app.model.response.JoinServiceStateResponseModel;
import com.dorbedor.app.model.response.LoginResponseModel;
import com.dorbedor.app.model.response.VerifyResponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.event.LoginInvalidEvent;
import com.dorbedor.app.utils.sdk.crypto.BitmapUtil;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * JUnit builds a new instance per test, so the count starts at 0 in each test.
     */
    private int invalidEvents;

    @Subscribe
    public void onLoginInvalid(LoginInvalidEvent event) {
        invalidEvents++;
    }

    @Before
    public void setUp() {
        StandInServer.start();
        // Registering requires the @Subscribe method above; EventBus rejects a subscriber that has
        // none.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this instance and counting events for
        // later tests.
        EventBus.getDefault().unregister(this);
    }

    private Result<LoginResponseModel> login(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", "13800000001");
        // The password is sent as the MD5 hash of the plain password followed by the app's MD5End
        // string resource.
        params.put("password", Md5Utils.getInstance().hashString(password + RuntimeEnvironment.getApplication().getString(R.string.MD5End)));
        params.put("loginType", "android");
        // toBlocking().single() waits for exactly one emitted result and fails if the observable
        // emits none or several.
        return ApiRequest.requestMapped(params, "userService_pc.login", LoginResponseModel.class).toBlocking().single();
    }

    @Test
    public void gatewayLoginChecksPasswordAndOpensSession() {
        // The wrong password differs from the right one only in its last digit, and must fail with
        // the server's message.
        Result<LoginResponseModel> wrong = login("Abc12346");
        assertFalse(wrong.success);
        assertEquals("用户名或密码错误", wrong.message);

        Result<LoginResponseModel> ok = login("Abc12345");
        assertTrue(ok.message, ok.success);
        assertEquals("10001", ok.data.getNewUserId());
        assertEquals("501", ok.data.getOldUserId());

        // The login token becomes the session for the next gateway call.
        AppConfig.sessionId = ok.data.getLoginToken();
        Result<JoinServiceStateResponseModel> state = ApiRequest.requestMapped(new HashMap<String, Object>(),
                "userService_app.queryUserState", JoinServiceStateResponseModel.class).toBlocking().single();
        assertTrue(state.message, state.success);
        assertEquals("2", state.data.individualState);
        // A valid session must not post LoginInvalidEvent.
        assertEquals(0, invalidEvents);
    }

    @Test
    public void loginElsewhereInvalidatesTheOldSession() {
        // Only the first login's token is kept as the session; the second login of the same
        // account makes it stale, so the next call fails and posts exactly one LoginInvalidEvent.
        AppConfig.sessionId = login("Abc12345").data.getLoginToken();
        assertTrue(login("Abc12345").success);

        Result<JoinServiceStateResponseModel> state = ApiRequest.requestMapped(new HashMap<String, Object>(),
                "userService_app.queryUserState", JoinServiceStateResponseModel.class).toBlocking().single();
        assertFalse(state.success);
        assertEquals("登录已失效，请重新登录", state.message);
        assertEquals(1, invalidEvents);
    }

    @Test
    public void gatewayReplyWithoutDataIsSuccess() {
        AppConfig.sessionId = login("Abc12345").data.getLoginToken();
        // Object.class is the target type because logout returns no data; the reply must still
        // count as success.
        Result<Object> r = ApiRequest.requestMapped(new HashMap<String, Object>(), "userService_pc.logout", Object.class)
                .toBlocking().single();
        assertTrue(r.message, r.success);
    }

    @Test
    public void plainPostGetsCaptchaKeptByServer() {
        // request takes a full url and a raw JSON body rather than a gateway method name.
        Result<VerifyResponseModel> r = ApiRequest.request(ServerConfig.createVerifyUrl, "{\"type\":\"register\"}",
                VerifyResponseModel.class).toBlocking().single();
        assertTrue(r.message, r.success);
        assertNotNull(Store.find("captchas", "key", r.data.key));
        assertNotNull(BitmapUtil.decodeBitmap(r.data.verify));
    }
}
