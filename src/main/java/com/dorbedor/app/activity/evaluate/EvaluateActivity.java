/*
 * Lets the user rate an order from one to five stars, pick reasons from a server-loaded list of
 * bad options and write an opinion, then posts the evaluation. initView reads orderNo, connects
 * BadOptionAdapter to the shared badOptions list and calls loadBadOptions, whose callback refills
 * that list in place. ratingBarChange stores the rating as the string starNum and shows the
 * bad-option grid only for one to three stars. submitEvaluate checks starNum, the selected keys
 * and the text length before posting, and closes the activity when the result code is 0000.
 */
package com.dorbedor.app.activity.evaluate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.BadOptionAdapter;
import com.dorbedor.app.model.BadOptionModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyGridView;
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

@ContentView(R.layout.evaluate)
public class EvaluateActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.evaluateText)
    TextView evaluateText;
    @ViewInject(R.id.ratingBar)
    RatingBar ratingBar;
    @ViewInject(R.id.evaluateGrid)
    MyGridView evaluateGrid;//显示不好的选项的控件
    @ViewInject(R.id.evaluateEditText)
    EditText evaluateEditText;

    /**
     * Shared with badOptionAdapter and changed only through clear and addAll, so the adapter keeps
     * reading this same list object.
     */
    List<BadOptionModel> badOptions;//不好的选项
    BadOptionAdapter badOptionAdapter;
    /**
     * starNum "0" means no rating yet, and submitEvaluate refuses to post in that case; orderNo is
     * overwritten from the intent and becomes null if the "orderNo" extra is missing.
     */
    private String starNum = "0",orderNo="";
    @Override
    protected void initView() {
        super.initView();
        titleText.setText(getResources().getString(R.string.evaluate));
        orderNo = getIntent().getStringExtra("orderNo");
        badOptions = new ArrayList<>();
        badOptionAdapter = new BadOptionAdapter(this,badOptions);
        evaluateGrid.setAdapter(badOptionAdapter);
        // Stays hidden until ratingBarChange receives a rating of 1, 2 or 3.
        evaluateGrid.setVisibility(View.GONE);
        evaluateText.setText("请评价");
        //设置星
        try {
            // The gray star bitmap is decoded only to read its height, which is then forced onto
            // the RatingBar.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),  R.drawable.star_big_gray);
            int height=bitmap.getHeight();
            if (height!=0){
                // The cast assumes the RatingBar sits in a LinearLayout; a failed cast or a null
                // bitmap is caught below and leaves the layout's own height.
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
                layoutparams.height = height;
                ratingBar.setLayoutParams(layoutparams);
            }
        } catch ( Exception ex) {
            ex.printStackTrace();
        }
        evaluateGrid.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the reported visibility value equals View.GONE, the adapter's selected keys
                // are cleared.
                if(visibility==View.GONE){
                    badOptionAdapter.selectedKeys.clear();
                }
            }
        });
        loadBadOptions();
    }

    private void loadBadOptions(){
        // The request carries no parameters beyond those AppRequestParams adds itself.
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/querySellerEvaluateBuyerBadOption.jhtml";
        AppRequestParams params = new AppRequestParams(this, url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    RespondSimpleModel<List<BadOptionModel>> respond = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<List<BadOptionModel>>>() {
                    });
                    // Only code 0000 with a non-null list replaces the options and 3333 logs the
                    // user out; any other code, or a parse exception, leaves the current list as
                    // it was.
                    if (respond != null && "0000".equals(respond.getResultCode())) {
                        List<BadOptionModel> lists = respond.getResultObject();
                        if (lists != null) {
                            badOptions.clear();
                            badOptions.addAll(lists);
                            badOptionAdapter.notifyDataSetChanged();
                        }
                    } else if (respond != null && "3333".equals(respond.getResultCode())) {
                        AuthUtils.logoutOnExpire(EvaluateActivity.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();// 请求异常后的回调方法
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    @Event(value = R.id.ratingBar, type = RatingBar.OnRatingBarChangeListener.class)
    private void ratingBarChange(RatingBar ratingBar, float rating, boolean fromUser){
        // Exact float comparisons: a whole-star rating matches one branch, while a value such as
        // 2.5 matches none and leaves starNum and the text unchanged.
        if(rating==0){
            evaluateText.setText("请评价");
            evaluateGrid.setVisibility(View.GONE);
            starNum="0";
        }else if(rating==1.0){
            evaluateText.setText("宝宝不开心");
            // One to three stars show the reason grid; four and five hide it again.
            evaluateGrid.setVisibility(View.VISIBLE);
            starNum="1";
        }else if(rating==2.0){
            evaluateText.setText("宝宝有小情绪了");
            evaluateGrid.setVisibility(View.VISIBLE);
            starNum="2";
        }else if(rating==3.0){
            evaluateText.setText("宝宝觉得还行");
            evaluateGrid.setVisibility(View.VISIBLE);
            starNum="3";
        }else if(rating==4.0){
            evaluateText.setText("宝宝觉得很满意");
            evaluateGrid.setVisibility(View.GONE);
            starNum="4";
        }else if(rating==5.0){
            evaluateText.setText("朕心甚悦");
            evaluateGrid.setVisibility(View.GONE);
            starNum="5";
        }
    }

    @Event(value = R.id.submitEvaluate)
    private void submitEvaluate(View view){
        if(TextUtils.isEmpty(starNum) || "0".equals(starNum)){
            ToastUtil.showToast(this,"请选择分值后再提交。");
            return;
        }
        String badReason = "";
        // Selected keys count only while the grid is visible, so keys ticked under a 2-star rating
        // are dropped after switching to 5 stars.
        if(badOptionAdapter.selectedKeys.size()>0 && evaluateGrid.getVisibility()==View.VISIBLE){
            // The keys are joined with a leading comma that substring(1) strips: keys a and b give
            // ",a,b" and then "a,b", in the map's keySet order.
            for(String key : badOptionAdapter.selectedKeys.keySet()){
                badReason += ","+key;
            }
            badReason = badReason.substring(1);
        }
        // For one to three stars, the submission is blocked with a toast when either the joined
        // reasons or the opinion text is empty.
        if(("1".equals(starNum) || "2".equals(starNum) || "3".equals(starNum))
                && (TextUtils.isEmpty(badReason) || TextUtils.isEmpty(evaluateEditText.getText().toString()))){
            ToastUtil.showToast(this,"低于三星评价时，请选择理由或填写感受");
            return;
        }
        // The limit is counted in Java chars, so exactly 100 passes and 101 is refused before any
        // request.
        if(evaluateEditText.getText().toString().length()>100){
            ToastUtil.showToast(this,"100字太多啦亲，少点儿吧。");
            return;
        }
        String url = ServerConfig.orderBaseUrl + "evaluateSystem/sellerEvaluateBuyer.jhtml";
        AppRequestParams params = new AppRequestParams(this,url);
        params.addParameter("orderNo",orderNo);
        params.addParameter("starNum",starNum);
        params.addParameter("evaluateOpinion",evaluateEditText.getText().toString());
        params.addParameter("auditBadReason",badReason);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject responseObj = new JSONObject(result);
                    // getString throws JSONException when resultCode is missing, which lands in
                    // the catch and shows the failure toast.
                    if("0000".equals(responseObj.getString("resultCode"))){
                        ToastUtil.showToast(EvaluateActivity.this,"提交成功");
                        EvaluateActivity.this.finish();
                    }else if("3333".equals(responseObj.getString("resultCode"))) {
                        AuthUtils.logoutOnExpire(EvaluateActivity.this);
                    }else{
                        // A missing resultMsg also throws, so it reaches the same catch path
                        // instead of this empty check.
                        if(TextUtils.isEmpty(responseObj.getString("resultMsg"))){
                            ToastUtil.showToast(EvaluateActivity.this, "提交失败");
                        }else {
                            ToastUtil.showToast(EvaluateActivity.this, responseObj.getString("resultMsg"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.showToast(EvaluateActivity.this, "提交失败");
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast, and the screen stays open with the input
                // kept, so the user can submit again.
                ToastUtil.showToast(EvaluateActivity.this, "提交失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Event(value = R.id.back)
    private void back(View view) {
        finish();
    }
    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void initData() {}
}
