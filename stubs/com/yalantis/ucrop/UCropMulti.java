// Stand-in for uCrop (com.yalantis.ucrop, not served here): reads the cropped pictures from a crop result.
package com.yalantis.ucrop;

import android.content.Intent;

import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;
import java.util.List;

public class UCropMulti {
    @SuppressWarnings("unchecked")
    public static List<CutInfo> getOutput(Intent intent) {
        Object list = intent == null ? null : intent.getSerializableExtra("com.yalantis.ucrop.OutputUriList");
        return list instanceof List ? (List<CutInfo>) list : new ArrayList<CutInfo>();
    }
}
