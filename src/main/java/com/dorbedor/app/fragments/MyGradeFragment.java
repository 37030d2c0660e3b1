/*
 * Fetches review counts for each star level from the queryMyReview endpoint and shows them in the
 * mycreditrecord layout. Loading starts in onAfterOnCreateView and runs again on each
 * switchFrament. onSuccess stores the six counts as strings in fields and posts message 1 to
 * myHandler, which writes them to the count views and calls setAverageColor. setAverageColor
 * divides each count by six, rounds it and shows the result, then uses compare to pick the largest
 * level to highlight. Server error messages reach the screen as a toast through message 0, and
 * onDestroy drops any queued messages.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mycreditrecord)
public class MyGradeFragment extends BaseFragment implements SwitchFragmentListener {

    /**
     * Raw counts per star level, plus the total further down, filled directly from the reply.
     */
    @ViewInject(R.id.oneStarCount)
    private TextView oneStarCount;

    @ViewInject(R.id.twoStarCount)
    private TextView twoStarCount;

    @ViewInject(R.id.threeStarCount)
    private TextView threeStarCount;

    @ViewInject(R.id.fourStarCount)
    private TextView fourStarCount;

    @ViewInject(R.id.fiveStarCount)
    private TextView fiveStarCount;

    @ViewInject(R.id.totalStarCount)
    private TextView totalStarCount;

    /**
     * Per-level counts divided by six and rounded, computed in setAverageColor.
     */
    @ViewInject(R.id.oneNum)
    private TextView oneNum;

    @ViewInject(R.id.twoNum)
    private TextView twoNum;

    @ViewInject(R.id.threeNum)
    private TextView threeNum;

    @ViewInject(R.id.fourNum)
    private TextView fourNum;

    @ViewInject(R.id.fiveNum)
    private TextView fiveNum;

    /**
     * Labels beside the Num views; each one is colored together with its Num view.
     */
    @ViewInject(R.id.oneGrade)
    private TextView oneGrade;

    @ViewInject(R.id.twoGrade)
    private TextView twoGrade;

    @ViewInject(R.id.threeGrade)
    private TextView threeGrade;

    @ViewInject(R.id.fourGrade)
    private TextView fourGrade;

    @ViewInject(R.id.fiveGrade)
    private TextView fiveGrade;



    /**
     * Counts as received, kept as text. They start as "", so setAverageColor reads each as 0 if it
     * runs before any reply. After a success reply, a missing field becomes "0".
     */
    private String fiveCount="", fourCount="",threeCount="",twoCount="", oneCount="", totalCount="";

    @Override
    protected void onBeforeOnCreateView() {

    }

    @Override
    protected void onAfterOnCreateView() {
        super.onAfterOnCreateView();

        // The first load is tied to view creation because the handler writes into the injected
        // views.
        getMyGrade(false);
    }

    private void setAverageColor(){
        // Each count must be integer text or "", since Long.parseLong rejects anything else.
        // Math.round wraps the whole ternary: "" gives round(0) = 0, "20" gives round(3.33) = 3,
        // and "9" gives round(1.5) = 2.
        long five=Math.round(fiveCount.equals("")?0:Long.parseLong(fiveCount)/6.0);
        long four=Math.round(fourCount.equals("")?0:Long.parseLong(fourCount)/6.0);
        long three=Math.round(threeCount.equals("")?0:Long.parseLong(threeCount)/6.0);
        long two=Math.round(twoCount.equals("")?0:Long.parseLong(twoCount)/6.0);
        long one=Math.round(oneCount.equals("")?0:Long.parseLong(oneCount)/6.0);
        // Ordered from one star to five, so compare's 1-based result equals the star level to
        // highlight.
        long [] averageCount={one,two,three,four,five};
        long dex=compare(averageCount);

        oneNum.setText(String.valueOf(one));
        twoNum.setText(String.valueOf(two));
        threeNum.setText(String.valueOf(three));
        fourNum.setText(String.valueOf(four));
        fiveNum.setText(String.valueOf(five));

        // The texts above are set even when the fragment is detached. The colors need the
        // activity's resources, so recoloring is skipped in that case.
        if (getActivity() != null) {
            switch ((int) dex) {
                // Each case paints the chosen level's Num and Grade views with R.color.orangeff
                // and the other four levels with R.color.black45.
                case 1:
                    oneNum.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    oneGrade.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    twoNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    break;

                case 2:
                    oneNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    oneGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoNum.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    twoGrade.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    threeNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    break;

                case 3:
                    oneNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    oneGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeNum.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    threeGrade.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    fourNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    break;

                case 4:
                    oneNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    oneGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourNum.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    fourGrade.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    fiveNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    break;

                case 5:
                    oneNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    oneGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    twoGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    threeGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourNum.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fourGrade.setTextColor(getActivity().getResources().getColor(R.color.black45));
                    fiveNum.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    fiveGrade.setTextColor(getActivity().getResources().getColor(R.color.orangeff));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Message 0 carries text in obj; message 1 carries nothing and reads the count
     * fields.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // obj comes from catchValue, which never returns null, so an absent message
                    // field shows an empty toast.
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    break;

                case 1:
                    // The fields were filled before this message was sent, so these calls show the
                    // values from the latest success reply.
                    fiveStarCount.setText(fiveCount);
                    fourStarCount.setText(fourCount);
                    threeStarCount.setText(threeCount);
                    twoStarCount.setText(twoCount);
                    oneStarCount.setText(oneCount);
                    totalStarCount.setText(totalCount);

                    setAverageColor();
                    break;
            }
        }
    };

    public long compare(long value[]) {

        // Returns the 1-based position of the largest value, and ties keep the earliest. Example:
        // {3,2,5,5,1} starts at 3, takes 5 at index 2, passes over the equal 5 at index 3, and
        // returns 3. An all-zero array returns 1. The array must be non-empty because value[0] is
        // read first.
        long max=value[0];
        int j=0;
        for(int i=0;i<value.length;i++){
            Log.e("A"+i,value[i]+"==");
            if(value[i] > max){
                max = value[i];
                j=i;
            }
        }
        return j+1;
    }

    @Override
    public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {

        // Every switch to this fragment fetches the counts again.
        getMyGrade(false);
    }

    private void getMyGrade(boolean isShow){

        // Does nothing once the fragment is detached, because the request params need the
        // activity.
        if (getActivity()!=null){
            String url = PathConfigUtils.ctAppAccountUrl + "queryMyReview";
            MyRequestParams params = new MyRequestParams(getActivity(), url);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // On success, all six fields are filled before message 1 is sent; the
                        // total comes from allCount.
                        if (catchValue(obj, "code").equals("success")) {
                            fiveCount = catchValue(obj, "fiveCount").equals("") ? "0" : catchValue(obj, "fiveCount");
                            fourCount = catchValue(obj, "fourCount").equals("") ? "0" : catchValue(obj, "fourCount");
                            threeCount = catchValue(obj, "threeCount").equals("") ? "0" : catchValue(obj, "threeCount");
                            twoCount = catchValue(obj, "twoCount").equals("") ? "0" : catchValue(obj, "twoCount");
                            oneCount = catchValue(obj, "oneCount").equals("") ? "0" : catchValue(obj, "oneCount");
                            totalCount = catchValue(obj, "allCount").equals("") ? "0" : catchValue(obj, "allCount");
                            myHandler.sendEmptyMessage(1);
                        } else if (catchValue(obj, "code").equals("3333")) {
                            TokenUtils.disabledToken(getActivity());
                        } else {
                            // Any other code shows the server's message field as a toast through
                            // the handler.
                            myHandler.obtainMessage(0, catchValue(obj, "message")).sendToTarget();
                        }
                    } catch (JSONException e) {
                        // A reply that isn't valid JSON is only logged, and the views keep their
                        // earlier values.
                        e.printStackTrace();
                    }
                }

                // A transport failure changes nothing on screen, so the last loaded counts stay.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {


                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    //JSON赋值可能为null的方法
    private String catchValue(JSONObject jo,String name) throws JSONException {
        // The isNull check also turns a JSON null into "", so the "0" fallbacks in onSuccess cover
        // both missing and null fields.
        if (jo.has(name) && !jo.isNull(name)) {
            return jo.getString(name) == null ? "" : jo.getString(name);
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes queued messages with what values 0 to 3, which covers both kinds this handler
        // receives, so none of them runs against the views after destroy.
        for (int i = 0; i < 4; i++) {
            myHandler.removeMessages(i);
        }
    }
}
