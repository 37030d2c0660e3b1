/*
 * Shows a paged list of received evaluations under a score summary, with buttons that filter the
 * list by star count. initViews inflates two list headers: a score panel with two donut rings and
 * a row of star filters. It attaches the adapter and starts two independent POST requests:
 * loadTotalScore fills the headers and loadScoreList fills the list. Filter clicks,
 * pull-to-refresh and load-more all go back through loadScoreList, sharing the page, selectedStar
 * and scoreListRequestId fields. progressAnimator, posted on handler, steps both rings up to the
 * percentages returned by the server.
 */
package com.dorbedor.app.fragments;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.EvaluationOwnerAdapter;
import com.dorbedor.app.callback.ActionCallback;
import com.dorbedor.app.model.EvaluationModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.DonutProgress;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.app.view.XCFlowLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.evaluation_received_owner)
public class EvaluationPrincipalFragment extends BaseFragment implements View.OnClickListener, ActionCallback, MyListView.XListViewListener {

  /**
   * Found in the score header inflated by initViews and hidden whenever a score response succeeds.
   */
  XCFlowLayout tagFlowLayout;

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    super.initViews();
    allStar.setOnClickListener(this);
    fiveStar.setOnClickListener(this);
    fourStar.setOnClickListener(this);
    threeStar.setOnClickListener(this);
    twoStar.setOnClickListener(this);
    oneStar.setOnClickListener(this);

