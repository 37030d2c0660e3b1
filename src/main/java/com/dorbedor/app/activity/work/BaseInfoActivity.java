/*
 * Shows one case's related orders and lets the user create damage-assessment orders for it, using
 * POST requests on worker threads whose replies reach the main thread as Handler messages keyed by
 * small integer codes. On start the case model from the intent drives initBaseInfoData, whose
 * getRelationOrders reply (code 4) fills the header and order list and also starts getPhotoInfo,
 * whose reply (code 5) replaces the case's photo rows in a local SQLite table. The add-damage
 * button posts createLoss with order type "1" (reply code 3), and the third-party button fetches
 * plate numbers (code 2) into a popup whose selection posts createLoss with type "2" (code 7).
 * Codes 10 and 11 show and dismiss a progress dialog. A child screen returning result 10002
 * triggers a full reload.
 */
package com.dorbedor.app.activity.work;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.popups.MyThreeCarsPopup;
import com.dorbedor.app.activity.popups.MyVersionUpdatePopup;
import com.dorbedor.app.adapter.BaseInfoAdapter;
import com.dorbedor.app.model.FmOrder;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.PhotoInfoModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.sqlite.MyHelp;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so that pulling down on orderListView calls onRefresh, which
 * reloads the orders.
 */
public class BaseInfoActivity extends BaseFragmentActivity implements MyListView.IXListViewListener {
    @ViewInject(R.id.orderListView)
    protected MyListView orderListView;
    @ViewInject(R.id.baseinfo)
    protected LinearLayout baseinfo;
    /**
     * Set in message 4 when a loaded order has type "0" or "1"; together they decide whether the
     * add-damage button is enabled.
     */
    private boolean hasSurvey = false;
    private boolean hasDamage = false;
    View headView = null;
    Context context;
    String buyerName = "";
    String caseTime = "";
    String allowMoney = "";
    /**
     * Nothing in this class assigns it, so each photo row it writes gets the value it holds in the
     * order_type column.
     */
    String orderType = "";
    /**
     * Taken from the order model's buyer user id and sent as principalCode or buyerUserId in the
     * photo and createLoss requests.
     */
    String principalCode = "";
    String reportNo = "";
    String orderno = "";
    GrabOrderModel grabOrderModel = null;
    TextView buyerNameText;
    TextView reportNoText;
    TextView caseTimeText;
    TextView allowMoneyText;
    TextView wordRequireText;
    List<FmOrder> list;
    /**
     * Plate numbers returned by getThreeCarMarks, cleared before each fetch; the index of a plate
     * here is the popup position used when one is picked.
     */
    List<String> carList;
    List<PhotoInfoModel> listPhotos = null;
    BaseInfoAdapter baseInfoAdapter;
    ThreeCarsAdapter adapter;
    /**
     * Read from the launching intent's "tag" extra, defaulting to "one", and returned unchanged in
     * the result intent when the screen is closed.
     */
    String tag = "one";
    private ProgressDialog mpDialog = null;
    protected MyThreeCarsPopup myThreeCarsPopup;
    /**
     * Filled from the relation-orders reply and forwarded to the order web page when a list row is
     * clicked.
     */
    private String signaturePath = "";

    @ViewInject(R.id.addDamageOrder)
    protected TextView addDamageOrder;

    @Override
    protected void onBeforeOnCreate() {
        setLayoutResourceID(R.layout.lay_baseinfo);

    }

