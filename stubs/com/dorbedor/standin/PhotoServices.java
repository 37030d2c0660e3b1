// Stand-in back end (not the real server): PhotoServices of the in-process server that tests and the start run.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in services of the photo and cargo part: the upload gateway (files go to the store and
 * are served back by key), order photos by tag ("photo_tags" + "workphotos"), cargo order detail
 * and work steps on the "orders" rows (leave notes, accident process, audit opinions, templates,
 * voices, express waybills), the E-help order page, the server clock and the PC login by QR code
 * ("qr_logins"). An order must belong to the calling user (sellerId).
 */
public class PhotoServices {

    interface OrderHandler {
        Object handle(JSONObject user, JSONObject order) throws Exception;
    }

    public static void register() {
        for (JSONObject t : Store.table("hy_templates")) {
            for (Object img : t.getJSONArray("hyCaseTemplateImageList")) {
                Store.putFile(((JSONObject) img).getString("key"), AccountServices.png(((JSONObject) img).getString("color")));
            }
        }
        // upload gateway: the file part is stored under a new key; the url reads it back by key
        StandInServer.gateway("fileCosService.uploadImageToCos", c -> {
            if (c.user() == null) {
                return StandInServer.fail("3333", "登录已失效，请重新登录");
            }
            Multipart.Part file = c.parts == null ? null : c.parts.get("file");
            if (file == null || file.data == null || file.data.length == 0) {
                return StandInServer.fail("9999", "没有收到文件");
            }
            String key = "photo/" + UUID.randomUUID().toString().replace("-", "") + "_" + file.filename;
            String url = "http://" + c.header("Host") + "/ct-api/file/readFileByKey?key=" + URLEncoder.encode(key, "UTF-8");
            Store.putFile(key, file.data);
            Store.putFile(url, file.data);
            JSONObject o = new JSONObject();
            o.put("url", url);
            o.put("sign", Integer.toHexString(java.util.Arrays.hashCode(file.data)));
            return StandInServer.ok(o);
        });
        // the upload cloud of the Tencent upload SDK: a signed task's file is stored and read back by key
        StandInServer.path("cloud/upload", c -> {
            Multipart.Part file = c.parts == null ? null : c.parts.get("filecontent");
            JSONObject r = new JSONObject();
            // Any non-empty Authorization header is accepted here, and its signature is never
            // checked, whereas the real cloud upload service verifies the signature before it
            // stores the file.
            if (empty(c.header("Authorization")) || file == null || file.data.length == 0) {
                r.put("code", -1);
                r.put("message", file == null || file.data.length == 0 ? "没有上传文件" : "签名无效");
                return r;
            }
            String key = "cloud/" + UUID.randomUUID().toString().replace("-", "") + "_" + file.filename;
            Store.putFile(key, file.data);
            r.put("code", 0);
            r.put("url", "http://" + c.header("Host") + "/ct-api/file/readFileByKey?key=" + URLEncoder.encode(key, "UTF-8"));
            return r;
        });
        StandInServer.path("workphoto/insert.jhtml", c -> withOrder(c, (u, order) -> {
            if (empty(c.param("imageUrl")) || empty(c.param("parentId"))) {
                return StandInServer.fail("9999", "缺少影像地址或标签");
            }
            JSONObject row = new JSONObject();
            row.putAll(c.params);
            row.put("id", String.valueOf(1 + Store.table("workphotos").size()));
            row.put("userId", u.getString("userId"));
            row.put("imageState", "1");
            // read back as the photo tab's rows: server id, not yet audited, no car/damage/person
            row.put("nodeId", row.getString("id"));
            row.put("isPassimage", "0");
            for (String k : new String[]{"carId", "fhDamageId", "personId"}) {
                row.putIfAbsent(k, "");
            }
            Store.table("workphotos").add(row);
            JSONObject o = new JSONObject();
            o.put("newId", row.getString("id"));
            return StandInServer.ok(o);
        }));
        StandInServer.path("workphoto/query.jhtml", c -> withOrder(c, (u, order) -> StandInServer.ok(photoTree(order))));
        StandInServer.path("workphoto/queryAc.jhtml", c -> withOrder(c, (u, order) -> StandInServer.ok(photoTree(order))));
        StandInServer.path("workphoto/queryTk.jhtml", c -> withOrder(c, (u, order) -> StandInServer.ok(photoTree(order))));
        StandInServer.path("workphoto/delete.jhtml", c -> withUser(c, u -> {
            int removed = 0;
            Object ids = c.params.get("idsList");
            List<String> idList = new ArrayList<>();
            if (ids instanceof JSONArray) {
                for (Object id : (JSONArray) ids) {
                    idList.add(String.valueOf(id));
                }
            } else if (ids != null) {
                idList.addAll(java.util.Arrays.asList(String.valueOf(ids).replaceAll("[\\[\\] ]", "").split(",")));
            }
            for (String id : idList) {
                JSONObject row = Store.find("workphotos", "id", id.trim());
                if (row != null && u.getString("userId").equals(row.getString("userId"))) {
                    Store.table("workphotos").remove(row);
                    removed++;
                }
            }
            return removed == 0 ? StandInServer.fail("9999", "没有可删除的影像") : StandInServer.ok(removed);
        }));
        StandInServer.path("order/checkOrder.jhtml", c -> withOrder(c, (u, order) -> {
            JSONObject o = new JSONObject();
            o.put("dealStat", order.getString("dealStat"));
            o.put("orderNo", order.getString("orderNo"));
            return StandInServer.ok(o);
        }));
        StandInServer.gateway("caseOrderApiService.queryWatermarkImgByOrderNo", c -> withOrder(c, (u, order) -> {
            JSONObject o = new JSONObject();
            o.put("watermarkKey", "wm_" + order.getString("caseNo"));
            o.put("url", "");
            return StandInServer.ok(o);
        }));

        // cargo order: detail, related orders, submit
        StandInServer.path("hyorder/queryOrderTaskForApp.jhtml", c -> withOrder(c, (u, order) -> StandInServer.ok(cargoDetail(order))));
        StandInServer.path("hyorder/queryOrderListRelate.jhtml", c -> withOrder(c, (u, order) -> StandInServer.ok(cargoDetail(order))));
        StandInServer.path("hyorder/submitWorkOrderInfo.jhtml", c -> withOrder(c, (u, order) -> {
            if (!java.util.Arrays.asList("04", "06", "08").contains(order.getString("dealStat"))) {
                return StandInServer.fail("9999", "订单当前状态不能提交");
            }
            order.put("dealStat", "07");
            return StandInServer.ok(order.getString("orderNo"));
        }));
        // leave notes
        StandInServer.path("hyorder/queryHyLeave.jhtml", c -> withOrder(c, (u, order) ->
                StandInServer.ok(Store.where("hy_leaves", "orderNo", order.getString("orderNo")))));
        StandInServer.path("hyorder/saveHyLeave.jhtml", c -> withOrder(c, (u, order) -> {
            if (empty(c.param("detail"))) {
                return StandInServer.fail("9999", "留言内容不能为空");
            }
            JSONObject row = new JSONObject();
            row.putAll(c.params);
            row.put("id", String.valueOf(1 + Store.table("hy_leaves").size()));
            row.put("userId", u.getString("oldUserId")); // LeaveNoteAdapter compares it with the login's oldUserId
            row.put("insertTime", now());
            row.put("creatTime", now());
            Store.table("hy_leaves").add(row);
            return StandInServer.ok(row);
        }));
        // accident process
        StandInServer.path("hyorder/queryHyOrderWork.jhtml", c -> withOrder(c, (u, order) ->
                StandInServer.ok(Store.find("hy_order_work", "orderNo", order.getString("orderNo")))));
        StandInServer.path("hyorder/saveHyOrderWork.jhtml", c -> withOrder(c, (u, order) -> {
            if (empty(c.param("accidentDesc"))) {
                return StandInServer.fail("9999", "请填写事故经过");
            }
            JSONObject row = Store.find("hy_order_work", "orderNo", order.getString("orderNo"));
            if (row == null) {
                row = new JSONObject();
                row.put("id", String.valueOf(1 + Store.table("hy_order_work").size()));
                row.put("orderNo", order.getString("orderNo"));
                Store.table("hy_order_work").add(row);
            }
            row.put("accidentDesc", c.param("accidentDesc"));
            row.put("dealingOpinion", c.param("dealingOpinion"));
            return StandInServer.ok(row);
        }));
        StandInServer.path("hyorder/queryOrderAuditInfo.jhtml", c -> withOrder(c, (u, order) ->
                StandInServer.ok(Store.where("hy_audits", "orderNo", order.getString("orderNo")))));
        StandInServer.path("hyCase/getCaseTemplate.jhtml", c -> withUser(c, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : Store.table("hy_templates")) {
                if (empty(c.param("caseTemplateId")) || c.param("caseTemplateId").equals(t.getString("caseTemplateId"))) {
                    // each page image is served by its key
                    for (Object img : t.getJSONArray("hyCaseTemplateImageList")) {
                        ((JSONObject) img).put("url", "http://" + c.header("Host") + "/ct-api/file/readFileByKey?key="
                                + URLEncoder.encode(((JSONObject) img).getString("key"), "UTF-8"));
                    }
                    rows.add(t);
                }
            }
            return StandInServer.ok(rows);
        }));
        // express waybill
        StandInServer.path("hyorder/queryHyExpress.jhtml", c -> withOrder(c, (u, order) ->
                StandInServer.ok(Store.where("hy_express", "orderNo", order.getString("orderNo")))));
        StandInServer.path("hyorder/insertHyExpress.jhtml", c -> withOrder(c, (u, order) -> saveExpress(c, order)));
        StandInServer.gateway("healthOldWorkService.getExpress", c -> withOrder(c, (u, order) ->
                StandInServer.ok(Store.find("hy_express", "orderNo", order.getString("orderNo")))));
        StandInServer.gateway("healthOldWorkService.saveExpress", c -> withOrder(c, (u, order) -> saveExpress(c, order)));
        StandInServer.path("hyorder/updateHyExpressPic.jhtml", c -> withOrder(c, (u, order) -> {
            JSONObject row = Store.find("hy_express", "orderNo", order.getString("orderNo"));
            if (row == null) {
                return StandInServer.fail("9999", "请先填写快递单号");
            }
            row.put("expressPic", c.param("imageUrl"));
            return StandInServer.ok(row);
        }));
        // voices
        StandInServer.path("hyMedia/getHyVoiceList.jhtml", c -> withOrder(c, (u, order) ->
                StandInServer.ok(Store.where("hy_voices", "orderNo", order.getString("orderNo")))));
        StandInServer.path("hyMedia/getVoiceSign.jhtml", c -> withUser(c, u -> StandInServer.ok(java.util.Collections.singletonMap("sign",
                Integer.toHexString((u.getString("userId") + System.currentTimeMillis() / 60000).hashCode())))));
        StandInServer.path("hyMedia/submitHyVoice.jhtml", c -> withOrder(c, (u, order) -> {
            if (empty(c.param("fileLink"))) {
                return StandInServer.fail("9999", "语音未上传");
            }
            JSONObject row = new JSONObject();
            row.putAll(c.params);
            row.put("id", String.valueOf(1 + Store.table("hy_voices").size()));
            row.put("userId", u.getString("userId"));
            Store.table("hy_voices").add(row);
            return StandInServer.ok(row);
        }));
        StandInServer.path("hyMedia/delHyVoice.jhtml", c -> withUser(c, u -> {
            JSONObject row = Store.find("hy_voices", "id", c.param("id"));
            if (row == null || !u.getString("userId").equals(row.getString("userId"))) {
                return StandInServer.fail("9999", "语音不存在");
            }
            Store.table("hy_voices").remove(row);
            return StandInServer.ok(row.getString("id"));
        }));
        StandInServer.path("paramet/getNowDateMinute.jhtml", c -> StandInServer.ok(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        // E-help order page: the url of its work page
        StandInServer.path("order/getEHelpOrderInfoUrl.jhtml", c -> withOrder(c, (u, order) -> {
            if (!"1".equals(order.getString("isEHelpFlag"))) {
                return StandInServer.fail("9999", "不是E互助订单");
            }
            JSONObject o = new JSONObject();
            String base = "http://" + c.header("Host") + "/apph5/ehelp/";
            o.put("orderDetailUrl", base + "order.html?orderNo=" + order.getString("orderNo"));
            o.put("orderWorkUrl", base + "work.html?orderNo=" + order.getString("orderNo"));
            o.put("leaveMsgUrl", base + "leaveMsg.html?orderNo=" + order.getString("orderNo"));
            o.put("isEdit", "04".equals(order.getString("dealStat")) ? "1" : "0");
            o.put("caseNo", order.getString("caseNo"));
            return StandInServer.ok(o);
        }));
        // a PC login waits in "qr_logins" under its code; the scan of the right user accredits it
        StandInServer.path("userBaseInfo/accreditLoginByQRCode.jhtml", c -> withUser(c, u -> {
            String code = c.param("loginQRCode");
            if (empty(code)) {
                return StandInServer.fail("9999", "二维码不正确");
            }
            JSONObject row = Store.find("qr_logins", "loginQRCode", code);
            if (row == null) {
                return StandInServer.fail("9999", "二维码已失效，请刷新后重试");
            }
            if (!empty(row.getString("userId")) && !row.getString("userId").equals(u.getString("userId"))) {
                return StandInServer.fail("9999", "该二维码不属于当前账号");
            }
            row.put("status", c.param("status"));
            row.put("accreditIp", c.param("lastIp"));
            row.put("accreditUser", u.getString("userId"));
            return StandInServer.ok("授权成功");
        }));
    }

    private static Object saveExpress(Call c, JSONObject order) {
        if (!"1".equals(c.param("isSelfService")) && empty(c.param("expressNo"))) {
            return StandInServer.fail("9999", "请填写快递单号");
        }
        JSONObject row = Store.find("hy_express", "orderNo", order.getString("orderNo"));
        if (row == null) {
            row = new JSONObject();
            row.put("id", String.valueOf(1 + Store.table("hy_express").size()));
            Store.table("hy_express").add(row);
        }
        row.putAll(c.params);
        row.put("orderNo", order.getString("orderNo"));
        return StandInServer.ok(row);
    }

    /** The tag tree of the order's service, each small tag holding the photos stored for the order. */
    static JSONArray photoTree(JSONObject order) {
        JSONArray bigTags = new JSONArray();
        for (JSONObject tag : Store.table("photo_tags")) {
            if (!String.valueOf(tag.getString("serviceId")).equals(order.getString("serviceId"))) {
                continue;
            }
            JSONObject big = new JSONObject();
            big.put("name", tag.getString("name"));
            JSONArray smalls = new JSONArray();
            int bigCount = 0;
            for (Object o : tag.getJSONArray("children")) {
                JSONObject small = (JSONObject) ((JSONObject) o).clone();
                JSONArray photos = new JSONArray();
                for (JSONObject p : Store.where("workphotos", "orderNo", order.getString("orderNo"))) {
                    if (small.getString("nodeId").equals(p.getString("parentId"))) {
                        photos.add(p);
                    }
                }
                small.put("children", photos);
                small.put("photoCount", String.valueOf(photos.size()));
                small.put("totalCount", String.valueOf(photos.size()));
                bigCount += photos.size();
                smalls.add(small);
            }
            big.put("children", smalls);
            big.put("photoCount", String.valueOf(bigCount));
            bigTags.add(big);
        }
        JSONObject root = new JSONObject();
        root.put("children", bigTags);
        JSONArray out = new JSONArray();
        out.add(root);
        return out;
    }

    /** Case, task and related orders of a cargo order, from the order rows of its case. */
    static JSONObject cargoDetail(JSONObject order) {
        JSONObject caseInfo = new JSONObject();
        caseInfo.put("caseNo", order.getString("caseNo"));
        caseInfo.put("entrustUserName", order.getString("entrustUserName"));
        caseInfo.put("transportType", order.getString("transportType"));
        caseInfo.put("insurerLinkman", order.getString("insurerLinkman"));
        caseInfo.put("insurerLinktel", order.getString("insurerLinktel"));
        caseInfo.put("insuredLinkman", order.getString("linkMan"));
        caseInfo.put("insuredLinktel", order.getString("linkTel"));
        caseInfo.put("supportLinkman", order.getString("supportLinkman"));
        caseInfo.put("supportLinktel", order.getString("supportLinktel"));
        caseInfo.put("expressAddress", order.getString("workAddress"));
        caseInfo.put("receiveLinkman", order.getString("receiveLinkman"));
        caseInfo.put("receiveLinktel", order.getString("receiveLinktel"));
        JSONObject taskInfo = new JSONObject();
        taskInfo.put("accidentAddress", order.getString("workAddress"));
        taskInfo.put("accidentTime", order.getString("accidentTime"));
        taskInfo.put("accidentCompany", order.getString("buyerUserName"));
        taskInfo.put("cargoName", order.getString("cargoName"));
        taskInfo.put("caseLinkman", order.getString("linkMan"));
        taskInfo.put("caseLinktel", order.getString("linkTel"));
        taskInfo.put("surveyRequire", order.getString("entrustInfo"));
        taskInfo.put("supportLinkman", order.getString("supportLinkman"));
        taskInfo.put("supportLinktel", order.getString("supportLinktel"));
        taskInfo.put("hualwayDesc", order.getString("transportDesc"));
        taskInfo.put("expressAddress", order.getString("workAddress"));
        taskInfo.put("receiveLinkman", order.getString("receiveLinkman"));
        taskInfo.put("receiveLinktel", order.getString("receiveLinktel"));
        JSONObject orderInfo = new JSONObject();
        orderInfo.put("buyerUserId", order.getString("buyerUserId"));
        orderInfo.put("buyerUserName", order.getString("buyerUserName"));
        orderInfo.put("dealStat", order.getString("dealStat"));
        JSONObject o = new JSONObject();
        o.put("caseInfo", caseInfo);
        o.put("taskInfo", taskInfo);
        o.put("orderList", Store.where("orders", "caseNo", order.getString("caseNo")));
        o.put("orderInfo", orderInfo);
        return o;
    }

    static Object withUser(Call c, OrderServices.UserHandler h) throws Exception {
        JSONObject u = c.user();
        return u == null ? StandInServer.fail("3333", "登录已失效，请重新登录") : h.handle(u);
    }

    static Object withOrder(Call c, OrderHandler h) throws Exception {
        return withUser(c, u -> {
            JSONObject order = Store.find("orders", "orderNo", c.param("orderNo"));
            if (order == null) {
                return StandInServer.fail("9999", "订单不存在");
            }
            if (!u.getString("userId").equals(order.getString("sellerId"))) {
                return StandInServer.fail("9999", "不是您的订单");
            }
            return h.handle(u, order);
        });
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
