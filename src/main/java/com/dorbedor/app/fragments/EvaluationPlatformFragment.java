/*
 * Shows the platform score page: an average score, two donut rings giving the percentage surpassed
 * nationwide and in the area, a list of score items, and a collapsible rules text. initData seeds
 * the list adapter with a null placeholder row, renders the rules HTML, and starts two independent
 * xUtils POST requests. The score response sets the ring targets and starts progressRunnable. That
 * runnable advances both rings one unit per tick on handler until each reaches its target. The
 * list response appends its items after the placeholder row.
 */
package com.dorbedor.app.fragments;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.OrderRatioAdapter;
import com.dorbedor.app.model.OrderRatioModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.DonutProgress;
import com.dorbedor.app.view.MyList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The annotations ask xUtils to inflate this layout and bind each annotated field to the view with
 * the given id.
 */
@ContentView(R.layout.evaluation_received_platform)
public class EvaluationPlatformFragment extends BaseFragment {
    @ViewInject(R.id.pointLabel)
    TextView pointLabel;
    @ViewInject(R.id.pointText)
    TextView pointText;
    @ViewInject(R.id.nationwideProgress)
    DonutProgress nationwideProgress;
    @ViewInject(R.id.areaWideProgress)
    DonutProgress areaWideProgress;

    @ViewInject(R.id.nationwideText)
    TextView nationwideText;
    @ViewInject(R.id.areaWideText)
    TextView areaWideText;

    @ViewInject(R.id.listView)
    MyList ruleList;
    OrderRatioAdapter rankAdapter;
    @ViewInject(R.id.ruleDescriptionContentText)
    TextView ruleDescriptionText;

    /**
     * Begins with a null element, added both in initData and in loadScoreList, which the adapter
     * receives as its first row.
     */
    List<OrderRatioModel> ratioList;

    /**
     * Targets come from the score response; the two current values are what progressRunnable has
     * drawn so far.
     */
    int countryProgressTarget = 0;
    int areaProgressTarget = 0;
    int countryProgress = 0;
    int areaProgress = 0;
    /**
     * Milliseconds between animation steps, recomputed from the larger target whenever a score
     * response arrives.
     */
    long animDelay = 1;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        pointLabel.setText("平台评分");

        ratioList = new ArrayList<>();
        // Placeholder row that comes before any server data; loadScoreList adds it back after
        // clearing the list.
        ratioList.add(null);
        rankAdapter = new OrderRatioAdapter(getActivity(), ratioList);
        ruleList.setAdapter(rankAdapter);

        String rule = getActivity().getResources().getString(R.string.ruleDescriptionContent);
        // The rules string resource contains HTML markup, which Html.fromHtml renders as styled
        // text.
        ruleDescriptionText.setText(Html.fromHtml(rule));