    @Override
    protected void onAfterOnCreate() {
        super.onAfterOnCreate();
        // Directory from which MyHelp later opens "images_infos.db" by name; the bundled copy is
        // written here.
        String path_mas = "data/data/com.dorbedor.app/databases/";

        // 将raw中的数据库文件拷贝到databases目录
        if (CTConstants.myhelp == null) {
            InputStream is = getResources().openRawResource(R.raw.images_infos);
            copyDatabase(path_mas, "images_infos.db", is);
            CTConstants.myhelp = new MyHelp(this, "images_infos.db", null, 1);

        }
        context = this;
        // Inflated without a parent and added to the list as a header, which shifts the positions
        // that OnItemClick receives.
        headView = LayoutInflater.from(context).inflate(R.layout.lay_baseinfohead, null);
        buyerNameText = (TextView) headView.findViewById(R.id.buyerName);
        reportNoText = (TextView) headView.findViewById(R.id.reportNo);
        caseTimeText = (TextView) headView.findViewById(R.id.caseTime);
        allowMoneyText = (TextView) headView.findViewById(R.id.allowMoney);
        wordRequireText = (TextView) headView.findViewById(R.id.wordRequire);
        wordRequireText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseInfoActivity.this, WorkRequireActivity.class);
                intent.putExtra("orderNo", orderno);
                startActivity(intent);
            }
        });

        // The header is added before the adapter is set below, since older ListView versions
        // accept headers only before setAdapter.
        orderListView.addHeaderView(headView);
        // Only pull-to-refresh is used; load-more stays off, which is why onLoadMore is empty.
        orderListView.setPullLoadEnable(false);
        orderListView.setPullRefreshEnable(true);
        orderListView.setXListViewListener(this);
        orderListView.setGoneFooter(true);

        list = new ArrayList<FmOrder>();
        carList = new ArrayList<String>();
        listPhotos = new ArrayList<PhotoInfoModel>();
        if (getIntent().getStringExtra("tag") != null) {
            tag = getIntent().getStringExtra("tag");
        } else {
            tag = "one";
        }
        baseInfoAdapter = new BaseInfoAdapter(context, list);
        orderListView.setAdapter(baseInfoAdapter);
        // Without the serialized order model there is no case number to query, so the screen shows
        // an error toast and closes without loading.
        if (getIntent().getSerializableExtra("grabOrderModel") == null) {
            Toast.makeText(this, "获取订单信息失败！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            grabOrderModel = (GrabOrderModel) getIntent().getSerializableExtra("grabOrderModel");
            reportNo = grabOrderModel.getCaseNo();
            orderno = grabOrderModel.getOrderNo();
            principalCode = grabOrderModel.getBuyerUserId();
            // Stored in the shared Global fields; message 5 uses Global.reportNo as the key when
            // deleting old photo rows.
            Global.reportNo = reportNo;
            Global.orderNo = orderno;
            initBaseInfoData();
        }

    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs on the main thread
     * and may touch views; every worker thread in this class reports only through it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Copies the fields parsed in message 4 into the header and redraws the list;
            // allowMoney gets a per-car suffix, so "50" shows as "50元/车".
            case 0:
                buyerNameText.setText(buyerName);
                reportNoText.setText(reportNo);
                caseTimeText.setText(caseTime);
                allowMoneyText.setText(allowMoney + "元/车");
                baseInfoAdapter.notifyDataSetChanged();
                break;
            // The message object is the text to show, either a server message or a fixed network
            // or busy notice.
            case 1:
                Toast.makeText(BaseInfoActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            // Reply to getThreeCarMarks: when listSize is "1", carNoList is a plain string; when
            // it is above 1, carNoList is an array, so "3" adds three plates; "0" shows a
            // not-found toast and opens no popup.
            case 2:
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (catchValue(obj, "code").equals("success")) {
                        if (catchValue(obj, "listSize").equals("1")) {
                            carList.add(catchValue(obj, "carNoList"));
                            setThree();
                        } else if (!catchValue(obj, "listSize").equals("") && Integer.parseInt(catchValue(obj, "listSize")) > 1) {
                            JSONArray carNoArray = obj.getJSONArray("carNoList");
                            for (int i = 0; i < carNoArray.length(); i++) {
                                carList.add(carNoArray.get(i).toString());
                            }
                            setThree();
                        } else if (catchValue(obj, "listSize").equals("0")) {
                            Toast.makeText(BaseInfoActivity.this, "未查询到相关的三者车牌", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BaseInfoActivity.this, "人太多了,请稍后再试", Toast.LENGTH_SHORT).show();
                }

                break;

            // The add-damage button is greyed out and disabled before the created order's page
            // opens; a 10002 result from that page reloads the list, which recomputes the button
            // state.
            case 3:
                addDamageOrder.setClickable(false);
                addDamageOrder.setEnabled(false);
                addDamageOrder.setTextColor(getResources().getColor(R.color.titlebackgroudhalf));
                Intent intent = new Intent(BaseInfoActivity.this, PageWebViewNewActivity.class);
                intent.putExtra("title", "标的定损");
                intent.putExtra("url", msg.obj.toString());
                startActivityForResult(intent, 0);
                break;

            // Queuing 11 first means the progress dialog is dismissed right after this message has
            // been handled, on both the success and error paths.
            case 4:
                handler.sendEmptyMessage(11);
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (catchValue(obj, "code").equals("success")) {
                        buyerName = catchValue(obj, "buyerUserName");
                        caseTime = catchValue(obj, "sendTime");
                        allowMoney = catchValue(obj, "alowMoney");
                        signaturePath = catchValue(obj, "signaturePath");
                        // Started as soon as the reply is successful, so the photo request runs
                        // while the order list below is being built.
                        getPhotoInfo();
                        // Same listSize rule as message 2: "1" means list is one object, a larger
                        // number means an array, and "0" or "" shows a no-data toast.
                        if (catchValue(obj, "listSize").equals("1")) {
                            FmOrder fmOrder = JSONUtils.fromJson(catchValue(obj, "list"), new TypeToken<FmOrder>() {
                            });
                            if (fmOrder != null)
                                list.add(fmOrder);
                        } else if (!catchValue(obj, "listSize").equals("") && Integer.parseInt(catchValue(obj, "listSize")) > 1) {
                            List<FmOrder> tempList = JSONUtils.fromJson(catchValue(obj, "list"),
                                                                        new TypeToken<List<FmOrder>>() {
                                                                        });
                            if (tempList != null && tempList.size() > 0)
                                list.addAll(tempList);
                        } else if (catchValue(obj, "listSize").equals("0") || catchValue(obj, "listSize").equals("")) {
                            handler.obtainMessage(1, "未获取到相关数据").sendToTarget();
                        }
                        orderListView.stopLoadMore();
                        orderListView.stopRefresh();
                        handler.sendEmptyMessage(0);
                        baseInfoAdapter.notifyDataSetChanged();
                        // Scans every loaded order so that one order of a type is enough to set
                        // its flag.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getOrderType().equals("0")) {
                                    hasSurvey = true;
                                }

                                if (list.get(i).getOrderType().equals("1")) {
                                    hasDamage = true;
                                }
                            }
                        }
                        // The button is enabled only when a type "0" order exists and no type "1"
                        // order does: types {"0","2"} enable it, while {"0","1"} or {"2"} leave it
                        // disabled.
                        if (hasSurvey && !hasDamage) {
                            addDamageOrder.setEnabled(true);
                            addDamageOrder.setClickable(true);
                            addDamageOrder.setTextColor(getResources().getColor(R.color.titlebackgroud));
                        } else {
                            addDamageOrder.setEnabled(false);
                            addDamageOrder.setClickable(false);
                            addDamageOrder.setTextColor(getResources().getColor(R.color.titlebackgroudhalf));
                        }
                    } else {
                        Toast.makeText(BaseInfoActivity.this, catchValue(obj, "message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.obtainMessage(1, "人太多了,请稍后再试").sendToTarget();
                }
                // Runs after both the success path and the parse-error path, so the
                // pull-to-refresh indicator always ends.
                orderListView.stopRefresh();

                // Redraws the header and list again whenever at least one order was loaded.
                if (list != null && list.size() > 0)
                    handler.sendEmptyMessage(0);
                break;

            // Reply to getPhotoInfo: the in-memory photo list is emptied first, and the table rows
            // for this report are deleted only when the reply lists at least one photo, so an
            // empty reply leaves old local rows untouched.
            case 5:
                Log.e("===影像信息", msg.obj.toString() + "===");
                if (listPhotos != null && listPhotos.size() > 0) {
                    listPhotos.clear();
                }

                orderListView.stopLoadMore();
                orderListView.stopRefresh();
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (catchValue(obj, "code").equals("success")) {
                        if (!catchValue(obj, "listSize").equals("") && !catchValue(obj, "listSize").equals("0")) {
                            if (catchValue(obj, "listSize").equals("1")) {
                                // sqlEscapeString quotes the report number so it is compared as a
                                // string literal in the WHERE clause.
                                MyHelp.deleteItem("imagesinfos", "report_no=" + DatabaseUtils.sqlEscapeString(String.valueOf(Global.reportNo)));
                                PhotoInfoModel photoInfoModel = JSONUtils.fromJson(catchValue(obj, "list"),
                                                                                   new TypeToken<PhotoInfoModel>() {
                                                                                   });
                                listPhotos.add(photoInfoModel);
                            } else {
                                MyHelp.deleteItem("imagesinfos", "report_no=" + DatabaseUtils.sqlEscapeString(String.valueOf(Global.reportNo)));
                                List<PhotoInfoModel> tempList = JSONUtils.fromJson(catchValue(obj, "list"),
                                                                                   new TypeToken<List<PhotoInfoModel>>() {
                                                                                   });
                                listPhotos.addAll(tempList);
                            }
                        }

                    } else {
                        Toast.makeText(BaseInfoActivity.this, catchValue(obj, "message"), Toast.LENGTH_SHORT).show();
                    }

                    // Each photo becomes one row; the 15 placeholders are bound in order to the 15
                    // values, with location, marker and state columns filled from fixed values
                    // rather than the reply.
                    if (listPhotos != null && listPhotos.size() > 0) {
                        for (int i = 0; i < listPhotos.size(); i++) {
                            PhotoInfoModel p = listPhotos.get(i);
                            Log.e("================p", p.toString());
                            String sqladd = "insert into imagesinfos(image_id,user_id,report_no,order_no,order_type,car_mark,big_path,small_path,image_type,image_name,create_time,create_location,state_send,state_edit,state_checked) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            Object objup[] = new Object[] {p.getId(), p.getUserId(), reportNo, orderno, orderType,
                                    "车牌", p.getImgPath(), p.getSmallPath(), p.getImgType(), p.getImgName(),
                                    p.getUploadTime(), "拍摄位置", "2", false, false};

                            MyHelp.insertItem(sqladd, objup);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BaseInfoActivity.this, "人太多了,请稍后再试", Toast.LENGTH_SHORT).show();
                }

                break;

            // Reply to the third-party createLoss: the plate popup closes first, and on success
            // the returned URL opens in the web page with request code 0.
            case 7:
                if (myThreeCarsPopup != null && myThreeCarsPopup.isShowing()) {
                    myThreeCarsPopup.dismiss();
                }
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    if (catchValue(obj, "code").equals("success")) {
                        Intent tIntent = new Intent(BaseInfoActivity.this, PageWebViewNewActivity.class);
                        tIntent.putExtra("title", "三者定损");
                        tIntent.putExtra("url", catchValue(obj, "url"));
                        startActivityForResult(tIntent, 0);
                    } else {
                        Toast.makeText(BaseInfoActivity.this, catchValue(obj, "message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BaseInfoActivity.this, "人太多了,请稍后再试", Toast.LENGTH_SHORT).show();
                }

                break;
            // Code 10 shows a progress dialog and keeps it so that code 11 can dismiss it; code 11
            // does nothing when no dialog has been created.
            case 10:
                mpDialog = ProgressUtil.getProgressDialog(BaseInfoActivity.this);
                break;
            case 11:
                if (mpDialog != null) {
                    mpDialog.dismiss();
                }
                break;
            default:
                break;
            }
        };
    };

    /**
     * Posts reportNo and principalCode to getPhotoInfo on a worker thread; a non-empty reply goes
     * to message 5, an empty one to message 1 as a network toast.
     */
    private void getPhotoInfo() {
        new Thread() {

            @Override
            public void run() {
                String url = PathConfigUtils.ctAppOrderUrl + "getPhotoInfo";
                Map<String, String> rawParams = new HashMap<String, String>();
                rawParams.put("reportNo", reportNo);
                rawParams.put("principalCode", principalCode);
                String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                if (!result.equals("")) {
                    handler.obtainMessage(5, result).sendToTarget();
                } else {
                    handler.obtainMessage(1, "亲,网络不给力哦").sendToTarget();
                }
            }

        }.start();
    }

    /**
     * The old rows are removed on the calling thread before the request starts, so a refresh first
     * shows an empty list; the worker thread then shows the dialog (10) and posts the reply to
     * message 4, or on an empty reply shows a toast and dismisses the dialog (11) itself.
     */
    private void initBaseInfoData() {
        if (list != null && list.size() > 0) {
            list.clear();
            baseInfoAdapter.notifyDataSetChanged();
        }

        new Thread() {

            @Override
            public void run() {
                handler.sendEmptyMessage(10);
                String url = PathConfigUtils.ctAppOrderUrl + "getRelationOrders";
                Map<String, String> rawParams = new HashMap<String, String>();
                rawParams.put("userId", CTConstants.USERID);
                rawParams.put("caseNo", reportNo);
                String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                if (!result.equals("")) {
                    handler.obtainMessage(4, result).sendToTarget();
                } else {
                    handler.obtainMessage(1, "亲,网络不给力哦").sendToTarget();
                    handler.sendEmptyMessage(11);
                }

            }

        }.start();
    }

    /**
     * Asks for confirmation in a popup; confirming posts createLoss with order type "1" and the
     * case, plate and contact from the order model, parses the reply on the worker thread, and
     * sends the returned URL to message 3 or the server message to message 1.
     */
    @OnClick(R.id.addDamageOrder)
    protected void addDamageOrder(View v) {
        popup = new MyVersionUpdatePopup(context, null);
        popup.tv_title.setText("生成标的订单");
        popup.tv_content.setText("是否生成车牌号为" + grabOrderModel.getCarNo() + "的标的定损单？");
        popup.btn_cancel.setText("取消");
        popup.btn_ok.setText("确认生成");
        popup.popupPrompted.setBackgroundDrawable(new BitmapDrawable());
        popup.popupPrompted.setFocusable(true);
        popup.showAsDropDown(v, false);

        popup.btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();

            }
        });

        popup.btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                new Thread() {

                    @Override
                    public void run() {
                        String url = PathConfigUtils.ctAppOrderUrl + "createLoss";
                        Map<String, String> rawParams = new HashMap<String, String>();
                        rawParams.put("userId", CTConstants.USERID);
                        rawParams.put("caseNo", grabOrderModel.getCaseNo());
                        rawParams.put("carNo", grabOrderModel.getCarNo());
                        rawParams.put("linkMan", grabOrderModel.getLinkMan());
                        rawParams.put("linkTel", grabOrderModel.getLinkTel());
                        rawParams.put("orderType", "1");
                        rawParams.put("buyerUserId", principalCode);
                        String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                        if (!result.equals("")) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (catchValue(obj, "code").equals("success")) {
                                    handler.obtainMessage(3, catchValue(obj, "url")).sendToTarget();
                                } else {
                                    handler.obtainMessage(1, catchValue(obj, "message")).sendToTarget();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.obtainMessage(1, "人太多了,请稍后再试").sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(1, "亲,网络不给力哦").sendToTarget();
                        }

                    }
                }.start();

            }
        });

    }

    /**
     * Holds the current confirmation popup so its button listeners can dismiss it; each click on
     * the add-damage button replaces it.
     */
    MyVersionUpdatePopup popup = null;

    /**
     * Clears earlier plates, then fetches the case's third-party plate numbers on a worker thread;
     * the dialog is dismissed (11) before the reply is queued (2), so it is gone before the plate
     * popup appears.
     */
    @OnClick(R.id.addThreeOrder)
    protected void addThreeOrder(View v) {
        if (carList != null && carList.size() > 0) {
            carList.clear();
        }
        new Thread() {

            @Override
            public void run() {
                handler.sendEmptyMessage(10);
                String url = PathConfigUtils.ctAppOrderUrl + "getThreeCarMarks";
                Map<String, String> rawParams = new HashMap<String, String>();
                rawParams.put("userId", CTConstants.USERID);
                rawParams.put("caseNo", reportNo);
                String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                if (result != null && !result.equals("")) {
                    handler.sendEmptyMessage(11);
                    Log.e("result", result);
                    handler.obtainMessage(2, result).sendToTarget();
                } else {
                    handler.obtainMessage(1, "亲,网络不给力哦").sendToTarget();
                    handler.sendEmptyMessage(11);
                }
            }
        }.start();

    }

    @OnClick(R.id.addOtherOrder)
    protected void addOtherOrder(View v) {
        Toast.makeText(this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.addVideo)
    protected void addVideo(View v) {
        Intent intent = new Intent(this, ImagesUploadActivity.class);
        startActivity(intent);
    }

    /**
     * Same closing path as the back key: result 10002 with the unchanged tag extra.
     */
    @OnClick(R.id.back)
    protected void back(View v) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        setResult(10002, intent);
        finish();
    }

    /**
     * Handles only the back key here; other keys go to the default handling. Back always closes
     * with result 10002.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("tag", tag);
            setResult(10002, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Positions 0 and 1 are not orders, so order i sits at position i + 2; for example position 2
     * opens list.get(0). The page is opened with request code 1001 and gets the order's type,
     * state, number and the signature path.
     */
    @OnItemClick({R.id.orderListView})
    protected void OnItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        if (position > 1) {
            Intent intent = new Intent(this, PageWebViewNewActivity.class);
            intent.putExtra("title", list.get(position - 2).getOrderTypeLabel());
            intent.putExtra("url", list.get(position - 2).getOrderUrl());
            intent.putExtra("isAlertDialog", true);
            intent.putExtra("dealStat", list.get(position - 2).getDealStat());
            intent.putExtra("orderType", list.get(position - 2).getOrderType());
            intent.putExtra("orderNo", list.get(position - 2).getOrderNo());
            intent.putExtra("signaturePath", signaturePath);
            startActivityForResult(intent, 1001);
        }

    }

    /**
     * Creates the directory if it is missing, which makes only its last level, then copies the
     * stream in 8 KB chunks only when the target file does not exist yet; errors are printed and
     * not rethrown, and the input stream is closed in every case.
     */
    private void copyDatabase(String path, String filename, InputStream is) {
        try {
            String file_path = path + filename;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }

            if (!(new File(file_path)).exists()) {
                FileOutputStream fos = new FileOutputStream(file_path);
                try {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop; a zero-length read
                    // ends it as well.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing key yields "" instead of an exception, so callers compare against "" without null
     * checks; only a failing getString on a present key throws JSONException.
     */
    private String catchValue(JSONObject jo, String name) throws JSONException {
        if (jo.has(name)) {
            String str = jo.getString(name);
            return str == null ? "" : jo.getString(name);
        } else {
            return "";
        }
    }

    /**
     * Builds a new plate popup on each call and shows it under the header area; picking a row
     * marks it in the adapter and posts createLoss with order type "2" and that plate, and the
     * reply goes to message 7. Does nothing when carList is empty.
     */
    public void setThree() {
        if (carList != null && carList.size() > 0) {
            myThreeCarsPopup = new MyThreeCarsPopup(this, null);
            adapter = new ThreeCarsAdapter(this, carList);
            myThreeCarsPopup.tv_content.setAdapter(adapter);
            myThreeCarsPopup.showAsDropDown(baseinfo);
            myThreeCarsPopup.tv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    adapter.setCurrent(position);
                    new Thread() {

                        @Override
                        public void run() {
                            String url = PathConfigUtils.ctAppOrderUrl + "createLoss";
                            Map<String, String> rawParams = new HashMap<String, String>();
                            rawParams.put("userId", CTConstants.USERID);
                            rawParams.put("caseNo", reportNo);
                            // position is captured as final so the worker thread reads the plate
                            // that was tapped.
                            rawParams.put("carNo", carList.get(position));
                            rawParams.put("orderType", "2");
                            rawParams.put("buyerUserId", principalCode);
                            String result = HttpClientUtil.sendPostHttpReq(url, rawParams);
                            if (!result.equals("")) {
                                handler.obtainMessage(7, result).sendToTarget();
                            } else {
                                handler.obtainMessage(1, "亲,网络不给力哦").sendToTarget();
                            }

                        }
                    }.start();
                }
            });

        }
    }

    /**
     * A pull-down refresh repeats the full load, including the photo request started by message 4.
     */
    @Override
    public void onRefresh() {
        initBaseInfoData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Any child screen returning 10002 reloads the orders, whatever the request code; other result
     * codes are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("====resultCode", resultCode + "==");
        if (resultCode == 10002) {
            initBaseInfoData();
        }
    }

}
