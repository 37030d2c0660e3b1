/*
 * Presenter that turns screen actions into requests on the remote model and passes the results to
 * the view, touching the view only while it is non-null. The user's region permissions from
 * model.getRegions() narrow what is offered: provinces are intersected with the local region
 * table, and cities with the list fetched for a province. For VINs, isInvalidVin checks the input
 * and posts a message before loadCarModelByVin sends a request, and the request's callbacks record
 * a VIN parse type in shared static settings. Every method and callback first offers the call to
 * the Robust PatchProxy and returns the patched result when it reports isSupported. Most failure
 * callbacks do nothing.
 */
package com.garnonia.loss.base.lossinfo.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.bean.response.ResponseCarCatepory;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.bean.response.ResponseVinOcr;
import com.garnonia.loss.base.lossinfo.LossInfoContract;
import com.garnonia.loss.base.lossinfo.remote.LossInfoRemoteImpl;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvConfig;
import com.garnonia.loss.base.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LossInfoPresenterImpl extends BasePresenter<LossInfoContract.LossInfoRemotePresenter, LossInfoContract.LossInfoView>
        implements LossInfoContract.LossInfoPresenter {
    /**
     * Redirect handle passed to each PatchProxy.proxy call of the outer class; the anonymous
     * callbacks declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LossInfoPresenterImpl(Context context) {
        super(context);
        // All network calls and getRegions go through this remote model, so it must be set here
        // before any load method runs.
        model = new LossInfoRemoteImpl();
    }

    @Override
    public List<ItemConfig> loadItemConfigs(Context context) {
        List<ItemConfig> data = new ArrayList<>();
        // When a patch handles the call, its list is returned as is and the intersection below is
        // skipped; the empty data list is then unused.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 185, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ItemConfig>) proxyResult.result;
        } else {
            List<ItemConfig> itemConfigs = ValueUtils.loadRegionList(context);//这是整个全省三级联动下需要用到的省市对应表

            List<Region> regions = model.getRegions();//这是用户省市权限列表(可能一个,也可能多个)
            // A missing permission list yields an empty list, not the whole province table.
            if (regions == null) {
                return data;
            }

            for (int i = 0; i < regions.size(); i++) {
                Region region = regions.get(i);
                // Matching relies on ItemConfig equality against a config built only from the
                // province code. The result keeps the order of the permission list, and a province
                // listed twice there is added twice. Example: regions [A, C] with a table holding
                // A and B gives [A].
                int index = itemConfigs.indexOf(new ItemConfig(region.provinceCode));//用省的code来取两个表的交集
                if (index != -1) {
                    data.add(itemConfigs.get(index));
                }
            }
            return data;
        }
    }

    @Override
    public void loadProvinceCities(final ItemConfig config, final int position) {
        if (PatchProxy.proxy(new Object[]{config, new Integer(position)}, this, changeQuickRedirect, false, 186, new Class[]{ItemConfig.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            model.loadCityList(config.getCode(), new LoadingCallBack<List<ResponseCity>>("alad/mobile/ECommonAction/getCityListByProvince") {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<ResponseCity> caches) {
                    if (PatchProxy.proxy(new Object[]{caches}, this, changeQuickRedirect, false, 195, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (view != null) {
                            List<Region> regions = model.getRegions();//这是用户省市权限列表(可能一个,也可能多个)
                            // Any of these three cases shows the fetched list unfiltered. For
                            // example, position 2 with only two regions would index past the end,
                            // so the full city list is shown instead.
                            if (ValueUtils.isCollectionEmpty(regions) || caches == null || position >= regions.size()) {
                                //若获取到的权限列表为空,则会显示省级别所有的市
                            } else {//若不为空则显示所有权限共有的区域
                                Region region = regions.get(position);
                                if (region != null) {
                                    Set<String> cityList = region.cityList;
                                    if (!ValueUtils.isCollectionEmpty(cityList)) {//可变的caches为最新获取到的网络请求列表,然后和城市标准映射取了个交集
                                        List<ResponseCity> tempCaches = new ArrayList<>();
                                        for (String city : cityList) {
                                            // Uses the same equality approach on ResponseCity.
                                            // Permitted cities missing from the fetched list are
                                            // dropped, and the order follows the set's iteration.
                                            // If nothing matches, an empty list replaces caches.
                                            int index = caches.indexOf(new ResponseCity(city));
                                            if (index != -1) {
                                                tempCaches.add(caches.get(index));
                                            }
                                        }
                                        caches = tempCaches;
                                    }
                                }
                            }
                            // caches can still be null here when the response body was null.
                            view.showCityList(config, caches);
                        }
                    }
                }

                // A failed city request leaves the view unchanged.
                @Override
                public void onFailure(int errorCode, String msg, List<ResponseCity> responseCities) {

                }
            });
        }
    }

    @Override
    public void loadGarageRule(ResponseGarage item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 183, new Class[]{ResponseGarage.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Sends the garage code, the model's site code and the garage's rule id together.
            model.loadGarageRule(item.getGarageCode(), model.getSiteCode(), item.getIdDcInsuranceGarageRule(), new LoadingCallBack<ResponseRule>("alad/mobile/EGarageAction/getGarageRuleInfo") {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ResponseRule responseRule) {
                    if (PatchProxy.proxy(new Object[]{responseRule}, this, changeQuickRedirect, false, 191, new Class[]{ResponseRule.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (view != null) {
                            // A successful call with no rule body is treated as a failure and
                            // shown as a toast.
                            if (responseRule == null) {
                                view.showMessageRes(R.string.loss_toast_get_rule_failed);
                            } else {
                                view.showGarageRule(responseRule);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg, ResponseRule responseRules) {
                }
            });
        }
    }

    @Override
    public void loadCarCategories(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 187, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            model.loadCarCategory(keyword, new LoadingCallBack<List<ResponseCarCatepory>>("alad/mobile/ECarAction/getCarCategoryList") {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<ResponseCarCatepory> rs) {
                    if (PatchProxy.proxy(new Object[]{rs}, this, changeQuickRedirect, false, 196, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (view != null) {
                            List<ItemConfig> caches = new ArrayList<>();
                            for (int i = 0; i < rs.size(); i++) {
                                caches.add(new ItemConfig(rs.get(i).getCarCategoryCode(), rs.get(i).getCarCategoryName()));
                            }
                            view.showItemConfigs(caches);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg, List<ResponseCarCatepory> carCatepories) {

                }
            });
        }
    }

    @Override
    public void recognizeVin(String imagePath, ContentResolver resolver, Uri uri) {
        if (PatchProxy.proxy(new Object[]{imagePath, resolver, uri}, this, changeQuickRedirect, false, 188, new Class[]{String.class, ContentResolver.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        } else {
            model.recognizeVin(imagePath, resolver, uri, new LoadingCallBack<ResponseVinOcr>("alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern") {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ResponseVinOcr responseVinOcr) {
                    if (PatchProxy.proxy(new Object[]{responseVinOcr}, this, changeQuickRedirect, false, 198, new Class[]{ResponseVinOcr.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // A null response is ignored silently, while a response whose VIN is empty
                        // shows the OCR failure message.
                        if (responseVinOcr != null && view != null) {
                            if (!TextUtils.isEmpty(responseVinOcr.getVin())) {
                                view.setVinValue(responseVinOcr.getVin());
                            } else {
                                view.showMessageRes(R.string.vin_ocr_fail);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg, ResponseVinOcr responseVinOcr) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg, responseVinOcr}, this, changeQuickRedirect, false, 197, new Class[]{Integer.TYPE, String.class, ResponseVinOcr.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Only error code 8001 produces a message; any other failure is silent.
                        if (errorCode == 8001) {
                            if (view != null) {
                                view.showMessageRes(R.string.vin_ocr_fail);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadCarModelByVin(String vin, String provinceCode, String cityCode) {
        if (PatchProxy.proxy(new Object[]{vin, provinceCode, cityCode}, this, changeQuickRedirect, false, 184, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // isInvalidVin returns true for an invalid VIN, so the request is sent only once every
            // rule has passed.
            if (isInvalidVin(vin, true)) return;
            // Province and city codes are passed through unchecked; only the VIN is validated.
            model.loadModelByVin(vin, provinceCode, cityCode, new LoadingCallBack<ResponseCarModel>("alad/mobile/ECarAction/getModelInfoByVin") {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ResponseCarModel carModel) {
                    if (PatchProxy.proxy(new Object[]{carModel}, this, changeQuickRedirect, false, 194, new Class[]{ResponseCarModel.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (view != null && carModel != null) {
                            view.showCarModel(carModel);
                            // The parse type is recorded only when a model came back and the view
                            // is still attached.
                            EnvConfig.updateVinParseType("02");
                        }
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg, ResponseCarModel carModel) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg, carModel}, this, changeQuickRedirect, false, 192, new Class[]{Integer.TYPE, String.class, ResponseCarModel.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // A failure reporting code 200 leaves vinParseType as it was, but the
                        // message is still shown.
                        if (errorCode != 200) {
                            Constants.vinParseType = "06";
                        }
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }
                }

                @Override
                public void onResponse(int errorCode, String msg, String caches) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg, caches}, this, changeQuickRedirect, false, 193, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // This path always marks the parse type, whatever the code.
                        Constants.vinParseType = "06";
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isEditable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Putting the constant first makes a null ISLOSSHIS give false instead of throwing.
            return "Y".equals(Constants.ISLOSSHIS);
        }
    }

    @Override
    public boolean isInvalidVin(String vin, boolean emptyEdit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vin, new Byte(emptyEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 190, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Rules run in a fixed order. The first one that fails posts its own message and
            // returns true, so later checks can assume the earlier ones passed.
            if (TextUtils.isEmpty(vin)) {
                view.showMessageRes(R.string.loss_toast_set_vin);
                return true;
            }

            // Length must equal Constants.VIN_MAX_LEN. A shorter or longer value is rejected
            // before any pattern is tried.
            if (vin.length() != Constants.VIN_MAX_LEN) {
                view.showMessageRes(R.string.loss_toast_set_17num);
                return true;
            }

            // An all-zero VIN skips every later rule. It is rejected when emptyEdit is true, which
            // is how loadCarModelByVin calls this method, and accepted otherwise.
            if ("00000000000000000".equals(vin)) {
                if (emptyEdit) {
                    view.showMessageRes(R.string.loss_toast_set_vin_def);
                    return true;
                }
                return false;
            }

            // Any character outside uppercase letters and digits fails, so a lowercase entry such
            // as "1g1..." is rejected here.
            Pattern pattern = Pattern.compile("[^A-Z0-9]+");
            Matcher matcher = pattern.matcher(vin);
            if (matcher.find()) {
                view.showMessageRes(R.string.loss_toast_set_only);
                return true;
            }

            // One character followed by at least 16 repeats of it matches only a 17-character run
            // of the same character, for example seventeen '1's. The all-zero case was already
            // handled above.
            pattern = Pattern.compile("(\\w)\\1{16,}");
            matcher = pattern.matcher(vin);
            if (matcher.find()) {
                view.showMessageRes(R.string.loss_toast_set_17num123);
                return true;
            }

            // Any occurrence of the letters I, Q or O rejects the VIN.
            pattern = Pattern.compile("[IQO]+");
            matcher = pattern.matcher(vin);
            if (matcher.find()) {
                view.showMessageRes(R.string.loss_toast_set_iqq);
                return true;
            }

            // At least one of the first three characters must be an uppercase letter. "1G1..."
            // passes and "123..." fails. The substring is in range because the length is already
            // fixed above.
            pattern = Pattern.compile("[A-Z]+");
            matcher = pattern.matcher(vin.substring(0, 3));
            if (!matcher.find()) {
                view.showMessageRes(R.string.loss_toast_set_3abc);
                return true;
            }
            return false;
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Auto-fill is tried only for a single permitted province with at most one permitted
            // city. Several provinces, or one province with two or more cities, leave the fields
            // for the user.
            List<Region> regions = model.getRegions();
            //分三种情况可以自动填写对应省市
            //一无,二有且只有一个省,三有且只有一个省里的一个市
            if (ValueUtils.isCollectionEmpty(regions)) {
                return;
            } else if (regions.size() == 1 && regions.get(0).getCityList().size() < 2) {
                // Stored in a final local so the callback can use it after this method returns.
                final String provinceCode = regions.get(0).getProvinceCode();
                model.loadCityList(provinceCode, new LoadingCallBack<List<ResponseCity>>("alad/mobile/ECommonAction/getCityListByProvince") {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(List<ResponseCity> caches) {
                        if (PatchProxy.proxy(new Object[]{caches}, this, changeQuickRedirect, false, 199, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            List<ResponseCity> tempCaches = new ArrayList<>();
                            if (view != null && caches != null) {
                                // An empty city set means the whole province is permitted. A city
                                // is filled in only when the fetched province has exactly one
                                // city.
                                if (regions.get(0).getCityList().size() == 0) {//如果该省权限下未设置市的权限
                                    if (caches.size() == 1) {//若整个省下只有一个市,那么就自动填写该市到前台
                                        tempCaches = caches;
                                    }
                                } else {
                                    // Re-reads the permissions inside the callback and keeps the
                                    // fetched entry for the single permitted city. The outer check
                                    // guarantees at most one.
                                    List<Region> regions = model.getRegions();
                                    if (ValueUtils.isCollectionEmpty(regions)) {

                                    } else {
                                        Region region = regions.get(0);
                                        if (region != null) {
                                            Set<String> cityList = region.cityList;
                                            if (!ValueUtils.isCollectionEmpty(cityList)) {
                                                for (String city : cityList) {
                                                    int index = caches.indexOf(new ResponseCity(city));
                                                    if (index != -1) {
                                                        tempCaches.add(caches.get(index));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The province config comes from the local region table, not from
                                // the network response.
                                List<ItemConfig> itemConfigs = ValueUtils.loadRegionList(context);//这是整个全省三级联动下需要用到的省市对应表
                                int index = itemConfigs.indexOf(new ItemConfig(provinceCode));
                                // Nothing is filled in if the province is missing from the local
                                // table or no city survived the filtering.
                                if (index == -1 || tempCaches.size() <= 0) {

                                } else {
                                    ItemConfig config = itemConfigs.get(index);
                                    // The first remaining city is shown. At most one city can
                                    // reach this point, except in the single-city province case,
                                    // which also has exactly one.
                                    view.showCity(config, tempCaches.get(0));
                                }
                            }
                        }
                    }

                    // A failed city request leaves the province and city fields empty.
                    @Override
                    public void onFailure(int errorCode, String msg, List<ResponseCity> responseCities) {
                    }

                });
            }
        }
    }
}