        loadPlatformScore();
        loadScoreList();
    }

    //  加载平台分数
    private void loadPlatformScore() {
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/showAdminTotalScore.jhtml";
        AppRequestParams param = new AppRequestParams(getActivity(), url);
        param.addParameter("showType", "admin2seller");
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("result==", result + "==");
                try {
                    JSONObject response = new JSONObject(result);
                    // resultCode "3333" logs the user out. "0000" with a non-empty resultObject is
                    // the success path. Anything else shows resultMsg, or a fallback text when
                    // resultMsg is empty. A missing key makes getString throw JSONException, which
                    // the catch turns into the same fallback toast.
                    if ("3333".equals(response.getString("resultCode"))) {
                        AuthUtils.logoutOnExpire(getActivity());
                    } else if ("0000".equals(response.getString("resultCode")) && response.get("resultObject") != null &&
                            !TextUtils.isEmpty(response.getString("resultObject"))) {

                        JSONObject resultObject = response.getJSONObject("resultObject");

                        countryProgressTarget = resultObject.getInt("countryRankSurpassRatio");
                        areaProgressTarget = resultObject.getInt("areaRankSurpassRatio");

                        // animate both rings so that they finish in about one second
                        int m = Math.max(countryProgressTarget, areaProgressTarget);
                        if (m > 0) {
                            // Integer division spreads the animation over about one second. For
                            // targets 80 and 40, m is 80 and the delay is 12 ms, so 80 steps take
                            // about 960 ms. A negative maximum matches neither branch and leaves
                            // the rings unchanged.
                            animDelay = 1000 / m;
                            handler.postDelayed(progressRunnable, animDelay);
                        } else if (m == 0) {
                            nationwideProgress.setProgress(countryProgressTarget);
                            areaWideProgress.setProgress(areaProgressTarget);
                        }


                        String countryText = "超越全国" + countryProgressTarget + "%车童";
                        SpannableStringBuilder countryBuilder = new SpannableStringBuilder(countryText);
                        // The prefix before the number is four characters long, so the span runs
                        // from index 4 up to the first "车". For a target of 85, it colors "85%".
                        countryBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7b34")), 4, countryText.indexOf("车"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        nationwideText.setText(countryBuilder);

                        String areaText = "超越地区" + areaProgressTarget + "%车童";
                        SpannableStringBuilder areaBuilder = new SpannableStringBuilder(areaText);
                        areaBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7b34")), 4, areaText.indexOf("车"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        areaWideText.setText(areaBuilder);


                        double point = resultObject.getDouble("evItemPointAvg");
                        // String.valueOf on a double always includes a decimal part, so a score of
                        // 5 is shown as "5.0".
                        String scoreText = String.valueOf(point);
                        pointText.setText(scoreText);


                    } else if (TextUtils.isEmpty(response.getString("resultMsg"))) {
                        ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
                    } else {
                        ToastUtil.showDefaultToast(getActivity(), response.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                ex.printStackTrace();
                // The fragment may already be detached when an error arrives, so the toast is
                // skipped when there is no activity.
                if (getActivity() != null)
                    ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
            }
        });
    }

    /**
     * Each tick moves each ring one unit toward its target, or snaps it down if it is above. The
     * tick reschedules itself until both rings reach their targets.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            if (countryProgress < countryProgressTarget) {
                countryProgress++;
                nationwideProgress.setProgress(countryProgress);
            } else if (countryProgress > countryProgressTarget) {
                countryProgress = countryProgressTarget;
                nationwideProgress.setProgress(countryProgress);
            }

            if (areaProgress < areaProgressTarget) {
                areaProgress++;
                areaWideProgress.setProgress(areaProgress);
            } else if (areaProgress > areaProgressTarget) {
                areaProgress = areaProgressTarget;
                areaWideProgress.setProgress(areaProgress);
            }

            // Once both rings have reached their targets, the counters are reset to 0 so the next
            // score response animates from empty again.
            if (countryProgress >= countryProgressTarget && areaProgress >= areaProgressTarget) {
                countryProgress = 0;
                areaProgress = 0;
                // Removes any copy of this runnable still queued, which ends the animation.
                handler.removeCallbacks(this);
            } else {
                handler.postDelayed(this, animDelay);
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. It is
     * used only to post progressRunnable, so handleMessage stays empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    //  加载评价列表
    public void loadScoreList() {

        // Resets the list to just the placeholder before requesting, so a reload does not
        // duplicate earlier rows.
        ratioList.clear();
        ratioList.add(null);


        String url = ServerConfig.orderBaseUrl + "evaluateSystem/showAdminScoreList.jhtml";
        AppRequestParams param = new AppRequestParams(getActivity(), url);
        param.addParameter("showType", "admin2seller");
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("result", result + "===");
                try {
                    JSONObject response = new JSONObject(result);
                    if (!TextUtils.isEmpty(response.getString("resultCode")) && "0000".equals(response.getString("resultCode"))) {

                        List<OrderRatioModel> mapping = GsonUtils2.fromJson(response.getString("resultObject"), new TypeToken<List<OrderRatioModel>>() {
                        });
                        // A null parse result is reported with resultMsg, or with the fallback
                        // text when resultMsg is empty; the list keeps only its placeholder.
                        if (mapping == null) {
                            if (TextUtils.isEmpty(response.getString("resultMsg"))) {
                                ToastUtil.showDefaultToast(getActivity(), "获取订单数量信息失败");
                            } else {
                                ToastUtil.showDefaultToast(getActivity(), response.getString("resultMsg"));
                            }
                        } else {
                            // New items are appended after the null placeholder, so they start at
                            // adapter position 1.
                            ratioList.addAll(mapping);
                            rankAdapter.notifyDataSetChanged();
                        }
                    } else if (TextUtils.isEmpty(response.getString("resultMsg"))) {
                        ToastUtil.showDefaultToast(getActivity(), "获取订单数量信息失败");
                    } else {
                        ToastUtil.showDefaultToast(getActivity(), response.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(getActivity(), "获取订单数量信息失败");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                ex.printStackTrace();
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() != null)
                    ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
            }
        });

    }

    /**
     * xUtils routes clicks on the stretchImage view to this method. It switches the rules text
     * between VISIBLE and GONE; an INVISIBLE state matches neither branch and is left as it is.
     */
    @Event(R.id.stretchImage)
    private void stretchImage(View view) {
        if (ruleDescriptionText.getVisibility() == View.VISIBLE) {
            ruleDescriptionText.setVisibility(View.GONE);
        } else if (ruleDescriptionText.getVisibility() == View.GONE) {
            ruleDescriptionText.setVisibility(View.VISIBLE);
        }
    }

}
