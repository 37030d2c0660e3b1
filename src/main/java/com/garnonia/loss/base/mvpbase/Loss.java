/*
 * Validates a LossParams bundle and, if every check passes, opens one of three loss-assessment
 * screens: a general one, one that also needs a dealer code, garage code or custom rule, and one
 * that also checks discount factors, damaged positions, VIN length and a dealer or garage code.
 * Each start method calls init to capture the application context, then sets or resets the theme
 * color. It then runs its checks in a fixed order, showing a toast and returning at the first
 * failure. Only on success does it store the params and listener in static fields, set up the
 * environment and start the activity.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garnonia.loss.axa.AxaLossActivity;
import com.garnonia.loss.base.bean.CustomRule;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.AsyncLogger;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvConfig;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.utils.json.JsonServiceHolder;
import com.garnonia.loss.base.utils.net.HttpClientHolder;
import com.garnonia.loss.ccic.CcicLossActivity;
import com.garnonia.loss.normal.NormalLossActivity;

import java.util.List;

/**
 * All state lives in static fields; the private instance exists only so init can run the
 * constructor once and capture the context.
 */
public class Loss {
    /** context */
    private static Context context;
    /**
     * Written only at the end of a start method, after every check has passed, and cleared by
     * destroy; a start call that fails a check keeps the listener from the previous successful
     * call.
     */
    private static OnLossListener onLossListener;
    /**
     * Holds the params of the last successful start call, not the last attempted one: a failed
     * check returns before this field is overwritten.
     */
    private static LossParams lossParams;
    /** 单例模式 */
    private static final Object lock = new Object();
    private static final String TAG = Loss.class.getSimpleName();
    /**
     * Volatile so the double-checked read in init sees a fully constructed instance from another
     * thread.
     */
    private static volatile Loss INSTANCE = null;
    /**
     * Shared length cap for the company code, loss sequence number, history sequence number and
     * assessor; a 100-character value passes and a 101-character one is rejected.
     */
    private static final int MAXLENGTH = 100;

    /** 初始化 */
    private Loss(Context context) {
        // When the application is null, context stays unset and each start method logs and
        // returns. INSTANCE is still assigned, so later init calls do not try again until destroy
        // clears it.
        if (context == null) {
            Log.e(TAG, "Loss: appContext == null");
            return;
        }
        Loss.context = context;
    }


