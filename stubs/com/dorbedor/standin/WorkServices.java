// Stand-in back end (not the real server): WorkServices of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The work module's host (zbcf-web-order/*, media upload) and the promotion services (rest/ctAppAD/*,
 * rest/ctAppLazy/*). Third-party tokens are the ones zb/getZbTaskId hands out for crowd-sourcing
 * orders (sourceCode 8); promotion tasks, records and temporary accounts come from tt_tasks,
 * tt_records and lazy_accounts.
 */
public class WorkServices {

    public static void register() {
        StandInServer.path("zbcf-web-order/order/parttime/checkThirdUserToken.jhtml", WorkServices::checkThirdUserToken);
        StandInServer.path("zbcf-web-order/order/parttime/parttimeWorkData.jhtml", c -> withUser(c, u -> {
            JSONObject o = zbOrder(c.param("taskId"));
            if (o == null) {
                return StandInServer.fail("2002", "任务不存在");
            }
            JSONObject r = new JSONObject();
            r.put("userId", u.getString("userId"));
            r.put("userName", u.getString("userName"));
            r.put("shortName", u.getString("userName"));
            r.put("mobile", u.getString("mobile"));
            r.put("orderNo", o.getString("orderNo"));
            r.put("caseNo", o.getString("caseNo"));
            r.put("orderStatus", o.getString("orderStatus"));
            r.put("h5Url", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/h5/work.html?taskId="
                    + c.param("taskId") + "&orderNo=" + o.getString("orderNo"));
            return StandInServer.ok(r);
        }));
        StandInServer.path("zbcf-web-order/aiLoss/getkey.jhtml", c -> withUser(c, u -> {
            List<JSONObject> sites = Store.table("loss_sites");
            if (sites.isEmpty()) {
                return StandInServer.fail("2003", "未配置定损渠道");
            }
            JSONObject site = sites.get(0);
            JSONObject r = new JSONObject();
            r.put("appKey", site.getString("appKey"));
            r.put("channelName", site.getString("siteCode"));
            r.put("appPrivate", site.getString("privateKeySelf"));
            r.put("appPublic", site.getString("publicKeyOther"));
            r.put("status", "1");
            return StandInServer.ok(r);
        }));
        StandInServer.path("zbcf-web-order/aiLoss/getMaskedVinForApp.jhtml", c -> withUser(c, u -> {
            String vin = c.param("vin");
            if (vin == null || vin.length() < 8) {
                return StandInServer.fail("2004", "车架号有误");
            }
            StringBuilder masked = new StringBuilder(vin.substring(0, 3));
            for (int i = 3; i < vin.length() - 4; i++) {
                masked.append('*');
            }
            return StandInServer.ok(masked.append(vin.substring(vin.length() - 4)).toString());
        }));
        StandInServer.path("appAD/getSysTime.jhtml", c -> {
            JSONObject r = new JSONObject();
            r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return StandInServer.ok(r);
        });
        StandInServer.path("other/saveOtherFile.jhtml", c -> withUser(c, u -> {
            JSONArray files = c.params.getJSONArray("caseOtherFiles");
            if (files == null || files.isEmpty()) {
                return StandInServer.fail("2005", "没有可保存的附件");
            }
            for (int i = 0; i < files.size(); i++) {
                JSONObject f = files.getJSONObject(i);
                f.put("createBy", u.getString("userId"));
                if (f.getString("caseNo") == null) {
                    f.put("caseNo", c.param("caseNo"));
                }
                Store.table("case_files").add(f);
            }
            return StandInServer.ok(files.size());
        }));
        StandInServer.path("media/upload/YOUR_MEDIA_APP_KEY/", c -> {
            JSONObject r = new JSONObject();
            Multipart.Part file = c.parts == null ? null : c.parts.get("filecontent");
            if (c.user() == null) {
                r.put("code", 401);
                r.put("message", "登录已失效");
            } else if (file == null || file.data.length == 0) {
                r.put("code", 400);
                r.put("message", "没有上传文件");
            } else {
                String key = UUID.randomUUID().toString().replace("-", "");
                Store.putFile(key, file.data);
                JSONObject data = new JSONObject();
                data.put("picId", key);
                data.put("accessUrl", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/ct-api/file/readFileByKey?key=" + key);
                r.put("code", 0);
                r.put("message", "成功");
                r.put("data", data);
            }
            return r;
        });
        StandInServer.path("rest/ctAppAD/queryTaskById", c -> old(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : Store.where("tt_tasks", "serviceId", c.param("serviceId"))) {
                JSONObject row = (JSONObject) t.clone();
                row.put("taskUrl", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + t.getString("taskUrl"));
                rows.add(row);
            }
            JSONObject r = success();
            r.put("list", pageOf(rows, c));
            return r;
        }));
        StandInServer.path("rest/ctAppAD/showTaskList", c -> old(c, u -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject row : Store.where("tt_records", "promoterId", u.getString("userId"))) {
                if (row.getString("taskId").equals(c.param("taskId"))) {
                    mine.add(row);
                }
            }
            List<JSONObject> shown = new ArrayList<>();
            int passed = 0;
            double money = 0;
            for (JSONObject row : mine) {
                if ("09".equals(row.getString("dealStat"))) {
                    passed++;
                    money += row.getDoubleValue("commission");
                }
                if ("all".equals(c.param("dealStat")) || row.getString("dealStat").equals(c.param("dealStat"))) {
                    shown.add(row);
                }
            }
            JSONObject r = success();
            r.put("registCount", String.valueOf(mine.size()));
            r.put("auditPassCount", String.valueOf(passed));
            r.put("totalMoney", String.format(Locale.US, "%.2f", money));
            r.put("list", pageOf(shown, c));
            return r;
        }));
        StandInServer.path("rest/ctAppLazy/loginByLazyAccountPost", c -> {
            JSONObject account = Store.find("lazy_accounts", "code", c.param("code"));
            JSONObject u = account == null ? null : Store.find("users", "userId", account.getString("userId"));
            if (u == null) {
                JSONObject r = new JSONObject();
                r.put("code", "fail");
                r.put("message", "临时账号无效");
                return r;
            }
            JSONObject user = new JSONObject();
            user.put("id", u.getString("userId"));
            user.put("loginName", u.getString("loginName"));
            user.put("mobile", u.getString("mobile"));
            user.put("lastname", u.getString("userName"));
            user.put("firstname", "");
            user.put("auditStat", u.getString("aptitudeState"));
            JSONObject r = success();
            r.put("token", Store.login(u));
            r.put("tokenTime", String.valueOf(System.currentTimeMillis()));
            r.put("isVibration", "1");
            r.put("ctUser", user);
            return r;
        });
    }

    interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    /** The work module's envelope: resultCode 3333 when the token header opens no session. */
    static Object withUser(Call c, UserHandler h) throws Exception {
        JSONObject u = c.user();
        return u == null ? StandInServer.fail("3333", "登录已失效") : h.handle(u);
    }

    /** The promotion services' envelope: code "success" / "3333". */
    static Object old(Call c, UserHandler h) throws Exception {
        JSONObject u = c.user();
        if (u == null) {
            JSONObject r = new JSONObject();
            r.put("code", "3333");
            r.put("message", "登录已失效");
            return r;
        }
        return h.handle(u);
    }

    static JSONObject success() {
        JSONObject r = new JSONObject();
        r.put("code", "success");
        r.put("message", "成功");
        return r;
    }

    static List<JSONObject> pageOf(List<JSONObject> rows, Call c) {
        int page = Math.max(1, Integer.parseInt(c.param("pageNo") == null ? "1" : c.param("pageNo")));
        int size = Integer.parseInt(c.param("pageSize") == null ? "10" : c.param("pageSize"));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The crowd-sourcing order of a task id as zb/getZbTaskId names it ("ZBT" + order id). */
    static JSONObject zbOrder(String taskId) {
        for (JSONObject o : Store.table("orders")) {
            if ("8".equals(o.getString("sourceCode")) && ("ZBT" + o.getString("id")).equals(taskId)) {
                return o;
            }
        }
        return null;
    }

    /** A third-party token is valid for the user (by id, mobile or old id) when zb/getZbTaskId issued it for one of the crowd-sourcing orders. */
    static Object checkThirdUserToken(Call c) {
        String third = c.param("thirdUserId");
        JSONObject u = Store.find("users", "userId", third);
        if (u == null) {
            u = Store.find("users", "mobile", third);
        }
        if (u == null) {
            u = Store.find("users", "oldUserId", third);
        }
        if (u == null || c.param("channel") == null || c.param("channel").isEmpty()) {
            return StandInServer.fail("2001", "第三方用户不存在");
        }
        for (JSONObject o : Store.table("orders")) {
            if ("8".equals(o.getString("sourceCode"))
                    && Integer.toHexString((u.getString("userId") + o.getString("orderNo")).hashCode()).equals(c.param("token"))) {
                JSONObject r = new JSONObject();
                r.put("userId", u.getString("userId"));
                r.put("token", Store.login(u));
                r.put("originType", c.param("channel"));
                return StandInServer.ok(r);
            }
        }
        return StandInServer.fail("2001", "第三方令牌无效");
    }
}
