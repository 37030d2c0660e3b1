/*
 * Shows photos passed as a serializable list under the "images" extra. initViews reads the list
 * and logs URLs, then showImages inflates one image cell per photo into a LinearLayout. xUtils
 * loads each photo's URL into the cell's ImageView. No listeners are set, so the screen is
 * display-only.
 */
package com.dorbedor.app.activity.work;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.imagebig)
public class ImagesBigActivity extends BaseFragmentActivity {


    private LinearLayout galleryLayout;
    private LayoutInflater inflater;
    List<PhotoModel> photos;


    @Override
    protected void initViews() {
        super.initViews();
        photos = new ArrayList<>();
        photos = (List<PhotoModel>) getIntent().getSerializableExtra("images");
        for (int i=0;i<photos.size()-1;i++){
            Log.e("====",photos.get(i).getImageUrl());
        }
        showImages();
    }

    private void showImages() {
        galleryLayout = (LinearLayout) findViewById(R.id.id_gallery);
        for (int i=0;i<photos.size();i++) {
            inflater = LayoutInflater.from(this);
            // Inflating with the parent but attachToRoot false gives the cell layout params for
            // galleryLayout, and the explicit addView below attaches it.
            View itemView = inflater.inflate(R.layout.imagebigcell,
                    galleryLayout, false);
            ImageView imageBig = (ImageView) itemView.findViewById(R.id.imagebig);
            if(photos.get(i).getImageUrl()!=null){
                x.image().bind(imageBig,photos.get(i).getImageUrl());
            }else{
                x.image().bind(imageBig,photos.get(i).getImageUrl());
            }


            // Cells are appended in list order, so the on-screen order follows the photo list.
            galleryLayout.addView(itemView);
        }
    }

    @Override
    protected void initListeners() {

    }

}
