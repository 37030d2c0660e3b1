/*
 * Parcelable contract for entries that can report, through isTitle, whether they are a title
 * entry.
 */
package com.garnonia.loss.base.bean.response;

import android.os.Parcelable;

public interface IResponseFitsOuter extends Parcelable {

    boolean isTitle();

}
