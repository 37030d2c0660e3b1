package tmpn;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.model.VersionResponseModel;
import com.dorbedor.app.model.response.LoginResponseModel;
import com.dorbedor.app.model.response.VerifyResponseModel;
import com.dorbedor.app.model.response.AdsSpreadResponseModel;
import com.dorbedor.app.model.response.SkinThemeModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.HashMap;
import java.util.Map;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccScratchTest {
    static String md5(String p) { return Md5Utils.getInstance().hashString(p + "dorbedorApp"); }
    <T> Result<T> gw(Map<String,Object> p, String s, Class<T> c) { return ApiRequest.requestMapped(p, s, c).toBlocking().single(); }
    <T> Result<T> post(String url, String json, Class<T> c) { return ApiRequest.request(url, json, c).toBlocking().single(); }

    @Test public void flows() {
        StandInServer.start();
        // register
        Result<VerifyResponseModel> cap = post(ServerConfig.createVerifyUrl, "{\"type\":\"register\"}", VerifyResponseModel.class);
        String code = Store.find("captchas", "key", cap.data.key).getString("code");
        Result<Object> sms = post(ServerConfig.createNewUserUrl, "{\"type\":\"register\",\"mobile\":\"13900000009\",\"key\":\"" + cap.data.key + "\",\"verify\":\"" + code + "\"}", Object.class);
        assertTrue(sms.message, sms.success);
        String smsCode = Store.find("codes", "target", "13900000009").getString("code");
        Map<String,Object> p = new HashMap<>();
        p.put("loginName","13900000009"); p.put("mobile","13900000009"); p.put("email",""); p.put("mobileVeriCode", smsCode); p.put("loginPwd", md5("Xyz12345"));
        Result<Object> reg = gw(p, "userService_pc.regist", Object.class);
        assertTrue(reg.message, reg.success);
        Map<String,Object> l = new HashMap<>(); l.put("loginName","13900000009"); l.put("password", md5("Xyz12345"));
        Result<LoginResponseModel> lr = gw(l, "userService_pc.login", LoginResponseModel.class);
        assertTrue(lr.success); System.out.println("NEW " + lr.data);
        // frozen
        l.put("loginName","13800000003"); l.put("password", md5("Abc12345"));
        assertEquals("账号已被冻结，请联系客服", gw(l, "userService_pc.login", LoginResponseModel.class).message);
        // change pwd
        AppConfig.sessionId = lr.data.getLoginToken();
        Map<String,Object> s = new HashMap<>(); s.put("mobile","13900000009"); s.put("type","3");
        assertTrue(gw(s, "userService_pc.sendVerifyCodeToMobile", Object.class).success);
        Map<String,Object> c = new HashMap<>(); c.put("mobileVeriCode", Store.find("codes","target","13900000009").getString("code"));
        c.put("oldPassword","Xyz12345"); c.put("newPassword","123"); c.put("imageKey", null); c.put("imageVeriCode","");
        Result<Object> ch = gw(c, "userService_pc.changeLoginPWD", Object.class);
        assertTrue(ch.message, ch.success);
        l.put("loginName","13900000009"); l.put("password", md5("123"));
        assertEquals("0", gw(l, "userService_pc.login", LoginResponseModel.class).data.getSimplePwd());
        // reset
        Result<VerifyResponseModel> cap2 = post(ServerConfig.createVerifyUrl, "{\"type\":\"findPwd\"}", VerifyResponseModel.class);
        String code2 = Store.find("captchas", "key", cap2.data.key).getString("code");
        assertTrue(post(ServerConfig.createNewUserUrl, "{\"type\":\"findPwd\",\"mobile\":\"13900000009\",\"key\":\"" + cap2.data.key + "\",\"verify\":\"" + code2 + "\"}", Object.class).success);
        JSONObject fp = new JSONObject(); fp.put("mobile","13900000009"); fp.put("phoneVerifyNum", Store.find("codes","target","13900000009").getString("code")); fp.put("type","0"); fp.put("loginPwd", md5("Qwe12345"));
        Result<Object> rs = post(ServerConfig.resetPwdUrl, fp.toJSONString(), Object.class);
        assertTrue(rs.message, rs.success);
        l.put("password", md5("Qwe12345"));
        Result<LoginResponseModel> lr2 = gw(l, "userService_pc.login", LoginResponseModel.class);
        assertTrue(lr2.success);
        AppConfig.sessionId = lr2.data.getLoginToken();
        Result<SkinThemeModel> th = gw(new HashMap<String,Object>(), "userService_app.queryCompanySpecialInfoByUserId", SkinThemeModel.class);
        System.out.println("THEME " + th.success + " " + th.message + " " + th.data);
        Map<String,Object> v = new HashMap<>(); v.put("type","android"); v.put("versionCode","0.9");
        Result<VersionResponseModel> vr = gw(v, "appNoticeService.queryVersionInfo", VersionResponseModel.class);
        assertTrue(vr.message, vr.success); System.out.println("VER " + vr.data.versionInfo.getVersionUrl() + " " + vr.data.versionInfo.getIsMustUpdate());
        Result<AdsSpreadResponseModel> ad = post(ServerConfig.orderBaseUrl + "other/ads/getAdsInfo.jhtml", "{\"mode\":\"20\"}", AdsSpreadResponseModel.class);
        System.out.println("AD " + ad.success + " " + ad.data.imgUrl + " " + ad.data.detailUrl);
        Map<String,Object> e = new HashMap<>(); e.put("FileData", "/tmp/x.log");
        assertTrue(gw(e, "messageApiService.upLoadErrorMsg", Object.class).success);
        System.out.println("ERR " + Store.table("errorMsgs"));
        assertTrue(gw(new HashMap<String,Object>(), "userService_pc.logout", Object.class).success);
        assertFalse(gw(new HashMap<String,Object>(), "userService_app.queryUserState", Object.class).success);
    }
}
