// Stand-in for PictureSelector (com.luck.picture.lib, not served here): an event on its bus.
package com.luck.picture.lib.entity;

import java.util.List;

public class EventEntity {
    public int what;
    public List<LocalMedia> medias;

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }
}
