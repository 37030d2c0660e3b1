/*
 * Loads the current user's review counts per star level from the account API on a worker thread
 * and shows them on screen. The worker writes the counts into string fields, then posts message
 * codes to a Handler that does all view work on the fragment's looper thread: 0 shows a toast, 1
 * fills the count views and recolours the rows, 4 opens a progress dialog and 5 closes it. A load
 * starts once the view is created and again each time the host calls switchFrament.
 * setAverageColor divides each count by 6.0, rounds it, and highlights the row that compare picks
 * as the largest.
 */
package com.dorbedor.app.activity.mycredit;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwitchFragmentListener so that the host can ask it to reload the counts without
 * rebuilding the view.
 */
public class MyGradeFragment extends BaseFragment implements
        SwitchFragmentListener {

    @ViewInject(R.id.oneStarCount)
    protected TextView oneStarCount;

    @ViewInject(R.id.oneNum)
    protected TextView oneNum;

    @ViewInject(R.id.oneGrade)
    protected TextView oneGrade;

    @ViewInject(R.id.twoStarCount)
    protected TextView twoStarCount;

    @ViewInject(R.id.twoNum)
    protected TextView twoNum;

    @ViewInject(R.id.twoGrade)
    protected TextView twoGrade;

    @ViewInject(R.id.threeStarCount)
    protected TextView threeStarCount;

    @ViewInject(R.id.threeNum)
    protected TextView threeNum;

    @ViewInject(R.id.threeGrade)
    protected TextView threeGrade;

    @ViewInject(R.id.fourStarCount)
    protected TextView fourStarCount;

    @ViewInject(R.id.fourNum)
    protected TextView fourNum;

    @ViewInject(R.id.fourGrade)
    protected TextView fourGrade;

    @ViewInject(R.id.fiveStarCount)
    protected TextView fiveStarCount;

    @ViewInject(R.id.fiveNum)
    protected TextView fiveNum;

    @ViewInject(R.id.fiveGrade)
    protected TextView fiveGrade;

    @ViewInject(R.id.totalStarCount)
    protected TextView totalStarCount;

    /**
     * Raw count text from the server, written by the worker thread and read by the Handler. Each
     * starts as "" and holds "0" or the server's text after a successful load.
     */
    private String fiveCount = "";
    private String fourCount = "";
    private String threeCount = "";
    private String twoCount = "";
    private String oneCount = "";
    private String totalCount = "";
    private int averageEvaluate;

    /**
     * Progress dialog created by message 4 and dismissed by message 5. It is null until message 4
     * has run.
     */
    private ProgressDialog mpDialog = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Messages posted from the worker thread in getMyGrade therefore run there, where touching
     * views is allowed.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The fragment may be detached while a request is in flight. Later cases need the
            // activity for toasts and colour resources, so such messages are dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {

                case 0:
                    // Both senders of code 0 pass a String as obj. This is either the server's
                    // message or a fixed network-failure text.
                    Toast.makeText(getActivity(), msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Code 1 is posted only after the worker has assigned every count field, so
                    // all six views show the same reply.
                    fiveStarCount.setText(fiveCount);
                    fourStarCount.setText(fourCount);
                    threeStarCount.setText(threeCount);
                    twoStarCount.setText(twoCount);
                    oneStarCount.setText(oneCount);
                    totalStarCount.setText(totalCount);
                    setAverageColor();
                    break;
                case 4:
                    // Sent only when getMyGrade receives isShow true.
                    mpDialog = ProgressUtil.getProgressDialog(getActivity());
                    break;
                case 5:
                    // Code 5 is sent for every reply, empty or not, even when no dialog was ever
                    // created. The null check covers that case.
                    if(mpDialog!= null){
                        mpDialog.dismiss();
                    }
                    break;

            }
        }

    };

    @Override
    protected void onBeforeOnCreateView() {
        // The layout id must be set before the base class inflates the view.
        setLayoutResourceID(R.layout.mycreditrecord);
    }

    @Override
    protected void onAfterOnCreateView() {
        super.onAfterOnCreateView();
        // First load on view creation, with no progress dialog.
        getMyGrade(false);
    }

    // 设置平均分的按钮颜色
    private void setAverageColor() {
        // Empty text counts as 0. Otherwise the count is divided by 6.0 and rounded half up. For
        // example, "20" gives 3.33 and becomes 3, and "3" gives 0.5 and becomes 1. Non-numeric
        // text makes parseLong throw.
        long five = Math.round(fiveCount.equals("") ? 0.0 : (Long.parseLong(fiveCount) / 6.0));
        long four = Math.round(fourCount.equals("") ? 0.0 : (Long.parseLong(fourCount) / 6.0));
        long three = Math.round(threeCount.equals("") ? 0.0 : (Long.parseLong(threeCount) / 6.0));
        long two = Math.round(twoCount.equals("") ? 0.0 : (Long.parseLong(twoCount) / 6.0));
        long one = Math.round(oneCount.equals("") ? 0.0 : (Long.parseLong(oneCount) / 6.0));

        // The order runs from one star to five. Index i then matches star level i+1, which is the
        // number compare returns.
        long rowCounts[] = {one, two, three, four, five};
        long topRow = compare(rowCounts);
        oneNum.setText(one + "");
        twoNum.setText(two + "");
        threeNum.setText(three + "");
        fourNum.setText(four + "");
        fiveNum.setText(five + "");
        // The row chosen by compare gets orangeff on its number and grade views, and every other
        // row gets black45. compare only returns 1 to 5, so one case always applies.
        switch ((int) topRow) {
            case 1:
                oneNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.orangeff));
                oneGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));

                twoNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                twoGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                threeNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                threeGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fourNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fourGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fiveNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                fiveGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                break;
            case 2:
                oneNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                oneGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                twoNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));
                twoGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));

                threeNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                threeGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fourNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                fourGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fiveNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fiveGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                break;
            case 3:
                oneNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                oneGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                twoNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                twoGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                threeNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));
                threeGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));

                fourNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                fourGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fiveNum.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                fiveGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                break;
            case 4:
                oneNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                oneGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                twoNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                twoGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                threeNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                threeGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fourNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.orangeff));
                fourGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));

                fiveNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                fiveGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));
                break;
            case 5:
                oneNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));

                oneGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                twoNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                twoGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                threeNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                threeGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fourNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.black45));
                fourGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.black45));

                fiveNum.setTextColor(this.getActivity().getResources().getColor(R
                        .color.orangeff));
                fiveGrade.setTextColor(this.getActivity().getResources()
                        .getColor(R.color.orangeff));
                break;

        }
    }

    /**
     * Returns the 1-based position of the first largest value, and logs each element on the way.
     * Ties keep the earlier index because the test is strict. For example, {2,5,5,1,0} returns 2,
     * and all zeros return 1. An empty array throws on a[0].
     */
    public long compare(long a[]) {
        long temp = a[0];
        int j = 0;
        for (int i = 0; i < a.length; i++) {
            Log.e("A" + i, a[i] + "==");
            if (a[i] > temp) {
                temp = a[i];
                j = i;
            }
        }

        return j + 1;
    }

    @Override
    public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {
        getMyGrade(false);
    }

    private void getMyGrade(final boolean isShow) {
        // Each call starts a new thread. Two overlapping calls both write the shared count fields
        // and both post code 1.
        new Thread() {
            @Override
            public void run() {
                if (isShow) {
                    myHandler.sendEmptyMessage(4);
                }
                // A detached fragment skips the request entirely, so no message is posted.
                if (getActivity() != null) {
                    // The endpoint is the account API base URL plus queryMyReview. The body
                    // carries only the user id from CTConstants.
                    String url = ServerConfig.accountApiUrl + "queryMyReview";
                    Map<String, String> rawParams = new HashMap<String, String>();
                    rawParams.put("userId", CTConstants.USERID);

                    String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                    // An empty reply is treated as a network failure, in the else branch below.
                    if (!result.equals("")) {
                        // The dialog is dismissed before parsing, so it closes whether parsing
                        // then succeeds or fails.
                        myHandler.sendEmptyMessage(5);
                        result.replaceAll(" ", "");
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only a code of "success" updates the counts. Any other code, or a
                            // missing one, toasts the server's message instead.
                            if (catchValue(obj, "code").equals("success")) {
                                // A missing or null field is stored as "0". setAverageColor then
                                // parses a number rather than falling back to its empty-string
                                // branch.
                                fiveCount = catchValue(obj, "fiveCount").equals("") ? "0" : catchValue(obj, "fiveCount");
                                fourCount = catchValue(obj, "fourCount").equals("") ? "0" : catchValue(obj, "fourCount");
                                threeCount = catchValue(obj, "threeCount").equals("") ? "0" : catchValue(obj, "threeCount");
                                twoCount = catchValue(obj, "twoCount").equals("") ? "0" : catchValue(obj, "twoCount");
                                oneCount = catchValue(obj, "oneCount").equals("") ? "0" : catchValue(obj, "oneCount");
                                totalCount = catchValue(obj, "allCount").equals("") ? "0" : catchValue(obj, "allCount");
                                try {
                                    // If averageCount is missing or not an integer, the stack
                                    // trace is printed and averageEvaluate keeps its previous
                                    // value, which starts at 0.
                                    averageEvaluate = Integer.parseInt(catchValue(obj, "averageCount"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Posted after all six fields are assigned. This lets the Handler
                                // read a complete set.
                                myHandler.sendEmptyMessage(1);
                            } else {
                                // catchValue returns "" when the message key is absent, so the
                                // toast can be blank.
                                myHandler.obtainMessage(0, catchValue(obj, "message")).sendToTarget();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is logged and reported with a toast, and the views
                            // keep their previous values.
                            e.printStackTrace();
                            myHandler.obtainMessage(0, "亲,网络不给力哦").sendToTarget();
                        }
                    } else {
                        // An empty reply closes any dialog, then reports a network failure with a
                        // toast.
                        myHandler.sendEmptyMessage(5);
                        myHandler.obtainMessage(0, "亲,网络不给力哦").sendToTarget();
                    }
                }
            }
        }.start();
    }

    /**
     * Returns "" for an absent or null key, so callers can test for emptiness without checking
     * has(). It can still throw JSONException from getString.
     */
    private String catchValue(JSONObject jo, String name) throws JSONException {

        // Android's org.json getString coerces non-string values to text. A count sent as the JSON
        // number 12 therefore arrives here as "12".
        return jo.has(name) && !jo.isNull(name) ? (jo.getString(name) == null ? "" : jo.getString(name)): "";
    }

}