    /** 顶部额外头布局 */
    View pointHeader = LayoutInflater.from(getActivity()).inflate(R.layout.evaluation_owner_show_point, null);
    pointText = (TextView) pointHeader.findViewById(R.id.pointText);
    nationwideProgress = (DonutProgress) pointHeader.findViewById(R.id.nationwideProgress);
    areaWideProgress = (DonutProgress) pointHeader.findViewById(R.id.areaWideProgress);
    nationwideText = (TextView) pointHeader.findViewById(R.id.nationwideText);
    areaWideText = (TextView) pointHeader.findViewById(R.id.areaWideText);
    tagFlowLayout = (XCFlowLayout) pointHeader.findViewById(R.id.tagFlowLayout);
    pointStar = (RatingBar) pointHeader.findViewById(R.id.pointStar);
    TextView pointLabel = (TextView) pointHeader.findViewById(R.id.pointLabel);
    pointLabel.setText("委托人评分");
    // Decodes the star drawable only to read its pixel height, and gives the rating bar exactly
    // that height.
    int height = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.star_middle).getHeight();
    RelativeLayout.LayoutParams ratingBarLayoutParams = (RelativeLayout.LayoutParams) pointStar.getLayoutParams();
    ratingBarLayoutParams.height = height;
    pointStar.setLayoutParams(ratingBarLayoutParams);
    listView.addHeaderView(pointHeader);

    /** 选择评分 */
    View starFilterHeader = LayoutInflater.from(getActivity()).inflate(R.layout.evaluation_owner_select_star, null);
    // These header views use the same ids as the injected allStar…oneStar views, so onClick
    // handles a tap from either row in the same switch case.
    allStarFilter = (TextView) starFilterHeader.findViewById(R.id.allStar);
    fiveStarFilter = (TextView) starFilterHeader.findViewById(R.id.fiveStar);
    fourStarFilter = (TextView) starFilterHeader.findViewById(R.id.fourStar);
    threeStarFilter = (TextView) starFilterHeader.findViewById(R.id.threeStar);
    twoStarFilter = (TextView) starFilterHeader.findViewById(R.id.twoStar);
    oneStarFilter = (TextView) starFilterHeader.findViewById(R.id.oneStar);
    allStarFilter.setOnClickListener(this);
    fiveStarFilter.setOnClickListener(this);
    fourStarFilter.setOnClickListener(this);
    threeStarFilter.setOnClickListener(this);
    twoStarFilter.setOnClickListener(this);
    oneStarFilter.setOnClickListener(this);
    listView.addHeaderView(starFilterHeader);

    // The adapter is given this same list instance, so later clear() and addAll() calls followed
    // by notifyDataSetChanged() are what update the rows.
    evaluations = new ArrayList<>();
    adapter = new EvaluationOwnerAdapter(getActivity(), evaluations, 1);
    listView.setAdapter(adapter);
    listView.setXListViewListener(this);
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    // 2 is the number of header views added to the list above.
    listView.setTopIndex(2);
    // The same fragment is the top listener; its onSuccess and onFailure overrides below show or
    // hide headLayout.
    listView.setListViewTopListener(this);

    // The two requests are independent, so their callbacks may arrive in either order.
    loadTotalScore();
    // "0" is the all-stars filter, which matches the initial value of selectedStar.
    loadScoreList("0");
  }

  /**
   * 获取顶部评分信息
   */
  public void loadTotalScore() {
    // Asks for the score summary; on success it writes the star counts into both filter rows, the
    // surpass percentages into the rings and texts, and the average into pointText and pointStar.
    String url = ServerConfig.orderBaseUrl + "evaluateSystem/showTotalScore.jhtml";
    AppRequestParams params = new AppRequestParams(getActivity(), url);
    params.addParameter("showType", "buyer2seller");
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        Log.e("result==", result + "==");
        JSONObject jsonObject = null;
        try {
          jsonObject = new JSONObject(result);
          // "3333" hands off to AuthUtils.logoutOnExpire, and none of the header is updated.
          if ("3333".equals(jsonObject.getString("resultCode"))) {
            AuthUtils.logoutOnExpire(getActivity());
          } else if ("0000".equals(jsonObject.getString("resultCode"))
              && jsonObject.get("resultObject") != null
              && !TextUtils.isEmpty(jsonObject.getString("resultObject"))) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("resultObject");

            // 全部
            String allStarStr = "全部("
                + (jsonObject1.getInt("evStar5Count")
                + jsonObject1.getInt("evStar4Count")
                + jsonObject1.getInt("evStar3Count")
                + jsonObject1.getInt("evStar2Count")
                + jsonObject1.getInt("evStar1Count")) + ")";
            // The individual labels use the counts as raw strings, so they show whatever text the
            // server sent, not the parsed ints.
            String fiveStarStr = "五星(" + nullToEmpty(jsonObject1.getString("evStar5Count")) + ")";
            String fourStarStr = "四星(" + nullToEmpty(jsonObject1.getString("evStar4Count")) + ")";
            String threeStarStr = "三星(" + nullToEmpty(jsonObject1.getString("evStar3Count")) + ")";
            String twoStarStr = "二星(" + nullToEmpty(jsonObject1.getString("evStar2Count")) + ")";
            String oneStarStr = "一星(" + nullToEmpty(jsonObject1.getString("evStar1Count")) + ")";

            // Both filter rows get identical labels so they stay in step.
            allStarFilter.setText(allStarStr);
            fiveStarFilter.setText(fiveStarStr);
            fourStarFilter.setText(fourStarStr);
            threeStarFilter.setText(threeStarStr);
            twoStarFilter.setText(twoStarStr);
            oneStarFilter.setText(oneStarStr);
            allStar.setText(allStarStr);
            fiveStar.setText(fiveStarStr);
            fourStar.setText(fourStarStr);
            threeStar.setText(threeStarStr);
            twoStar.setText(twoStarStr);
            oneStar.setText(oneStarStr);

            nationwideSurpassRatio = jsonObject1.getInt("countryRankSurpassRatio");
            areaSurpassRatio = jsonObject1.getInt("areaRankSurpassRatio");

            // The larger ratio sets the tick length so that ring finishes in about a second. For a
            // maximum of 80 the delay is 1000 / 80 = 12 ms (integer division), and 80 ticks take
            // about 960 ms.
            int maxValue = Math.max(nationwideSurpassRatio, areaSurpassRatio);
            if (maxValue > 0) {
              animationDelay = 1000 / maxValue;
              handler.postDelayed(progressAnimator, animationDelay);
            } else if (maxValue == 0) {
              nationwideProgress.setProgress(nationwideSurpassRatio);
              areaWideProgress.setProgress(areaSurpassRatio);
            }

            // The text is the 4-character prefix, then the number, then "%" and the suffix. For a
            // ratio of 85, "超越全国85%车童" has its first "车" at index 7.
            String nationwideSurpassStr = "超越全国" + nationwideSurpassRatio + "%车童";
            String areaSurpassStr = "超越地区" + areaSurpassRatio + "%车童";
            SpannableStringBuilder builder = new SpannableStringBuilder(nationwideSurpassStr);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fd7b34"));
            // The span covers index 4 up to the first "车", which is "85%" in the example above. It
            // relies on the prefix being exactly four characters.
            builder.setSpan(span, 4, nationwideSurpassStr.indexOf("车"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nationwideText.setText(builder);
            SpannableStringBuilder builder2 = new SpannableStringBuilder(areaSurpassStr);
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#fd7b34"));
            builder2.setSpan(span2, 4, areaSurpassStr.indexOf("车"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            areaWideText.setText(builder2);
            float evaluateScore = (float) jsonObject1.getDouble("evItemPointAvg");
            pointText.setText(String.valueOf(evaluateScore));
            // Any fractional part becomes a half star: 4.2 and 4.8 both give 4.5, while 4.0 stays
            // 4.0.
            float rateScore = evaluateScore % 1 > 0 ? ((int) evaluateScore) + 0.5f : evaluateScore;
            pointStar.setRating(rateScore);

            // The tag area is hidden on every successful response; this file never fills it.
            tagFlowLayout.setVisibility(View.GONE);

          } else {
            // If the server message is empty, a fixed failure text is shown; otherwise the
            // server's own message is shown.
            if (TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
              ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
            } else {
              ToastUtil.showDefaultToast(getActivity(), jsonObject.getString("resultMsg"));
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // getActivity() is null once the fragment is detached, and the request can finish after
        // that.
        if (getActivity() != null) {
          ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
        }
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {

      }

      @Override
      public void onFinished() {

      }
    });
  }

  /**
   * 获取评分列表
   */
  public void loadScoreList(final String star) {
    // Each call claims a new id. The callbacks below compare it with the field, so only the most
    // recent request may change the list or page.
    final int requestId = ++scoreListRequestId;
    String url = ServerConfig.orderBaseUrl + "evaluateSystem/showScoreList.jhtml";
    AppRequestParams params = new AppRequestParams(getActivity(), url);
    params.addParameter("showType", "buyer2seller");
    // The star filter is sent as given: "0" for all, or "1" to "5".
    params.addParameter("starNum", star);
    // page is 1-based and advances only after a full page arrives, so this requests the next
    // unread page.
    params.addParameter("page", page + "");
    params.addParameter("limit", pageSize + "");
    Log.e("showType", "buyer2seller");
    Log.e("starNum", star);
    Log.e("page", page + "");
    Log.e("limit", pageSize + "");

    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        Log.e("result", result + "===");
        // A late response for an older filter or page is dropped before it can clear or append
        // rows.
        if (requestId != scoreListRequestId) {
          return;
        }
        // On page 1 the old rows are cleared before parsing. A refresh or filter change therefore
        // replaces the list, and a failure leaves it empty.
        if (page == 1) {
          evaluations.clear();
          adapter.notifyDataSetChanged();
        }
        JSONObject jsonObject = null;
        try {
          jsonObject = new JSONObject(result);
          if ("3333".equals(jsonObject.getString("resultCode"))) {
            AuthUtils.logoutOnExpire(getActivity());
          } else if (!TextUtils.isEmpty(jsonObject.getString("resultCode"))
              && "0000".equals(jsonObject.getString("resultCode"))) {
            // A null result from GsonUtils2 is reported with a toast instead of being treated as
            // an empty page.
            List<EvaluationModel> list = GsonUtils2.fromJson(jsonObject.getString("resultObject"), new TypeToken<List<EvaluationModel>>() {
            });
            if (list == null) {
              if (TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
                ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
              } else {
                ToastUtil.showDefaultToast(getActivity(), jsonObject.getString("resultMsg"));
              }
            } else {
              evaluations.addAll(list);
              adapter.notifyDataSetChanged();
              // A short page means there is no more data, so load-more is turned off. With
              // pageSize 10, a first page of 10 rows moves page to 2; a second page of 4 rows
              // disables loading and leaves page at 2.
              if (list.size() < pageSize) {
                listView.setGoneFooter(true);
                listView.setPullLoadEnable(false);
              } else {
                page += 1;
                listView.setGoneFooter(false);
                listView.setPullLoadEnable(true);
              }
            }
          } else {
            if (TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
              ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
            } else {
              ToastUtil.showDefaultToast(getActivity(), jsonObject.getString("resultMsg"));
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // A stale request's error is ignored, like a stale success.
        if (requestId != scoreListRequestId) {
          return;
        }
        // The list is emptied and page reset, so the next load starts from page 1 whatever page
        // failed.
        evaluations.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        ex.printStackTrace();
        if (getActivity() != null) {
          ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
        }
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {

      }

      // This runs for every request, including stale ones, so the refresh and load-more indicators
      // always stop.
      @Override
      public void onFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
      }
    });
  }

  @Override
  public void onRefresh() {
    // Resetting page makes loadScoreList clear the rows and reload the current filter from the
    // start.
    page = 1;
    loadScoreList(selectedStar);
  }

  @Override
  public void onLoadMore() {
    loadScoreList(selectedStar);
  }

  EvaluationOwnerAdapter adapter;
  TextView allStarFilter;
  TextView fiveStarFilter;
  TextView fourStarFilter;
  TextView threeStarFilter;
  TextView twoStarFilter;
  TextView oneStarFilter;
  TextView pointText;
  DonutProgress nationwideProgress;
  DonutProgress areaWideProgress;
  TextView nationwideText;
  TextView areaWideText;
  RatingBar pointStar;
  /**
   * Holds the rows shown by adapter; it is created in initViews, so it is null before then.
   */
  List<EvaluationModel> evaluations = null;
  /**
   * 1-based page number sent with each list request; reset to 1 by refresh, filter changes and
   * errors.
   */
  int page = 1;
  /** Id of the latest loadScoreList request; only its response updates the list. */
  private int scoreListRequestId = 0;
  /**
   * Sent as "limit" and also compared with each response's size to detect the last page.
   */
  int pageSize = 10;
  @ViewInject(R.id.listView)
  MyListView listView;
  @ViewInject(R.id.headLayout)
  LinearLayout headLayout;
  @ViewInject(R.id.allStar)
  TextView allStar;
  @ViewInject(R.id.fiveStar)
  TextView fiveStar;
  @ViewInject(R.id.fourStar)
  TextView fourStar;
  @ViewInject(R.id.threeStar)
  TextView threeStar;
  @ViewInject(R.id.twoStar)
  TextView twoStar;
  @ViewInject(R.id.oneStar)
  TextView oneStar;

  /**
   * Values used are "0" for all and "1" to "5". Clicking the button that is already selected does
   * nothing.
   */
  private String selectedStar = "0";  // 当前选中评分的星级

  /** 全国超越进度 */
  int nationwideSurpassRatio = 0;
  /** 地区超越进度 */
  int areaSurpassRatio = 0;

  /**
   * Values currently shown by the rings during animation; they are reset to 0 once both targets
   * are reached.
   */
  int nationwideProgressValue = 0;
  int areaProgressValue = 0;
  /**
   * Milliseconds between animation ticks, derived in loadTotalScore from the larger ratio.
   */
  long animationDelay = 1;

  /**
   * Each tick moves each ring one step toward its target and snaps it down if it is above. When
   * both targets are reached, the counters are reset to 0 for the next run and the runnable stops;
   * otherwise it posts itself again.
   */
  Runnable progressAnimator = new Runnable() {
    @Override
    public void run() {
      if (nationwideProgressValue < nationwideSurpassRatio) {
        nationwideProgressValue = nationwideProgressValue + 1;
        nationwideProgress.setProgress(nationwideProgressValue);
      } else if (nationwideProgressValue > nationwideSurpassRatio) {
        // A counter above its target (possible if the target drops between ticks) jumps straight
        // to the target instead of counting down.
        nationwideProgressValue = nationwideSurpassRatio;
        nationwideProgress.setProgress(nationwideProgressValue);
      }
      if (areaProgressValue < areaSurpassRatio) {
        areaProgressValue = areaProgressValue + 1;
        areaWideProgress.setProgress(areaProgressValue);
      } else if (areaProgressValue > areaSurpassRatio) {
        areaProgressValue = areaSurpassRatio;
        areaWideProgress.setProgress(areaProgressValue);
      }
      // Only the counters are reset here; the rings keep showing the final percentages.
      if (nationwideProgressValue == nationwideSurpassRatio && areaProgressValue == areaSurpassRatio) {
        nationwideProgressValue = 0;
        areaProgressValue = 0;
        handler.removeCallbacks(this);
      } else {
        handler.postDelayed(this, animationDelay);
      }
    }
  };

  /**
   * Used only for postDelayed and removeCallbacks; it is bound to the looper of the thread that
   * constructs the fragment, so the ring updates run there.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    }
  };

  @Override
  public void onSuccess() {
    // Shows headLayout, the injected filter row, when the top listener reports success.
    if (headLayout.getVisibility() == View.GONE) {
      headLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFailure() {
    // Hides headLayout when the top listener reports failure.
    if (headLayout.getVisibility() == View.VISIBLE) {
      headLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    // Each case skips work if its star is already selected. Otherwise it marks the same button as
    // checked in both rows, stores the filter, and resets page to 1. It also turns pull-refresh
    // and load-more back on, since an earlier short page may have disabled load-more, and then
    // reloads.
    switch (v.getId()) {
      case R.id.allStar:
        if (!"0".equals(selectedStar)) {
          allStarFilter.setBackgroundResource(R.drawable.bad_option_checked);
          fiveStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);

          allStar.setBackgroundResource(R.drawable.bad_option_checked);
          fiveStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          selectedStar = "0";
          page = 1;
          listView.setPullRefreshEnable(true);
          listView.setPullLoadEnable(true);
          loadScoreList(selectedStar);
        }
        break;
      case R.id.fiveStar:
        if (!"5".equals(selectedStar)) {
          allStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStarFilter.setBackgroundResource(R.drawable.bad_option_checked);
          fourStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);

          allStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStar.setBackgroundResource(R.drawable.bad_option_checked);
          fourStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          selectedStar = "5";
          page = 1;
          listView.setPullRefreshEnable(true);
          listView.setPullLoadEnable(true);
          loadScoreList(selectedStar);
        }
        break;
      case R.id.fourStar:
        if (!"4".equals(selectedStar)) {
          allStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStarFilter.setBackgroundResource(R.drawable.bad_option_checked);
          threeStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);

          allStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStar.setBackgroundResource(R.drawable.bad_option_checked);
          threeStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          selectedStar = "4";
          page = 1;
          listView.setPullRefreshEnable(true);
          listView.setPullLoadEnable(true);
          loadScoreList(selectedStar);
        }
        break;
      case R.id.threeStar:
        if (!"3".equals(selectedStar)) {
          allStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStarFilter.setBackgroundResource(R.drawable.bad_option_checked);
          twoStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);

          allStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStar.setBackgroundResource(R.drawable.bad_option_checked);
          twoStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          selectedStar = "3";
          page = 1;
          listView.setPullRefreshEnable(true);
          listView.setPullLoadEnable(true);
          loadScoreList(selectedStar);
        }
        break;
      case R.id.twoStar:
        if (!"2".equals(selectedStar)) {
          allStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStarFilter.setBackgroundResource(R.drawable.bad_option_checked);
          oneStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);

          allStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStar.setBackgroundResource(R.drawable.bad_option_checked);
          oneStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          selectedStar = "2";
          page = 1;
          listView.setPullRefreshEnable(true);
          listView.setPullLoadEnable(true);
          loadScoreList(selectedStar);
        }
        break;
      case R.id.oneStar:
        if (!"1".equals(selectedStar)) {
          allStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStarFilter.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStarFilter.setBackgroundResource(R.drawable.bad_option_checked);

          allStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fiveStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          fourStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          threeStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          twoStar.setBackgroundResource(R.drawable.bad_option_unchecked);
          oneStar.setBackgroundResource(R.drawable.bad_option_checked);
          selectedStar = "1";
          page = 1;
          listView.setPullRefreshEnable(true);
          listView.setPullLoadEnable(true);
          loadScoreList(selectedStar);
        }
        break;
    }
  }

  /**
   * Used on the star-count strings before they are put into the filter labels.
   */
  private String nullToEmpty(String str) {
    if (str == null) {
      return "";
    }
    return str;
  }
}
