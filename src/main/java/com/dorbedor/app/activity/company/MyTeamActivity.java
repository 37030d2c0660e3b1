/*
 * Shows the team passed in the intent as "team" and offers actions that depend on its admin flag.
 * initData loads the circular avatar with the session cookie and fills the name, the service names
 * and the service areas, then shows either the quit button or the change and dismiss buttons.
 * Change opens SelectMemberActivity with the same team. Dismiss and quit each send the team id to
 * a server method, close the screen on success and show the server message on failure.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

@ContentView(R.layout.activity_myteam)
public class MyTeamActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.iv_team_url)
    ImageView teamImageView;
    @ViewInject(R.id.tv_team_name)
    TextView teamNameView;
    @ViewInject(R.id.tv_service_name)
    TextView serviceNameView;
    @ViewInject(R.id.tv_service_area)
    TextView serviceAreaView;
    @ViewInject(R.id.tv_quit_myteam)
    TextView quitTeamButton;
    @ViewInject(R.id.tv_change_team)
    TextView changeTeamButton;
    @ViewInject(R.id.tv_dismiss_team)
    TextView dismissTeamButton;
    @ViewInject(R.id.view_one)
    View divider;
    /**
     * When null, initData fills nothing and the views keep their layout defaults.
     */
    private TeamModel team;
    /**
     * A field starting empty, to which each service name in initData is appended.
     */
    private String serviceNames = "";

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("我的团队");
        team = (TeamModel) getIntent().getSerializableExtra("team");
        if (team != null) {
            // The head image path is URL-encoded and appended to ServerConfig.readFileByKeyUrl.
            // The GlideUrl then attaches AppConfig.cookie as a Cookie header, so the image request
            // carries the app's session cookie.
            String headImgUrl = ServerConfig.readFileByKeyUrl + URLEncoder.encode(team.getHeadImgUrl());
            GlideUrl headIconUrl = new GlideUrl(headImgUrl, new LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());
            // Glide crops the image to a circle, sizes it to the view's current width and height,
            // and falls back to default_person_icon if loading fails.
            Glide
                    .with(this)
                    .load(headIconUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).override(teamImageView.getWidth(), teamImageView.getHeight()).error(R.drawable.default_person_icon))
                    .into(teamImageView);
            teamNameView.setText(team.getName());
            // Each name is followed by one space, so ["A", "B"] becomes "A B ".
            for (String serviceName : team.getServiceNameList()) {
                serviceNames += serviceName + " ";
            }
            serviceNameView.setText(serviceNames);
            String serviceArea = "";
            // Each district becomes one line made of province, city and area names joined
            // directly, followed by a newline.
            for (TeamModel.TeamServiceDistrictArrEntity district : team.getTeamServiceDistrictArr()) {
                serviceArea += district.getProvName() + district.getCityName() + district.getAreaName() + "\n";
            }
            serviceAreaView.setText(serviceArea);

            //是否是团队管理员
            if (team.getIsTeamAdmin().equals("1")) {
                //是管理员
                quitTeamButton.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                changeTeamButton.setVisibility(View.VISIBLE);
                dismissTeamButton.setVisibility(View.VISIBLE);
            } else if (team.getIsTeamAdmin().equals("0")) {
                //不是管理员
                quitTeamButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                changeTeamButton.setVisibility(View.GONE);
                dismissTeamButton.setVisibility(View.GONE);
            }
        }
    }

    @Event(R.id.back_top)
    private void back(View view) {
        finish();
    }

    @Event(R.id.tv_change_team)
    private void changeTeam(View view) {
        // Passes the same TeamModel object that was received in the intent.
        startActivity(new Intent(this, SelectMemberActivity.class).putExtra("team", team));
    }

    @Event(R.id.tv_dismiss_team)
    private void dismissTeam(View view) {
        showProgressDialog(this, "解散团队中...");
        Map<String, Object> map = new HashMap<String, Object>();
        if (team != null) {
            // The id is sent as a string; with no team the request is still sent, but without
            // teamId.
            map.put("teamId", "" + team.getTeamId());
        }
        addSubscription(ApiRequest.requestMapped(map, "teamService_pc.dissolveTeam", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(MyTeamActivity.this, "解散团队成功~");
                            // The screen closes only on success; on failure it stays open and
                            // shows the server's message.
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(MyTeamActivity.this, result.message);
                        }
                    }
                }));
    }

    @Event(R.id.tv_quit_myteam)
    private void quitTeam(View view) {
        showProgressDialog(this, "退出团队中...");
        Map<String, Object> map = new HashMap<String, Object>();
        if (team != null) {
            map.put("teamId", "" + team.getTeamId());
        }
        // Same flow as dismissTeam, differing only in the server method name and the texts shown.
        addSubscription(ApiRequest.requestMapped(map, "teamService_pc.dorbedorQuitTeam", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(MyTeamActivity.this, "退出团队成功~");
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(MyTeamActivity.this, result.message);
                        }
                    }
                }));
    }
}