    /** 销毁单例 */
    public static void destroy() {
        // Resets the HTTP and JSON holders and clears every static field, so the next start call
        // rebuilds the instance through init and must pass validation again before the getters
        // return params.
        HttpClientHolder.reset();
        JsonServiceHolder.reset();
        context = null;
        onLossListener = null;
        INSTANCE = null;
        lossParams = null;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once built, and the inner test
     * stops two threads that both passed the outer test from each constructing an instance.
     */
    private static Loss init() {
        if (INSTANCE == null) {
            synchronized (lock) {
                if (INSTANCE == null) {
                    /** 直接使用全局上下文 */
                    INSTANCE = new Loss(AppUtils.getInstance().getApplication());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 通用版本定损项目
     */
    public static void startProcess(LossParams lossParams, OnLossListener onLossListener) {
        // Must run before the context check, because context is only assigned inside the
        // constructor.
        init();
        if (context == null) {
            Log.e(TAG, "startProcess: context == null");
            return;
        }
        /** 检查参数合法性 */
        if (lossParams == null) {
            Toast.makeText(context, "定损参数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 如果配置了主色调，那么要修改主色调 */
        String colorTag = lossParams.getColorTag();
        // TextUtils.isEmpty is true for both null and "", so either one restores the default
        // color.
        if (!TextUtils.isEmpty(colorTag)) {
            try {
                /** 兼容类似 0xFF0000的格式 */
                int color = Color.parseColor(colorTag.replace("0x", "#"));
                ThemeColorHelper.setThemeColor(color);
            } catch (Exception e) {
                // Resetting here, rather than keeping the old color, stops a color from an earlier
                // call from carrying over when the new tag is invalid.
                ThemeColorHelper.resetThemeColor();
                e.printStackTrace();
            }
        } else {
            /** 主色调没有配置的话，要恢复默认的 */
            ThemeColorHelper.resetThemeColor();
        }

        final String insuranceCompanyNo = lossParams.getInsuranceCompanyNo();
        final String privateKey = lossParams.getPrivateKey();
        final String publicKey = lossParams.getPublicKey();
        final String lossSeqNo = lossParams.getLossSeqNo();
        final String lossSeqNoHis = lossParams.getLossSeqNoHis();
        final String vin = lossParams.getVin();
        final String accessUm = lossParams.getAccessUm();
        final List<Region> regions = lossParams.getRegions();
        final List<LossProjectInTo> lossProjectList = lossParams.getLossProjectList();
        // Item checks run before the required-field checks, so an over-limit price is reported
        // even if the company code is also missing. A value of exactly 1E06 (1,000,000) passes;
        // anything larger fails.
        for(int i=0;i<lossProjectList.size();i++){
            if(lossProjectList.get(i).getCenterPrice() > 1E06){
                Toast.makeText(context,"中心报价超过限制",Toast.LENGTH_SHORT).show();
                return;
            }
            if(lossProjectList.get(i).getGuidePrice() > 1E06){
                Toast.makeText(context,"指导报价超过限制",Toast.LENGTH_SHORT).show();
                return;
            }
            // Fee fields are strings and are only parsed when present; null skips the check.
            if(lossProjectList.get(i).getAdjustFitsFee() != null){
                if(ValueUtils.parseDouble(lossProjectList.get(i).getAdjustFitsFee()) > 1E06){
                    Toast.makeText(context,"管理费上报价超过限制",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(lossProjectList.get(i).getFitsSurveyPrice() != null){
                if(ValueUtils.parseDouble(lossProjectList.get(i).getFitsSurveyPrice()) > 1E06){
                    Toast.makeText(context,"查勘上报价超过限制",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(!TextUtils.isEmpty(lossProjectList.get(i).getLossCount())){
                // A count of "0" fails the lower bound and "1000" the upper, so only whole counts
                // from 1 to 999 get through.
                if(ValueUtils.parseIntOrDefault(lossProjectList.get(i).getLossCount())> 999 || ValueUtils.parseIntOrDefault(lossProjectList.get(i).getLossCount()) <1){
                    Toast.makeText(context,"数量回传值的范围为1-999的整数",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        /** 保险公司编码不能为空且长度不超过100 */
        if (ValueUtils.isBlankOrNull(insuranceCompanyNo)) {
            Toast.makeText(context, "保险公司编码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (insuranceCompanyNo.length() > MAXLENGTH) {
            Toast.makeText(context, "保险公司编码长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        // The keys are only checked for presence; no length limit applies to them.
        if (ValueUtils.isBlankOrNull(privateKey)) {
            Toast.makeText(context, "私钥不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(publicKey)) {
            Toast.makeText(context, "公钥不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 定损序列号不能为空 */
        if (ValueUtils.isBlankOrNull(lossSeqNo)) {
            Toast.makeText(context, "定损序列号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (lossSeqNo.length() > MAXLENGTH) {
            Toast.makeText(context, "定损序列号长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 历史定损序列号不能超过100位 */
        if (lossSeqNoHis != null && lossSeqNoHis.length() > MAXLENGTH) {
            Toast.makeText(context, "历史序列号长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(vin)) {
            Toast.makeText(context, "VIN码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(accessUm)) {
            Toast.makeText(context, "定损员不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (accessUm.length() > MAXLENGTH) {
            Toast.makeText(context, "定损员长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isCollectionEmpty(regions)) {
            Toast.makeText(context, "省份不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        AsyncLogger.enqueue("跳转定损信息页面 开始");
        // The environment is set from the params' address flag before the activity starts.
        EnvConfig.initEnv(lossParams.getaddressFlag());
        // Stored before startActivity so the launched screen can read them through the getters.
        Loss.lossParams = lossParams;
        Loss.onLossListener = onLossListener;
        Intent intent = new Intent(context, NormalLossActivity.class);
        // Needed because the context is the application, not an Activity, and Android requires a
        // new task when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 定损流程，车商编码、修理厂编码和自定义规则至少需要一个
     */
    public static void startCcicProcess(LossParams lossParams, OnLossListener onLossListener) {
        init();
        // Same context, color and field checks as startProcess. The extra rule about dealer code,
        // garage code and custom rule runs last, after regions.
        if (context == null) {
            Log.e(TAG, "startProcess: context == null");
            return;
        }
        /** 检查参数合法性 */
        if (lossParams == null) {
            Toast.makeText(context, "定损参数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 如果配置了主色调，那么要修改主色调 */
        String colorTag = lossParams.getColorTag();
        if (!TextUtils.isEmpty(colorTag)) {
            try {
                /** 兼容类似 0xFF0000的格式 */
                int color = Color.parseColor(colorTag.replace("0x", "#"));
                ThemeColorHelper.setThemeColor(color);
            } catch (Exception e) {
                ThemeColorHelper.resetThemeColor();
                e.printStackTrace();
            }
        } else {
            /** 主色调没有配置的话，要恢复默认的 */
            ThemeColorHelper.resetThemeColor();
        }

        final String insuranceCompanyNo = lossParams.getInsuranceCompanyNo();
        final String privateKey = lossParams.getPrivateKey();
        final String publicKey = lossParams.getPublicKey();
        final String lossSeqNo = lossParams.getLossSeqNo();
        final String lossSeqNoHis = lossParams.getLossSeqNoHis();
        final String vin = lossParams.getVin();
        final String accessUm = lossParams.getAccessUm();
        final List<Region> regions = lossParams.getRegions();
        final List<LossProjectInTo> lossProjectList = lossParams.getLossProjectList();
        // Same per-item limits as startProcess: prices above 1E06 and counts outside 1 to 999 stop
        // the launch.
        for(int i=0;i<lossProjectList.size();i++){
            if(lossProjectList.get(i).getCenterPrice() > 1E06){
                Toast.makeText(context,"中心报价超过限制",Toast.LENGTH_SHORT).show();
                return;
            }
            if(lossProjectList.get(i).getGuidePrice() > 1E06){
                Toast.makeText(context,"指导报价超过限制",Toast.LENGTH_SHORT).show();
                return;
            }
            if(lossProjectList.get(i).getAdjustFitsFee() != null){
                if(ValueUtils.parseDouble(lossProjectList.get(i).getAdjustFitsFee()) > 1E06){
                    Toast.makeText(context,"管理费上报价超过限制",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(lossProjectList.get(i).getFitsSurveyPrice() != null){
                if(ValueUtils.parseDouble(lossProjectList.get(i).getFitsSurveyPrice()) > 1E06){
                    Toast.makeText(context,"查勘上报价超过限制",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(!TextUtils.isEmpty(lossProjectList.get(i).getLossCount())){
                if(ValueUtils.parseIntOrDefault(lossProjectList.get(i).getLossCount())> 999 || ValueUtils.parseIntOrDefault(lossProjectList.get(i).getLossCount()) <1){
                    Toast.makeText(context,"数量回传值的范围为1-999的整数",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        /** 保险公司编码不能为空且长度不超过100 */
        if (ValueUtils.isBlankOrNull(insuranceCompanyNo)) {
            Toast.makeText(context, "保险公司编码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (insuranceCompanyNo.length() > MAXLENGTH) {
            Toast.makeText(context, "保险公司编码长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(privateKey)) {
            Toast.makeText(context, "私钥不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(publicKey)) {
            Toast.makeText(context, "公钥不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 定损序列号不能为空 */
        if (ValueUtils.isBlankOrNull(lossSeqNo)) {
            Toast.makeText(context, "定损序列号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (lossSeqNo.length() > MAXLENGTH) {
            Toast.makeText(context, "定损序列号长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 历史定损序列号不能超过100位 */
        if (lossSeqNoHis != null && lossSeqNoHis.length() > MAXLENGTH) {
            Toast.makeText(context, "历史序列号长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(vin)) {
            Toast.makeText(context, "VIN码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(accessUm)) {
            Toast.makeText(context, "定损员不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (accessUm.length() > MAXLENGTH) {
            Toast.makeText(context, "定损员长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isCollectionEmpty(regions)) {
            Toast.makeText(context, "省份不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * 车商编码,修理厂编码，自定义规则必须有一个不能为空
         */
        final String carDealerCode = lossParams.getCarDealerCode();
        final String garageCode = lossParams.getGarageCode();
        final CustomRule customRule = lossParams.getCustomRule();
        // Rejected only when all three are absent. For example, a blank dealer code, a null garage
        // code and no custom rule fail, while any one of them alone passes.
        if (ValueUtils.isBlankOrNull(carDealerCode) && ValueUtils.isBlankOrNull(garageCode) && customRule == null) {
            Toast.makeText(context, "车商编码,修理厂编码，自定义规则不能全部为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A dealer or garage code takes precedence over the custom rule, which is removed from the
        // caller's own params object. For example, dealer code "A" together with a rule leaves the
        // rule null.
        if(!ValueUtils.isBlankOrNull(carDealerCode) || !ValueUtils.isBlankOrNull(garageCode)){
            lossParams.setCustomRule(null);
        }
        AsyncLogger.enqueue("跳转定损信息页面 开始");
        EnvConfig.initEnv(lossParams.getaddressFlag());
        Loss.lossParams = lossParams;
        Loss.onLossListener = onLossListener;
        // Launches the screen for this variant; storage, environment setup and flags match
        // startProcess.
        Intent intent = new Intent(context, CcicLossActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 定损流程，额外校验折扣系数、损失部位和VIN码长度
     */
    public static void startProcessAXA(LossParams lossParams, OnLossListener onLossListener) {
        init();
        if (context == null) {
            Log.e(TAG, "startProcess: context == null");
            return;
        }
        /** 检查参数合法性 */
        if (lossParams == null) {
            Toast.makeText(context, "定损参数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 如果配置了主色调，那么要修改主色调 */
        String colorTag = lossParams.getColorTag();
        if (!TextUtils.isEmpty(colorTag)) {
            try {
                /** 兼容类似 0xFF0000的格式 */
                int color = Color.parseColor(colorTag.replace("0x", "#"));
                ThemeColorHelper.setThemeColor(color);
            } catch (Exception e) {
                ThemeColorHelper.resetThemeColor();
                e.printStackTrace();
            }
        } else {
            /** 主色调没有配置的话，要恢复默认的 */
            ThemeColorHelper.resetThemeColor();
        }

        final String insuranceCompanyNo = lossParams.getInsuranceCompanyNo();
        final String privateKey = lossParams.getPrivateKey();
        final String publicKey = lossParams.getPublicKey();
        final String lossSeqNo = lossParams.getLossSeqNo();
        final String lossSeqNoHis = lossParams.getLossSeqNoHis();
        final String vin = lossParams.getVin();
        final String accessUm = lossParams.getAccessUm();
        final List<Region> regions = lossParams.getRegions();
        final List<LossProjectInTo> lossProjectList = lossParams.getLossProjectList();
        final String garageCode = lossParams.getGarageCode();
        final String carDealerCode = lossParams.getCarDealerCode();
        // These five factors are checked first, before the item loop and the required strings, in
        // the order shown below.
        final double guidanceDis = lossParams.getGuidanceDis();//原厂配件折扣系数
        final double retailLimitDis = lossParams.getRetailLimitDis();//原厂流通品折扣系数
        final double kitDis = lossParams.getKitDis();//配套品牌配件折扣系数
        final double authenDis = lossParams.getAuthenDis();//认证品牌配件折扣系数
        final double retailDis = lossParams.getRetailDis();//流通品牌配件折扣系数
        final String lossPositions = lossParams.getLossPositions();//损失部位
        //判断范围
        if(!ValueUtils.isValidAmount(guidanceDis)){
            Toast.makeText(context,"原厂件折扣系数系数大于0且小于等于10000",Toast.LENGTH_SHORT).show();
            return;
        }else if(!ValueUtils.isValidAmount(retailLimitDis)){
            Toast.makeText(context,"原厂流通件折扣系数大于0且小于等于10000",Toast.LENGTH_SHORT).show();
            return;
        }else if(!ValueUtils.isValidAmount(kitDis)){
            Toast.makeText(context,"配套品牌件折扣系数大于0且小于等于10000",Toast.LENGTH_SHORT).show();
            return;
        }else if(!ValueUtils.isValidAmount(authenDis)){
            Toast.makeText(context,"认证品牌件折扣系数大于0且小于等于10000",Toast.LENGTH_SHORT).show();
            return;
        }else if(!ValueUtils.isValidAmount(retailDis)){
            Toast.makeText(context,"流通品牌件折扣系数大于0且小于等于10000",Toast.LENGTH_SHORT).show();
            return;
        }

        // Same per-item limits as the other start methods, run after the discount factors.
        for(int i=0;i<lossProjectList.size();i++){
            if(lossProjectList.get(i).getCenterPrice() > 1E06){
                Toast.makeText(context,"中心报价超过限制",Toast.LENGTH_SHORT).show();
                return;
            }
            if(lossProjectList.get(i).getGuidePrice() > 1E06){
                Toast.makeText(context,"指导报价超过限制",Toast.LENGTH_SHORT).show();
                return;
            }
            if(lossProjectList.get(i).getAdjustFitsFee() != null){
                if(ValueUtils.parseDouble(lossProjectList.get(i).getAdjustFitsFee()) > 1E06){
                    Toast.makeText(context,"管理费上报价超过限制",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(lossProjectList.get(i).getFitsSurveyPrice() != null){
                if(ValueUtils.parseDouble(lossProjectList.get(i).getFitsSurveyPrice()) > 1E06){
                    Toast.makeText(context,"查勘上报价超过限制",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(!TextUtils.isEmpty(lossProjectList.get(i).getLossCount())){
                if(ValueUtils.parseIntOrDefault(lossProjectList.get(i).getLossCount())> 999 || ValueUtils.parseIntOrDefault(lossProjectList.get(i).getLossCount()) <1){
                    Toast.makeText(context,"数量回传值的范围为1-999的整数",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        /** 保险公司编码不能为空且长度不超过100 */
        if (ValueUtils.isBlankOrNull(insuranceCompanyNo)) {
            Toast.makeText(context, "保险公司编码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (insuranceCompanyNo.length() > MAXLENGTH) {
            Toast.makeText(context, "保险公司编码长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(privateKey)) {
            Toast.makeText(context, "私钥不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(publicKey)) {
            Toast.makeText(context, "公钥不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 定损序列号不能为空 */
        if (ValueUtils.isBlankOrNull(lossSeqNo)) {
            Toast.makeText(context, "定损序列号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 损失部位 */
        if (ValueUtils.isBlankOrNull(lossPositions)) {
            Toast.makeText(context, "损失部位不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // lossSeqNo is known to be non-blank here because the earlier blank check returned.
        if (lossSeqNo.length() > MAXLENGTH) {
            Toast.makeText(context, "定损序列号长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        /** 历史定损序列号不能超过100位 */
        if (lossSeqNoHis != null && lossSeqNoHis.length() > MAXLENGTH) {
            Toast.makeText(context, "历史序列号长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(vin)) {
            Toast.makeText(context, "VIN码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(vin.length() != Constants.VIN_MAX_LEN){
            Toast.makeText(context, "VIN码的长度必须为17位", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isBlankOrNull(accessUm)) {
            Toast.makeText(context, "定损员不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (accessUm.length() > MAXLENGTH) {
            Toast.makeText(context, "定损员长度超过限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValueUtils.isCollectionEmpty(regions)) {
            Toast.makeText(context, "省份不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * 修理厂编码和车商编码不能同时为空
         */
        if (ValueUtils.isBlankOrNull(garageCode) && ValueUtils.isBlankOrNull(carDealerCode)) {
            Toast.makeText(context, "修理厂编码或者车商编码不能同时为空", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncLogger.enqueue("跳转定损信息页面 开始");
        EnvConfig.initEnv(lossParams.getaddressFlag());
        Loss.lossParams = lossParams;
        Loss.onLossListener = onLossListener;
        // Launches the screen for this variant; storage, environment setup and flags match
        // startProcess.
        Intent intent = new Intent(context, AxaLossActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Null until init has captured a non-null application, and again after destroy.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Null before the first successful start call and after destroy.
     */
    public static LossParams getLossParams() {
        return lossParams;
    }


    /**
     * Null before the first successful start call and after destroy. It may also be null if the
     * caller passed null, since that argument is not checked.
     */
    public static OnLossListener getOnLossListener() {
        return onLossListener;
    }

    /**
     * The start methods store it and getOnLossListener hands it out; nothing in this class invokes
     * it. onDone receives a sequence number and a state string.
     */
    public interface OnLossListener {
        void onDone(String lossSeqNo, String lossState);

        void onCancel();
    }

}
