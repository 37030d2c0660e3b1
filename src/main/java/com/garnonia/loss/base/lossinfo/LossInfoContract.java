/*
 * Defines the MVP contract for the loss-info screen as three nested interfaces: a view that
 * displays results, a presenter bound to it, and a remote step. LossInfoRemoteImpl implements the
 * remote step. There, every method except recognizeVin sends only when an address URL is set.
 * recognizeVin does its work on a background subscription that execute() cancels.
 */
package com.garnonia.loss.base.lossinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

/**
 * A plain class used only as a namespace for the three interfaces; it has no members of its own.
 */
public class LossInfoContract {
    public interface LossInfoView extends MvpContract.MvpView {

        void showMessage(String msg);

        void showGarageRule(ResponseRule value);

        void showCarModel(ResponseCarModel value);

        /**
         * Receives the ItemConfig alongside the result, so the view knows which item to update.
         */
        void showCity(ItemConfig item, ResponseCity value);

        void showCityList(ItemConfig item, List<ResponseCity> list);

        void showItemConfigs(List<ItemConfig> itemConfigs);

        void setVinValue(String vin);
    }

    /**
     * Bound to LossInfoView through MvpContract.MvpPresenter.
     */
    public interface LossInfoPresenter extends MvpContract.MvpPresenter<LossInfoView> {

        /**
         * Unlike the other presenter methods, this returns its list directly instead of handing it
         * to the view.
         */
        List<ItemConfig> loadItemConfigs(Context context);

        void loadProvinceCities(ItemConfig province, int position);

        void refresh();

        void loadGarageRule(ResponseGarage garage);

        void loadCarCategories(String keyword);

        /**
         * Takes no callback, unlike the remote step's recognizeVin, which needs one to report the
         * OCR result.
         */
        void recognizeVin(String imagePath, ContentResolver resolver, Uri uri);

        void loadCarModelByVin(String vin, String provinceCode, String cityCode);

        boolean isInvalidVin(String vin, boolean emptyEdit);

        boolean isEditable();

    }

    /**
     * Extends MvpContract.Step. In LossInfoRemoteImpl, execute() disposes any pending recognizeVin
     * subscription.
     */
    public interface LossInfoRemotePresenter extends MvpContract.Step {
        void loadGarageRule(final String garageCode, String insuranceCompanyNo, final String idDcInsuranceGarageRule, CallBackOnMain callback);

        void recognizeVin(final String imagePath, ContentResolver cr, Uri u, CallBackOnMain callback);

        void loadModelByVin(final String vin, final String provinceCode, final String cityCode, CallBackOnMain callback);

        void loadCarCategory(String keyword, CallBackOnMain callback);

        void loadCityList(String provinceCode, CallBackOnMain callback);
    }
}
