// Stand-in back end (not the real server): PersonServices of the in-process server that tests and the start run.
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
        StandInServer.path("ctAppAccount/queryMyReview", c -> {
            JSONObject u = oldUser(c.param("userId"));
            JSONObject o = new JSONObject();
            if (u == null) {
                o.put("code", "fail");
                o.put("message", "用户不存在");
                return o;
            }
            String[] names = {"", "oneCount", "twoCount", "threeCount", "fourCount", "fiveCount"};
            int[] stars = new int[6];
            int sum = 0;
            List<JSONObject> rows = received(u.getString("userId"), null);
            for (JSONObject e : rows) {
                stars[e.getIntValue("point")]++;
                sum += e.getIntValue("point");
            }
            for (int i = 1; i <= 5; i++) {
                o.put(names[i], String.valueOf(stars[i]));
            }
            o.put("allCount", String.valueOf(rows.size()));
            o.put("averageCount", rows.isEmpty() ? "0" : new BigDecimal(sum).divide(BigDecimal.valueOf(rows.size()), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
            o.put("code", "success");
            return o;
        });
        StandInServer.path("ctAppAccount/queryMyComment", c -> {
            JSONObject u = oldUser(c.param("userId"));
            JSONObject o = new JSONObject();
            if (u == null) {
                o.put("code", "fail");
                o.put("message", "用户不存在");
                return o;
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : received(u.getString("userId"), null)) {
                JSONObject r = new JSONObject();
                r.put("orderNo", e.getString("orderNo"));
                r.put("reviewName", e.getString("evUserName"));
                r.put("reviewClass", e.getString("point"));
                r.put("reviewType", e.getString("showType"));
                r.put("ext", e.getString("notes"));
                r.put("reviewTimeLabel", e.getString("createDateDesc"));
                rows.add(r);
            }
            int from = Math.min(rows.size(), (intParam(c, "pageNo", 1) - 1) * 10);
            List<JSONObject> page = rows.subList(from, Math.min(rows.size(), from + 10));
            o.put("code", "success");
            o.put("listSize", String.valueOf(page.size()));
            o.put("list", page.size() == 1 ? page.get(0).toJSONString() : JSONArray.toJSONString(page));
            return o;
        });
        StandInServer.path("ctAppAccount/queryMyCollections", c -> old(c, (u, o) ->
                o.put("collectionsList", Store.where("collections", "userId", u.getString("userId")))));
        StandInServer.path("ctAppOther/commend", c -> old(c, (u, o) -> {
            JSONArray contacts = JSONArray.parseArray(c.param("commendInfo"));
            for (int i = 0; contacts != null && i < contacts.size(); i++) {
                JSONObject r = new JSONObject();
                r.put("userId", u.getString("userId"));
                r.put("name", contacts.getJSONObject(i).getString("phoneName"));
                r.put("mobile", contacts.getJSONObject(i).getString("phoneNumber"));
                r.put("phone", r.getString("mobile"));
                r.put("status", Store.find("users", "mobile", r.getString("mobile")) == null ? "0" : "1");
                Store.table("recommends").add(r);
            }
            o.put("message", "推荐成功");
        }));
        StandInServer.path("ctAppOther/queryMyRecommend", c -> old(c, (u, o) -> {
            List<JSONObject> rows = Store.where("recommends", "userId", u.getString("userId"));
            int size = intParam(c, "pageSize", 10);
            int from = Math.min(rows.size(), (intParam(c, "pageNo", 1) - 1) * size);
            o.put("list", JSONArray.toJSONString(rows.subList(from, Math.min(rows.size(), from + size))));
            o.put("registCount", rows.size());
        }));
        // the old phone change: the code sent to the new number binds that number to the user
        StandInServer.path("ctAppUser/verifyMobile", c -> old(c, (u, o) -> {
            String mobile = c.param("mobile");
            if (Store.find("users", "mobile", mobile) != null) {
                o.put("code", "fail");
                o.put("message", "该手机号已注册");
            } else if (!AccountServices.useCode(mobile, c.param("verify"))) {
                o.put("code", "fail");
                o.put("message", "验证码错误");
            } else {
                u.put("mobile", mobile);
                u.put("loginName", mobile);
            }
        }));
        StandInServer.gateway("userService_pc.updateUserBaseInfo", c -> AccountServices.withUser(c, u -> {
            if (c.param("qqNumber") == null || !c.param("qqNumber").matches("[1-9]\\d{4,11}")) {
                return StandInServer.fail("1001", "QQ号有误");
            }
            u.put("qqNumber", c.param("qqNumber"));
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("userService_pc.changeDisplayPhoto", c -> AccountServices.withUser(c, u -> {
            if (c.param("url") == null || c.param("url").isEmpty()) {
                return StandInServer.fail("1001", "头像地址为空");
            }
            u.put("headUrl", c.param("url"));
            return StandInServer.ok(c.param("url"));
        }));
        StandInServer.gateway("userService_pc.queryCtUserModelByUserId", c -> AccountServices.withUser(c, u -> {
            JSONObject o = new JSONObject();
            o.put("userId", u.getIntValue("userId"));
            o.put("companyId", u.getString("companyId"));
            JSONObject info = new JSONObject();
            info.put("email", u.getString("email"));
            info.put("mobile", u.getString("mobile"));
            o.put("ctUserInfo", info);
            JSONObject individual = new JSONObject();
            JSONObject card = Store.find("id_cards", "mobile", u.getString("mobile"));
            individual.put("pin", card == null ? null : card.getString("id"));
            o.put("ctIndividualUser", individual);
            return StandInServer.ok(o);
        }));
        StandInServer.path("label/getLabelPageUrl.jhtml", c -> AccountServices.withUser(c, u -> {
            JSONObject o = new JSONObject();
            o.put("labelUrl", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/h5/label.html?userId=" + u.getString("userId"));
            o.put("isFirst", u.getBooleanValue("labelSeen") ? "0" : "1");
            u.put("labelSeen", true);
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("userService_pc.queryServiceAreaByUserId", c -> AccountServices.withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : Store.where("service_districts", "userId", u.getString("userId"))) {
                JSONObject o = (JSONObject) d.clone();
                o.put("serviceArea", d.getString("fullDesc"));
                o.put("provDesc", d.getString("provName"));
                o.put("cityDesc", d.getString("cityName"));
                o.put("areaDesc", d.getString("areaName"));
                rows.add(o);
            }
            return StandInServer.ok(rows);
        }));
        StandInServer.gateway("userService_pc.verifyMobileAndIdCard", c -> AccountServices.withUser(c, u -> {
            JSONObject card = Store.find("id_cards", "mobile", u.getString("mobile"));
            if (card == null || !card.getString("id").equalsIgnoreCase(c.param("idCard"))) {
                return StandInServer.fail("1003", "身份证号与实名信息不符");
            }
            return verify(c, u, c.param("mobile"), c.param("mobileVerifyCode"));
        }));
        StandInServer.gateway("userService_pc.verifyMobile", c -> AccountServices.withUser(c,
                u -> verify(c, u, c.param("mobile"), c.param("mobileVerifyCode"))));
        StandInServer.gateway("userService_pc.verifyEmail", c -> AccountServices.withUser(c,
                u -> verify(c, u, c.param("email"), c.param("emailVerifyCode"))));
        StandInServer.gateway("userService_pc.sendVerifyCodeToEmail", c -> {
            String email = c.param("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StandInServer.fail("1001", "邮箱格式有误");
            }
            AccountServices.newCode(email, c.param("type"));
            return StandInServer.ok(null);
        });
        StandInServer.gateway("userService_pc.checkUserByMobile", c -> StandInServer.ok(Store.find("users", "mobile", c.param("mobile")) != null));
        StandInServer.gateway("userService_pc.checkUserByEmail", c -> StandInServer.ok(Store.find("users", "email", c.param("email")) != null));
        StandInServer.gateway("userService_pc.changeMobile", c -> AccountServices.withUser(c, u -> {
            String mobile = c.param("newMobile");
            if (mobile == null || !mobile.equals(useAccess(u, c.param("accessToken")))) {
                return StandInServer.fail("1004", "验证已过期，请重新验证");
            }
            if (Store.find("users", "mobile", mobile) != null) {
                return StandInServer.fail("1005", "该手机号已注册");
            }
            u.put("mobile", mobile);
            u.put("loginName", mobile);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("userService_pc.changeEmail", c -> AccountServices.withUser(c, u -> {
            String email = c.param("newEmail");
            if (email == null || !email.equals(useAccess(u, c.param("accessToken")))) {
                return StandInServer.fail("1004", "验证已过期，请重新验证");
            }
            u.put("email", email);
            return StandInServer.ok(null);
        }));
        StandInServer.path("evaluateSystem/showTotalScore.jhtml", PersonServices::totalScore);
        StandInServer.path("evaluateSystem/showScoreList.jhtml", PersonServices::scoreList);
        StandInServer.path("evaluateSystem/showAdminTotalScore.jhtml", PersonServices::adminTotal);
        StandInServer.path("evaluateSystem/showAdminScoreList.jhtml", PersonServices::adminList);
        StandInServer.path("evaluateSystem/showMyEvList.jhtml", c -> AccountServices.withUser(c, u -> StandInServer.page(
                Store.where("my_evaluations", "sellerUserId", u.getString("userId")), intParam(c, "page", 1), intParam(c, "limit", 10))));
        StandInServer.path("evaluateSystem/sellerReadyEvaluateBuyer.jhtml", c -> AccountServices.withUser(c, u -> StandInServer.page(
                Store.where("evaluation_waiting", "sellerUserId", u.getString("userId")), intParam(c, "page", 1), intParam(c, "limit", 10))));
        StandInServer.path("evaluateSystem/querySellerEvaluateBuyerBadOption.jhtml", c -> StandInServer.ok(Store.table("bad_options")));
        StandInServer.path("evaluateSystem/sellerEvaluateBuyer.jhtml", PersonServices::evaluateBuyer);
        StandInServer.path("evaluateSystem/sellerAppealBuyer.jhtml", PersonServices::appeal);
        StandInServer.path("evaluateSystem/showAppealInfo.jhtml", c -> AccountServices.withUser(c, u -> {
            JSONObject a = Store.find("appeals", "orderNo", c.param("orderNo"));
            return a == null ? StandInServer.fail("1001", "暂无申诉信息") : StandInServer.ok(a);
        }));
        StandInServer.path("userGovern/queryUserDeductInfo.jhtml", c -> AccountServices.withUser(c, u -> {
            int total = 0;
            for (JSONObject d : Store.where("deducts", "userId", u.getString("userId"))) {
                total += d.getIntValue("deductScore");
            }
            JSONObject o = new JSONObject();
            o.put("deductScoreTotal", String.valueOf(total));
            o.put("undoneOrderTotal", String.valueOf(Store.where("evaluation_waiting", "sellerUserId", u.getString("userId")).size()));
            JSONObject punish = new JSONObject(); // 12 points or more pause grabbing for 30 days
            punish.put("endTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
            o.put("userPunishInfoModel", total >= 12 ? punish : "");
            return StandInServer.ok(o);
        }));
        StandInServer.path("userGovern/queryDeductInfoList.jhtml", c -> AccountServices.withUser(c, u -> StandInServer.page(
                Store.where("deducts", "userId", u.getString("userId")), intParam(c, "page", 1), intParam(c, "limit", 10))));
        StandInServer.path("ctAppAccount/queryMyQuote", PersonServices::queryQuote);
        StandInServer.path("ctAppAccount/setMyQuote", PersonServices::setQuote);
        StandInServer.gateway("userService_pc.queryUserIndexInfo", c -> AccountServices.withUser(c, u -> {
            JSONObject o = new JSONObject();
            o.put("headUrl", u.getString("headUrl") == null ? "" : u.getString("headUrl"));
            o.put("userName", u.getString("userName"));
            o.put("sex", u.getString("sex"));
            o.put("mobile", u.getString("mobile"));
            StringBuilder services = new StringBuilder(); // names of the joined services, as the app's own labels
            for (JSONObject s : Store.where("user_services", "userId", u.getString("userId"))) {
                if ("1".equals(s.getString("joinState"))) {
                    services.append(services.length() == 0 ? "" : " ").append("1".equals(s.getString("serviceId")) ? "车险"
                            : "5".equals(s.getString("serviceId")) ? "货运险" : "7".equals(s.getString("serviceId")) ? "车险人伤" : "");
                }
            }
            o.put("joinServices", services.toString());
            int companies = 0; // joined (3), or joined with a quit pending (4, 5), as CompanyServices.setJoinedFlag counts
            for (JSONObject r : Store.where("company_joins", "userId", u.getString("userId"))) {
                if ("3".equals(r.getString("joinState")) || "4".equals(r.getString("joinState")) || "5".equals(r.getString("joinState"))) {
                    companies++;
                }
            }
            o.put("joinCompanyCounts", String.valueOf(companies));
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
            o.put("headUrl", u.getString("headUrl") == null ? "" : u.getString("headUrl"));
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

    /** Star counts, average point, keywords and the share of users (in %) with a lower average. */
    static Object totalScore(Call c) {
        JSONObject u = c.user();
        if (u == null) {
            return StandInServer.fail("3333", "登录已失效，请重新登录");
        }
        String type = c.param("showType");
        int[] stars = new int[6];
        int sum = 0;
        StringBuilder words = new StringBuilder();
        for (JSONObject e : received(u.getString("userId"), type)) {
            int p = e.getIntValue("point");
            stars[p]++;
            sum += p;
            words.append(words.length() == 0 ? "" : ",").append(e.getString("keyWords"));
        }
        int n = stars[1] + stars[2] + stars[3] + stars[4] + stars[5];
        JSONObject o = new JSONObject();
        for (int i = 1; i <= 5; i++) {
            o.put("evStar" + i + "Count", stars[i]);
        }
        double avg = n == 0 ? 0 : (double) sum / n;
        o.put("evItemPointAvg", avg);
        o.put("keyWords", words.toString());
        int lower = 0;
        int users = 0;
        for (JSONObject other : Store.table("users")) {
            List<JSONObject> rows = received(other.getString("userId"), type);
            if (other.getString("userId").equals(u.getString("userId"))) {
                continue;
            }
            users++;
            double total = 0;
            for (JSONObject e : rows) {
                total += e.getIntValue("point");
            }
            if ((rows.isEmpty() ? 0 : total / rows.size()) < avg) {
                lower++;
            }
        }
        o.put("countryRankSurpassRatio", users == 0 ? 0 : lower * 100 / users);
        o.put("areaRankSurpassRatio", users == 0 ? 0 : lower * 100 / users);
        return StandInServer.ok(o);
    }

    static List<JSONObject> received(String userId, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : Store.where("evaluations", "sellerUserId", userId)) {
            if (type == null || type.equals(e.getString("showType"))) {
                rows.add(e);
            }
        }
        return rows;
    }

    static int intParam(Call c, String name, int def) {
        String v = c.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    static Object scoreList(Call c) throws Exception {
        return AccountServices.withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : received(u.getString("userId"), c.param("showType"))) {
                String star = c.param("starNum");
                if (star == null || star.isEmpty() || "0".equals(star) || star.equals(e.getString("point"))) {
                    rows.add(e);
                }
            }
            return StandInServer.page(rows, intParam(c, "page", 1), intParam(c, "limit", 10));
        });
    }

    static Object adminTotal(Call c) throws Exception {
        return AccountServices.withUser(c, u -> {
            double count = 0;
            double points = 0;
            for (JSONObject r : Store.where("admin_scores", "userId", u.getString("userId"))) {
                count += r.getDoubleValue("itemTotalCount");
                points += r.getDoubleValue("itemTotalPoint");
            }
            JSONObject o = new JSONObject();
            o.put("evItemPointAvg", count == 0 ? 0 : points / count);
            o.put("countryRankSurpassRatio", 0);
            o.put("areaRankSurpassRatio", 0);
            return StandInServer.ok(o);
        });
    }

    static Object adminList(Call c) throws Exception {
        return AccountServices.withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            double all = 0;
            for (JSONObject r : Store.where("admin_scores", "userId", u.getString("userId"))) {
                all += r.getDoubleValue("itemTotalCount");
            }
            for (JSONObject r : Store.where("admin_scores", "userId", u.getString("userId"))) {
                JSONObject o = (JSONObject) r.clone();
                o.put("itemCountRatio", all == 0 ? "0" : String.valueOf(Math.round(r.getDoubleValue("itemTotalCount") * 100 / all)));
                rows.add(o);
            }
            return StandInServer.ok(rows);
        });
    }

    /** The seller rates the buyer of a waiting order: the order leaves the waiting list. */
    static Object evaluateBuyer(Call c) throws Exception {
        return AccountServices.withUser(c, u -> {
            JSONObject w = null;
            for (JSONObject r : Store.where("evaluation_waiting", "orderNo", c.param("orderNo"))) {
                if (u.getString("userId").equals(r.getString("sellerUserId"))) {
                    w = r;
                }
            }
            if (w == null) {
                return StandInServer.fail("1001", "该订单无需评价");
            }
            int star = intParam(c, "starNum", 0);
            if (star < 1 || star > 5) {
                return StandInServer.fail("1002", "请选择星级");
            }
            if (star < 3 && (c.param("auditBadReason") == null || c.param("auditBadReason").isEmpty())) {
                return StandInServer.fail("1003", "请选择差评原因");
            }
            Store.table("evaluation_waiting").remove(w);
            JSONObject e = new JSONObject();
            e.put("sellerUserId", u.getString("userId"));
            e.put("orderNo", w.getString("orderNo"));
            e.put("userName", w.getString("evUserName"));
            e.put("evUserName", u.getString("userName"));
            e.put("carNo", w.getString("carNo"));
            e.put("orderType", w.getString("orderType"));
            e.put("point", String.valueOf(star));
            e.put("notes", c.param("evaluateOpinion"));
            e.put("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            e.put("allowEditEvaluate", "0");
            Store.table("my_evaluations").add(0, e);
            return StandInServer.ok(null);
        });
    }

    /** An appeal against a received evaluation; one per order. */
    static Object appeal(Call c) throws Exception {
        return AccountServices.withUser(c, u -> {
            JSONObject e = Store.find("evaluations", "orderNo", c.param("orderNo"));
            if (e == null || !u.getString("userId").equals(e.getString("sellerUserId"))) {
                return StandInServer.fail("1001", "评价不存在");
            }
            if (Store.find("appeals", "orderNo", c.param("orderNo")) != null) {
                return StandInServer.fail("1002", "该评价已申诉");
            }
            if (c.param("appealOpinion") == null || c.param("appealOpinion").isEmpty()) {
                return StandInServer.fail("1003", "请填写申诉理由");
            }
            JSONObject a = new JSONObject();
            a.put("orderNo", c.param("orderNo"));
            a.put("appealType", c.param("allowAppealAudit"));
            a.put("appealOpinion", c.param("appealOpinion"));
            a.put("appealPicsUrl", c.param("appealPics"));
            a.put("appealStat", "0");
            a.put("appealTimeLabel", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            Store.table("appeals").add(a);
            e.put("appealStat", "0");
            return StandInServer.ok(null);
        });
    }

    /** A one-step access token for the user and the verified target (mobile or e-mail). */
    static String access(JSONObject u, String target) {
        JSONObject t = new JSONObject();
        t.put("token", java.util.UUID.randomUUID().toString());
        t.put("userId", u.getString("userId"));
        t.put("target", target);
        Store.table("access_tokens").add(t);
        return t.getString("token");
    }

    /** Uses up the access token of the user; returns its target, or null when it is not valid. */
    static String useAccess(JSONObject u, String token) {
        JSONObject t = Store.find("access_tokens", "token", token);
        if (t == null || !u.getString("userId").equals(t.getString("userId"))) {
            return null;
        }
        Store.table("access_tokens").remove(t);
        return t.getString("target");
    }

    /** Checks the code sent to the target; with a previous step's token, that token must be valid too. */
    static Object verify(Call c, JSONObject u, String target, String code) {
        String last = c.param("lastAccessToken");
        JSONObject step = last == null || last.isEmpty() ? null : Store.find("access_tokens", "token", last);
        if (last != null && !last.isEmpty() && (step == null || !u.getString("userId").equals(step.getString("userId")))) {
            return StandInServer.fail("1004", "验证已过期，请重新验证");
        }
        if ((last == null || last.isEmpty()) && !target.equals(u.getString("mobile")) && !target.equals(u.getString("email"))) {
            return StandInServer.fail("1001", "请使用已绑定的手机号或邮箱验证");
        }
        if (!AccountServices.useCode(target, code)) {
            return StandInServer.fail("1002", "验证码错误");
        }
        Store.table("access_tokens").remove(step);
        return StandInServer.ok(access(u, target));
    }

    interface OldReply {
        void fill(JSONObject user, JSONObject reply) throws Exception;
    }

    /** The old replies: {"code": "success" | "3333" | "fail", "message", ...}. */
    static Object old(Call c, OldReply r) throws Exception {
        JSONObject u = c.user();
        JSONObject o = new JSONObject();
        if (u == null) {
            o.put("code", "3333");
            o.put("message", "登录已失效，请重新登录");
            return o;
        }
        o.put("code", "success");
        r.fill(u, o);
        return o;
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
