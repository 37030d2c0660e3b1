package com.dorbedor.app.activity.login;

import android.widget.EditText;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A7: the debug screen points every server URL at the hosts typed in (here the stand-in's own). */
@RunWith(RobolectricTestRunner.class)
public class ConfigUrlActivityTest {

    @Test
    public void manualHostsRewriteTheServerUrls() throws Exception {
        String host = System.getProperty("dorbedor.host", "127.0.0.1:18080");
        String gateway = ServerConfig.encryptGatewayUrl;
        String web = ServerConfig.webBaseUrl;
        ConfigUrlActivity a = Robolectric.buildActivity(ConfigUrlActivity.class).setup().get();
        assertEquals(host, ((EditText) a.findViewById(R.id.ctapi)).getText().toString());
        ((EditText) a.findViewById(R.id.ctweb)).setText("localhost:" + host.substring(host.indexOf(':') + 1));
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.otherOk).performClick();
        try {
            assertEquals("http://localhost:" + host.substring(host.indexOf(':') + 1) + "/" + ServerConfig.webService + "/", ServerConfig.webBaseUrl);
            assertEquals(ServerConfig.webBaseUrl + "pwd/resetPwdByMobile.jhtml", ServerConfig.resetPwdUrl);
            assertEquals(gateway, ServerConfig.encryptGatewayUrl);
            assertTrue(a.isFinishing());
        } finally {
            // The base and the six URLs derived from it are rebuilt from the saved value, so tests
            // that run later start from the original addresses.
            ServerConfig.webBaseUrl = web;
            ServerConfig.accreditLoginUrl = web + "userBaseInfo/accreditLoginByQRCode.jhtml";
            ServerConfig.createVerifyUrl = web + "userBaseInfo/createVerify.jhtml";
            ServerConfig.createNewUserUrl = web + "userBaseInfo/createNewUser.jhtml";
            ServerConfig.registerUrl = web + "userBaseInfo/register.jhtml";
            ServerConfig.resetPwdUrl = web + "pwd/resetPwdByMobile.jhtml";
            ServerConfig.sendVerifyEmailUrl = web + "email/sendVerifyNumByEmail.jhtml";
        }
    }
}
