/*
 * Shows a car diagram in a ViewPager whose pages come from CarChoicePagerAdapter, which is handed
 * this fragment along with the context; tapping a region launches CcicCarListActivity with a part
 * code and a group number. newInstance packs the loss info, the loss details and two flags into
 * the arguments Bundle, and onCreate reads them back under the same keys, so the two must change
 * together. Each page change moves the check marker of both the text strip and the tab strip to
 * the selected page, keeping them in step with the pager. setLossDetails can replace the details
 * read from the arguments, and the next click passes on the newer value.
 */
package com.garnonia.loss.ccic.plateform;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.mvpbase.BaseFragment2;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.widgets.CarChoiceTabView;
import com.garnonia.loss.base.widgets.CarChoiceTextView;
import com.garnonia.loss.ccic.adapter.CarChoicePagerAdapter;

public class CarChoiceFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Static hook read by every PatchProxy.proxy call in this class. When the returned result
     * reports isSupported, the method returns early or returns that result in place of its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CacheLossInfo cacheLossInfo;
    private LossDetails lossDetails;
    private CarChoiceTextView carChoiceTextView;
    private CarChoiceTabView carChoiceTabView;

    /**
     * Both flags are read from the arguments in onCreate and are only forwarded to
     * CcicCarListActivity.start. They stay false when there are no arguments.
     */
    private boolean isShowShield;
    private boolean isChangePrice;

    /**
     * For the proxy argument array, the booleans are boxed as Byte 1 or 0, while the Class array
     * still declares Boolean.TYPE. The Bundle keys written here, including "isShowShied", must
     * match the lookups in onCreate exactly, or the values read back fall to null and false.
     */
    public static CarChoiceFragment newInstance(CacheLossInfo cacheLossInfo, LossDetails lossDetails, boolean isShowShied, boolean isChangePrice) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cacheLossInfo, lossDetails, new Byte(isShowShied ? (byte) 1 : (byte) 0), new Byte(isChangePrice ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1121, new Class[]{CacheLossInfo.class, LossDetails.class, Boolean.TYPE, Boolean.TYPE}, CarChoiceFragment.class);
        if (proxyResult.isSupported) {
            return (CarChoiceFragment) proxyResult.result;
        }

        CarChoiceFragment fragment = new CarChoiceFragment();
        Bundle bundle = new Bundle();
        // putSerializable requires CacheLossInfo and LossDetails to be Serializable so they
        // survive the fragment being recreated.
        bundle.putSerializable("cacheLossInfo", cacheLossInfo);
        bundle.putSerializable("lossDetails", lossDetails);
        bundle.putBoolean("isShowShied", isShowShied);
        bundle.putBoolean("isChangePrice", isChangePrice);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the value restored in onCreate. onClick reads the field at tap time, so a later
     * call changes what the next launch carries.
     */
    public void setLossDetails(LossDetails lossDetails) {
        this.lossDetails = lossDetails;
    }

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        // The presenter handed to BaseFragment2 comes from createCarChoicePresenter, so overriding
        // that method changes what is returned here.
        return this.createCarChoicePresenter();
    }

    public CcicPlateformContract.PlateformPresenter createCarChoicePresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each recognised id sets a part code and a group number. Ids named with "glass" map to
        // group "2", ids named with "lighter" map to group "3", and the body panels map to "1".
        // For example, a tap on right_front_door_btn yields code "03" in group "1".
        String parentIdVal;
        String parentNo;
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1124, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // map the tapped car region to its part code and part group
        int id = v.getId();
        if (id == R.id.left_front_btn) {
            parentIdVal = "04";
            parentNo = "1";
        } else if (id == R.id.left_front_door_btn) {
            parentIdVal = "02";
            parentNo = "1";
        } else if (id == R.id.left_back_door_btn) {
            parentIdVal = "06";
            parentNo = "1";
        } else if (id == R.id.left_back_btn) {
            parentIdVal = "08";
            parentNo = "1";
        } else if (id == R.id.front_thick_btn) {
            parentIdVal = "01";
            parentNo = "1";
        } else if (id == R.id.car_lid_btn) {
            parentIdVal = "10";
            parentNo = "1";
        } else if (id == R.id.car_roof_btn) {
            parentIdVal = "12";
            parentNo = "1";
        } else if (id == R.id.back_chick_btn) {
            parentIdVal = "11";
            parentNo = "1";
        } else if (id == R.id.right_front_btn) {
            parentIdVal = "05";
            parentNo = "1";
        } else if (id == R.id.right_front_door_btn) {
            parentIdVal = "03";
            parentNo = "1";
        } else if (id == R.id.right_back_door_btn) {
            parentIdVal = "07";
            parentNo = "1";
        } else if (id == R.id.right_back_btn) {
            parentIdVal = "09";
            parentNo = "1";
        } else if (id == R.id.back_lid_btn) {
            parentIdVal = "13";
            parentNo = "1";
        } else if (id == R.id.left_front_lighter) {
            parentIdVal = "zq_dj";
            parentNo = "3";
        } else if (id == R.id.left_back_lighter) {
            parentIdVal = "zh_dj";
            parentNo = "3";
        } else if (id == R.id.right_front_lighter) {
            parentIdVal = "yq_dj";
            parentNo = "3";
        } else if (id == R.id.right_back_lighter) {
            parentIdVal = "yh_dj";
            parentNo = "3";
        } else if (id == R.id.left_front_glass) {
            parentIdVal = "zqm_bl";
            parentNo = "2";
        } else if (id == R.id.left_back_glass) {
            parentIdVal = "zhm_bl";
            parentNo = "2";
        } else if (id == R.id.right_front_glass) {
            parentIdVal = "yqm_bl";
            parentNo = "2";
        } else if (id == R.id.right_back_glass) {
            parentIdVal = "yhm_bl";
            parentNo = "2";
        } else if (id == R.id.car_lid_glass) {
            parentIdVal = "qd_bl";
            parentNo = "2";
        } else if (id == R.id.car_roof_glass) {
            parentIdVal = "tc_bl";
            parentNo = "2";
        } else if (id == R.id.back_lid_glass) {
            parentIdVal = "hd_bl";
            parentNo = "2";
        } else {
            // An unmatched id still reaches the start call below, with both strings empty rather
            // than null.
            parentNo = "";
            parentIdVal = parentNo;
        }
        // The two flags passed here are the values captured from the arguments, not live state.
        CcicCarListActivity.start(getActivity(), cacheLossInfo, parentIdVal, parentNo, lossDetails, 4369, isShowShield, isChangePrice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1122, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with its no-arg constructor
        // instead of newInstance, all four fields keep their defaults: null objects and false
        // flags.
        if (getArguments() != null) {
            cacheLossInfo = (CacheLossInfo) getArguments().getSerializable("cacheLossInfo");
            lossDetails = (LossDetails) getArguments().getSerializable("lossDetails");
            isShowShield = getArguments().getBoolean("isShowShied");
            isChangePrice = getArguments().getBoolean("isChangePrice");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1123, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_car_choice, container,
                false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.car_choice_viewpager);
        carChoiceTextView = (CarChoiceTextView) view.findViewById(R.id.car_choice_text);
        carChoiceTextView.setChoiceColor(ThemeColorHelper.getThemeColor());
        carChoiceTabView = (CarChoiceTabView) view.findViewById(R.id.car_choice_tab);
        // Both strips start checked at 0. The listener is registered before setCurrentItem(1), so
        // when the adapter has more than one page, onPageSelected(1) moves both markers to page 1.
        // In the reverse order the markers would stay at 0.
        carChoiceTextView.setCheckPosition(0);
        carChoiceTabView.setCheckPosition(0);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new CarChoicePagerAdapter(getContext(), this));
        viewPager.setCurrentItem(1);
        return view;
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter position goes unchanged to both strips, so each strip must have as many
        // positions as the adapter has pages.
        carChoiceTextView.setCheckPosition(position);
        carChoiceTabView.setCheckPosition(position);
    }

    /**
     * Required by OnPageChangeListener; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
