// Stand-in back end (not the real server): AccountServices of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in services of the account part: ads, the version check, log in and out, registration,
 * the image captcha, SMS and e-mail codes, password reset and change, the user's join state and
 * theme, and crash reports. Data: the "users" table (passwords stored as MD5(password + MD5End),
 * the form the app sends), "ads", "versions", and "captchas", "codes", "errorMsgs" filled as the
 * calls arrive. One session per user: a new login ends the previous one.
 */
public class AccountServices {

    /** The app's R.string.MD5End: the app sends MD5(password + MD5End). */
    static final String MD5_END = "dorbedorApp";

    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    public static void register() {
        for (JSONObject ad : Store.table("ads")) {
            Store.putFile(ad.getString("imgKey"), png(ad.getString("imgColor")));
        }
        for (JSONObject v : Store.table("versions")) {
            Store.putFile(v.getString("apkKey"), ("stand-in package " + v.getString("versionCode")).getBytes(StandardCharsets.UTF_8));
        }
        StandInServer.path("other/ads/getAdsInfo.jhtml", AccountServices::ads);
        StandInServer.gateway("appNoticeService.queryVersionInfo", AccountServices::version);
        StandInServer.gateway("userService_pc.login", AccountServices::login);
        StandInServer.gateway("userService_pc.logout", c -> {
            Store.logout(c.header("token"));
            return StandInServer.ok(null);
        });
        StandInServer.gateway("userService_pc.regist", AccountServices::regist);
        StandInServer.path("userBaseInfo/register.jhtml", AccountServices::regist);
        StandInServer.path("userBaseInfo/createVerify.jhtml", AccountServices::captcha);
        StandInServer.path("userBaseInfo/createNewUser.jhtml", AccountServices::smsCode);
        StandInServer.path("email/sendVerifyNumByEmail.jhtml", c -> {
            String email = c.param("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StandInServer.fail("1001", "邮箱格式有误");
            }
            newCode(email, c.param("type"));
            return StandInServer.ok(null);
        });
        StandInServer.gateway("userService_pc.sendVerifyCodeToMobile", c -> {
            String mobile = c.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return StandInServer.fail("1001", "手机号码有误");
            }
            newCode(mobile, c.param("type"));
            return StandInServer.ok(null);
        });
        StandInServer.path("pwd/resetPwdByMobile.jhtml", AccountServices::resetPwd);
        StandInServer.gateway("userService_pc.changeLoginPWD", AccountServices::changePwd);
        StandInServer.gateway("userService_app.queryCompanySpecialInfoByUserId", c -> withUser(c, u -> {
            String theme = u.getString("themeColor");
            JSONObject company = u.getString("companyId") == null ? null : Store.find("companies", "companyId", u.getString("companyId"));
            if (theme == null && company != null) {
                theme = company.getString("themeColor");
            }
            if (theme == null) {
                return StandInServer.ok(null);
            }
            JSONObject o = new JSONObject();
            o.put("themeColor", theme);
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_app.queryUserState", c -> withUser(c, u -> {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"individualState", "aptitudeState", "joinService", "joinedCompanyFlag"}) {
                o.put(k, u.getString(k) == null ? "0" : u.getString(k));
            }
            o.put("individualDate", u.getString("individualDate"));
            o.put("aptitudeDate", u.getString("aptitudeDate"));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("messageApiService.upLoadErrorMsg", c -> {
            JSONObject u = c.user();
            JSONObject row = new JSONObject();
            row.put("userId", u == null ? null : u.getString("userId"));
            row.put("fileData", c.param("FileData"));
            row.put("time", System.currentTimeMillis());
            Store.table("errorMsgs").add(row);
            return StandInServer.ok(null);
        });
    }

    interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    static Object withUser(Call c, UserHandler h) throws Exception {
        JSONObject u = c.user();
        return u == null ? StandInServer.fail("3333", "登录已失效，请重新登录") : h.handle(u);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Same rule as the app's registration form: 8-16 characters with upper, lower case and digits, no spaces. */
    static boolean strong(String pwd) {
        return pwd.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)\\S{8,16}");
    }

    private static String url(Call c, String key) {
        return "http://" + c.header("Host") + "/ct-api/file/readFileByKey?key=" + key;
    }

    /** The ad for the mode asked (splash "20"), else the first for the device asked; device "0" is every device. */
    static Object ads(Call c) {
        String mode = c.param("mode");
        String device = c.param("device");
        for (JSONObject ad : Store.table("ads")) {
            // without a mode (the home screen) the home's placements answer, not the splash ad (mode 20)
            if ((mode == null ? !"20".equals(ad.getString("mode")) : mode.equals(ad.getString("mode")))
                    && (device == null || device.equals(ad.getString("device")) || "0".equals(ad.getString("device")))) {
                JSONObject o = new JSONObject();
                o.put("id", ad.getInteger("id"));
                o.put("mode", ad.getString("mode"));
                o.put("imgUrl", url(c, ad.getString("imgKey")));
                o.put("detailUrl", "http://" + c.header("Host") + ad.getString("detailPath"));
                o.put("newsId", ad.getString("newsId"));
                return StandInServer.ok(o);
            }
        }
        return StandInServer.ok(null);
    }

    /** Numeric comparison of dotted versions: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The newest version of the type; forced when any version newer than the client's is forced. */
    static Object version(Call c) {
        String type = c.param("type");
        String current = c.param("versionCode") == null ? "0" : c.param("versionCode");
        JSONObject latest = null;
        boolean must = false;
        for (JSONObject v : Store.where("versions", "type", type)) {
            if (latest == null || compareVersions(v.getString("versionCode"), latest.getString("versionCode")) > 0) {
                latest = v;
            }
            must |= compareVersions(v.getString("versionCode"), current) > 0 && "1".equals(v.getString("isMustUpdate"));
        }
        if (latest == null) {
            return StandInServer.fail("1001", "暂无版本信息");
        }
        JSONObject info = new JSONObject();
        info.put("versionCode", latest.getString("versionCode"));
        info.put("versionContent", latest.getString("versionContent"));
        info.put("versionUrl", url(c, latest.getString("apkKey")));
        info.put("isMustUpdate", must ? "1" : "0");
        JSONObject o = new JSONObject();
        o.put("code", compareVersions(latest.getString("versionCode"), current) > 0 ? "1" : "0");
        o.put("versionInfo", info);
        return StandInServer.ok(o);
    }

    static Object login(Call c) {
        String name = c.param("loginName");
        JSONObject u = Store.find("users", "loginName", name);
        if (u == null) {
            u = Store.find("users", "mobile", name);
        }
        if (u == null || !u.getString("password").equalsIgnoreCase(String.valueOf(c.param("password")))) {
            return StandInServer.fail("1001", "用户名或密码错误");
        }
        if ("1".equals(u.getString("frozen"))) {
            return StandInServer.fail("1002", "账号已被冻结，请联系客服");
        }
        String token = Store.login(u);
        Store.logout(tokens.put(u.getString("userId"), token));
        u.put("lastLoginIp", c.param("loginIP"));
        JSONObject o = new JSONObject();
        o.put("loginToken", token);
        o.put("oldUserId", u.getString("oldUserId"));
        o.put("newUserId", u.getString("userId"));
        o.put("simplePwd", u.getString("simplePwd"));
        return StandInServer.ok(o);
    }

    /** A new 6-digit code for the mobile number or e-mail address; the last one sent is the valid one. */
    static String newCode(String target, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (Store.table("codes")) {
            Store.table("codes").removeAll(Store.where("codes", "target", target));
            JSONObject row = new JSONObject();
            row.put("target", target);
            row.put("type", type);
            row.put("code", code);
            row.put("time", System.currentTimeMillis());
            Store.table("codes").add(row);
        }
        return code;
    }

    /** True (and the code used up) when the code is the last one sent to the target within 10 minutes. */
    static boolean useCode(String target, String code) {
        JSONObject row = Store.find("codes", "target", target);
        if (row == null || code == null || !code.equals(row.getString("code"))
                || System.currentTimeMillis() - row.getLongValue("time") > 10 * 60 * 1000) {
            return false;
        }
        Store.table("codes").remove(row);
        return true;
    }

    /** True (and the captcha used up) when the text matches the captcha of the key, in any case. */
    static boolean useCaptcha(String key, String text) {
        JSONObject row = Store.find("captchas", "key", key);
        if (row == null) {
            return false;
        }
        Store.table("captchas").remove(row);
        return text != null && text.equalsIgnoreCase(row.getString("code"));
    }

    /** A new image captcha: the code stays here, the app gets a key and the PNG (Base64). */
    static Object captcha(Call c) throws Exception {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        JSONObject row = new JSONObject();
        row.put("key", UUID.randomUUID().toString().replace("-", ""));
        row.put("code", code.toString());
        row.put("type", c.param("type"));
        Store.table("captchas").add(row);
        JSONObject o = new JSONObject();
        o.put("key", row.getString("key"));
        o.put("verify", Base64.getEncoder().encodeToString(digits(code.toString())));
        return StandInServer.ok(o);
    }

    /** SMS code after the captcha: to a new number when registering, to a known one otherwise. */
    static Object smsCode(Call c) {
        String mobile = c.param("mobile");
        if (!useCaptcha(c.param("key"), c.param("verify"))) {
            return StandInServer.fail("1003", "图形验证码错误");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return StandInServer.fail("1001", "手机号码有误");
        }
        boolean known = Store.find("users", "mobile", mobile) != null;
        if ("register".equals(c.param("type")) && known) {
            return StandInServer.fail("1004", "该手机号已注册");
        }
        if (!"register".equals(c.param("type")) && !known) {
            return StandInServer.fail("1005", "该手机号未注册");
        }
        newCode(mobile, c.param("type"));
        return StandInServer.ok(null);
    }

    static Object regist(Call c) {
        String mobile = c.param("mobile");
        String email = c.param("email");
        if (mobile == null || Store.find("users", "mobile", mobile) != null
                || Store.find("users", "loginName", c.param("loginName")) != null) {
            return StandInServer.fail("1004", "该手机号已注册");
        }
        if (!useCode(mobile, c.param("mobileVeriCode"))) {
            return StandInServer.fail("1006", "手机验证码错误或已过期");
        }
        if (email != null && !email.isEmpty() && !useCode(email, c.param("emailVeriCode"))) {
            return StandInServer.fail("1007", "邮箱验证码错误或已过期");
        }
        long id = 10000;
        long oldId = 500;
        for (JSONObject u : Store.table("users")) {
            id = Math.max(id, u.getLongValue("userId"));
            oldId = Math.max(oldId, u.getLongValue("oldUserId"));
        }
        JSONObject u = new JSONObject();
        u.put("userId", String.valueOf(id + 1));
        u.put("oldUserId", String.valueOf(oldId + 1));
        u.put("loginName", c.param("loginName"));
        u.put("mobile", mobile);
        u.put("email", email);
        u.put("userName", "");
        u.put("password", c.param("loginPwd"));
        u.put("simplePwd", "1");
        u.put("frozen", "0");
        u.put("regSource", c.param("regSource"));
        u.put("individualState", "0");
        u.put("aptitudeState", "0");
        u.put("joinService", "0");
        u.put("joinedCompanyFlag", "0");
        Store.table("users").add(u);
        return StandInServer.ok(null);
    }

    /** A forgotten password, by SMS code: type "1" sets the payment password, else the login password. */
    static Object resetPwd(Call c) {
        JSONObject u = Store.find("users", "mobile", c.param("mobile"));
        if (u == null) {
            return StandInServer.fail("1005", "该手机号未注册");
        }
        if (!useCode(c.param("mobile"), c.param("phoneVerifyNum"))) {
            return StandInServer.fail("1006", "手机验证码错误或已过期");
        }
        String pwd = c.param("loginPwd");
        if (pwd == null || pwd.isEmpty()) {
            return StandInServer.fail("1008", "新密码不能为空");
        }
        u.put("1".equals(c.param("type")) ? "payPwd" : "password", pwd);
        return StandInServer.ok(null);
    }

    /** Change of the login password: SMS code of the user's mobile, the captcha when one was asked, the old password. */
    static Object changePwd(Call c) throws Exception {
        return withUser(c, u -> {
            String imageKey = c.param("imageKey");
            if (imageKey != null && !imageKey.isEmpty() && !useCaptcha(imageKey, c.param("imageVeriCode"))) {
                return StandInServer.fail("1003", "图形验证码错误");
            }
            if (!useCode(u.getString("mobile"), c.param("mobileVeriCode"))) {
                return StandInServer.fail("1006", "手机验证码错误或已过期");
            }
            String oldPwd = c.param("oldPassword");
            String newPwd = c.param("newPassword");
            if (oldPwd == null || !md5(oldPwd + MD5_END).equalsIgnoreCase(u.getString("password"))) {
                return StandInServer.fail("1009", "原密码错误");
            }
            if (newPwd == null || newPwd.trim().isEmpty()) {
                return StandInServer.fail("1008", "新密码不能为空");
            }
            u.put("password", md5(newPwd + MD5_END));
            u.put("simplePwd", strong(newPwd) ? "1" : "0");
            return StandInServer.ok(null);
        });
    }

    /** 3x5 dot glyphs of the digits 0-9, row by row. */
    private static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The code drawn as dark digits on a light ground with a little noise, as PNG. */
    static byte[] digits(String code) throws Exception {
        int s = 6;
        BufferedImage img = new BufferedImage(code.length() * 4 * s + 2 * s, 7 * s, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, random.nextInt(12) == 0 ? 0xB0B0B0 : 0xF2F2F2);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String g = GLYPHS[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (g.charAt(p) == '1') {
                    for (int dx = 0; dx < s; dx++) {
                        for (int dy = 0; dy < s; dy++) {
                            img.setRGB(s + (i * 4 + p % 3) * s + dx, s + (p / 3) * s + dy, 0x1F3A93);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A solid 64x64 PNG of the colour (RRGGBB). */
    static byte[] png(String color) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(color, 16);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
