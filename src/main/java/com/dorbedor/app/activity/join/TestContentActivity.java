/*
 * Exam centre screen that shows the user's name, avatar, best score and three per-subject scores
 * for the service given in the "serviceId" extra, and starts the exam. onAfterOnCreate first picks
 * three subject labels from serviceId ("1" or "7"), binds the avatar from CTConstants.iconUrl when
 * it is non-empty, then calls getExamResult. That request posts serviceId, and its callback builds
 * the score lines from the labels and the response's exam record. Starting the exam forwards the
 * same serviceId to ExamPageActivity and closes this screen; going back sets result code 10001
 * first.
 */
package com.dorbedor.app.activity.join;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.PaperModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.test_content)
public class TestContentActivity extends BaseFragmentActivity {

    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.headIconTabHome)
    private ImageView headIconTabHome;
    @ViewInject(R.id.bestScore)
    private TextView maxScores;
    @ViewInject(R.id.subjectOneScore)
    private TextView ePrimary;
    @ViewInject(R.id.subjectTwoScore)
    private TextView eJunior;
    @ViewInject(R.id.subjectThreeScore)
    private TextView eSenior;

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightImage)
    ImageView rightImage;

    /**
     * Subject labels put in front of each subject score; for any serviceId other than "1" or "7"
     * they stay null and string concatenation prints them as the text null.
     */
    String subjectScore1, subjectScore2, subjectScore3;
    String serviceId;

    @Override
    protected void onBeforeOnCreate() {

    }

    @Override
    protected void onAfterOnCreate() {
        super.onAfterOnCreate();
        titleText.setText("考试中心");

        // Comparing the literals with equals means a missing extra (null) matches neither branch
        // instead of throwing.
        serviceId = getIntent().getStringExtra("serviceId");

        if ("1".equals(serviceId)) {
            subjectScore1 = "保险";
            subjectScore2 = "公估";
            subjectScore3 = "汽车";
        } else if ("7".equals(serviceId)) {
            subjectScore1 = "医院探视";
            subjectScore2 = "一次性调解";
            subjectScore3 = "医学常识";
        }

        // The avatar is only requested for a non-empty URL; otherwise the view keeps whatever
        // image the layout gives it.
        if (null != CTConstants.iconUrl && !CTConstants.iconUrl.equals("")) {

            // The image is sized to the view's current width and height, with a 5dp corner radius
            // converted to pixels; person_icon is shown both while loading and on failure.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setSize(headIconTabHome.getWidth(),
                            headIconTabHome.getHeight())
                    .setRadius(DensityUtil.dip2px(5)).setIgnoreGif(false)
                    .setLoadingDrawableId(R.drawable.person_icon)
                    .setFailureDrawableId(R.drawable.person_icon)
                    .setUseMemCache(true).setAutoRotate(true)
                    .build();

            x.image().bind(headIconTabHome, CTConstants.iconUrl, imageOptions);
        }

        // Must come after the labels are assigned, since the response callback reads them to build
        // the score text.
        getExamResult();
    }

    /**
     * 去考试
     *
     * @param v view
     */
    @Event(R.id.startExam)
    private void takeExamtion(View v) {
        Intent intent = new Intent(TestContentActivity.this,
                ExamPageActivity.class);
        intent.putExtra("serviceId", serviceId);
        startActivity(intent);
        // This screen is closed so that leaving the exam page does not return here; no result code
        // is set on this path.
        finish();
    }

    @Event(R.id.backImage)
    private void back(View v) {

        // The caller receives 10001 only when leaving through back or the back key.
        setResult(10001);

        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    private void getExamResult() {

        String url = PathConfigUtils.ctAppUserUrl + "examRecord";

        MyRequestParams params = new MyRequestParams(TestContentActivity.this,
                url);
        // serviceId is sent as received, so it is null when the extra was absent.
        params.addParameter("serviceId", serviceId);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "===");
                // A network failure only shows a toast; the name and score views keep their layout
                // text.
                ToastUtil.showToast(TestContentActivity.this, "获取成绩失败，请稍候再试");

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");

                PaperModel pmModel = JSONUtils.fromJson(result,
                        new TypeToken<PaperModel>() {
                        });

                // The name comes from CTConstants.NAME, not from the response, and is set in both
                // the success and the fallback branch.
                if (null != pmModel && "success".equals(pmModel.getCode())) {

                    name.setText(CTConstants.NAME);

                    // Each score is shown as its integer part by taking the text before the first
                    // dot; the regex needs the escaped dot because a bare "." matches any
                    // character. Example: a score of 85.5 gives "85.5", then "85", then
                    // "最高成绩：85分"; a score with no dot passes through unchanged.
                    String maxScore = "最高成绩："
                            + pmModel.getCtExamRecord().getScore().toString()
                            .split("\\.")[0] + "分";
                    String score1 = "科目一："
                            + subjectScore1
                            + pmModel.getCtExamRecord().getSubjectScore1()
                            .toString().split("\\.")[0] + "分";
                    String score2 = "科目二："
                            + subjectScore2
                            + pmModel.getCtExamRecord().getSubjectScore2()
                            .toString().split("\\.")[0] + "分";
                    String score3 = "科目三："
                            + subjectScore3
                            + pmModel.getCtExamRecord().getSubjectScore3()
                            .toString().split("\\.")[0] + "分";

                    maxScores.setText(maxScore);

                    ePrimary.setText(score1);
                    eJunior.setText(score2);
                    eSenior.setText(score3);
                } else if (null != pmModel
                        && "3333".equals(pmModel.getCode())) {

                    // An expired-token code leaves the score views untouched and defers to
                    // TokenUtils.
                    TokenUtils.disabledToken(TestContentActivity.this);

                } else {
                    // A null model or any code other than "success" and "3333" ends here, and the
                    // views are filled with blank placeholders in place of numbers, e.g. "科目一：保险
                    // 分" when serviceId is "1".
                    ToastUtil.showToast(TestContentActivity.this, "获取成绩失败，请稍候再试");

                    name.setText(CTConstants.NAME);

                    String maxScore = "最高成绩：    分";
                    String score1 = "科目一：" + subjectScore1 + "  分";
                    String score2 = "科目二：" + subjectScore2 + "  分";
                    String score3 = "科目三：" + subjectScore3 + "  分";

                    maxScores.setText(maxScore);

                    ePrimary.setText(score1);
                    eJunior.setText(score2);
                    eSenior.setText(score3);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
