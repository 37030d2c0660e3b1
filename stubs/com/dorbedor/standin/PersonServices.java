package com.dorbedor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in services of the personal part: profile, bank cards, the account and withdrawals,
 * messages and themes. Data: "users" (profile fields), "bank_cards", "accounts", "account_logs",
 * "withdrawals", "messages", "themes". Rows belong to the user of the token.
 */
public class PersonServices {

    public static void register() {
        StandInServer.path("ctAppAccount/queryMyQuote", PersonServices::queryQuote);
        StandInServer.path("ctAppAccount/setMyQuote", PersonServices::setQuote);
        StandInServer.gateway("userService_pc.queryUserIndexInfo", c -> AccountServices.withUser(c, u -> {
            JSONObject o = new JSONObject();
            o.put("headUrl", u.getString("headUrl"));
            o.put("userName", u.getString("userName"));
            o.put("sex", u.getString("sex"));
            o.put("mobile", u.getString("mobile"));
            o.put("joinServices", u.getString("joinServices"));
            o.put("joinCompanyCounts", u.getString("companyId") == null ? "0" : "1");
            int unread = 0;
            for (JSONObject m : Store.where("messages", "userId", u.getString("userId"))) {
                if ("0".equals(m.getString("readStatus"))) {
                    unread++;
                }
            }
            o.put("unreadMsgCount", String.valueOf(unread));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_pc.queryUserBaseInfo", c -> AccountServices.withUser(c, u -> {
            JSONObject o = new JSONObject();
            String name = u.getString("userName") == null ? "" : u.getString("userName");
            o.put("headUrl", u.getString("headUrl"));
            o.put("mobile", u.getString("mobile"));
            o.put("qqNumber", u.getString("qqNumber"));
            o.put("email", u.getString("email"));
            o.put("firstName", name.isEmpty() ? "" : name.substring(0, 1));
            o.put("lastName", name.isEmpty() ? "" : name.substring(1));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_pc.userBankList", c -> AccountServices.withUser(c,
                u -> StandInServer.ok(Store.where("bank_cards", "userId", u.getString("userId")))));
        StandInServer.gateway("userService_pc.addBankInfo", c -> AccountServices.withUser(c, u -> saveCard(c, u, null)));
        StandInServer.gateway("userService_pc.updateBankInfo", c -> AccountServices.withUser(c, u -> {
            JSONObject card = card(u, c.param("bankId"));
            return card == null ? StandInServer.fail("1001", "银行卡不存在") : saveCard(c, u, card);
        }));
        StandInServer.gateway("userService_pc.unwrapBank", c -> AccountServices.withUser(c, u -> {
            JSONObject card = card(u, c.param("bankId"));
            if (card == null) {
                return StandInServer.fail("1001", "银行卡不存在");
            }
            Store.table("bank_cards").remove(card);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("appAccountService.queryMyAccount", c -> AccountServices.withUser(c, u -> {
            JSONObject a = account(u);
            JSONObject o = new JSONObject();
            o.put("userMoney", a.getString("userMoney"));
            o.put("availableMoney", a.getString("userMoney"));
            o.put("bondMoney", a.getString("bondMoney"));
            o.put("bondMoneyHy", a.getString("bondMoneyHy"));
            o.put("banksNum", String.valueOf(Store.where("bank_cards", "userId", u.getString("userId")).size()));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("appAccountService.queryMyAcountLog", c -> AccountServices.withUser(c, u -> {
            List<JSONObject> logs = Store.where("account_logs", "userId", u.getString("userId"));
            int page = c.params.getIntValue("page") < 1 ? 1 : c.params.getIntValue("page");
            int rows = c.params.getIntValue("rows") < 1 ? 10 : c.params.getIntValue("rows");
            int from = Math.min(logs.size(), (page - 1) * rows);
            JSONObject o = new JSONObject();
            o.put("list", new ArrayList<>(logs.subList(from, Math.min(logs.size(), from + rows))));
            o.put("listSize", logs.size());
            o.put("pageCount", (logs.size() + rows - 1) / rows);
            o.put("page", page);
            return StandInServer.ok(o);
        }));
        StandInServer.path("other/ads/getWithDrawInfo.jhtml", c -> {
            JSONObject o = new JSONObject();
            o.put("content", "提现将在1-3个工作日内到账，请确认银行卡信息无误。");
            return StandInServer.ok(o);
        });
        StandInServer.path("bankCard/checkAmountByCurrentMonth.jhtml", c -> AccountServices.withUser(c, u -> {
            BigDecimal month = BigDecimal.ZERO;
            for (JSONObject w : Store.where("withdrawals", "userId", u.getString("userId"))) {
                month = month.add(new BigDecimal(w.getString("money")));
            }
            BigDecimal amount = new BigDecimal(c.param("withdrawMoney"));
            return StandInServer.ok("本月已提现" + month.setScale(2) + "元，本次提现后合计" + month.add(amount).setScale(2) + "元");
        }));
        StandInServer.path("bankCard/accountWithDraw.jhtml", c -> AccountServices.withUser(c, u -> {
            JSONObject card = card(u, c.param("bankId"));
            if (card == null) {
                return StandInServer.fail("1001", "请选择银行卡");
            }
            if (!AccountServices.useCode(c.param("phoneNumber"), c.param("verification"))) {
                return StandInServer.fail("1002", "验证码错误");
            }
            BigDecimal money = new BigDecimal(c.param("withdrawMoney"));
            JSONObject a = account(u);
            BigDecimal balance = new BigDecimal(a.getString("userMoney"));
            if (money.signum() <= 0 || money.compareTo(balance) > 0) {
                return StandInServer.fail("1003", "提现金额有误");
            }
            a.put("userMoney", balance.subtract(money).setScale(2).toPlainString());
            JSONObject w = new JSONObject();
            w.put("userId", u.getString("userId"));
            w.put("bankId", card.getString("idBank"));
            w.put("money", money.toPlainString());
            Store.table("withdrawals").add(w);
            JSONObject log = new JSONObject();
            log.put("userId", u.getString("userId"));
            log.put("balanceType", "2");
            log.put("tradeDesc", "提现");
            log.put("tradeMoney", "-" + money.setScale(2).toPlainString());
            log.put("totalMoney", a.getString("userMoney"));
            log.put("note", card.getString("bankName"));
            Store.table("account_logs").add(0, log);
            Map<String, Object> ok = StandInServer.ok(null);
            ok.put("resultMsg", "提现申请已提交");
            return ok;
        }));
        StandInServer.gateway("messageApiService.queryMessageByPage", c -> AccountServices.withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : Store.where("messages", "userId", u.getString("userId"))) {
                if (!"2".equals(m.getString("readStatus"))) {
                    rows.add(m);
                }
            }
            int page = c.params.getIntValue("page") < 1 ? 1 : c.params.getIntValue("page");
            int size = c.params.getIntValue("rows") < 1 ? 10 : c.params.getIntValue("rows");
            return StandInServer.page(rows, page, size);
        }));
        StandInServer.gateway("messageApiService.updateMessageStatus", c -> AccountServices.withUser(c, u -> {
            JSONArray list = c.params.getJSONArray("statusModel");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject m = Store.find("messages", "id", list.getJSONObject(i).getString("id"));
                if (m == null || !u.getString("userId").equals(m.getString("userId"))) {
                    return StandInServer.fail("1001", "消息不存在");
                }
                m.put("readStatus", c.param("readStatus"));
            }
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("userService_pc.getServicerThemeInfoList", c -> AccountServices.withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : Store.table("themes")) {
                JSONObject o = (JSONObject) t.clone();
                o.put("isSelect", t.getString("themeKey").equals(u.getString("themeColor")) ? "1" : "0");
                rows.add(o);
            }
            return StandInServer.ok(rows);
        }));
        StandInServer.gateway("userService_pc.saveServicerThemeInfo", c -> AccountServices.withUser(c, u -> {
            if (Store.find("themes", "themeKey", c.param("themeKey")) == null) {
                return StandInServer.fail("1001", "主题不存在");
            }
            u.put("themeColor", c.param("themeKey"));
            return StandInServer.ok(null);
        }));
    }

    static final String[][] QUOTE = {{"first", "baseCost"}, {"add", "addBaseCost"}, {"night", "nightCost"},
            {"week", "weekendCost"}, {"holi", "holidayCost"}, {"spring", "springCost"}};

    /** The rules, guide prices, the average of all users' quotes and the user's own quote (old form-post reply). */
    static Object queryQuote(Call c) {
        JSONObject u = oldUser(c.param("userId"));
        JSONObject o = (JSONObject) Store.table("quote_rules").get(0).clone();
        if (u == null) {
            o.put("code", "fail");
            o.put("message", "用户不存在");
            return o;
        }
        JSONObject mine = Store.find("quotes", "userId", u.getString("userId"));
        for (String[] q : QUOTE) {
            BigDecimal sum = BigDecimal.ZERO;
            int n = 0;
            for (JSONObject other : Store.table("quotes")) {
                if (other.getString(q[1]) != null && !other.getString(q[1]).isEmpty()) {
                    sum = sum.add(new BigDecimal(other.getString(q[1])));
                    n++;
                }
            }
            o.put(q[0] + "PriceAvg", n == 0 ? "0" : sum.divide(BigDecimal.valueOf(n), 0, BigDecimal.ROUND_HALF_UP).toPlainString());
            o.put(q[0] + "PriceUser", mine == null ? "" : mine.getString(q[1]));
        }
        if (mine != null) {
            o.put("starDate", mine.getString("nightStartTime"));
            o.put("endDate", mine.getString("nightEndTime"));
        }
        o.put("code", "success");
        return o;
    }

    static Object setQuote(Call c) {
        JSONObject u = oldUser(c.param("userId"));
        JSONObject o = new JSONObject();
        JSONObject rules = Store.table("quote_rules").get(0);
        String[] max = {"baseMaxCost", "addBaseMaxCost", "nightMaxCost", "weekendMaxCost", "holidayMaxCost", "springMaxCost"};
        for (int i = 0; u != null && i < QUOTE.length; i++) {
            String v = c.param(QUOTE[i][1]);
            if (v != null && !v.isEmpty() && new BigDecimal(v).compareTo(new BigDecimal(rules.getString(max[i]))) > 0) {
                o.put("code", "fail");
                o.put("message", "报价不得高于" + rules.getString(max[i]) + "元");
                return o;
            }
        }
        if (u == null) {
            o.put("code", "fail");
            o.put("message", "用户不存在");
            return o;
        }
        JSONObject mine = Store.find("quotes", "userId", u.getString("userId"));
        if (mine == null) {
            mine = new JSONObject();
            mine.put("userId", u.getString("userId"));
            Store.table("quotes").add(mine);
        }
        for (String k : new String[]{"orderType", "baseCost", "addBaseCost", "nightCost", "weekendCost", "holidayCost", "springCost", "nightStartTime", "nightEndTime"}) {
            mine.put(k, c.param(k));
        }
        o.put("code", "success");
        o.put("message", "报价设置成功");
        return o;
    }

    /** The user of an old-style userId (new or old id). */
    static JSONObject oldUser(String id) {
        JSONObject u = Store.find("users", "userId", id);
        return u != null ? u : Store.find("users", "oldUserId", id);
    }

    static JSONObject card(JSONObject u, String bankId) {
        JSONObject card = Store.find("bank_cards", "idBank", bankId);
        return card != null && u.getString("userId").equals(card.getString("userId")) ? card : null;
    }

    static Object saveCard(Call c, JSONObject u, JSONObject card) {
        JSONObject verify = c.params.getJSONObject("mobileVerifyMap");
        if (verify == null || !AccountServices.useCode(verify.getString("mobile"), verify.getString("mobileVerifyCode"))) {
            return StandInServer.fail("1002", "验证码错误");
        }
        String no = c.param("bankNo");
        if (no == null || !no.matches("\\d{12,19}")) {
            return StandInServer.fail("1001", "银行卡号有误");
        }
        if (card == null) {
            for (JSONObject other : Store.where("bank_cards", "userId", u.getString("userId"))) {
                if (no.equals(other.getString("bankNo"))) {
                    return StandInServer.fail("1003", "该银行卡已绑定");
                }
            }
            card = new JSONObject();
            int id = 0;
            for (JSONObject other : Store.table("bank_cards")) {
                id = Math.max(id, other.getIntValue("idBank"));
            }
            card.put("idBank", String.valueOf(id + 1));
            card.put("userId", u.getString("userId"));
            card.put("userName", u.getString("userName"));
            Store.table("bank_cards").add(card);
        }
        card.put("bankNo", no);
        card.put("bankName", c.param("bankName"));
        card.put("bankCode", c.param("bankCode"));
        card.put("branchBank", c.param("branchBank"));
        return StandInServer.ok(null);
    }

    static JSONObject account(JSONObject u) {
        JSONObject a = Store.find("accounts", "userId", u.getString("userId"));
        if (a == null) {
            a = new JSONObject();
            a.put("userId", u.getString("userId"));
            a.put("userMoney", "0.00");
            a.put("bondMoney", "0.00");
            a.put("bondMoneyHy", "0.00");
            Store.table("accounts").add(a);
        }
        return a;
    }
}
