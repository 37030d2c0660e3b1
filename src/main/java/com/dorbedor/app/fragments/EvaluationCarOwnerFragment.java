/*
 * Shows a rating summary and a paged list of reviews filtered by star count, fed by two POST
 * requests that both send showType "driver2seller". initViews builds two list headers, wires every
 * filter view to onClick, and then starts both loads. loadTotalScore fills the score, the star
 * bar, the tag cloud and the per-star counts, and drives two progress rings through handler and
 * progressAnimator. loadScoreList, onRefresh, onLoadMore and onClick share page and
 * currentStarNum: a filter change or refresh resets page to 1, and each full page of results moves
 * it forward by one.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound by the xUtils ContentView annotation. The fragment acts as click listener,
 * pull-to-refresh listener and top-position listener, all for the same MyListView.
 */
@ContentView(R.layout.evaluation_received_owner)
public class EvaluationCarOwnerFragment extends BaseFragment implements
		View.OnClickListener, ActionCallback, MyListView.XListViewListener {
	
	/**
	 * Holds two header views added in initViews, followed by one row per loaded evaluation.
	 */
	@ViewInject(R.id.listView)
	MyListView listView;
	
	/**
	 * A fixed strip of filter labels, made visible or hidden by onSuccess and onFailure.
	 */
	@ViewInject(R.id.headLayout)
	LinearLayout headLayout;
	
	/**
	 * The six filter labels inside headLayout. They share their IDs with the tabs in the list
	 * header, so one switch in onClick handles taps from either set.
	 */
	@ViewInject(R.id.allStar)
	TextView allStarText;
	@ViewInject(R.id.fiveStar)
	TextView fiveStarText;
	@ViewInject(R.id.fourStar)
	TextView fourStarText;
	@ViewInject(R.id.threeStar)
	TextView threeStarText;
	@ViewInject(R.id.twoStar)
	TextView twoStarText;
	@ViewInject(R.id.oneStar)
	TextView oneStarText;
	
	/**
	 * Built over the evaluations list. The network callbacks change that list and then call
	 * notifyDataSetChanged.
	 */
	EvaluationOwnerAdapter adapter;
	/**
	 * The filter tabs in the second list header. They always get the same text and background as
	 * the matching labels in headLayout.
	 */
	TextView allStarTab, fiveStarTab, fourStarTab, threeStarTab, twoStarTab,
			oneStarTab;
	TextView pointText;
	DonutProgress nationwideProgress, areaWideProgress;
	TextView nationwideText, areaWideText;
	RatingBar pointStar;
	XCFlowLayout tagFlowLayout;
	
	/**
	 * Set to an empty list in initViews. A page-1 response clears it, and each later page is
	 * appended to it.
	 */
	List<EvaluationModel> evaluations = null;
	/**
	 * The next page to request, starting at 1. It only moves forward after a response fills a
	 * whole page of pageSize items.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * The active star filter, sent as starNum. "0" selects all stars and "1" to "5" select one
	 * level; responses for any other value are dropped.
	 */
	private String currentStarNum = "0";
	
	/**
	 * 超越全国车童的百分比
	 */
	int countryRankSurpassRatio = 0;
	/**
	 * 超越同地区车童的百分比
	 */
	int areaRankSurpassRatio = 0;
	/**
	 * 做动画载体
	 */
	int countryProgress = 0;
	/**
	 * countryProgress and areaProgress are the values currently shown on the rings. They go back
	 * to 0 once both reach their targets, so the next animation starts from empty.
	 */
	int areaProgress = 0;
	/**
	 * 动画间隔毫秒, 这个值应该根据 countryRankSurpassRatio & areaRankSurpassRatio 的值来定
	 * 默认是1s完成动画
	 */
	long animDelay = 1;
	/**
	 * One animation tick. Each ring moves one step toward its target, or jumps straight down if it
	 * is above it, and the tick reposts itself until both rings are done. For example, with
	 * targets 60 and 30 and a delay of 16 ms, the area ring stops after 30 ticks and the country
	 * ring after 60, at roughly 960 ms.
	 */
	Runnable progressAnimator = new Runnable() {
		@Override
		public void run() {
			if (countryProgress < countryRankSurpassRatio) {
				countryProgress++;
				nationwideProgress.setProgress(countryProgress);
			} else if (countryProgress > countryRankSurpassRatio) {
				countryProgress = countryRankSurpassRatio;
				nationwideProgress.setProgress(countryProgress);
			}
			
			if (areaProgress < areaRankSurpassRatio) {
				areaProgress++;
				areaWideProgress.setProgress(areaProgress);
			} else if (areaProgress > areaRankSurpassRatio) {
				areaProgress = areaRankSurpassRatio;
				areaWideProgress.setProgress(areaProgress);
			}
			// The ring that finishes first stays still while the other one keeps stepping. The
			// callback is then removed so that no stray tick is left queued.
			if (countryProgress >= countryRankSurpassRatio && areaProgress >= areaRankSurpassRatio) {
				countryProgress = 0;
				areaProgress = 0;
				handler.removeCallbacks(this);
			} else {
				handler.postDelayed(this, animDelay);
			}
		}
	};
	/**
	 * 为了能周期运行
	 */
	Handler handler = new Handler() {
		// Messages are never sent to this Handler. The shown code only uses it for postDelayed and
		// removeCallbacks with progressAnimator.
		@Override
		public void handleMessage(Message msg) {
			
		}
	};
	
	/**
	 * Left empty, because all loading is started directly from initViews.
	 */
	@Override
	protected void onLazyLoad() {
		
	}
	
	/**
	 * Must run after view injection, since it uses the injected fields. Ends by firing the summary
	 * request and the "0" (all stars) list request.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void initViews() {
		super.initViews();
		allStarText.setOnClickListener(this);
		fiveStarText.setOnClickListener(this);
		fourStarText.setOnClickListener(this);
		threeStarText.setOnClickListener(this);
		twoStarText.setOnClickListener(this);
		oneStarText.setOnClickListener(this);
		
		// The score header is inflated with no parent and then added with addHeaderView, so it
		// scrolls together with the list rows.
		View pointHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.evaluation_owner_show_point, null);
		pointText = (TextView) pointHeader.findViewById(R.id.pointText);
		nationwideProgress = (DonutProgress) pointHeader
				.findViewById(R.id.nationwideProgress);
		areaWideProgress = (DonutProgress) pointHeader
				.findViewById(R.id.areaWideProgress);
		nationwideText = (TextView) pointHeader
				.findViewById(R.id.nationwideText);
		areaWideText = (TextView) pointHeader.findViewById(R.id.areaWideText);
		tagFlowLayout = (XCFlowLayout) pointHeader
				.findViewById(R.id.tagFlowLayout);
		pointStar = (RatingBar) pointHeader.findViewById(R.id.pointStar);
		TextView pointLabel = (TextView) pointHeader.findViewById(R.id.pointLabel);
		pointLabel.setText("车主评分");

		// Sets the rating bar's height to the height of the decoded star_middle bitmap. The cast
		// needs the bar to sit in a RelativeLayout, or it throws ClassCastException.
		int starHeight = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.star_middle).getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointStar.getLayoutParams();
		params.height = starHeight;
		pointStar.setLayoutParams(params);
		// Headers appear in the order they are added, so the score header sits above the filter
		// tabs.
		listView.addHeaderView(pointHeader);
		
		// Reuses the IDs allStar to oneStar. Clicks on these tabs reach the same onClick cases as
		// clicks on headLayout.
		View starFilterHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.evaluation_owner_select_star, null);
		allStarTab = (TextView) starFilterHeader.findViewById(R.id.allStar);
		fiveStarTab = (TextView) starFilterHeader.findViewById(R.id.fiveStar);
		fourStarTab = (TextView) starFilterHeader.findViewById(R.id.fourStar);
		threeStarTab = (TextView) starFilterHeader.findViewById(R.id.threeStar);
		twoStarTab = (TextView) starFilterHeader.findViewById(R.id.twoStar);
		oneStarTab = (TextView) starFilterHeader.findViewById(R.id.oneStar);
		allStarTab.setOnClickListener(this);
		fiveStarTab.setOnClickListener(this);
		fourStarTab.setOnClickListener(this);
		threeStarTab.setOnClickListener(this);
		twoStarTab.setOnClickListener(this);
		oneStarTab.setOnClickListener(this);
		listView.addHeaderView(starFilterHeader);
		
		// The list must exist before the adapter is built and before the first load, because
		// loadScoreList clears it and adds to it.
		evaluations = new ArrayList<>();
		adapter = new EvaluationOwnerAdapter(getActivity(), evaluations, 0);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setTopIndex(2);
		// This sends onSuccess and onFailure here, which show or hide the fixed headLayout strip.
		listView.setListViewTopListener(this);

		// Both requests run at the same time; neither depends on the other.
		loadTotalScore();
		loadScoreList("0");
	}
	
	/**
	 * Fetches the summary and fills the filter counts, the rings, the score text, the star bar and
	 * the tags. A JSONException, for example from a missing key, ends up in the shared toast.
	 */
	public void loadTotalScore() {
		String url = ServerConfig.orderBaseUrl + "evaluateSystem/showTotalScore.jhtml";
		AppRequestParams params = new AppRequestParams(getActivity(), url);
		params.addParameter("showType", "driver2seller");
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("result==", result + "==");
				// The fragment may already be detached when the response arrives.
				if (getActivity() == null) {
					return;
				}
				try {
					JSONObject object = new JSONObject(result);
					// Result code "3333" calls AuthUtils.logoutOnExpire, "0000" with a non-empty
					// resultObject fills the UI, and any other result shows a toast with resultMsg
					// or the default message.
					if("3333".equals(object.getString("resultCode"))){
						AuthUtils.logoutOnExpire(getActivity());
					}else if ("0000".equals(object.getString("resultCode"))
							&& object.get("resultObject") != null
							&& !TextUtils.isEmpty(object.getString("resultObject"))) {
						object = object.getJSONObject("resultObject");

							// The "all" count is the sum of the five star counts read as ints. For
							// example, 12, 5, 2, 1 and 0 give "全部(20)". The single-star labels use
							// the string values directly.
							String allStar = "全部("
									+ (object.getInt("evStar5Count")
											+ object.getInt("evStar4Count")
											+ object.getInt("evStar3Count")
											+ object.getInt("evStar2Count") + object
												.getInt("evStar1Count")) + ")";

							// The label text is the Chinese star word plus the count in brackets,
							// for example "五星(12)".
							String fiveStar = "五星("
									+ nullToEmpty(object.getString("evStar5Count"))
									+ ")";
							String fourStar = "四星("
									+ nullToEmpty(object.getString("evStar4Count"))
									+ ")";
							String threeStar = "三星("
									+ nullToEmpty(object.getString("evStar3Count"))
									+ ")";
							String twoStar = "二星("
									+ nullToEmpty(object.getString("evStar2Count"))
									+ ")";
							String oneStar = "一星("
									+ nullToEmpty(object.getString("evStar1Count"))
									+ ")";
							// The same strings go to both the list-header tabs and the fixed
							// strip, so the two stay the same.
							allStarTab.setText(allStar);
							fiveStarTab.setText(fiveStar);
							fourStarTab.setText(fourStar);
							threeStarTab.setText(threeStar);
							twoStarTab.setText(twoStar);
							oneStarTab.setText(oneStar);
							
							allStarText.setText(allStar);
							fiveStarText.setText(fiveStar);
							fourStarText.setText(fourStar);
							threeStarText.setText(threeStar);
							twoStarText.setText(twoStar);
							oneStarText.setText(oneStar);
							
							// These targets drive progressAnimator and both percentage labels.
							countryRankSurpassRatio = object.getInt("countryRankSurpassRatio");
							areaRankSurpassRatio = object
									.getInt("areaRankSurpassRatio");
							
							// The delay per step is 1000 divided by the larger target, so the
							// longer ring takes about a second. For example, 80 gives 12 ms, and
							// 80 steps take 960 ms. If both targets are 0, the rings are simply
							// set to 0; if both are negative, neither branch runs.
							int maxValue = Math.max(countryRankSurpassRatio, areaRankSurpassRatio);
							if (maxValue > 0) {
								animDelay = 1000 / maxValue;
								handler.postDelayed(progressAnimator, animDelay);
							} else if (maxValue == 0) {
								// No animation is needed at 0, so the value is set directly.
								nationwideProgress
										.setProgress(countryRankSurpassRatio);
								areaWideProgress.setProgress(areaRankSurpassRatio);
							}

							// The prefix "超越全国" is four characters long, so the span starts at the
							// number. It ends at the first "车", which comes right after "%". For
							// example, with 85 the orange span covers "85%".
							String str1 = "超越全国" + countryRankSurpassRatio + "%车童";
							SpannableStringBuilder nationwideStr = new SpannableStringBuilder(str1);
							nationwideStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7b34")), 4, str1.indexOf("车"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
							nationwideText.setText(nationwideStr);
							
							// Same layout as the national line, so the same offsets apply.
							String str2 = "超越地区" + areaRankSurpassRatio + "%车童";
							SpannableStringBuilder areaWideStr = new SpannableStringBuilder(str2);
							areaWideStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7b34")), 4, str2.indexOf("车"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
							areaWideText.setText(areaWideStr);
							
							// The label shows the raw average, while the star bar gets the rounded
							// value.
							float totalScore = (float) object
									.getDouble("evItemPointAvg");
							pointText.setText(totalScore + "");
							// 有小数部分时按半星显示
							totalScore = totalScore % 1 > 0 ? (int) totalScore + 0.5f : totalScore;
							// Any fraction becomes a half star. For example, 4.2 and 4.8 both give
							// 4.5, while 4.0 stays at 4.0.
							pointStar.setRating(totalScore);
							
							// keyWords is a comma-separated list. An empty value hides the tag
							// layout; otherwise each piece becomes one orange tag view.
							String tagText = object.getString("keyWords");
							if (TextUtils.isEmpty(tagText)) {
								tagFlowLayout.setVisibility(View.GONE);
							} else {
								tagFlowLayout.setTag(true);
								String[] tags = tagText.split(",");
								// One margin object is shared by every tag: a right and bottom gap
								// of righttagmargin, and no left or top gap.
								ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								lp.leftMargin = 0;
								lp.rightMargin = (int) getActivity().getResources().getDimension(R.dimen.righttagmargin);
								lp.topMargin = 0;
								lp.bottomMargin = (int) getActivity().getResources().getDimension(R.dimen.righttagmargin);
								// Only the TextView from each inflated tag layout is added to the
								// flow layout.
								for (String tag : tags) {
									View tagView = LayoutInflater.from(getActivity())
											.inflate(R.layout.evaluation_owner_tag_orange, null);
									TextView item = (TextView) tagView.findViewById(R.id.evaluateTag);
									item.setText(nullToEmpty(tag));
									tagFlowLayout.addView(item,lp);
								}
							}
					}else{
						// Shows the server message if there is one, otherwise a default failure
						// text.
						if (!TextUtils.isEmpty(object.getString("resultMsg"))) {
							ToastUtil.showDefaultToast(getActivity(), object.getString("resultMsg"));
						} else {
							ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
						}
					}
				} catch (JSONException e) {
					// Parsing errors, including a missing key, show the same failure toast as a
					// bad result code.
					e.printStackTrace();
					ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Shows a toast for network failure only while the fragment is still attached.
				ex.printStackTrace();
				if (getActivity() != null)
					ToastUtil.showDefaultToast(getActivity(), "获取得分信息失败");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	
	/**
	 * Requests one page of evaluations for the given filter, using the shared page number. A full
	 * page moves page forward and keeps load-more on; a short page hides the footer and turns
	 * load-more off. For example, with 23 evaluations, pages 1 and 2 return 10 each and page 3
	 * returns 3, which ends loading.
	 */
	public void loadScoreList(final String starNum) {
		String url = ServerConfig.orderBaseUrl + "evaluateSystem/showScoreList.jhtml";
		AppRequestParams params = new AppRequestParams(getActivity(), url);
		params.addParameter("showType", "driver2seller");
		params.addParameter("starNum", starNum);
		params.addParameter("page", page + "");
		params.addParameter("limit", pageSize + "");
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e("result", result + "===");
				// A response for a filter that is no longer selected is dropped.
				if (!starNum.equals(currentStarNum)) {
					return;
				}
				// A page-1 response replaces the list, because the old rows belong to an earlier
				// refresh or a different filter.
				if (page == 1) {
					evaluations.clear();
					adapter.notifyDataSetChanged();
				}
				try {
					JSONObject object = new JSONObject(result);
					// Result code "3333" calls AuthUtils.logoutOnExpire; only "0000" goes on to
					// parse the list.
					if("3333".equals(object.getString("resultCode"))){
						AuthUtils.logoutOnExpire(getActivity());
					}else if(!TextUtils.isEmpty(object.getString("resultCode"))&&"0000".equals(object.getString("resultCode"))){
						// resultObject is parsed as a JSON array of EvaluationModel with
						// GsonUtils2. A null result is treated as a failure and adds nothing.
						List<EvaluationModel> models = GsonUtils2.fromJson(object.getString("resultObject"), new TypeToken<List<EvaluationModel>>() {
						});
						if (models == null) {
							if (TextUtils.isEmpty(object.getString("resultMsg"))) {
								ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
							} else {
								ToastUtil.showDefaultToast(getActivity(), object.getString("resultMsg"));
							}
							return;
						}
						evaluations.addAll(models);
						adapter.notifyDataSetChanged();
							
						// A page with fewer than pageSize items counts as the last one. The next
						// load-more request reuses page, which has only moved forward after full
						// pages.
						if (models.size() < pageSize) {
							listView.setGoneFooter(true);
							listView.setPullLoadEnable(false);
						} else {
							page++;
							listView.setGoneFooter(false);
							listView.setPullLoadEnable(true);
						}
					}else{
						if (TextUtils.isEmpty(object.getString("resultMsg"))) {
							ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
						} else {
							ToastUtil.showDefaultToast(getActivity(), object.getString("resultMsg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network failure empties the list and resets page to 1, so the next load starts
				// over from the first page.
				evaluations.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				ex.printStackTrace();
				if (getActivity() != null)
					ToastUtil.showDefaultToast(getActivity(), "获取评价列表失败");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// Runs after success, error or cancel alike, so the pull indicators always stop.
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Resets to the first page, so the response replaces the list instead of adding to it.
		page = 1;
		loadScoreList(currentStarNum);
	}

	@Override
	public void onLoadMore() {
		// Uses page as left by the last full-page response, together with the active filter.
		loadScoreList(currentStarNum);
	}

	@Override
	public void onSuccess() {
		// Only changes visibility when it differs, so repeated calls do nothing.
		if(headLayout.getVisibility() == View.GONE){
			headLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		if(headLayout.getVisibility() == View.VISIBLE){
			headLayout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Each case reacts only when the tapped filter differs from currentStarNum, so tapping the
		// active one does nothing. It marks the chosen label in both header sets, stores the new
		// filter, resets page to 1, turns pulling back on and reloads.
		switch (v.getId()) {
		case R.id.allStar:
			// currentStarNum is set before the request, so any reply still pending for the old
			// filter is dropped in onSuccess.
			if (!"0".equals(currentStarNum)) {
				allStarTab.setBackgroundResource(R.drawable.bad_option_checked);
				fiveStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				allStarText.setBackgroundResource(R.drawable.bad_option_checked);
				fiveStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				
				// Setting the filter and resetting page must happen before loadScoreList, which
				// reads both.
				currentStarNum = "0";
				page = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				loadScoreList(currentStarNum);
			}
			break;
		case R.id.fiveStar:
			if (!"5".equals(currentStarNum)) {
				allStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarTab.setBackgroundResource(R.drawable.bad_option_checked);
				fourStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				allStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarText.setBackgroundResource(R.drawable.bad_option_checked);
				fourStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				currentStarNum = "5";
				page = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				loadScoreList(currentStarNum);
			}
			break;
		case R.id.fourStar:
			if (!"4".equals(currentStarNum)) {
				allStarTab.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarTab.setBackgroundResource(R.drawable.bad_option_checked);
				threeStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				allStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarText.setBackgroundResource(R.drawable.bad_option_checked);
				threeStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				currentStarNum = "4";
				page = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				loadScoreList(currentStarNum);
			}
			break;
		case R.id.threeStar:
			if (!"3".equals(currentStarNum)) {
				allStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarTab
						.setBackgroundResource(R.drawable.bad_option_checked);
				twoStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				allStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarText.setBackgroundResource(R.drawable.bad_option_checked);
				twoStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				currentStarNum = "3";
				page = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				loadScoreList(currentStarNum);
			}
			break;
		case R.id.twoStar:
			if (!"2".equals(currentStarNum)) {
				allStarTab.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarTab
						.setBackgroundResource(R.drawable.bad_option_checked);
				oneStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				allStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarText.setBackgroundResource(R.drawable.bad_option_checked);
				oneStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				currentStarNum = "2";
				page = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				loadScoreList(currentStarNum);
			}
			break;
		case R.id.oneStar:
			if (!"1".equals(currentStarNum)) {
				allStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarTab
						.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarTab
						.setBackgroundResource(R.drawable.bad_option_checked);
				allStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fiveStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				fourStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				threeStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				twoStarText.setBackgroundResource(R.drawable.bad_option_unchecked);
				oneStarText.setBackgroundResource(R.drawable.bad_option_checked);
				currentStarNum = "1";
				page = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true);
				loadScoreList(currentStarNum);
			}
			break;
		}
	}
	/**
	 * Replaces null with an empty string so the labels never show the word "null".
	 */
	private String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
