/*
 * Shows a map route from the device's last known location to the coordinates of an order, and lets
 * the user switch between driving, transit and walking routes, dial the order's contact, or cancel
 * the order. initData reads the order from the intent, builds startNode and endNode, and starts a
 * driving search. Results arrive later in routePlanListener. It either draws the first returned
 * route line as an overlay or, when an address is ambiguous, lists suggestions; a pick replaces
 * startNode or endNode and runs the search again. The three mode handlers share startNode,
 * endNode, baiduMap and routeSearch, and each clears the map before searching, so only the newest
 * route is drawn. The MapView lifecycle is forwarded from onPause, onResume and onDestroy, and
 * onDestroy also releases routeSearch.
 */
package com.dorbedor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.SuggestAddrInfo;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.dorbedor.app.model.request.CancelOrderRequestModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.OrderRepealPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//查看路线地图界面
@ContentView(R.layout.lookmap)
public class LookWayActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rightText)
    TextView rightView;
    @ViewInject(R.id.bmapView)
    private MapView mapView;
    @ViewInject(R.id.startLocation)
    private TextView startText;
    @ViewInject(R.id.endLocation)
    private TextView endText;
    @ViewInject(R.id.taxiImage)
    private ImageView taxiImageView;
    @ViewInject(R.id.taxiImage1)
    private ImageView taxiImageSelected;
    @ViewInject(R.id.busImage)
    private ImageView busImageView;
    @ViewInject(R.id.busImage1)
    private ImageView busImageSelected;
    @ViewInject(R.id.walkImage)
    private ImageView walkImageView;
    @ViewInject(R.id.walkImage1)
    private ImageView walkImageSelected;
    @ViewInject(R.id.grabBtnMap)
    private Button grabButton;
    /**
     * Empty until initData copies the order's link phone into it; callLayout treats an empty value
     * as an invalid number and shows a toast instead of dialing.
     */
    String callNumber = "";


    /**
     * The order passed as the "grabOrderModel" Serializable extra, or null when that extra is
     * missing; initData checks for null before reading coordinates, the phone or the end label.
     */
    GrabOrderModel orderModel;
    /**
     * Created in initData and destroyed in onDestroy. Driving, transit and walking searches all
     * report to routePlanListener, so a result's handler is chosen by search kind, not by which
     * button was pressed.
     */
    RoutePlanSearch routeSearch = null;
    BaiduMap baiduMap = null;
    /**
     * Both nodes are read when each mode handler runs, so a suggestion picked in one mode also
     * holds for later mode switches.
     */
    PlanNode startNode = null;
    PlanNode endNode = null;

    /**
     * Both stay 0.0 when the order has no coordinate or an empty one, and the end node then sits
     * at LatLng(0, 0).
     */
    double endLongitude = 0.0d;
    double endLatitude = 0.0d;

    /**
     * All view setup for this screen is done in initData.
     */
    @Override
    protected void setupViews() {
    }

    /**
     * Order of steps matters: routeSearch gets its listener before the first drivingSearch, so the
     * first result reaches routePlanListener, and baiduMap is fetched before any overlay or marker
     * is added.
     */
    @Override
    protected void initData() {
        super.initData();
        titleView.setText("查看路线");
        if (getIntent().getSerializableExtra("grabOrderModel") != null) {
            orderModel = (GrabOrderModel) getIntent().getSerializableExtra(
                    "grabOrderModel");
            callNumber = orderModel.getLinkTel();
            // Null or empty text keeps the 0.0 default; other text goes through
            // Double.parseDouble, so "39.91" becomes 39.91, and text that is not a number throws
            // NumberFormatException.
            if (orderModel.getLatitude() != null
                    && !orderModel.getLatitude().equals("")) {
                endLatitude = Double.parseDouble(orderModel.getLatitude());
            }
            if (orderModel.getLongtitude() != null
                    && !orderModel.getLongtitude().equals("")) {
                endLongitude = Double.parseDouble(orderModel.getLongtitude() == null ? "0"
                        : orderModel.getLongtitude());
            }
        }

        // The start label shows the last located address string, or stays empty when there is no
        // location or no address on it.
        if (AppConfig.lastLocation != null
                && AppConfig.lastLocation.getAddrStr() != null) {
            startText.setText(AppConfig.lastLocation.getAddrStr());
        } else {
            startText.setText("");
        }
        // The end label shows the order's work address, or stays empty when no order was passed. It
        // changes only when the user picks an end suggestion.
        endText.setText(orderModel == null ? "" : orderModel.getWorkAddress());
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        // One search object serves every route mode. Its listener is attached here, before the
        // search below starts.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
        // Without a last location both values fall back to 0, so the start node sits at LatLng(0,
        // 0), like the end node when the order has no coordinates.
        double LocationLongitude = (AppConfig.lastLocation == null ? 0
                : AppConfig.lastLocation.getLongitude());
        double LocationLatitude = (AppConfig.lastLocation == null ? 0
                : AppConfig.lastLocation.getLatitude());
        // LatLng takes latitude first, then longitude, so the two locals are passed in that order.
        startNode = PlanNode.withLocation(new LatLng(LocationLatitude,
                LocationLongitude));
        endNode = PlanNode.withLocation(new LatLng(endLatitude, endLongitude));
        // Driving is the initial mode. The taxi icon set just below marks it as selected; the
        // other icons keep their layout state.
        routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(
                startNode).to(endNode));

        taxiImageView.setImageResource(R.drawable.taxi_selector);


        // The map is centered at zoom 18 with a marker on the current position only when a
        // location exists. A later successful route result calls zoomToSpan and reframes the view,
        // and any mode switch clears this marker.
        if (AppConfig.lastLocation != null) {
            LatLng cenpt = new LatLng(LocationLatitude, LocationLongitude);
            MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
            BitmapDescriptor bdGround = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            MarkerOptions ooGround = new MarkerOptions().position(cenpt).icon(
                    bdGround);
            baiduMap.addOverlay(ooGround);
        }
        // Each of the three branches hides both the title's right text and the grab button, so
        // neither is visible on this screen whatever the deal state.
        if (orderModel == null || orderModel.getDealStat().equals("00")) {
            rightView.setVisibility(View.GONE);
            grabButton.setVisibility(View.GONE);
        } else if (orderModel.getDealStat().equals("04")) {

            rightView.setVisibility(View.GONE);

            grabButton.setVisibility(View.GONE);
        }
        else {
            rightView.setVisibility(View.GONE);
            grabButton.setVisibility(View.GONE);
        }
    }


    /**
     * A single listener for all route kinds. In each handled kind, a null result or an error other
     * than NO_ERROR and AMBIGUOUS_ROURE_ADDR ends in a toast, an ambiguous address opens a pick
     * list, and NO_ERROR draws the first route line.
     */
    @SuppressLint("NewApi")
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // A null result or any error code other than NO_ERROR and AMBIGUOUS_ROURE_ADDR shows the
            // "not found" toast and ends the callback.
            if (result == null || (result.error != result.error.NO_ERROR
                    && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
                ToastUtil.showDefaultToast(LookWayActivity.this, "抱歉，未找到结果");
                return;
            }
            // For walking, only start suggestions are offered. An ambiguous result whose start
            // suggestion list is null or empty shows nothing, and the NO_ERROR block below is
            // skipped.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                List<PoiInfo> suggestStartNodes = result.getSuggestAddrInfo()
                        .getSuggestStartNode();
                if (suggestStartNodes != null && suggestStartNodes.size() > 0) {
                    // Each entry is the suggestion's city and address joined with no separator,
                    // and the dialog index maps straight back into suggestStartNodes.
                    List<String> adressList = new ArrayList<String>();
                    for (int i = 0; i < suggestStartNodes.size(); i++) {
                        adressList.add(suggestStartNodes.get(i).city
                                + suggestStartNodes.get(i).address);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            LookWayActivity.this,
                            android.R.layout.simple_list_item_1, adressList);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            LookWayActivity.this);
                    builder.setTitle("起点有歧义，请重新选择");
                    builder.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {


                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The chosen suggestion's location replaces startNode before
                                    // walkGuide reruns the walking search, so the new search
                                    // starts from it. walkGuide does not read its View argument.
                                    startNode = PlanNode
                                            .withLocation(suggestStartNodes
                                                    .get(which).location);
                                    walkGuide(new View(LookWayActivity.this)
                                            .findViewById(R.id.walkGuide));
                                    String address = suggestStartNodes
                                            .get(which).city
                                            + suggestStartNodes.get(which).address;
                                    // The start label is updated only after the new search is
                                    // requested; its result arrives through this listener again.
                                    startText.setText(address);

                                }
                            });
                    AlertDialog guideDialog = builder.create();
                    guideDialog.show();
                }
                // 地址一致性错误
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

            if (result == null || (result.error != result.error.NO_ERROR
                    && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
                ToastUtil.showDefaultToast(LookWayActivity.this, "抱歉，未找到结果");
                return;
            }

            // Transit follows the walking pattern: only start suggestions are offered, and an
            // empty list shows nothing.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 地址一致性错误
                List<PoiInfo> suggestStartNodes = result.getSuggestAddrInfo()
                        .getSuggestStartNode();
                if (suggestStartNodes != null && suggestStartNodes.size() > 0) {
                    List<String> adressList = new ArrayList<String>();
                    for (int i = 0; i < suggestStartNodes.size(); i++) {
                        adressList.add(suggestStartNodes.get(i).city
                                + suggestStartNodes.get(i).address);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            LookWayActivity.this,
                            android.R.layout.simple_list_item_1, adressList);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            LookWayActivity.this);
                    builder.setTitle("起点有歧义，请重新选择");
                    builder.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The picked start replaces startNode, then busGuide clears
                                    // the map and asks again for a transit route with the same
                                    // city rule as a button press.
                                    startNode = PlanNode
                                            .withLocation(suggestStartNodes
                                                    .get(which).location);
                                    busGuide(new View(LookWayActivity.this)
                                            .findViewById(R.id.walkGuide));
                                    String address = suggestStartNodes
                                            .get(which).city
                                            + suggestStartNodes.get(which).address;
                                    startText.setText(address);
                                }
                            });
                    builder.create().show();
                }
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                System.out.println(result.getRouteLines());
            }

        }

        // routeSearch is only asked for driving, transit and walking routes in this class, so this
        // callback and the indoor and biking ones below have empty bodies.
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || (result.error != result.error.NO_ERROR
                    && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
                ToastUtil.showDefaultToast(LookWayActivity.this, "抱歉，未找到结果");
                return;
            }
            // Driving is the only mode that also resolves an ambiguous end. Start suggestions win
            // when both lists are present, so an ambiguous end is offered only after the start
            // resolves, and the end dialog has no title.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 地址一致性错误
                SuggestAddrInfo info = result.getSuggestAddrInfo();
                final List<PoiInfo> suggestStartNodes = info
                        .getSuggestStartNode();

                final List<PoiInfo> suggestEndNode = info.getSuggestEndNode();

                if (suggestStartNodes != null && suggestStartNodes.size() > 0) {
                    List<String> adressList = new ArrayList<String>();
                    for (int i = 0; i < suggestStartNodes.size(); i++) {
                        adressList.add(suggestStartNodes.get(i).city
                                + suggestStartNodes.get(i).address);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            LookWayActivity.this,
                            android.R.layout.simple_list_item_1, adressList);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            LookWayActivity.this);
                    builder.setTitle("起点有歧义，请重新选择");
                    builder.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {


                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The picked start replaces startNode and taxiGuide reruns the
                                    // driving search. If the end is still ambiguous, that result
                                    // opens the end list next.
                                    startNode = PlanNode
                                            .withLocation(suggestStartNodes
                                                    .get(which).location);
                                    taxiGuide(new View(LookWayActivity.this)
                                            .findViewById(R.id.walkGuide));
                                    String address = suggestStartNodes
                                            .get(which).city
                                            + suggestStartNodes.get(which).address;
                                    startText.setText(address);

                                }
                            });
                    AlertDialog guideDialog = builder.create();
                    guideDialog.show();

                } else if (suggestEndNode != null && suggestEndNode.size() > 0) {
                    List<String> adressList = new ArrayList<String>();
                    for (int i = 0; i < suggestEndNode.size(); i++) {
                        adressList.add(suggestEndNode.get(i).city
                                + suggestEndNode.get(i).address);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            LookWayActivity.this,
                            android.R.layout.simple_list_item_1, adressList);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            LookWayActivity.this);
                    builder.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The picked end replaces endNode and taxiGuide reruns the
                                    // driving search with the current startNode, so earlier start
                                    // picks are kept.
                                    endNode = PlanNode
                                            .withLocation(suggestEndNode
                                                    .get(which).location);
                                    taxiGuide(new View(LookWayActivity.this)
                                            .findViewById(R.id.walkGuide));
                                    String address = suggestEndNode.get(which).city
                                            + suggestEndNode.get(which).address;
                                    endText.setText(address);
                                }
                            });
                    builder.create().show();
                }

            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult arg0) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult arg0) {
        }
    };

    /**
     * The map view and the route search are released before the superclass teardown. Neither may
     * be used after this, including by a late search result.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        routeSearch.destroy();
        super.onDestroy();
    }

    /**
     * MapView must follow the activity lifecycle, so pause and resume are forwarded after the
     * superclass call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Shows the driving icons and indicator, clears every overlay and marker, then starts a
     * driving search from the current startNode to endNode. The route appears later in
     * onGetDrivingRouteResult.
     */
    @Event(R.id.taxiGuide)
    private void taxiGuide(View view) {
        taxiImageView.setImageResource(R.drawable.taxi_selector);
        busImageView.setImageResource(R.drawable.bus_normal);
        walkImageView.setImageResource(R.drawable.walk_normal);

        taxiImageSelected.setVisibility(View.VISIBLE);
        busImageSelected.setVisibility(View.INVISIBLE);
        walkImageSelected.setVisibility(View.INVISIBLE);

        baiduMap.clear();
        @SuppressWarnings("deprecation")
        DrivingRoutePlanOption drivingRoutePlanOption = (new DrivingRoutePlanOption())
                .from(startNode).to(endNode);
        routeSearch.drivingSearch(drivingRoutePlanOption);
    }

    /**
     * Transit search needs a city. With no last location or no city on it, the map is still
     * cleared and a toast says no bus route was found, so no route is shown until another mode is
     * chosen.
     */
    @Event(R.id.busGuide)
    private void busGuide(View view) {
        taxiImageView.setImageResource(R.drawable.taxi_normal);
        busImageView.setImageResource(R.drawable.bus_select);
        walkImageView.setImageResource(R.drawable.walk_normal);

        taxiImageSelected.setVisibility(View.INVISIBLE);
        busImageSelected.setVisibility(View.VISIBLE);
        walkImageSelected.setVisibility(View.INVISIBLE);

        baiduMap.clear();
        if (AppConfig.lastLocation == null
                || AppConfig.lastLocation.getCity() == null) {
            ToastUtil.showDefaultToast(LookWayActivity.this,
                    "未查询到公交路线");
        } else {
            @SuppressWarnings("deprecation")
            TransitRoutePlanOption transitRoutePlanOption = (new TransitRoutePlanOption())
                    .from(startNode)
                    .city(AppConfig.lastLocation.getCity() == null
                            || AppConfig.lastLocation == null ? "北京"
                            : AppConfig.lastLocation.getCity()).to(endNode);
            routeSearch.transitSearch(transitRoutePlanOption);
        }
    }

    /**
     * Shows the walking icons and indicator, clears the map and starts a walking search. The
     * result, or a start pick list, comes back through onGetWalkingRouteResult.
     */
    @Event(R.id.walkGuide)
    private void walkGuide(View view) {
        taxiImageView.setImageResource(R.drawable.taxi_normal);
        busImageView.setImageResource(R.drawable.bus_normal);
        walkImageView.setImageResource(R.drawable.walk_selector);

        taxiImageSelected.setVisibility(View.INVISIBLE);
        busImageSelected.setVisibility(View.INVISIBLE);
        walkImageSelected.setVisibility(View.VISIBLE);
        baiduMap.clear();
        @SuppressWarnings("deprecation")
        WalkingRoutePlanOption walkingRoutePlanOption = (new WalkingRoutePlanOption())
                .from(startNode).to(endNode);
        routeSearch.walkingSearch(walkingRoutePlanOption);

    }

    /**
     * Resets the shared AppConfig flags isOnline and popupWindow before finishing, so other
     * screens reading them see this screen as closed.
     */
    @Event(R.id.backLayout)
    private void back(View v) {
        AppConfig.isOnline = false;
        AppConfig.popupWindow = null;
        finish();
    }

    /**
     * The system back key goes through back, so it resets the same AppConfig state as the title
     * bar's back area.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }

    // 电话
    @Event(R.id.btnCall3)
    private void callLayout(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        if (!TextUtils.isEmpty(callNumber)) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + callNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ToastUtil.showDefaultToast(LookWayActivity.this, "电话号码有误！");
        }
    }

    // 撤单: the reason popup and the request of the home row's 撤单 (GrabOrderAdapter)
    @Event(R.id.cancelOrder)
    private void cancelOrder(View v) {
        // The third argument is true only when appendOrder is exactly "1". Calling equals on the
        // literal also gives false when appendOrder is null.
        final OrderRepealPopup popup = new OrderRepealPopup(this, orderModel, "1".equals(orderModel.getAppendOrder()));
        popup.show(v);
        popup.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "4" is the free-text reason, so an empty reason keeps the popup open.
                if (popup.getRepealType().equals("4") && TextUtils.isEmpty(popup.reasonEdit.getText().toString().trim())) {
                    ToastUtil.showDefaultToast(LookWayActivity.this, "请填写撤单原因");
                    return;
                }
                // The popup closes before the request is built, so its reason text and repeal type
                // are read after dismiss.
                popup.dismiss();
                // The request carries the order id parsed as a Long, the popup's repeal type, the
                // trimmed reason (empty for preset types), and the order's service id.
                CancelOrderRequestModel model = new CancelOrderRequestModel();
                model.setOrderId(Long.valueOf(orderModel.getId()));
                model.setCancelType(popup.getRepealType());
                model.setReason(popup.reasonEdit.getText().toString().trim());
                model.setServiceId(orderModel.getServiceId());
                // The request body is the model as JSON. The call runs on the io scheduler and the
                // result is observed on the Android main thread, so the toast and finish below run
                // on the UI thread.
                ApiRequest.requestRaw(ServerConfig.orderBaseUrl + "common/order/cancelOrder.jhtml", JsonUtils2.toJson(model))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Result>() {
                            @Override
                            public void call(Result result) {
                                if (result.success) {
                                    // On success, every locally stored TraceOrderModel row whose
                                    // orderNo matches this order is deleted before the screen
                                    // closes, so no local trace rows are left for the cancelled
                                    // order.
                                    LitePal.deleteAll(TraceOrderModel.class, "orderNo = ?", String.valueOf(orderModel.getOrderNo()));
                                    ToastUtil.showDefaultToast(LookWayActivity.this, "撤单成功");
                                    finish();
                                } else {
                                    // On failure the server's message is shown and the screen
                                    // stays open, so the user can try again.
                                    ToastUtil.showDefaultToast(LookWayActivity.this, result.message);
                                }
                            }
                        });
            }
        });
    }

    /**
     * The grab button is set GONE in every branch of initData, so this screen never shows it and
     * this handler gets no taps from it.
     */
    @Event(R.id.grabBtnMap)
    private void grabBtn(View v) {
    }

}
