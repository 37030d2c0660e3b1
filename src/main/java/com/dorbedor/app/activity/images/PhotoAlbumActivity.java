/*
 * Lists image albums in a grid and passes the user's pick on through ImageGridActivity. initView
 * sets the title, initialises the AlbumLoader from getInstance and reads the caller's extras. It
 * then loads and sorts the albums and wires the grid. Tapping an album puts its images in the
 * static AppConfig.imageList and starts ImageGridActivity with request code 1. That request
 * carries either the single-choice flag with two ids or the full set of order and tag extras.
 * Result 3001 or 4001 from that screen is passed on to this activity's own caller before
 * finishing, and onDestroy releases the loader.
 */
package com.dorbedor.app.activity.images;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.StatUtils;

import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_image_bucket)
public class PhotoAlbumActivity extends BaseFragmentActivity {
    List<ImageFolder> albums;
    GridView gridView;
    AlbumAdapter albumAdapter;
    AlbumLoader albumLoader;
    @ViewInject(R.id.titleText)
    TextView titleView;

    /**
     * Static, so it outlives this activity; each loadAlbums call decodes it again and replaces it.
     */
    public static Bitmap placeholderCover;
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    /**
     * Read only in multi-choice mode and forwarded unchanged to the grid screen.
     */
    String tagId, grandfatherId, orderState, isYC;
    private String carId;
    private String fhDamageId;
    private String personId;
    // 当前点击的tagid
    String currentTag = "";
    String orderNo = "";
    // 服务id
    String serviceId = "";
    String caseNo = "";
    // 单选模式：选中图片后直接返回其路径
    boolean isSingle = false;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText(getResources().getString(R.string.photoalbum));
        albumLoader = AlbumLoader.getInstance();
        albumLoader.init(getApplicationContext());
        // In single-choice mode no other extras are read, so the serviceId and grandfatherId
        // forwarded later keep their defaults: an empty string and null.
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        if (!isSingle) {
            currentTag = getIntent().getStringExtra("currentTag");
            orderNo = getIntent().getStringExtra("orderNo");
            caseNo = getIntent().getStringExtra("caseNo");
            tagId = getIntent().getStringExtra("tagId");
            serviceId = getIntent().getStringExtra("serviceId");
            grandfatherId = getIntent().getStringExtra("grandfatherId");
            // Only orderState falls back to an empty string when absent; the other extras may stay
            // null.
            orderState = getIntent().getStringExtra("orderState") == null ? "" : getIntent().getStringExtra("orderState");
            isYC = getIntent().getStringExtra("isYC");
            carId = getIntent().getStringExtra("carId");
            fhDamageId = getIntent().getStringExtra("fhDamageId");
            personId = getIntent().getStringExtra("personId");
        }
        StatUtils.trackEvent(this, "ct_0056", "click");
        // The order matters: albums must be loaded and sorted before initGridView hands the list
        // to the adapter.
        loadAlbums();
        initGridView();
    }

    private void loadAlbums() {
        albums = albumLoader.getAlbums(true);
        // Sorted in place before the adapter sees it, so a grid position is also the index into
        // albums used on click.
        Collections.sort(albums, new AlbumComparator());
        placeholderCover = BitmapFactory
                .decodeResource(
                        getResources(),
                        R.drawable.img_load_icon);

    }


    private void initGridView() {
        gridView = (GridView) findViewById(R.id.gridview);
        albumAdapter = new AlbumAdapter(this, albums);
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                Intent intent = new Intent(PhotoAlbumActivity.this,
                        ImageGridActivity.class);

                // The chosen album's images reach the next screen through the static
                // AppConfig.imageList field, not through the intent.
                AppConfig.imageList = albums.get(position).images;
                if (isSingle) {
                    intent.putExtra("isSingle", true);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("grandfatherId", grandfatherId);
                    // Both branches use request code 1, the only code onActivityResult acts on.
                    startActivityForResult(intent, 1);
                } else {
                    intent.putExtra("currentTag", currentTag);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("caseNo", caseNo);
                    intent.putExtra("tagId", tagId);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("grandfatherId", grandfatherId);
                    intent.putExtra("orderState", orderState);
                    intent.putExtra("isYC", isYC);
                    intent.putExtra("carId", carId);
                    intent.putExtra("fhDamageId", fhDamageId);
                    intent.putExtra("personId", personId);
                    startActivityForResult(intent, 1);
                }
            }

        });
    }

    /**
     * xUtils routes clicks on R.id.back here; the view argument is unused, which lets
     * onBackPressed pass null.
     */
    @Event(R.id.back)
    private void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves this screen open so another album can be picked.
        if (requestCode == 1) {
            if (resultCode == 3001) {
                setResult(3001);
                finish();
            } else if (resultCode == 4001) {
                // The returned intent is passed on as is, so the caller receives the same extras
                // the grid screen set.
                setResult(4001, data);
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initView created the loader.
        if (albumLoader != null)
            albumLoader.release();
    }
}
