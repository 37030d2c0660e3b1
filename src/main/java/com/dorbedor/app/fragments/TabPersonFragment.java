/*
 * Shows the signed-in user's profile page: avatar, name, sex badge, mobile number, company count,
 * joined services and an unread-message dot, plus rows that open other screens. Each onResume
 * fires two server requests: one fills the visible header and several string fields, the other
 * fills pin and email, and the tap handlers later pass these fields on as Intent extras. The title
 * bar starts fully transparent, and its background alpha follows the scroll offset. EventBus
 * events, subscribed in initView and dropped in onDestroy, trigger a profile reload or a
 * reapplication of the theme colour. Taps on the tag row are throttled by a flag so only one label
 * request runs at a time.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.AlignmentActivity;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.company.BelongCompanyActivity;
import com.dorbedor.app.activity.deduct.DeductHistoryActivity;
import com.dorbedor.app.activity.evaluate.CreditEvaluationActivity;
import com.dorbedor.app.activity.evaluate.MyCollectActivity;
import com.dorbedor.app.activity.joinservice.ApproveNamePassedActivity;
import com.dorbedor.app.activity.joinservice.ManageServiceActivity;
import com.dorbedor.app.activity.joinservice.QualificationCertificationEditActivity;
import com.dorbedor.app.activity.msg.MessageContentActivity;
import com.dorbedor.app.activity.offline.FolderDetailActivity;
import com.dorbedor.app.activity.personcontent.ECardActivity;
import com.dorbedor.app.activity.personcontent.MyAccountActivity;
import com.dorbedor.app.activity.myoffers.NewOfferActivity;
import com.dorbedor.app.activity.personcontent.PersonMessageActivity;
import com.dorbedor.app.activity.personcontent.PersonRecommendActivity;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.model.NewPersonModel;
import com.dorbedor.app.model.response.PersonalMessage;
import com.dorbedor.app.model.response.UserTagResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.view.MyScrollView;
import com.dorbedor.app.webview.WebActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心
 */

