/*
 * Puts the values PicturePreviewActivity reads into intent extras under the keys
 * previewSelectList, position and isHideTitle, then starts that activity. The Builder turns plain
 * file paths into LocalMedia items and hands its list to the launcher.
 */
package com.telrirex.core.image.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewLauncher {

    private List<LocalMedia> mediaList;
    private int position = 0;
    private boolean hideTitle = false;

    public void start(Context context) {
        Bundle bundle = new Bundle();
        // When the launcher comes from build(), this is the Builder's ArrayList, which is
        // Serializable.
        bundle.putSerializable("previewSelectList", (Serializable) mediaList);
        bundle.putInt("position", position);
        bundle.putBoolean("isHideTitle", hideTitle);
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static class Builder {
        private List<LocalMedia> mediaList = new ArrayList<>();
        private int position = 0;
        private boolean hideTitle = false;

        public Builder addPaths(List<String> paths) {
            // Each call appends, so passing the paths ["a.jpg", "b.jpg"] twice yields four items.
            for (String item : paths) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(item);
                mediaList.add(localMedia);
            }
            return this;
        }

        public Builder hideTitle() {
            hideTitle = true;
            return this;
        }

        public PreviewLauncher build() {
            PreviewLauncher previewLauncher = new PreviewLauncher();
            // The list is shared, not copied, so calling addPaths after build() also changes this
            // launcher's items.
            previewLauncher.mediaList = mediaList;
            previewLauncher.position = this.position;
            previewLauncher.hideTitle = this.hideTitle;
            return previewLauncher;
        }
    }
}
