/*
 * Shows an exam paper for the serviceId passed in the intent, scores the answers on the device and
 * uploads the result. onAfterOnCreate wires the result popup's two buttons, starts the
 * queryPaperInfo request through getData and adds a footer submit button to the list. When the
 * request succeeds, initView binds the problems to ExamProblemListAdapter. submitExam pairs each
 * problem with the adapter's static selection list and adds up points by paper class; only when
 * every question has an answer does it call submit, which fills the popup and posts
 * updateExamSore. pm and ppmList are shared by loading and scoring, so submitting before the paper
 * arrives ends in the catch block.
 */
package com.dorbedor.app.activity.join;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.ExamProblemListAdapter;
import com.dorbedor.app.model.PaperModel;
import com.dorbedor.app.model.PaperProblemModel;
import com.dorbedor.app.popups.MyPopupExamResult;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试界面
 */
@ContentView(R.layout.fragment_exam)
public class ExamPageActivity extends BaseFragmentActivity {

	@ViewInject(R.id.backImage)
	ImageView backImage;

	@ViewInject(R.id.titleText)
	TextView titleText;

	@ViewInject(R.id.rightImage)
	ImageView rightImage;

	@ViewInject(R.id.topLayout)
	RelativeLayout topLayout;

	@ViewInject(R.id.myListView)
	private MyListView myListView;
	/**
	 * Last parsed paper response; submitExam reads the three per-class point values from its
	 * pdPaper.
	 */
	private PaperModel pm;
	/**
	 * Problems in display order; submitExam matches index i here with index i of
	 * ExamProblemListAdapter.getIsSelected().
	 */
	private List<PaperProblemModel> ppmList;

	private MyPopupExamResult myPopupExamResult;
	// 服务ID
	private String serviceId;
	/**
	 * Subject labels for the popup and the upload; they stay empty unless serviceId is "1" or "7",
	 * and empty names are then sent as they are.
	 */
	String subjectScore1 = "";
	String subjectScore2 = "";
	String subjectScore3 = "";

