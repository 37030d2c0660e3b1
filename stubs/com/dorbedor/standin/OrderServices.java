// Stand-in back end (not the real server): OrderServices of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in services of the order part: the recent-task list, grabbing, cancelling, arriving and
 * transferring orders, the car and cargo order queries, the keyword search, order details, case
 * information, add-on orders, location reports, news and red packets. Every answer is computed on
 * the "orders", "cases", "news", "redpackets" and "locations" tables; an order belongs to the user
 * in its sellerId, an order in transfer names the receiving user in transformTo.
 */
public class OrderServices {

    /** Dispersed-product codes of the filter (FiltratePopup with AppConfig's codes) and their names. */
    static final Map<String, String> PRODUCTS = new java.util.HashMap<>();

    static {
        String[] p = {"5001", "货运险", "5002", "财产险", "5003", "责任险", "5004", "机器损坏", "5005", "其他", "0", "调研"};
        for (int i = 0; i < p.length; i += 2) {
            PRODUCTS.put(p[i], p[i + 1]);
        }
    }

    public static void register() {
        StandInServer.gateway("appOrderService.queryMyOrder", OrderServices::queryMyOrder);
        StandInServer.gateway("appOrderService.getOrderCount", c -> withUser(c, u -> {
            JSONObject o = new JSONObject();
            o.put("orderCount", myOrders(u).size());
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("ocrApiService.checkFaceValidate", c -> withUser(c, u -> {
            JSONObject o = new JSONObject();
            o.put("isCheck", "1".equals(u.getString("faceCheck")));
            return StandInServer.ok(o);
        }));
        // a face photo uploaded to the file store validates the user's face; no photo, no pass
        StandInServer.gateway("ocrApiService.faceValidate", c -> withUser(c, u -> {
            String url = c.param("imageUrl");
            String key = url == null || !url.contains("key=") ? null : StandInServer.decode(url.substring(url.indexOf("key=") + 4));
            if (Store.file(key) == null) {
                return StandInServer.fail("9999", "未检测到人脸照片，请重新拍照");
            }
            u.put("faceCheck", "0");
            u.put("faceImage", key);
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("orderApiService_cbs.servicerQueryCxOrderPageList", OrderServices::queryCarOrders);
        StandInServer.gateway("baseDcsService.queryGrab", OrderServices::queryGrab);
        StandInServer.gateway("caseOrderApiService.getCustomCaseInfo", c -> withUser(c, u -> {
            JSONObject cs = Store.find("cases", "caseNo", c.param("caseNo"));
            if (cs == null) {
                return StandInServer.fail("9999", "未查询到案件信息");
            }
            JSONObject o = copy(cs, "caseNo", "buyerUserName", "delegateInfo", "workRequire", "accidentNum", "accidentTime",
                    "supportLinkman", "supportLinktel");
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("caseOrderApiService.queryRelationOrderDetach", c -> withUser(c, u -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : Store.where("orders", "caseNo", c.param("caseNo"))) {
                if (!o.getString("orderNo").equals(c.param("orderNo"))) {
                    out.add(o);
                }
            }
            return StandInServer.ok(out);
        }));
        StandInServer.gateway("caseOrderApiService.getInjuredPersonList", c -> withUser(c, u -> StandInServer.ok(caseList(c.param("caseNo"), "injured"))));
        StandInServer.gateway("userSysApiService.updatePersonLocation", c -> withUser(c, u -> {
            JSONObject loc = Store.find("locations", "userId", u.getString("userId"));
            if (loc == null) {
                loc = new JSONObject();
                loc.put("userId", u.getString("userId"));
                Store.table("locations").add(loc);
            }
            loc.put("longitude", c.param("longitude"));
            loc.put("latitude", c.param("dimension"));
            loc.put("isBusy", c.param("isBusy"));
            loc.put("time", now("yyyy-MM-dd HH:mm:ss"));
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("userService_pc.fixedTimeSendLoginInfo", c -> withUser(c, u -> {
            u.put("lastOnline", now("yyyy-MM-dd HH:mm:ss"));
            return StandInServer.ok(null);
        }));
        StandInServer.gateway("appNoticeService.queryNews", c -> newsPage(c, false));
        StandInServer.gateway("appNoticeService.queryTopNews", c -> newsPage(c, true));
        StandInServer.gateway("appNoticeService.getNews", c -> {
            JSONObject n = Store.find("news", "id", c.param("id"));
            return n == null ? StandInServer.fail("9999", "新闻不存在") : StandInServer.ok(news(n));
        });

        StandInServer.path("common/order/grabOrder.jhtml", OrderServices::grab);
        StandInServer.path("common/order/cancelOrder.jhtml", OrderServices::cancel);
        StandInServer.path("hyorder/confirmToAddress.jhtml", OrderServices::confirmToAddress);
        StandInServer.path("track/getHaveTrackOrderList.jhtml", OrderServices::trackOrders);
        StandInServer.path("orderTransform/getUserList.jhtml", OrderServices::transformUsers);
        StandInServer.path("orderTransform/transform.jhtml", OrderServices::transform);
        StandInServer.path("hyorder/queryOrderListForAndroid.jhtml", OrderServices::queryCargoOrders);
        StandInServer.path("hyorder/indexKeySearch.jhtml", OrderServices::keySearch);
        StandInServer.path("zb/getZbTaskId.jhtml", c -> {
            // the app sends this call with AppConfig.lazyLoginToken as token (set only by the lazy login): the userId header (oldUserId) names the user
            JSONObject u = userOf(c) != null ? userOf(c) : Store.find("users", "oldUserId", c.header("userId"));
            if (u == null) {
                return StandInServer.fail("3333", "登录已失效");
            }
            for (JSONObject o : Store.where("orders", "caseNo", c.param("caseNo"))) {
                if ("8".equals(o.getString("sourceCode"))) {
                    JSONObject r = new JSONObject();
                    r.put("token", Integer.toHexString((u.getString("userId") + o.getString("orderNo")).hashCode()));
                    r.put("zbTaskId", "ZBT" + o.getString("id"));
                    return StandInServer.ok(r);
                }
            }
            return StandInServer.fail("9999", "未查询到众包任务");
        });
        StandInServer.path("order/getOrderInfoUrl.jhtml", OrderServices::orderInfoUrl);
        // the AI loss module's app key: the loss site's in the store
        StandInServer.path("aiLoss/getAppKey.jhtml", c -> withUser(c, u -> {
            List<JSONObject> sites = Store.table("loss_sites");
            return sites.isEmpty() ? StandInServer.fail("9999", "未配置定损渠道") : StandInServer.ok(sites.get(0).getString("appKey"));
        }));
        StandInServer.path("order/simpleOrderAudit.jhtml", c -> xu(c, (u, o) -> {
            if (!"1".equals(o.getString("isSimple")) && !"2".equals(o.getString("isSimple"))) {
                return StandInServer.fail("9999", "非简易案件不能直接审核");
            }
            o.put("simpleWorkStatus", "7");
            o.put("dealStatLabel", "待审核");
            Map<String, Object> r = StandInServer.ok(o.getString("orderNo"));
            r.put("resultMsg", "已提交审核");
            return r;
        }));
        StandInServer.path("cx/order/queryThreeCarList.jhtml", c -> withUser(c, u -> StandInServer.ok(caseList(c.param("caseNo"), "threeCars"))));
        StandInServer.path("cx/order/queryLossGoodsList.jhtml", c -> withUser(c, u -> StandInServer.ok(caseList(c.param("caseNo"), "lossGoods"))));
        StandInServer.path("cx/order/append.jhtml", c -> withUser(c, u -> {
            JSONObject o = append(u, c.param("caseNo"), c.param("orderType"), null);
            if (o == null) {
                return StandInServer.fail("9999", "案件不存在");
            }
            if (!isEmpty(c.param("carNo"))) {
                o.put("carNo", c.param("carNo"));
            }
            JSONObject r = new JSONObject();
            r.put("orerNo", o.getString("orderNo"));
            r.put("orderId", o.getString("id"));
            r.put("lossSeqNo", "LS" + o.getString("id"));
            r.put("url", workUrl(o));
            return StandInServer.ok(r);
        }));
        StandInServer.path("rsorder/append.jhtml", c -> withUser(c, u -> {
            JSONObject o = append(u, c.param("caseNo"), "5", c.param("injuredName"));
            if (o == null) {
                return StandInServer.fail("9999", "案件不存在");
            }
            o.put("serviceId", "7");
            JSONObject r = new JSONObject();
            r.put("url", workUrl(o));
            return StandInServer.ok(r);
        }));
        StandInServer.path("rest/ctAppRedPacket/hasRedPacket", c -> {
            JSONObject u = userOf(c);
            JSONObject r = new JSONObject();
            if (u == null) {
                r.put("code", "3333");
                return r;
            }
            JSONObject p = Store.find("redpackets", "userId", u.getString("userId"));
            if (p == null || !"0".equals(p.getString("state"))) {
                r.put("code", "fail");
                r.put("message", "暂无可领取的红包");
            } else {
                r.put("code", "success");
                r.put("url", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/h5/redpacket.html?id=" + p.getString("id"));
            }
            return r;
        });
    }

    interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    interface OrderHandler {
        Object handle(JSONObject user, JSONObject order) throws Exception;
    }

    /** The user of the token header, or (xUtils and plain posts) of the userId field. */
    static JSONObject userOf(Call c) {
        JSONObject u = c.user();
        return u;
    }

    static Object withUser(Call c, UserHandler h) throws Exception {
        JSONObject u = userOf(c);
        return u == null ? StandInServer.fail("3333", "登录已失效，请重新登录") : h.handle(u);
    }

    /** For calls naming an order by orderNo (or orderId) that must belong to the user. */
    static Object xu(Call c, OrderHandler h) throws Exception {
        return withUser(c, u -> {
            JSONObject o = !isEmpty(c.param("orderNo")) ? Store.find("orders", "orderNo", c.param("orderNo"))
                    : Store.find("orders", "id", c.param("orderId"));
            if (o == null) {
                return StandInServer.fail("9999", "订单不存在");
            }
            return h.handle(u, o);
        });
    }

    static String uid(JSONObject u) {
        return u.getString("userId");
    }

    /** The order as the user sees it: transformStat "2" while he hands it on, "4" while it is offered to him. */
    static JSONObject view(JSONObject o, JSONObject u) {
        JSONObject v = (JSONObject) o.clone();
        String to = o.getString("transformTo");
        if (to != null && !to.isEmpty()) {
            v.put("transformStat", to.equals(uid(u)) ? "4" : "2");
        } else {
            v.put("transformStat", "");
        }
        v.put("viewTrackPageUrl", "1".equals(o.getString("isRecordTrack")) ? "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080")
                + "/h5/viewTrack.html?orderNo=" + o.getString("orderNo") : "");
        return v;
    }

    /** The user's current orders (in work or in transfer) and the open pool. */
    static List<JSONObject> myOrders(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : snapshot("orders")) {
            String st = o.getString("dealStat");
            boolean mine = uid(u).equals(o.getString("sellerId")) && ("04".equals(st) || "11".equals(st));
            boolean offered = uid(u).equals(o.getString("transformTo"));
            boolean pool = "00".equals(st) && (o.getString("sellerId") == null || o.getString("sellerId").isEmpty());
            if (mine || offered || pool) {
                JSONObject v = view(o, u);
                // only an order the user holds, not in transfer, may be passed on
                v.put("isCanTransform", mine && isEmpty(o.getString("transformTo")) ? o.getString("isCanTransform") : "0");
                out.add(v);
            }
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return out;
    }

    static Object queryMyOrder(Call c) throws Exception {
        return withUser(c, u -> {
            int page = c.params.getIntValue("page") < 1 ? 1 : c.params.getIntValue("page");
            int rows = c.params.getIntValue("rows") < 1 ? 10 : c.params.getIntValue("rows");
            List<JSONObject> all = myOrders(u);
            String isSimple = c.param("isSimple");
            if (isSimple != null && !isSimple.isEmpty()) {
                all.removeIf(o -> !isSimple.equals(o.getString("isSimple")));
            }
            JSONObject r = new JSONObject();
            r.put("list", slice(all, page, rows));
            r.put("page", String.valueOf(page));
            r.put("rows", String.valueOf(rows));
            r.put("listSize", String.valueOf(all.size()));
            return StandInServer.ok(r);
        });
    }

    static Object queryCarOrders(Call c) throws Exception {
        return withUser(c, u -> {
            int page = Math.max(1, c.params.getIntValue("page"));
            int rows = c.params.getIntValue("rows") < 1 ? 10 : c.params.getIntValue("rows");
            String service = c.param("serviceId");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : snapshot("orders")) {
                if (!uid(u).equals(o.getString("sellerId")) && !uid(u).equals(o.getString("transformTo"))) {
                    continue;
                }
                String s = o.getString("serviceId");
                // the car-insurance list holds car orders and their human-injury orders
                if (service != null && !service.isEmpty() && !(s.equals(service) || ("1".equals(service) && "7".equals(s)))) {
                    continue;
                }
                if (!matches(c.param("dealStat"), o.getString("dealStat")) || !matches(c.param("orderType"), o.getString("orderType"))
                        || !matches(c.param("isSimple"), o.getString("isSimple")) || !matches(c.param("isFast"), o.getString("isFast"))) {
                    continue;
                }
                if ("1".equals(c.param("isTransform")) && isEmpty(o.getString("transformFrom")) && isEmpty(o.getString("transformTo"))) {
                    continue;
                }
                String day = day(o.getString("createTime"));
                if (!isEmpty(c.param("startTime")) && day.compareTo(c.param("startTime")) < 0
                        || !isEmpty(c.param("endTime")) && day.compareTo(c.param("endTime")) > 0) {
                    continue;
                }
                JSONObject v = view(o, u);
                boolean moving = !isEmpty(o.getString("transformTo"));
                v.put("isTransform", moving ? "1" : "0");
                v.put("isAlreadyTransform", moving && uid(u).equals(o.getString("transformFrom")) ? "1" : "0");
                v.put("transformToUser", userName(o.getString("transformTo")));
                v.put("transformFromUser", userName(o.getString("transformFrom")));
                out.add(v);
            }
            out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            JSONObject r = new JSONObject();
            r.put("list", slice(out, page, rows));
            r.put("pageNo", page);
            r.put("pageSize", rows);
            r.put("listSize", out.size());
            return StandInServer.ok(r);
        });
    }

    static Object queryCargoOrders(Call c) throws Exception {
        return withUser(c, u -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : snapshot("orders")) {
                if (uid(u).equals(o.getString("sellerId")) && matches(c.param("serviceId"), o.getString("serviceId"))
                        && matches(c.param("dealStatList"), o.getString("dealStat")) && matches(c.param("taskType"), o.getString("taskType"))) {
                    String day = day(o.getString("createTime"));
                    if (!isEmpty(c.param("sendTimeBegin")) && day.compareTo(c.param("sendTimeBegin")) < 0
                            || !isEmpty(c.param("sendTimeEnd")) && day.compareTo(c.param("sendTimeEnd")) > 0) {
                        continue;
                    }
                    JSONObject v = view(o, u);
                    v.put("caseLinkman", o.getString("linkMan"));
                    v.put("caseLinktel", o.getString("linkTel"));
                    v.put("sellerUserId", o.getString("sellerId"));
                    v.put("sellerUserName", u.getString("userName"));
                    // the filter sends product codes; the row shows the product's name (CargoOrderAdapter)
                    v.put("taskType", PRODUCTS.get(o.getString("taskType")));
                    v.put("accidentAddress", o.getString("workAddress"));
                    out.add(v);
                }
            }
            int limit = c.params.getIntValue("limit") < 1 ? 10 : c.params.getIntValue("limit");
            if (out.isEmpty()) {
                return StandInServer.fail("9999", "暂无订单");
            }
            return StandInServer.page(out, Math.max(1, c.params.getIntValue("page")), limit);
        });
    }

    static Object keySearch(Call c) throws Exception {
        return withUser(c, u -> {
            String key = c.param("keyWords") == null ? "" : c.param("keyWords");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : snapshot("orders")) {
                if (!uid(u).equals(o.getString("sellerId")) || key.isEmpty()) {
                    continue;
                }
                for (String f : Arrays.asList("orderNo", "caseNo", "carNo", "linkMan", "linkTel", "workAddress")) {
                    if (o.getString(f) != null && o.getString(f).contains(key)) {
                        out.add(view(o, u));
                        break;
                    }
                }
            }
            int size = c.params.getIntValue("pageSize") < 1 ? 10 : c.params.getIntValue("pageSize");
            return StandInServer.page(out, Math.max(1, c.params.getIntValue("page")), size);
        });
    }

    static Object queryGrab(Call c) throws Exception {
        return withUser(c, u -> {
            List<JSONObject> pool = new ArrayList<>();
            for (JSONObject o : myOrders(u)) {
                if ("00".equals(o.getString("dealStat"))) {
                    // seconds left of the 10 minutes an order stays in the pool
                    long left = 600 - (System.currentTimeMillis() - Long.parseLong(o.getString("createTime"))) / 1000;
                    o.put("sendLeftTime", String.valueOf(Math.max(left, 60)));
                    pool.add(o);
                }
            }
            int rows = c.params.getIntValue("rows") < 1 ? 10 : c.params.getIntValue("rows");
            JSONObject r = new JSONObject();
            r.put("list", slice(pool, Math.max(1, c.params.getIntValue("page")), rows));
            r.put("orderCount", String.valueOf(pool.size()));
            return StandInServer.ok(r);
        });
    }

    static Object grab(Call c) throws Exception {
        return xu(c, (u, o) -> {
            synchronized (o) {
                if (!"00".equals(o.getString("dealStat")) || !isEmpty(o.getString("sellerId"))) {
                    return StandInServer.fail("9999", "该订单已被抢");
                }
                o.put("sellerId", uid(u));
                o.put("dealStat", "04");
                o.put("dealStatLabel", "作业中");
                o.put("arriveCode", "0");
            }
            JSONObject r = new JSONObject();
            r.put("orderNo", o.getString("orderNo"));
            r.put("isRecordTrack", o.getString("isRecordTrack"));
            return StandInServer.ok(r);
        });
    }

    static Object cancel(Call c) throws Exception {
        return xu(c, (u, o) -> {
            if (!uid(u).equals(o.getString("sellerId")) || !"04".equals(o.getString("dealStat"))) {
                return StandInServer.fail("9999", "该订单不能撤单");
            }
            if (isEmpty(c.param("cancelType"))) {
                return StandInServer.fail("9999", "请选择撤单原因");
            }
            o.put("dealStat", "03");
            o.put("dealStatLabel", "已撤单");
            o.put("withdrawReason", c.param("reason"));
            o.put("cancelType", c.param("cancelType"));
            o.put("withdrawTime", now("yyyy-MM-dd HH:mm"));
            return StandInServer.ok(null);
        });
    }

    static Object confirmToAddress(Call c) throws Exception {
        return xu(c, (u, o) -> {
            if (!uid(u).equals(o.getString("sellerId"))) {
                return StandInServer.fail("9999", "不是您的订单");
            }
            o.put("arriveCode", "1");
            o.put("trackState", c.param("trackState"));
            o.put("arriveLongitude", c.param("longitude"));
            o.put("arriveLatitude", c.param("latitude"));
            o.put("arrivalTime", now("yyyy-MM-dd HH:mm"));
            return StandInServer.ok(null);
        });
    }

    static Object trackOrders(Call c) throws Exception {
        return withUser(c, u -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : snapshot("orders")) {
                if (uid(u).equals(o.getString("sellerId")) && "04".equals(o.getString("dealStat"))
                        && "1".equals(o.getString("isRecordTrack")) && !"1".equals(o.getString("arriveCode"))) {
                    JSONObject t = copy(o, "caseNo", "orderNo", "serviceId", "workAddress", "limitTime", "supportLinktel");
                    t.put("longitude", Double.parseDouble(o.getString("longtitude")));
                    t.put("latitude", Double.parseDouble(o.getString("latitude")));
                    t.put("caseLinktel", o.getString("linkTel"));
                    t.put("arriveScope", "500");
                    t.put("sellerUserId", o.getString("sellerId"));
                    t.put("trackRemindTime", 30);
                    t.put("trackOvertime", 120);
                    out.add(t);
                }
            }
            return StandInServer.ok(out);
        });
    }

    /** Colleagues of the user (same company) an order can be handed to. */
    static Object transformUsers(Call c) throws Exception {
        return withUser(c, u -> {
            String key = c.param("queryKey") == null ? "" : c.param("queryKey");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : snapshot("users")) {
                if (uid(u).equals(p.getString("userId"))) {
                    continue;
                }
                if (u.getString("companyId") != null && !u.getString("companyId").equals(p.getString("companyId"))) {
                    continue;
                }
                String name = p.getString("userName") != null ? p.getString("userName") : p.getString("realName");
                if (name == null || name.isEmpty() || !name.contains(key)) {
                    continue;
                }
                JSONObject r = new JSONObject();
                r.put("userId", p.getString("userId"));
                r.put("userName", name);
                r.put("mobile", p.getString("mobile"));
                out.add(r);
            }
            return StandInServer.ok(out);
        });
    }

    /**
     * isAcceptTransform "" hands the order to newSellerId; "Y"/"N" is the receiver's answer.
     */
    static Object transform(Call c) throws Exception {
        return xu(c, (u, o) -> {
            String answer = c.param("isAcceptTransform");
            if (isEmpty(answer)) {
                if (!uid(u).equals(o.getString("sellerId"))) {
                    return StandInServer.fail("9999", "不是您的订单");
                }
                if (!isEmpty(o.getString("transformTo"))) {
                    return StandInServer.fail("9999", "订单正在转派中");
                }
                if (Store.find("users", "userId", c.param("newSellerId")) == null || uid(u).equals(c.param("newSellerId"))) {
                    return StandInServer.fail("9999", "转派对象不存在");
                }
                o.put("transformTo", c.param("newSellerId"));
                o.put("transformFrom", uid(u));
                o.put("transformTime", now("yyyy-MM-dd HH:mm"));
                return StandInServer.ok(null);
            }
            if (!uid(u).equals(o.getString("transformTo"))) {
                return StandInServer.fail("9999", "该订单未转派给您");
            }
            if ("Y".equals(answer)) {
                o.put("sellerId", uid(u));
            }
            o.put("transformTo", "");
            return StandInServer.ok(null);
        });
    }

    static Object orderInfoUrl(Call c) throws Exception {
        return xu(c, (u, o) -> {
            JSONObject r = copy(o, "buyerUserId", "carNo", "caseNo", "dealStat", "isAllow", "isSimple", "linkMan", "linkTel",
                    "orderType", "serviceId");
            String mine = String.valueOf(uid(u).equals(o.getString("sellerId")));
            // the app compares it with the login's oldUserId
            JSONObject seller = Store.find("users", "userId", o.getString("sellerId"));
            r.put("userId", seller == null ? "" : seller.getString("oldUserId"));
            r.put("isEdit", "true".equals(mine) && "04".equals(o.getString("dealStat")) ? "1" : "0");
            r.put("isAllowMediation", "1".equals(o.getString("serviceId")) ? "1" : "0");
            // an appealed order shows its result; a sent-back one may be appealed
            r.put("allowAppealAudit", Store.find("appeals", "orderNo", o.getString("orderNo")) != null ? "appealed"
                    : "06".equals(o.getString("dealStat")) ? "auditNo" : "");
            r.put("hasNewLeave", "0");
            r.put("systemSource", "1");
            r.put("lossSeqNo", "LS" + o.getString("id"));
            String base = "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/h5/";
            r.put("orderDetailUrl", base + "orderDetail.html?isReplace=1&orderNo=" + o.getString("orderNo"));
            r.put("orderWorkUrl", workUrl(o));
            r.put("leaveMsgUrl", base + "leaveMsg.html?orderNo=" + o.getString("orderNo"));
            r.put("policyInfoUrl", base + "policy.html?caseNo=" + o.getString("caseNo"));
            r.put("signaturePath", "");
            return StandInServer.ok(r);
        });
    }

    static String workUrl(JSONObject o) {
        return "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/h5/orderWork.html?isReplace=1&orderNo=" + o.getString("orderNo");
    }

    /** A new order of the case for the user (add-on loss, mediation or injury order). */
    static JSONObject append(JSONObject u, String caseNo, String orderType, String injuredName) {
        List<JSONObject> same = Store.where("orders", "caseNo", caseNo);
        if (same.isEmpty()) {
            return null;
        }
        JSONObject o = (JSONObject) same.get(0).clone();
        int id = 1000 + Store.table("orders").size() + 1;
        while (Store.find("orders", "id", String.valueOf(id)) != null) {
            id++;
        }
        o.put("id", String.valueOf(id));
        o.put("orderNo", "AP" + now("yyyyMMdd") + id);
        o.put("orderType", orderType);
        o.put("sellerId", uid(u));
        o.put("dealStat", "04");
        o.put("dealStatLabel", "作业中");
        o.put("appendOrder", "1");
        o.put("transformTo", "");
        o.put("createTime", String.valueOf(System.currentTimeMillis()));
        if (injuredName != null) {
            o.put("linkMan", injuredName);
        }
        Store.table("orders").add(o);
        return o;
    }

    static String userName(String userId) {
        JSONObject p = isEmpty(userId) ? null : Store.find("users", "userId", userId);
        return p == null ? "" : p.getString("userName");
    }

    static List<JSONObject> caseList(String caseNo, String field) {
        JSONObject cs = Store.find("cases", "caseNo", caseNo);
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = cs == null ? null : cs.getJSONArray(field);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    static Object newsPage(Call c, boolean top) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : snapshot("news")) {
            if (!top || "1".equals(n.getString("top"))) {
                out.add(news(n));
            }
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        int rows = c.params.getIntValue("rows") < 1 ? 10 : c.params.getIntValue("rows");
        int page = Math.max(1, c.params.getIntValue("page"));
        JSONObject r = new JSONObject();
        r.put("list", top ? out : slice(out, page, rows));
        r.put("pageCount", (out.size() + rows - 1) / rows);
        r.put("page", page);
        return StandInServer.ok(r);
    }

    static JSONObject news(JSONObject n) {
        JSONObject v = (JSONObject) n.clone();
        v.put("ext1", "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080") + "/h5/news.html?id=" + n.getString("id"));
        return v;
    }

    static List<JSONObject> snapshot(String table) {
        List<JSONObject> t = Store.table(table);
        synchronized (t) {
            return new ArrayList<>(t);
        }
    }

    static <T> List<T> slice(List<T> all, int page, int rows) {
        int from = Math.min(all.size(), (page - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** An empty filter matches all; otherwise one of its comma-separated values must equal the field. */
    static boolean matches(String filter, String value) {
        if (isEmpty(filter)) {
            return true;
        }
        for (String f : filter.split(",")) {
            // "all" in a filter list lets every value through
            if (f.trim().equals(value) || f.trim().equals("all")) {
                return true;
            }
        }
        return false;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static JSONObject copy(JSONObject from, String... fields) {
        JSONObject o = new JSONObject();
        for (String f : fields) {
            o.put(f, from.get(f));
        }
        return o;
    }

    static String day(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return "";
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
