/*
 * Marks one address on a Baidu map. initViews runs from the base class's onCreate: it reads the
 * "keyWords" and "city" extras, sets the title and starts an asynchronous geocode. The geocode
 * listener drops a marker on the result and centres the map there. The MapView receives the
 * screen's resume, pause and destroy calls, and the GeoCoder made in initViews is released in
 * onDestroy.
 */
package com.dorbedor.app.activity.alignment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推广记录的作业地点: the address (extra "keyWords") in its city (extra "city") marked on the map.
 */
@ContentView(R.layout.alignment_map)
public class AlignmentMapActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.mapView)
    MapView mapView;
    private GeoCoder geoCoder;

    @Override
    protected void initViews() {
        super.initViews();
        // A null address leaves the title blank and skips the geocode, so the map keeps its
        // default view.
        String address = getIntent().getStringExtra("keyWords");
        String city = getIntent().getStringExtra("city");
        titleText.setText(address == null ? "" : address);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A failed lookup shows a toast and adds nothing to the map.
                if (result == null || result.getLocation() == null) {
                    ToastUtil.showToast(AlignmentMapActivity.this, "未找到该地址");
                    return;
                }
                mapView.getMap().addOverlay(new MarkerOptions().position(result.getLocation())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.alignment_defaultlogo)));
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().target(result.getLocation()).zoom(16).build()));
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        if (address != null) {
            // A missing city is sent as an empty string rather than null.
            geoCoder.geocode(new GeoCodeOption().city(city == null ? "" : city).address(address));
        }
    }

    /**
     * Bound by the xUtils injection in BaseFragmentActivity.onCreate.
     */
    @Event(R.id.backImage)
    private void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, the reverse of onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // geoCoder is always set by now because initViews runs inside onCreate; both are torn down
        // before super.onDestroy.
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