	@Override
	protected void onBeforeOnCreate() {
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onAfterOnCreate() {

		titleText.setText("考试");
		serviceId = getIntent().getStringExtra("serviceId");

		myPopupExamResult = new MyPopupExamResult(ExamPageActivity.this);
		// The popup's eAgain button dismisses it and calls getData again, which builds a fresh
		// adapter over the newly loaded paper.
		myPopupExamResult.eAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myPopupExamResult.dismiss();
				getData();
			}
		});

		// The popup's examCancle button opens TestContentActivity with the same serviceId and
		// closes this screen.
		myPopupExamResult.examCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myPopupExamResult.dismiss();

				Intent mIntent = new Intent(ExamPageActivity.this, TestContentActivity.class);
				mIntent.putExtra("serviceId", serviceId);
				startActivity(mIntent);
				finish();

			}
		});

		getData();

		// The footer is added once here rather than in initView, so reloading the paper does not
		// add a second submit button.
		View v = LayoutInflater.from(this).inflate(R.layout.fool_button, null);
		myListView.addFooterView(v);
		Button btuButton = (Button) v.findViewById(R.id.submit);
		btuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitExam();
			}
		});
	}

	/**
	 * Posts serviceId to queryPaperInfo; code "success" binds the list, "3333" is passed to
	 * TokenUtils.disabledToken, and any other reply, including one that fails to parse, shows the
	 * connection-failure toast.
	 */
	private void getData() {
		String url = PathConfigUtils.ctAppUserUrl + "queryPaperInfo";
		MyRequestParams params = new MyRequestParams(ExamPageActivity.this, url);
		params.addParameter("serviceId", serviceId);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "====");
				pm = JSONUtils.fromJson(result, new TypeToken<PaperModel>() {
				});
				if (pm != null && "success".equals(pm.getCode())) {
					ppmList = pm.getPpmList();
					if (ppmList == null)
						ToastUtil.showToast(ExamPageActivity.this, "没有试卷");

					initView();
				} else if (pm != null && "3333".equals(pm.getCode())) {
					TokenUtils.disabledToken(ExamPageActivity.this);
				} else {
					ToastUtil.showToastRes(ExamPageActivity.this, R.string.connetServerFail);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "===");
				ToastUtil.showToastRes(ExamPageActivity.this, R.string.connetServerFail);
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
	 * Builds a new adapter on every call, so any selections kept by the previous one are replaced;
	 * pull-to-load and pull-to-refresh are switched off.
	 */
	protected void initView() {
		/*********************************** 试题 ****************************************************/
		ExamProblemListAdapter myAdapter = new ExamProblemListAdapter(ppmList, this);
		myListView.setAdapter(myAdapter);
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(false);
	}

	/**
	 * 交卷按钮点击事件
	 */
	public void submitExam() {
		try {
			// Point values may arrive as decimals; only the text before the first dot is kept, so
			// "2.5" gives 2 and "5" gives 5. A null or non-numeric value throws and is handled by
			// the catch below.
			int pSore = Integer.parseInt(pm.getPdPaper().getPrimaryScore().toString().split("\\.")[0]);
			int jSore = Integer.parseInt(pm.getPdPaper().getJuniorScore().toString().split("\\.")[0]);
			int sSore = Integer.parseInt(pm.getPdPaper().getSenoirScore().toString().split("\\.")[0]);
			int sore = 0;
			int pRecord = 0, jRecord = 0, sRecord = 0;
			String lose = "";// 未作题的提示序号

			for (int i = 0; i < ppmList.size(); i++) {
				// The correct answer is lowercased before it is compared with the stored
				// selection, so "AB" becomes "ab".
				String answer = ppmList.get(i).getPdProblem().getAnswer().toLowerCase(Locale.CHINESE);
				// 判断是否有不确定项（选单选多的时候，避免有些项没做）
				if (ExamProblemListAdapter.getIsSelected().get(i).equals(""))
				{
					String proNum;
					// Question numbers below 10 are zero-padded: i=2 gives "03、" and i=11 gives
					// "12、".
					if (i < 9)
						proNum = "0" + (i + 1) + "、";
					else
						proNum = (i + 1) + "、";
					lose += proNum;
				}
				// Only an exact string match scores. paperClass "0" earns the primary value, "1"
				// the junior value, and anything else the senior value. For example, with pSore 2,
				// three correct class-0 answers give pRecord 6 and sore 6.
				if (answer.equals(ExamProblemListAdapter.getIsSelected().get(i))) {

					if (ppmList.get(i).getPdProblem().getPaperClass().equals("0")) {
						sore = sore + pSore;
						pRecord = pRecord + pSore;
					} else if (ppmList.get(i).getPdProblem().getPaperClass().equals("1")) {
						sore = sore + jSore;
						jRecord = jRecord + jSore;
					} else {
						sore = sore + sSore;
						sRecord = sRecord + sSore;
					}

				}
			}
			// 生成最终的结果返回界面
			if (lose.equals(""))
				submit(sore, pRecord, jRecord, sRecord);
			else {
				// Any unanswered question blocks submission, and the toast lists them all, for
				// example "您还有01、05、题未答！".
				lose = "您还有" + lose + "题未答！";
				ToastUtil.showToast(this, lose);
			}
		} catch (Exception e) {
			// Catches a missing paper, null answers or selections, and unparseable point values.
			e.printStackTrace();
			ToastUtil.showToast(this, "答案提交错误！");
		}

	}

	/**
	 * 上传服务器
	 *
	 * @param sore
	 * @param pRecord
	 * @param jRecord
	 * @param sRecord
	 */
	private void submit(final int sore, final int pRecord, final int jRecord, final int sRecord) {

		// 不同类型的考试成绩，弹出不同的名字
		if ("1".equals(serviceId)) {
			subjectScore1 = "保险";
			subjectScore2 = "公估";
			subjectScore3 = "汽车";
		} else if ("7".equals(serviceId)) {
			subjectScore1 = "医院探视";
			subjectScore2 = "一次性调解";
			subjectScore3 = "医学常识";
		}
		// 获取总分，并显示
		String totalScore = "考试成绩：" + sore + "分";
		// The popup texts are filled before the upload, but the popup itself is shown only when
		// the server replies "success".
		myPopupExamResult.maxScores.setText(totalScore);

		String ePrimaryContent = "科目一：" + subjectScore1 + pRecord + "分";
		myPopupExamResult.ePrimary.setText(ePrimaryContent);

		String eJuniorContent = "科目二：" + subjectScore2 + jRecord + "分";
		myPopupExamResult.eJunior.setText(eJuniorContent);

		String eSeniorContent = "科目三：" + subjectScore3 + sRecord + "分";
		myPopupExamResult.eSenior.setText(eSeniorContent);

		// Sends the total and the three subject names and scores as strings.
		String url = PathConfigUtils.ctAppUserUrl + "updateExamSore";
		MyRequestParams params = new MyRequestParams(ExamPageActivity.this, url);
		params.addParameter("serviceId", serviceId);
		params.addParameter("score", sore + "");

		params.addParameter("subjectName1", subjectScore1);
		params.addParameter("subjectScore1", pRecord + "");
		params.addParameter("subjectName2", subjectScore2);
		params.addParameter("subjectScore2", jRecord + "");
		params.addParameter("subjectName3", subjectScore3);
		params.addParameter("subjectScore3", sRecord + "");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "===");
				PaperModel pmod = JSONUtils.fromJson(result, new TypeToken<PaperModel>() {
				});

				// "fail" shows the server's message, "3333" invalidates the token, and any other
				// outcome shows a generic update-failure toast without the popup.
				if (pmod != null && "success".equals(pmod.getCode())) {
					myPopupExamResult.showAsDropDown(myListView);
				} else if (pmod != null && "fail".equals(pmod.getCode())) {
					ToastUtil.showToast(ExamPageActivity.this, pmod.getMessage());
				} else if (pmod != null && "3333".equals(pmod.getCode())) {
					TokenUtils.disabledToken(ExamPageActivity.this);
				} else {
					ToastUtil.showToast(ExamPageActivity.this, "更新分数失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "===");
				ToastUtil.showToast(ExamPageActivity.this, "更新分数失败");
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
	 * Closes the screen without setting a result code.
	 */
	@Event(value = R.id.backImage)
	private void back(View view) {
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
