// Stand-in server part: companies, teams, margin, areas, real-name and qualification services.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CompanyServices {
    private static final java.util.concurrent.atomic.AtomicInteger SEQ = new java.util.concurrent.atomic.AtomicInteger(9000);

    interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    static Object withUser(Call c, UserHandler h) throws Exception {
        JSONObject u = c.user();
        return u == null ? StandInServer.fail("3333", "登录已失效，请重新登录") : h.handle(u);
    }

    /** The user's join row for a company, or null. */
    static JSONObject join(JSONObject u, String companyId) {
        for (JSONObject r : Store.where("company_joins", "userId", u.getString("userId"))) {
            if (r.getString("companyId").equals(companyId)) {
                return r;
            }
        }
        return null;
    }

    static JSONObject joinByApply(JSONObject u, String applyId) {
        JSONObject r = Store.find("company_joins", "applyId", applyId);
        return r != null && r.getString("userId").equals(u.getString("userId")) ? r : null;
    }

    /** A company as the app sees it: the company's own fields plus the user's join row. */
    public static JSONObject companyView(JSONObject join) {
        JSONObject c = Store.find("companies", "companyId", join.getString("companyId"));
        JSONObject o = new JSONObject();
        for (String k : new String[]{"companyId", "companyName", "companyLogoUrl", "adminName", "adminMobile", "adminEmail", "address", "companyChargeWay"}) {
            o.put(k, c.getString(k));
        }
        o.putAll(join);
        o.put("teamName", "");
        o.put("joinTeamFlag", "0");
        for (JSONObject m : Store.where("team_members", "userId", join.getString("userId"))) {
            JSONObject t = Store.find("teams", "teamId", m.getString("teamId"));
            if (t != null && t.getString("companyId").equals(join.getString("companyId")) && "1".equals(m.getString("applyState"))) {
                o.put("teamName", t.getString("name"));
                o.put("joinTeamFlag", "1");
            }
        }
        return o;
    }

    static void setJoinedFlag(JSONObject u) {
        boolean joined = false;
        for (JSONObject r : Store.where("company_joins", "userId", u.getString("userId"))) {
            joined |= "3".equals(r.getString("joinState")) || "4".equals(r.getString("joinState")) || "5".equals(r.getString("joinState"));
        }
        u.put("joinedCompanyFlag", joined ? "1" : "0");
    }

    /** The user's team row in a company (member row + team), as TeamModel, or null. */
    public static JSONObject teamView(JSONObject u, String companyId) {
        for (JSONObject m : Store.where("team_members", "userId", u.getString("userId"))) {
            JSONObject t = Store.find("teams", "teamId", m.getString("teamId"));
            if (t != null && (companyId == null || t.getString("companyId").equals(companyId))) {
                JSONObject o = new JSONObject();
                o.putAll(t);
                o.put("applyState", m.getString("applyState"));
                o.put("backReason", m.getString("backReason"));
                o.put("isTeamAdmin", u.getString("userId").equals(t.getString("adminUserId")) ? "1" : "0");
                return o;
            }
        }
        return null;
    }

    static JSONObject member(JSONObject u, String teamId) {
        for (JSONObject m : Store.where("team_members", "teamId", teamId)) {
            if (m.getString("userId").equals(u.getString("userId"))) {
                return m;
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static void register() {
        registerCompanies();
        registerTeams();
        registerIdentity();
    }

    static void registerCompanies() {
        StandInServer.gateway("companyService_pc.queryJoinCompanyInfo", c -> withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : Store.where("company_joins", "userId", u.getString("userId"))) {
                rows.add(companyView(r));
            }
            return StandInServer.ok(rows);
        }));
        StandInServer.gateway("companyService_pc.queryServicerCompanyInfo", c -> withUser(c, u -> {
            JSONObject r = join(u, c.param("companyId"));
            return r == null ? StandInServer.fail("9999", "未加入该商户") : StandInServer.ok(companyView(r));
        }));
        StandInServer.gateway("companyService_pc.searchCompany", c -> withUser(c, u -> {
            String name = c.param("companyName") == null ? "" : c.param("companyName");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : Store.table("companies")) {
                if (r.getString("companyName").contains(name)) {
                    rows.add(r);
                }
            }
            return StandInServer.ok(rows);
        }));
        // A join application; a company that audits at once ("autoAudit" 1 or 2) answers it straight away.
        StandInServer.gateway("companyService_pc.applyJoinCompany", c -> withUser(c, u -> {
            JSONObject company = Store.find("companies", "companyId", c.param("companyId"));
            if (company == null) {
                return StandInServer.fail("9999", "商户不存在");
            }
            List<JSONObject> mine = Store.where("company_joins", "userId", u.getString("userId"));
            if (mine.size() >= 3) {
                return StandInServer.fail("9999", "您添加的商户已达上限");
            }
            for (JSONObject r : mine) {
                if (r.getString("companyId").equals(company.getString("companyId"))) {
                    return StandInServer.fail("9999", "已申请或已加入该商户");
                }
                if ("1".equals(r.getString("joinState")) || "1".equals(r.getString("exclusiveFlag"))) {
                    return StandInServer.fail("9999", "当前无法加入其它商户");
                }
            }
            JSONObject row = new JSONObject();
            row.put("applyId", String.valueOf(SEQ.incrementAndGet()));
            row.put("userId", u.getString("userId"));
            row.put("companyId", company.getString("companyId"));
            String audit = company.getString("autoAudit");
            row.put("joinState", "0".equals(audit) ? "1" : "2");
            row.put("auditResult", "0".equals(audit) ? "" : audit);
            row.put("auditRemark", "2".equals(audit) ? "服务区域不符" : "");
            row.put("exclusiveFlag", company.getString("exclusive"));
            row.put("chargeWay", "");
            row.put("bond", "0");
            row.put("getOrderSwitch", "1");
            Store.table("company_joins").add(row);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("companyService_pc.confirmJoinCompanyApply", c -> withUser(c, u -> {
            JSONObject r = joinByApply(u, c.param("id"));
            if (r == null || !"2".equals(r.getString("joinState"))) {
                return StandInServer.fail("9999", "申请不存在或状态已变化");
            }
            if ("2".equals(r.getString("auditResult"))) {
                // a refused application is sent again for review
                r.put("joinState", "1");
                r.put("auditResult", "");
                r.put("auditRemark", "");
            } else {
                r.put("joinState", c.param("comfirmResult"));
            }
            setJoinedFlag(u);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("companyService_pc.serverCancelJoinCompany", c -> withUser(c, u -> {
            JSONObject r = joinByApply(u, c.param("id"));
            if (r == null || "3".equals(r.getString("joinState"))) {
                return StandInServer.fail("9999", "申请不存在或已加入");
            }
            Store.table("company_joins").remove(r);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("companyService_pc.changeOrderSwitch", c -> withUser(c, u -> {
            JSONObject r = join(u, c.param("companyId"));
            if (r == null) {
                return StandInServer.fail("9999", "未加入该商户");
            }
            r.put("getOrderSwitch", "1".equals(r.getString("getOrderSwitch")) ? "0" : "1");
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("companyService_pc.servicerConfirmChargWay", c -> withUser(c, u -> {
            JSONObject r = join(u, c.param("companyId"));
            if (r == null) {
                return StandInServer.fail("9999", "未加入该商户");
            }
            r.put("chargeWay", c.param("chargeWay"));
            return StandInServer.ok(companyView(r));
        }));
        StandInServer.gateway("companyService_pc.userQuitCompany", c -> withUser(c, u -> {
            JSONObject r = join(u, c.param("companyId"));
            if (r == null || !"3".equals(r.getString("joinState"))) {
                return StandInServer.fail("9999", "当前状态不能退出");
            }
            // with a margin held the quit waits for the company ("2"); otherwise the user leaves at once ("1")
            if (empty(r.getString("chargeWay")) || "0".equals(r.getString("chargeWay"))) {
                Store.table("company_joins").remove(r);
                setJoinedFlag(u);
                return StandInServer.ok("1");
            }
            r.put("joinState", "4");
            return StandInServer.ok("2");
        }));
        // withdraws a quit application (joinState 4 or 5) by its apply id
        StandInServer.Handler backOut = c -> withUser(c, u -> {
            JSONObject r = joinByApply(u, c.param("id"));
            if (r == null || !("4".equals(r.getString("joinState")) || "5".equals(r.getString("joinState")))) {
                return StandInServer.fail("9999", "没有可撤回的退出申请");
            }
            r.put("joinState", "3");
            return StandInServer.ok("已撤回");
        });
        StandInServer.gateway("readBackBondApply.readBackBondApply", backOut);
        StandInServer.gateway("accountBondApiService.cancelApplyBond", backOut);
        // no companyId is sent: the margin of the user's company whose charge way is still to be chosen
        StandInServer.gateway("sharePriceApiService.queryChargeDeposit", c -> withUser(c, u -> {
            for (JSONObject r : Store.where("company_joins", "userId", u.getString("userId"))) {
                JSONObject company = Store.find("companies", "companyId", r.getString("companyId"));
                if (empty(r.getString("chargeWay")) && !"0".equals(company.getString("companyChargeWay"))) {
                    JSONObject o = new JSONObject();
                    o.put("margin", company.getString("margin"));
                    o.put("marginMaxPrice", company.getString("marginMaxPrice"));
                    return StandInServer.ok(o);
                }
            }
            return StandInServer.fail("9999", "没有待缴保证金的商户");
        }));
        StandInServer.gateway("accountBondApiService.queryServicerBond", c -> withUser(c, u -> {
            JSONObject r = join(u, c.param("companyId"));
            if (r == null) {
                return StandInServer.fail("9999", "未加入该商户");
            }
            double paid = 0;
            for (JSONObject l : logs(u, r.getString("companyId"))) {
                paid -= Double.parseDouble(l.getString("tradeMoney"));
            }
            JSONObject o = new JSONObject();
            o.put("bond", String.format("%.2f", paid));
            o.put("needBond", String.format("%.2f", Math.max(0, Store.find("companies", "companyId", r.getString("companyId")).getDoubleValue("marginMaxPrice") - paid)));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("accountBondApiService.queryServicerBzjTradeLog", c -> withUser(c, u ->
                StandInServer.page(logs(u, c.param("companyId")), Integer.parseInt(c.param("page")), Integer.parseInt(c.param("rows")))));
        StandInServer.path("apph5/version2/page/protocol/protocol.html", c -> {
            JSONObject company = Store.find("companies", "companyId", c.query("companyId"));
            return "<html><head><meta charset=\"utf-8\"><title>加盟协议</title></head><body><h3>加盟协议</h3><p>甲方："
                    + (company == null ? "" : company.getString("companyName")) + "</p><p>乙方同意按甲方的派单规则提供查勘服务。</p>"
                    + "<a id=\"agree\" href=\"agree.jhtml?token=" + c.query("token") + "&companyId=" + c.query("companyId") + "\">同意并签约</a></body></html>";
        });
        // signing the contract on the protocol page: the approved application becomes a membership
        StandInServer.path("apph5/version2/page/protocol/agree.jhtml", c -> {
            JSONObject u = Store.userByToken(c.query("token"));
            JSONObject r = u == null ? null : join(u, c.query("companyId"));
            if (r == null || !"2".equals(r.getString("joinState")) || !"1".equals(r.getString("auditResult"))) {
                return "<html><body>签约失败：没有待签约的申请</body></html>";
            }
            r.put("joinState", "3");
            setJoinedFlag(u);
            return "<html><body>签约成功</body></html>";
        });
        // the sample join agreement the qualification screen links to
        StandInServer.path("apph5/version2/page/static/join.html", c -> {
            StringBuilder names = new StringBuilder();
            for (JSONObject company : Store.table("companies")) {
                names.append("<li>").append(company.getString("companyName")).append("</li>");
            }
            return "<html><head><meta charset=\"utf-8\"><title>示例加盟协议</title></head><body><h3>示例加盟协议</h3>"
                    + "<p>加盟后可接受以下合作商户的派单：</p><ul>" + names + "</ul></body></html>";
        });
        StandInServer.gateway("appAreaService.getCity", c -> areas("city", c.param("provCode")));
        StandInServer.gateway("appAreaService.getArea", c -> areas("area", c.param("cityCode")));
    }

    static List<JSONObject> logs(JSONObject u, String companyId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : Store.where("bond_logs", "userId", u.getString("userId"))) {
            if (l.getString("companyId").equals(companyId)) {
                out.add(l);
            }
        }
        return out;
    }

    /** Fills a district's province, city and area names from the store's areas, by its codes. */
    static void areaNames(JSONObject d) {
        JSONObject p = Store.find("areas", "areaCode", d.getString("provCode"));
        JSONObject c = Store.find("areas", "areaCode", d.getString("cityCode"));
        JSONObject a = Store.find("areas", "areaCode", d.getString("areaCode"));
        d.put("provName", p == null ? null : p.getString("areaName"));
        d.put("cityName", c == null ? null : c.getString("cityName"));
        d.put("areaName", a == null ? null : a.getString("areaName"));
    }

    static Object areas(String level, String parent) {
        JSONArray list = new JSONArray();
        for (JSONObject a : Store.where("areas", "parent", parent)) {
            if (a.getString("level").equals(level)) {
                list.add(a);
            }
        }
        JSONObject o = new JSONObject();
        o.put("areaList", list);
        return StandInServer.ok(o);
    }

    static void registerTeams() {
        StandInServer.gateway("teamService_pc.queryMyTeamByCompanyId", c -> withUser(c, u -> StandInServer.ok(teamView(u, c.param("companyId")))));
        StandInServer.gateway("teamService_pc.searchTeamForJoinTeam", c -> withUser(c, u -> {
            for (JSONObject t : Store.where("teams", "companyId", c.param("companyId"))) {
                if (!empty(c.param("name")) && t.getString("name").contains(c.param("name"))) {
                    return StandInServer.ok(t);
                }
            }
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.applyJoinTeam", c -> withUser(c, u -> {
            JSONObject t = Store.find("teams", "teamId", c.param("teamId"));
            if (t == null || join(u, t.getString("companyId")) == null) {
                return StandInServer.fail("9999", "只能加入所属商户的团队");
            }
            if (teamView(u, t.getString("companyId")) != null) {
                return StandInServer.fail("9999", "您在该商户已有团队或申请");
            }
            JSONObject m = new JSONObject();
            m.put("teamId", t.getString("teamId"));
            m.put("userId", u.getString("userId"));
            m.put("applyState", "0");
            Store.table("team_members").add(m);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.cancelApplyJoinTeam", c -> withUser(c, u -> {
            JSONObject m = member(u, c.param("teamId"));
            if (m == null || "1".equals(m.getString("applyState"))) {
                return StandInServer.fail("9999", "没有待审批的申请");
            }
            Store.table("team_members").remove(m);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.confirmJoinTeamApplyBack", c -> withUser(c, u -> {
            JSONObject m = member(u, c.param("teamId"));
            if (m == null || !"4".equals(m.getString("applyState"))) {
                return StandInServer.fail("9999", "没有被退回的申请");
            }
            Store.table("team_members").remove(m);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.createTeam", c -> withUser(c, u -> {
            String companyId = c.param("companyId");
            if (empty(c.param("name"))) {
                return StandInServer.fail("9999", "请填写团队名称");
            }
            if (join(u, companyId) == null || teamView(u, companyId) != null) {
                return StandInServer.fail("9999", "不能在该商户创建团队");
            }
            JSONObject t = new JSONObject();
            t.put("teamId", String.valueOf(SEQ.incrementAndGet()));
            t.put("companyId", companyId);
            t.put("name", c.param("name"));
            JSONObject head = c.params.getJSONObject("teamHeadImgInfo");
            t.put("headImgUrl", head == null ? "" : head.getString("url"));
            t.put("adminUserId", u.getString("userId"));
            JSONArray names = new JSONArray();
            names.add("车险");
            t.put("serviceNameList", names);
            JSONArray districts = c.params.getJSONArray("teamServiceDistrictArr");
            for (int i = 0; districts != null && i < districts.size(); i++) {
                areaNames(districts.getJSONObject(i));
            }
            t.put("teamServiceDistrictArr", districts == null ? new JSONArray() : districts);
            Store.table("teams").add(t);
            JSONObject m = new JSONObject();
            m.put("teamId", t.getString("teamId"));
            m.put("userId", u.getString("userId"));
            m.put("applyState", "1");
            Store.table("team_members").add(m);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.dissolveTeam", c -> withUser(c, u -> {
            JSONObject t = Store.find("teams", "teamId", c.param("teamId"));
            if (t == null || !u.getString("userId").equals(t.getString("adminUserId"))) {
                return StandInServer.fail("9999", "只有管理员可以解散团队");
            }
            Store.table("team_members").removeAll(Store.where("team_members", "teamId", t.getString("teamId")));
            Store.table("teams").remove(t);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.dorbedorQuitTeam", c -> withUser(c, u -> {
            JSONObject t = Store.find("teams", "teamId", c.param("teamId"));
            JSONObject m = member(u, c.param("teamId"));
            if (t == null || m == null) {
                return StandInServer.fail("9999", "您不在该团队");
            }
            if (u.getString("userId").equals(t.getString("adminUserId"))) {
                return StandInServer.fail("9999", "管理员请先转让管理员或解散团队");
            }
            Store.table("team_members").remove(m);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("teamService_pc.getTeamMemberList", c -> withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : Store.where("team_members", "teamId", c.param("teamId"))) {
                JSONObject p = Store.find("users", "userId", m.getString("userId"));
                if (p != null && "1".equals(m.getString("applyState")) && !p.getString("userId").equals(u.getString("userId"))) {
                    JSONObject o = new JSONObject();
                    o.put("userId", p.getString("userId"));
                    o.put("userName", p.getString("userName"));
                    o.put("mobile", p.getString("mobile"));
                    rows.add(o);
                }
            }
            return StandInServer.ok(rows);
        }));
        StandInServer.gateway("teamService_pc.changeTeamAdmin", c -> withUser(c, u -> {
            JSONObject t = Store.find("teams", "teamId", c.param("teamId"));
            if (t == null || !u.getString("userId").equals(t.getString("adminUserId"))) {
                return StandInServer.fail("9999", "只有管理员可以转让");
            }
            JSONObject p = Store.find("users", "userId", c.param("newAdminUserId"));
            if (p == null || member(p, t.getString("teamId")) == null) {
                return StandInServer.fail("9999", "该成员不在团队中");
            }
            t.put("adminUserId", p.getString("userId"));
            return StandInServer.ok(null);
        }));
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static String imageUrl(Object img) {
        return img instanceof JSONObject ? ((JSONObject) img).getString("url") : null;
    }

    static void registerIdentity() {
        // the signed link of an uploaded image; only images the server holds can be signed
        StandInServer.path("cosSign/replaceLink.jhtml", c -> {
            String url = c.param("imgUrl");
            if (c.user() == null || url == null || Store.file(url) == null) {
                return StandInServer.fail("9999", "图片不存在");
            }
            String signed = url + (url.contains("?") ? "&" : "?") + "sign=" + Integer.toHexString(url.hashCode());
            Store.putFile(signed, Store.file(url));
            return StandInServer.ok(signed);
        });
        // ID-card recognition: reads the stored image and looks the card up in the card registry (id_cards) by its holder
        StandInServer.gateway("ocrApiService.idCardOcr", c -> withUser(c, u -> {
            JSONObject o = new JSONObject();
            JSONObject card = Store.find("id_cards", "mobile", u.getString("mobile"));
            String img = c.param("imageUrl");
            byte[] file = Store.file(img);
            if (file == null && img != null && img.lastIndexOf('?') > img.indexOf('?')) {
                // the OCR camera sends the upload's url with its sign appended: "<url>?<sign>"
                byte[] up = Store.file(img.substring(0, img.lastIndexOf('?')));
                file = up != null && Integer.toHexString(java.util.Arrays.hashCode(up)).equals(img.substring(img.lastIndexOf('?') + 1)) ? up : null;
            }
            if (file == null || card == null) {
                o.put("errorcode", "-1");
                return StandInServer.ok(o);
            }
            o.put("errorcode", "0");
            if ("1".equals(c.param("cardType"))) {
                o.put("valid_date", card.getString("valid_date"));
            } else {
                for (String k : new String[]{"name", "sex", "birth", "id"}) {
                    o.put(k, card.getString(k));
                }
            }
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_pc.submitUserIndividualInfo", c -> withUser(c, u -> {
            String pin = c.param("pin");
            if (empty(c.param("lastName")) || pin == null || !pin.matches("\\d{17}[\\dXx]")) {
                return StandInServer.fail("9999", "姓名或身份证号不正确");
            }
            if (imageUrl(c.params.get("cardFrontImg")) == null || imageUrl(c.params.get("cardBackImg")) == null) {
                return StandInServer.fail("9999", "请上传身份证正反面照片");
            }
            if ("1".equals(u.getString("individualState")) || "2".equals(u.getString("individualState"))) {
                return StandInServer.fail("9999", "实名认证已提交");
            }
            JSONObject row = Store.find("individuals", "userId", u.getString("userId"));
            if (row == null) {
                row = new JSONObject();
                row.put("userId", u.getString("userId"));
                Store.table("individuals").add(row);
            }
            for (String k : new String[]{"lastName", "firstName", "sex", "pin", "birthday", "validDate"}) {
                row.put(k, c.param(k) == null ? "" : c.param(k));
            }
            row.put("cardFrontImgUrl", imageUrl(c.params.get("cardFrontImg")));
            row.put("cardBackImgUrl", imageUrl(c.params.get("cardBackImg")));
            row.put("applyTime", today());
            row.put("auditReason", "");
            u.put("individualState", "1");
            u.put("individualDate", today());
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("userService_pc.queryUserIndividualInfo", c -> withUser(c, u -> {
            JSONObject row = Store.find("individuals", "userId", u.getString("userId"));
            JSONObject o = new JSONObject();
            if (row != null) {
                o.putAll(row);
            }
            o.put("individualState", u.getString("individualState"));
            o.put("individualDate", u.getString("individualDate"));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_pc.getCtAptitude", c -> withUser(c, u -> {
            JSONObject row = Store.find("aptitudes", "userId", u.getString("userId"));
            JSONObject o = new JSONObject();
            o.put("ctAptitude", row == null ? null : row.getJSONObject("ctAptitude"));
            o.put("attachList", row == null ? new JSONArray() : row.getJSONArray("attachList"));
            o.put("workExpList", row == null ? new JSONArray() : row.getJSONArray("workExpList"));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_pc.submitCtAptitude", c -> withUser(c, u -> saveAptitude(c, u, false)));
        StandInServer.gateway("userService_pc.updateCtAptitude", c -> withUser(c, u -> saveAptitude(c, u, true)));
        StandInServer.gateway("joinCtService_pc.getCtUserServiceInfo", c -> withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : Store.where("user_services", "userId", u.getString("userId"))) {
                JSONObject o = new JSONObject();
                o.putAll(s);
                List<JSONObject> areas = Store.where("service_districts", "userServiceKey", s.getString("userId") + "/" + s.getString("serviceId"));
                o.put("serviceArea", areas);
                o.put("serviceCount", String.valueOf(areas.size()));
                rows.add(o);
            }
            return StandInServer.ok(rows);
        }));
        StandInServer.gateway("joinCtService_pc.updateServiceDistrict", c -> withUser(c, u -> {
            String key = u.getString("userId") + "/" + c.param("serviceId");
            JSONObject service = null;
            for (JSONObject s : Store.where("user_services", "userId", u.getString("userId"))) {
                if (s.getString("serviceId").equals(c.param("serviceId"))) {
                    service = s;
                }
            }
            if (service == null || !"1".equals(service.getString("joinState"))) {
                return StandInServer.fail("9999", "未加盟该服务");
            }
            Store.table("service_districts").removeAll(Store.where("service_districts", "userServiceKey", key));
            JSONArray list = c.params.getJSONArray("serviceDistrictList");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject d = new JSONObject();
                d.putAll(list.getJSONObject(i));
                d.put("userServiceKey", key);
                d.put("userId", u.getString("userId"));
                d.put("serviceId", c.param("serviceId"));
                areaNames(d);
                d.put("fullDesc", d.getString("provName") + d.getString("cityName") + d.getString("areaName"));
                Store.table("service_districts").add(d);
            }
            return StandInServer.ok(null);
        }));
    }

    static Object saveAptitude(Call c, JSONObject u, boolean update) {
        JSONObject apt = c.params.getJSONObject("ctAptitude");
        JSONArray works = c.params.getJSONArray("workExpList");
        if (apt == null || empty(apt.getString("education")) || works == null || works.isEmpty()
                || empty(apt.getString("provCode")) || empty(apt.getString("cityCode")) || empty(apt.getString("areaCode"))) {
            return StandInServer.fail("9999", "资质信息不完整");
        }
        JSONObject row = Store.find("aptitudes", "userId", u.getString("userId"));
        if (update == (row == null)) {
            return StandInServer.fail("9999", update ? "没有可修改的资质信息" : "资质信息已提交");
        }
        if (row == null) {
            row = new JSONObject();
            row.put("userId", u.getString("userId"));
            apt.put("createdDate", today());
            Store.table("aptitudes").add(row);
        } else {
            apt.put("createdDate", row.getJSONObject("ctAptitude").getString("createdDate"));
        }
        apt.put("userId", u.getString("userId"));
        areaNames(apt);
        apt.put("auditState", "1");
        apt.put("updatedDate", today());
        row.put("ctAptitude", apt);
        row.put("attachList", c.params.getJSONArray("attachList") == null ? new JSONArray() : c.params.getJSONArray("attachList"));
        row.put("workExpList", works);
        u.put("aptitudeState", "1");
        u.put("aptitudeDate", today());
        return StandInServer.ok(null);
    }
}