@ContentView(R.layout.home_three)
public class TabPersonFragment extends BaseFragment {
    /**
     * Views marked with ViewInject are bound by xUtils to ids in the home_three layout named by
     * ContentView. Renaming an id in that layout breaks the binding here.
     */
    @ViewInject(R.id.scrollView)
    private MyScrollView scrollView;
    @ViewInject(R.id.personCenterTitleText)
    private TextView titleText;
    @ViewInject(R.id.msgShowNum)
    private ImageView msgShowNumImage;
    @ViewInject(R.id.level)
    private TextView levelText;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.headIconTabHome)
    private ImageView headIconImage;
    @ViewInject(R.id.sexImage)
    private ImageView sexImage;
    @ViewInject(R.id.myCollectLayout)
    private RelativeLayout myCollectLayout;
    @ViewInject(R.id.myOffersLayout)
    private RelativeLayout myOffersLayout;
    @ViewInject(R.id.offlineImageTagCopy)
    private ImageView offlineTagImage;

    @ViewInject(R.id.ct_tuitui)
    private RelativeLayout tuiLayout;

    @ViewInject(R.id.recommendOthersLayout)
    private RelativeLayout recommendOthersLayout;

    /**
     * Profile values that the tap handlers copy into Intent extras. They start as empty strings,
     * so the extras are not null even before a request has filled them; only iconUrl, mobile,
     * serviceLabel, pin and email are assigned by the requests below.
     */
    private String iconUrl = "";
    private String mobile = "";
    private String qq = "";
    private String email = "";
    private String serviceAddress = "";
    private String orgName = "";
    private String serviceLabel = "";
    private String scoreUrl = "";
    private String pin = "";

    @ViewInject(R.id.tv_belong_num)
    TextView belongNumText;
    /**
     * 加入服务商
     **/
    @ViewInject(R.id.tv_joinService)
    TextView joinServiceText;
    /**
     * True from the moment openTagPage sends its request until that request succeeds, errors or is
     * unsubscribed. While true, further taps on the tag row are ignored.
     */
    private boolean labelRequesting = false;

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        applyTitleBackground();
        // View.OnScrollChangeListener and View.setOnScrollChangeListener exist only from API 23
        // (M), so older devices use MyScrollView's own listener. Both paths feed the same vertical
        // offset into updateTitleAlpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
                @Override
                public void onScroll(int scrollY) {
                    updateTitleAlpha(scrollY);

                }
            });

        } else {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateTitleAlpha(scrollY);
                }

            });
        }
        // These four rows are always hidden on this page, although their click handlers below stay
        // registered.
        myCollectLayout.setVisibility(View.GONE);
        myOffersLayout.setVisibility(View.GONE);
        tuiLayout.setVisibility(View.GONE);
        recommendOthersLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setupListeners() {

    }

    /**
     * Posted elsewhere when profile data changes; it reruns only the header request, not
     * loadPersonalInfo. MAIN delivery lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonData(EventMessages.PersonRefreshEvent event) {
        loadUserInfo();
    }

    /**
     * Despite the event's name, the only effect here is to reapply the theme colour and reset the
     * title to fully transparent, whatever the current scroll offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessages.OrderRefreshEvent event) {
        applyTitleBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so this fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends an empty parameter map to the mapped service method, runs the call on the IO scheduler
     * and delivers the Result on the main thread so views can be updated in the callback. On
     * success with data, it refreshes the header views, writes head URL and name into AppConfig,
     * and stores mobile and joinServices for later extras. A success without data changes nothing.
     */
    private void loadUserInfo() {
        addSubscription(ApiRequest.requestMapped(new HashMap(), "userService_pc.queryUserIndexInfo", NewPersonModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<NewPersonModel>>() {
                    @Override
                    public void call(Result<NewPersonModel> result) {
                        if (result.success) {
                            if (result.data != null) {
                                // AppConfig.userIconUrl receives the head image URL, the same
                                // value kept in iconUrl.
                                AppConfig.userIconUrl=result.data.getHeadUrl();
                                iconUrl =result.data.getHeadUrl();
                                // The head image URL is URL-encoded and appended to
                                // readFileByKeyUrl. AppConfig.cookie is sent as the Cookie
                                // header of the image request.
                                GlideUrl glideUrl = result.data.getHeadUrl() == null ? null : new GlideUrl(ServerConfig.readFileByKeyUrl + URLEncoder.encode(result.data.getHeadUrl()),
                                        new LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());
                                // A null head URL gives a null model, so Glide shows the
                                // default_person_icon fallback. The image is circle-cropped and
                                // sized to the ImageView's current width and height.
                                Glide.with(context).load(glideUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())
                                        .override(headIconImage.getWidth(), headIconImage.getHeight())
                                        .fallback(R.drawable.default_person_icon)).into(headIconImage);

                                // A null user name falls back to the fixed placeholder text. The
                                // result is also stored in AppConfig.realName for use outside
                                // this fragment.
                                AppConfig.realName = result.data.getUserName() == null ? "未上传姓名" : result.data.getUserName();
                                nameText.setText(AppConfig.realName);

                                // An empty or "0" sex value shows the man badge. Any other value,
                                // such as "1", shows the woman badge.
                                if (TextUtils.isEmpty(result.data.getSex()) || "0".equals(result.data.getSex())) {
                                    sexImage.setImageDrawable(getResources().getDrawable(R.drawable.sex_label_man));
                                } else {
                                    sexImage.setImageDrawable(getResources().getDrawable(R.drawable.sex_label_woman));
                                }
                                // The value saved through UserPrefs.saveToken is the mobile number
                                // from this response.
                                UserPrefs.saveToken(result.data.getMobile());

                                mobile =  result.data.getMobile();
                                serviceLabel =  result.data.getJoinServices();

                                levelText.setText(result.data.getMobile());
                                // The company count is shown with the character 家 appended, so a
                                // count of 3 displays as "3家".
                                belongNumText.setText(result.data.getJoinCompanyCounts() + "家");
                                joinServiceText.setText (result.data.getJoinServices());


                                // The unread count arrives as a string. It is parsed only when
                                // non-empty, and the dot shows only for values above zero: "5"
                                // shows it, while "0" or "" hides it.
                                if (!TextUtils.isEmpty(result.data.getUnreadMsgCount()) &&
                                        Integer.parseInt(result.data.getUnreadMsgCount()) > 0) {
                                    msgShowNumImage.setVisibility(View.VISIBLE);
                                } else {
                                    msgShowNumImage.setVisibility(View.GONE);
                                }


                            }
                        } else {
                            // A failed request leaves every view and field as it was and only
                            // shows the server's message.
                            ToastUtil.showDefaultToast(TabPersonFragment.this.context, result.message);
                        }
                    }
                })
        );
    }

    /**
     * Maps the scroll offset to a background alpha over the first 67dp, clamping the offset to 1 …
     * px(67)−1 before scaling by 255. For example, if dip2px(67) returns 201, offset 0 becomes 1
     * and gives alpha 1, offset 100 gives 25500/201 = 126, and offset 500 is clamped to 200 and
     * gives 253. The alpha therefore stays inside 1–254 while scrolling.
     */
    private void updateTitleAlpha(int scrollY) {
        if (scrollY == 0) {
            scrollY = 1;
        } else if (scrollY > DensityUtil.dip2px(67)) {
            scrollY = DensityUtil.dip2px(67) - 1;
        }
        Drawable drawable = titleText.getBackground();
        drawable.setAlpha(scrollY * 255 / DensityUtil.dip2px(67));
        titleText.setBackgroundDrawable(drawable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both profile requests run on every resume, so the page reflects edits made in screens
        // opened from here. The two responses arrive independently and in no fixed order.
        loadUserInfo();
        loadPersonalInfo();
        // Shows the offline tag while OfflinePhotoManager reports pending photos. This is checked
        // on each resume rather than through an event.
        if (OfflinePhotoManager.hasPending()) {
            offlineTagImage.setVisibility(View.VISIBLE);
        } else {
            offlineTagImage.setVisibility(View.GONE);
        }
    }

    @Event(value = R.id.ctExceptionCard)
    private void goCertificate(View view) {
        Intent intent = new Intent(context, ApproveNamePassedActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.applyService)
    private void goqualificate(View view) {
        Intent intent = new Intent(context, QualificationCertificationEditActivity.class);
        // The edit screen is opened with a "type" extra of "2".
        intent.putExtra("type", "2");
        startActivity(intent);
    }


    @Event(value = R.id.rl_personMsg)
    private void goPersonMsg(View view) {
        Intent intent = new Intent(context, PersonMessageActivity.class);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("mobile", mobile);
        intent.putExtra("qq", qq);
        intent.putExtra("email", email);
        intent.putExtra("serviceAddress", serviceAddress);
        intent.putExtra("orgname", orgName);
        intent.putExtra("name", AppConfig.realName);
        // The personal-message, message-content and recommend screens are all started with the
        // same request code, 10001.
        startActivityForResult(intent, 10001);

    }


    @Event(value = R.id.ss_evaluate)
    private void goMyEvaluate(View view) {
        Intent intent = new Intent(context, CreditEvaluationActivity.class);
        intent.putExtra("scoreUrl", scoreUrl);
        startActivity(intent);

    }

    @Event(value = R.id.ct_tuitui)
    private void goCtTui(View view) {
        Intent intent = new Intent(context, AlignmentActivity.class);
        startActivity(intent);

    }

    @Event(value = R.id.offlineRecordLayout)
    private void offlinePhotograph(View view) {
        Intent intent = new Intent(context, FolderDetailActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.deductHistoryLayout)
    private void goDeductHistory(View view) {
        Intent intent = new Intent(context, DeductHistoryActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.myCollectLayout)
    private void goMyCollect(View view) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        startActivity(intent);

    }

    @Event(value = R.id.ll_myAccount)
    private void goMyAccount(View view) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        // pin is empty until loadPersonalInfo has returned one, so a tap before that passes an
        // empty string.
        intent.putExtra("pin", pin);
        startActivity(intent);
    }

    @Event(value = R.id.myOffersLayout)
    private void goMyOffers(View view) {
        Intent intent = new Intent(context, NewOfferActivity.class);
        startActivity(intent);

    }

    @Event(value = R.id.rl_myMsgContent)
    private void goMyMsgContent(View view) {
        Intent intent = new Intent(context, MessageContentActivity.class);
        startActivityForResult(intent, 10001);
    }

    @Event(value = R.id.rl_ECard)
    private void goENameCard(View view) {
        Intent intent = new Intent(context, ECardActivity.class);
        // The e-card screen gets the joined-services text from the last profile load as its label,
        // along with the head URL and mobile number.
        intent.putExtra("serviceLabel", serviceLabel);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("mobile", mobile);
        startActivity(intent);
    }

    /**
     * 标签
     */
    @Event(value = R.id.rl_TagLayout)
    private void goyTagLayout(View view) {
        openTagPage();
    }


    /**
     * 加入服务商
     */
    @Event(value = R.id.rl_joinService)
    private void goJoinService(View view) {
        Intent intent = new Intent(context, ManageServiceActivity.class);
        startActivity(intent);

    }


    /**
     * 归属企业商
     */
    @Event(value = R.id.rl_belong_num)
    private void goCompany(View view) {
        Intent intent = new Intent(context, BelongCompanyActivity.class);
        startActivity(intent);

    }

    @Event(value = R.id.recommendOthersLayout)
    private void goRecommendOthers(View view) {
        Intent intent = new Intent(context, PersonRecommendActivity.class);
        startActivityForResult(intent, 10001);

    }


    private void applyTitleBackground() {
        // With a null theme the switch is skipped, but the alpha reset below still runs on
        // whatever background the title has.
        if (null != AppConfig.themeColor) {
            // The theme name in AppConfig.themeColor selects the title colour. A null or unlisted
            // value keeps whatever background the title already has.
            switch (AppConfig.themeColor) {
                case "dust":    //点赤
                    titleText.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano": //火山
                    titleText.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":  //日暮
                    titleText.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":    //青青
                    titleText.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":    //拂晓蓝
                    titleText.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":    //极客蓝
                    titleText.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
                default:

            }
        }

        // Starts the title fully transparent. updateTitleAlpha raises the alpha of this same
        // background drawable as the page scrolls.
        Drawable drawable = titleText.getBackground();
        drawable.setAlpha(0);
        titleText.setBackgroundDrawable(drawable);
    }


    private void openTagPage() {
        // This guard drops taps while a label request is outstanding. It is cleared when the
        // request returns, fails or is unsubscribed.
        if (labelRequesting) {
            return;
        }
        labelRequesting = true;
        // Unlike the mapped service calls above, this request goes to a full URL built from
        // orderBaseUrl. Its JSON body carries the old user id and the session id as token.
        String url = ServerConfig.orderBaseUrl + "label/getLabelPageUrl.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.oldUserId);
        params.put("token", AppConfig.sessionId);
        addSubscription(ApiRequest.request(url, JsonUtils2.toJson(params), UserTagResponseModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        labelRequesting = false;
                    }
                })
                .subscribe(new rx.functions.Action1<Result<UserTagResponseModel>>() {
                    @Override
                    public void call(Result<UserTagResponseModel> result) {
                        labelRequesting = false;
                        if (result.success) {
                            UserTagResponseModel data = result.data;
                            if (data != null) {
                                AppConfig.labelUrl = data.labelUrl;
                                // The source value "1" is saved only when the server marks this as
                                // the first visit, a label URL is present, and the stored region
                                // is "0". It is saved before the page opens.
                                if ("1".equals(data.isFirst) && !TextUtils.isEmpty(AppConfig.labelUrl)
                                        && "0".equals(UserPrefs.getRegion())) {
                                    UserPrefs.saveSource("1");
                                }
                                // An empty label URL shows a "no tags" toast instead of opening
                                // the web page. A failed result or null data shows nothing at all.
                                if (!TextUtils.isEmpty(AppConfig.labelUrl)) {
                                    WebActivity.open(context, "我的标签", AppConfig.labelUrl);
                                } else {
                                    ToastUtil.showDefaultToast(context, "暂无标签");
                                }
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are swallowed after clearing the flag, so the user can tap again
                        // to retry.
                        labelRequesting = false;
                    }
                }));
    }

    private void loadPersonalInfo() {
        // Fetches the user model with an empty parameter map and keeps only pin and email from it.
        // It shows a toast with the server message on failure.
        addSubscription(ApiRequest.requestMapped(new HashMap(), "userService_pc.queryCtUserModelByUserId", PersonalMessage.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<PersonalMessage>>() {
                    @Override
                    public void call(Result<PersonalMessage> result) {
                        if (result.success) {
                            // Each value is copied only when the whole path to it is non-null, so
                            // a partial response keeps the previous pin or email instead of
                            // clearing it.
                            if (null != result.data && null != result.data.ctIndividualUser && null != result.data.ctIndividualUser.pin) {
                                pin = result.data.ctIndividualUser.pin;
                            }
                            if (result.data != null && result.data.ctUserInfo != null && result.data.ctUserInfo.email != null) {
                                email = result.data.ctUserInfo.email;
                            }
                        } else {
                            ToastUtil.showDefaultToast(TabPersonFragment.this.context, result.message);
                        }
                    }
                }));
    }


}
