// Stand-in for the loss-assessment servers: the key service (getRsaKey) and the module's signed alad/mobile services.
package com.dorbedor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LossServices {

    interface Action {
        Object handle(JSONObject site, JSONObject req) throws Exception;
    }

    /** A refused request: the reply carries this code and message and no data. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void register() {
        StandInServer.path("ai-api/api/car/loss/getRsaKey", LossServices::rsaKey);
        signed("alad/mobile/EDamageAction/initInsuranceLossInfo", LossServices::initLoss);
        signed("alad/mobile/ECommonAction/getCityListByProvince", (s, r) -> Store.where("loss_cities", "provinceCode", r.getString("provinceCode")));
        signed("alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName", LossServices::garages);
        signed("alad/mobile/EGarageAction/getGarageRuleInfo", LossServices::rule);
        signed("alad/mobile/ECarAction/getModelInfoByVin", LossServices::modelByVin);
        signed("alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern", LossServices::vinOcr);
        signed("alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult", LossServices::vinVerified);
        signed("alad/mobile/ECarAction/getCarCategoryList", LossServices::categories);
        signed("alad/mobile/ECarAction/getCarBrandByParams", (s, r) -> distinct(Store.table("loss_car_models"), "idDcCarBrand", "idDcCarBrand", "brandName", "brandCode", "brandEnglishName"));
        signed("alad/mobile/ECarAction/getCarGroupByGroupName", LossServices::carGroups);
        signed("alad/mobile/ECarAction/getModelInfoByIdCarGroup", (s, r) -> Store.where("loss_car_models", "idDcCarGroup", r.getString("idDcCarGroup")));
        signed("alad/mobile/EFitsAction/getCarStrctureListByCarCategoryCode", (s, r) -> Store.where("loss_structures", "carCategoryCode", r.getString("carCategoryCode")));
        signed("alad/mobile/EFitsAction/getFitsPricesInfoList", (s, r) -> priced(s, byItem("loss_fits", "idDcCarStructureItem", r), r));
        signed("alad/mobile/EFitsAction/getFitsPricesInfoListByParam", (s, r) -> priced(s, byName("loss_fits", "fitsName", "fitsCode", r), r));
        signed("alad/mobile/EDamageAction/getItemInfoListByView", LossServices::itemsByView);
        signed("alad/mobile/EFitsAction/getOutRepairFitsPricesInfoList", (s, r) -> byItem("loss_repairs", "idDcCarStructureItem", r));
        signed("alad/mobile/EFitsAction/getOutRepairFitsPricesInfoListByParam", (s, r) -> byName("loss_repairs", "fitsName", "fitsCode", r));
        signed("alad/mobile/EManpowerAction/getManpowerGroupInfo", (s, r) -> Store.where("loss_manpower_groups", "carCategoryCode", r.getString("carCategoryCode")));
        signed("alad/mobile/EManpowerAction/getManpowerInfoList", (s, r) -> byItem("loss_manpower", "idDcManpowerSubgroup", r));
        signed("alad/mobile/EManpowerAction/getManpowerInfoListByParam", (s, r) -> byName("loss_manpower", "manpowerItemName", "manpowerItemCode", r));
        signed("alad/mobile/EManpowerAction/getRelativeManpowerInfoList", LossServices::relativeManpower);
        signed("alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount", LossServices::multiAspect);
        signed("alad/mobile/EDamageAction/checkMaterialAndManpowerIsCanAdd", LossServices::checkCanAdd);
        signed("alad/mobile/EDamageAction/getLossConfirmCount", LossServices::confirmCount);
        signed("alad/mobile/EDamageAction/saveInsuranceLossInfo", LossServices::save);
        signed("alad/mobile/EDamageAction/saveItemRecover", LossServices::save);
        signed("alad/mobile/EDcPictureLossAction//getInsLossDetailListByPictureLoss", LossServices::pictureLoss);
        signed("alad/mobile/ECarAction/getUniqueMJImageInfo", LossServices::uniqueImage);
        // the pictures of the unique parts and repairs, stored under imagePath + imageName
        for (String t : new String[]{"loss_fits", "loss_repairs"}) {
            for (JSONObject row : Store.table(t)) {
                if ("Y".equals(row.getString("isFitsUnique"))) {
                    Store.putFile(row.getString("imagePath") + row.getString("imageName"), AccountServices.png(row.getString("imageColor")));
                }
            }
        }
        signed("EsgApi/hotUpdateAction/getUpdateInfo", LossServices::patch);
    }

    // ---------------------------------------------------------------- keys

    /** {appKey, timestamp} -> data = AES/CBC/NoPadding("EXAMPLE" + last 9 digits of timestamp) of the site's keys. */
    static Object rsaKey(Call call) throws Exception {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        JSONObject site = Store.find("loss_sites", "appKey", call.param("appKey"));
        String ts = call.param("timestamp");
        if (site == null || ts == null || ts.length() < 9) {
            out.put("code", "1");
            out.put("msg", site == null ? "appKey无效" : "时间戳无效");
            return out;
        }
        JSONObject keys = new JSONObject(new LinkedHashMap<>());
        keys.put("publicKeyOther", site.getString("publicKeyOther"));
        keys.put("privateKeySelf", site.getString("privateKeySelf"));
        keys.put("siteCode", site.getString("siteCode"));
        byte[] plain = keys.toJSONString().getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(("EXAMPLE" + ts.substring(ts.length() - 9)).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("1234567812345678".getBytes(StandardCharsets.UTF_8)));
        out.put("code", "0");
        out.put("msg", "成功");
        out.put("data", Base64.getEncoder().encodeToString(c.doFinal(padded)));
        return out;
    }

    // ---------------------------------------------------------------- signing

    /** Form {siteCode, reqData=Base64(json), signature=Base64(Base64(MD5withRSA(siteCode+reqData)))}, verified with the site's key. */
    static void signed(String path, Action action) {
        StandInServer.path(path, call -> {
            String siteCode = call.param("siteCode");
            String reqData = call.param("reqData");
            JSONObject site = Store.find("loss_sites", "siteCode", siteCode);
            if (site == null || reqData == null || call.param("signature") == null) {
                return reply(site, 401, "机构未授权", null);
            }
            Signature v = Signature.getInstance("MD5withRSA");
            v.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(site.getString("clientPublicKey")))));
            v.update((siteCode + reqData).getBytes(StandardCharsets.UTF_8));
            byte[] sign = Base64.getDecoder().decode(Base64.getDecoder().decode(call.param("signature")));
            if (!v.verify(sign)) {
                return reply(site, 402, "签名校验失败", null);
            }
            JSONObject req = JSON.parseObject(new String(Base64.getDecoder().decode(reqData), StandardCharsets.UTF_8));
            try {
                return reply(site, 200, "成功", action.handle(site, req));
            } catch (Refused e) {
                return reply(site, e.code, e.getMessage(), null);
            }
        });
    }

    /** {code, msg, respData=Base64(json), signature=Base64(Base64(MD5withRSA(code+msg+respData)))} with the server's key. */
    static Object reply(JSONObject site, int code, String msg, Object data) throws Exception {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("code", code);
        out.put("msg", msg);
        if (site != null) {
            String resp = Base64.getEncoder().encodeToString(JSON.toJSONString(data == null ? new JSONObject() : data).getBytes(StandardCharsets.UTF_8));
            Signature s = Signature.getInstance("MD5withRSA");
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(site.getString("serverPrivateKey")))));
            s.update((code + msg + resp).getBytes(StandardCharsets.UTF_8));
            out.put("respData", resp);
            out.put("signature", Base64.getEncoder().encodeToString(Base64.getEncoder().encode(s.sign())));
        }
        return out;
    }

    // ---------------------------------------------------------------- loss info

    /** The loss case of lossSeqNo (the history case when lossSeqNoHis names a saved one), else a new one from the request. */
    static Object initLoss(JSONObject site, JSONObject r) throws Refused {
        String seq = r.getString("lossSeqNo");
        if (seq == null || seq.isEmpty()) {
            throw new Refused(400, "定损单号不能为空");
        }
        JSONObject saved = Store.find("loss_cases", "lossSeqNo", seq);
        boolean his = saved == null && Store.find("loss_cases", "lossSeqNo", r.getString("lossSeqNoHis")) != null;
        if (his) {
            saved = Store.find("loss_cases", "lossSeqNo", r.getString("lossSeqNoHis"));
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        if (saved != null) {
            info.putAll(saved);
            info.put("lossSeqNo", seq);
        } else {
            info.put("lossSeqNo", seq);
            info.put("vin", r.getString("vin"));
            info.put("accessUm", r.getString("accessUm"));
            info.put("lossCarType", r.getString("lossCarType"));
            info.put("garageCode", r.getString("garageCode"));
            info.put("modelCode", r.getString("modelCode"));
            info.put("maxOrderNo", 0);
            info.put("lossDetailList", new JSONArray());
        }
        info.put("insuranceCompanyNo", site.getString("siteCode"));
        info.put("isLossHis", his ? "Y" : "N");
        info.put("lossSeqNoHis", his ? r.getString("lossSeqNoHis") : "");
        info.put("isOCRSwitch", "N");
        info.put("isFitsRelativeManpower", "Y");
        info.put("isUpdatePartBasicData", "Y");
        info.put("vinParseType", "01");
        JSONObject garage = Store.find("loss_garages", "garageCode", info.getString("garageCode"));
        if (garage != null) {
            info.put("garageName", garage.getString("garageName"));
            info.put("idDcInsuranceGarageRule", garage.getString("idDcInsuranceGarageRule"));
            info.put("provinceCode", garage.getString("provinceCode"));
            info.put("cityCode", garage.getString("cityCode"));
            JSONObject city = Store.find("loss_cities", "cityCode", garage.getString("cityCode"));
            info.put("cityName", city == null ? "" : city.getString("cityChineseName"));
            info.put("provinceName", city == null ? "" : city.getString("provinceName"));
        }
        // "Y" when the garage lies in a requested region (one without cities takes the whole province)
        String inArea = "N";
        JSONArray areas = r.getJSONArray("lossAreaList");
        for (int i = 0; garage != null && areas != null && i < areas.size(); i++) {
            JSONArray cities = areas.getJSONObject(i).getJSONArray("cityList");
            if (garage.getString("provinceCode").equals(areas.getJSONObject(i).getString("provinceCode"))
                    && (cities == null || cities.isEmpty() || cities.contains(garage.getString("cityCode")))) {
                inArea = "Y";
            }
        }
        info.put("isLossAareAndGarage", inArea);
        info.put("garageShowMessage", "Y".equals(inArea) ? "" : garage == null ? "请选择维修企业" : "维修企业不在定损区域内");
        JSONObject coat = new JSONObject(new LinkedHashMap<>());
        coat.put("isInitLoss", saved == null ? "Y" : "N");
        JSONObject model = Store.find("loss_car_models", "modelCode", info.getString("modelCode"));
        if (model == null) {
            model = Store.find("loss_car_models", "vin", info.getString("vin"));
        }
        coat.put("modelInfo", model);
        coat.put("dcInsuranceLossInfo", info);
        return coat;
    }

    static Object garages(JSONObject site, JSONObject r) {
        String name = r.getString("garageName") == null ? "" : r.getString("garageName");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Store.where("loss_garages", "provinceCode", r.getString("provinceCode"))) {
            String city = r.getString("cityCode");
            if ((city == null || city.isEmpty() || city.equals(g.getString("cityCode"))) && g.getString("garageName").contains(name)) {
                out.add(g);
            }
        }
        return out;
    }

    static Object rule(JSONObject site, JSONObject r) throws Refused {
        JSONObject rule = Store.find("loss_rules", "idDcInsuranceGarageRule", r.getString("idDcInsuranceGarageRule"));
        if (rule == null) {
            rule = Store.find("loss_rules", "garageCode", r.getString("garageCode"));
        }
        if (rule == null) {
            throw new Refused(404, "修理厂规则不存在");
        }
        return rule;
    }

    static Object modelByVin(JSONObject site, JSONObject r) throws Refused {
        String vin = r.getString("vin") == null ? "" : r.getString("vin").toUpperCase();
        JSONObject model = Store.find("loss_car_models", "vin", vin);
        if (model == null) {
            throw new Refused(404, "未找到VIN码对应车型");
        }
        return model;
    }

    /** "Y" when the VIN's car model is on record (a verified VIN), "N" otherwise. */
    static Object vinVerified(JSONObject site, JSONObject r) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("isVerify", Store.find("loss_car_models", "vin", String.valueOf(r.getString("vin")).toUpperCase()) == null ? "N" : "Y");
        return out;
    }

    /** VIN photo: the VIN read from the barcode of the VIN plate in the image, "" when none can be read. */
    static Object vinOcr(JSONObject site, JSONObject r) {
        String vin = "";
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(r.getString("fileContent"))));
            int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            String text = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
            vin = text.matches("[A-HJ-NPR-Z0-9]{17}") ? text : "";
        } catch (Exception e) {
            // not an image, or no barcode in it
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("vin", vin);
        return out;
    }

    static Object categories(JSONObject site, JSONObject r) {
        String name = r.getString("carCategoryName") == null ? "" : r.getString("carCategoryName");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : distinct(Store.table("loss_car_models"), "carCategoryCode", "carCategoryCode", "carCategoryName")) {
            if (c.getString("carCategoryName").contains(name)) {
                out.add(c);
            }
        }
        return out;
    }

    static Object carGroups(JSONObject site, JSONObject r) {
        String name = r.getString("carGroupName") == null ? "" : r.getString("carGroupName");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : distinct(Store.table("loss_car_models"), "idDcCarGroup", "idDcCarGroup", "groupName", "groupCode", "idDcCarBrand")) {
            if (g.getString("groupName").contains(name) || name.equals(g.getString("idDcCarBrand"))) {
                out.add(g);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- parts, labour, repairs

    static JSONObject dto(JSONObject r) {
        JSONObject d = r.getJSONObject("carLossDetailQueryDTO");
        return d == null ? r : d;
    }

    static List<JSONObject> byItem(String table, String field, JSONObject r) {
        JSONObject d = dto(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : Store.where(table, field, d.getString(field))) {
            if (d.getString("carCategoryCode") == null || d.getString("carCategoryCode").equals(row.getString("carCategoryCode"))) {
                out.add(row);
            }
        }
        return out;
    }

    static List<JSONObject> byName(String table, String nameField, String codeField, JSONObject r) throws Refused {
        JSONObject d = dto(r);
        String p = d.getString("paramValue");
        if (p == null || p.trim().isEmpty()) {
            throw new Refused(400, "请输入查询条件");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : Store.where(table, "carCategoryCode", d.getString("carCategoryCode"))) {
            if (row.getString(nameField).contains(p.trim()) || row.getString(codeField).equalsIgnoreCase(p.trim())) {
                out.add(row);
            }
        }
        return out;
    }

    /** Parts with the garage rule's parts discount applied to the survey price and the rule's fee rate. */
    static List<JSONObject> priced(JSONObject site, List<JSONObject> fits, JSONObject r) {
        JSONObject rule = Store.find("loss_rules", "idDcInsuranceGarageRule", dto(r).getString("idDcInsuranceGarageRule"));
        double discount = 100;
        double feeRate = 0;
        if (rule != null) {
            discount = rule.getJSONArray("fitsRuleList").getJSONObject(0).getDoubleValue("fitsDiscount");
            feeRate = rule.getJSONArray("fitsFeeRuleList").getJSONObject(0).getDoubleValue("fitsFeeRate");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : fits) {
            JSONObject p = new JSONObject(new LinkedHashMap<>(f));
            double survey = Math.round(f.getDoubleValue("guidePrice") * discount) / 100.0;
            p.put("fitsSurveyPrice", String.valueOf(survey));
            p.put("fitsDiscount", String.valueOf(discount));
            p.put("fitsFeeRate", String.valueOf(feeRate));
            p.put("fitsFee", String.valueOf(Math.round(survey * feeRate) / 100.0));
            p.put("companyFitsFee", p.getString("fitsFee"));
            out.add(p);
        }
        return out;
    }

    /** Car-picture view: the priced parts at the tapped position (lossType "1") or the labour linked to them ("2"). */
    static Object itemsByView(JSONObject site, JSONObject r) {
        JSONObject d = dto(r);
        List<JSONObject> fits = new ArrayList<>();
        for (JSONObject f : Store.where("loss_fits", "controlCode", d.getString("controlCode"))) {
            if (f.getString("positionViewType").equals(d.getString("positionViewType")) && f.getString("carCategoryCode").equals(d.getString("carCategoryCode"))) {
                fits.add(f);
            }
        }
        List<JSONObject> labour = new ArrayList<>();
        for (JSONObject f : "2".equals(d.getString("lossType")) ? fits : new ArrayList<JSONObject>()) {
            labour.addAll(Store.where("loss_manpower", "idDcCarFits", f.getString("idDcCarFits")));
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("fitsPriceInfoMapList", "1".equals(d.getString("lossType")) ? priced(site, fits, r) : new ArrayList<>());
        out.put("manpowerQueryMapList", labour);
        return out;
    }

    /** The loss items sent, plus the labour linked to the chosen parts that is not in them yet, numbered on from maxOrderNo. */
    static Object relativeManpower(JSONObject site, JSONObject r) {
        JSONObject d = dto(r);
        JSONArray ids = d.getJSONArray("idDcCarFitsList");
        int order = d.getIntValue("maxOrderNo");
        JSONArray list = d.getJSONArray("lossDetailList") == null ? new JSONArray() : d.getJSONArray("lossDetailList");
        java.util.Set<String> have = new java.util.HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            have.add(list.getJSONObject(i).getString("lossType") + "/" + list.getJSONObject(i).getString("lossName"));
        }
        if (ids != null) {
            for (Object id : ids) {
                for (JSONObject m : Store.where("loss_manpower", "idDcCarFits", id)) {
                    if (!have.add("2/" + m.getString("manpowerItemName"))) {
                        continue;
                    }
                    JSONObject bean = new JSONObject(new LinkedHashMap<>());
                    bean.put("orderNo", String.valueOf(++order));
                    bean.put("lossType", "2");
                    bean.put("lossName", m.getString("manpowerItemName"));
                    bean.put("lossItemCode", m.getString("manpowerItemCode"));
                    bean.put("centerPrice", m.getString("centerPrice"));
                    bean.put("guidePrice", m.getString("guidePrice"));
                    bean.put("lossAmount", m.getString("fitsSurveyPrice"));
                    bean.put("lossCompanyAmount", m.getString("fitsSurveyPrice"));
                    bean.put("idDcCarFits", m.getString("idDcCarFits"));
                    bean.put("idDcCarSeries", m.getString("idDcCarSeries"));
                    bean.put("isCustom", "N");
                    list.add(bean);
                }
            }
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("maxOrderNo", order);
        out.put("lossDetailList", list);
        return out;
    }

    /** Labour amounts after the garage's multi-aspect discount once the painted aspects reach the rule's count. */
    static Object multiAspect(JSONObject site, JSONObject r) {
        JSONArray details = r.getJSONArray("lossDetailList");
        JSONObject rule = Store.find("loss_rules", "idDcInsuranceGarageRule", r.getString("idDcInsuranceGarageRule"));
        List<JSONObject> out = new ArrayList<>();
        if (details == null) {
            return out;
        }
        int labour = 0;
        for (int i = 0; i < details.size(); i++) {
            if ("2".equals(details.getJSONObject(i).getString("lossType"))) {
                labour++;
            }
        }
        double discount = 100;
        if (rule != null) {
            JSONObject m = rule.getJSONArray("multiaspectRuleList").getJSONObject(0);
            if (labour >= m.getIntValue("aspectTimes")) {
                discount = m.getDoubleValue("discount");
            }
        }
        for (int i = 0; i < details.size(); i++) {
            JSONObject d = details.getJSONObject(i);
            if ("2".equals(d.getString("lossType"))) {
                JSONObject b = new JSONObject(new LinkedHashMap<>(d));
                double amount = d.getDoubleValue("lossAmount");
                b.put("lossCompanyAmount", String.valueOf(Math.round(amount * discount) / 100.0));
                b.put("multiaspectRuleDiscount", String.valueOf(discount));
                out.add(b);
            }
        }
        return out;
    }

    /** An item may be added once: "N" with a message when the chosen list already holds it. */
    static Object checkCanAdd(JSONObject site, JSONObject r) {
        JSONObject check = r.getJSONObject("materialAndManpowerCheck");
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("flag", "Y");
        out.put("showMessage", "");
        if (check == null) {
            return out;
        }
        JSONArray selected = check.getJSONArray("selectedDcLossDetailList");
        JSONArray added = check.getJSONArray("addDcLossDetailList");
        if (selected == null || added == null) {
            return out;
        }
        for (int i = 0; i < added.size(); i++) {
            JSONObject a = added.getJSONObject(i);
            for (int j = 0; j < selected.size(); j++) {
                JSONObject s = selected.getJSONObject(j);
                boolean sameFits = a.getString("idDcCarFits") != null && a.getString("idDcCarFits").equals(s.getString("idDcCarFits"))
                        && String.valueOf(a.getString("lossType")).equals(String.valueOf(s.getString("lossType")));
                if (sameFits || (a.getString("lossName") != null && a.getString("lossName").equals(s.getString("lossName")))) {
                    out.put("flag", "N");
                    out.put("showMessage", "第" + (i + 1) + "项\n" + a.getString("lossName") + "已在定损清单中，不能重复添加。");
                    return out;
                }
            }
        }
        return out;
    }

    static Object confirmCount(JSONObject site, JSONObject r) {
        JSONObject info = r.getJSONObject("dcInsuranceLossInfo");
        JSONObject saved = info == null ? null : Store.find("loss_cases", "lossSeqNo", info.getString("lossSeqNo"));
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("isOperator", "Y");
        out.put("operatorTimes", saved == null ? 0 : saved.getIntValue("saveTimes"));
        return out;
    }

    /** Stores the loss case (info and item list) under its lossSeqNo; the reply is the stored case. */
    static Object save(JSONObject site, JSONObject r) throws Refused {
        JSONObject info = r.getJSONObject("dcInsuranceLossInfo");
        if (info == null) {
            info = r;
        }
        String seq = info.getString("lossSeqNo");
        if (seq == null || seq.isEmpty()) {
            throw new Refused(400, "定损单号不能为空");
        }
        List<JSONObject> cases = Store.table("loss_cases");
        synchronized (cases) {
            JSONObject old = Store.find("loss_cases", "lossSeqNo", seq);
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.putAll(info);
            row.remove("time");
            row.put("saveTimes", old == null ? 1 : old.getIntValue("saveTimes") + 1);
            row.put("lossState", r.getString("lossState") == null ? (old == null ? "" : old.getString("lossState")) : r.getString("lossState"));
            if (old != null) {
                cases.remove(old);
            }
            cases.add(row);
            return row;
        }
    }

    /** Picture-loss items recorded for the case (none unless a case carries them). */
    static Object pictureLoss(JSONObject site, JSONObject r) {
        JSONObject saved = Store.find("loss_cases", "lossSeqNo", r.getString("lossSeqNo"));
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("lossDetailList", saved == null || saved.getJSONArray("pictureLossDetailList") == null ? new JSONArray() : saved.getJSONArray("pictureLossDetailList"));
        return out;
    }

    /** The stored picture of a unique item (imagePath + imageName) in Base64; code false when there is none. */
    static Object uniqueImage(JSONObject site, JSONObject r) {
        byte[] img = Store.file(r.getString("imagePath") + r.getString("imageName"));
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("code", img != null);
        out.put("imageBase64Str", img == null ? "" : Base64.getEncoder().encodeToString(img));
        return out;
    }

    /** The newest patch for the SDK version above the branch the app has, else an empty answer. */
    static Object patch(JSONObject site, JSONObject r) {
        JSONObject best = null;
        for (JSONObject p : Store.where("loss_patches", "versionNo", r.getString("versionNo"))) {
            if (p.getIntValue("branchNo") > r.getIntValue("branchNo") && (best == null || p.getIntValue("branchNo") > best.getIntValue("branchNo"))) {
                best = p;
            }
        }
        return best == null ? new JSONObject() : best;
    }

    static List<JSONObject> distinct(List<JSONObject> rows, String key, String... fields) {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            if (!out.containsKey(row.getString(key))) {
                JSONObject o = new JSONObject(new LinkedHashMap<>());
                for (String f : fields) {
                    o.put(f, row.get(f));
                }
                out.put(row.getString(key), o);
            }
        }
        return new ArrayList<>(out.values());
    }
}
