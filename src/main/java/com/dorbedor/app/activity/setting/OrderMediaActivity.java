/*
 * Settings screen for the order-alert sound and vibration. It restores two switch states from
 * UserPrefs and writes each toggle back as "1" or "0". It also colours the header from
 * AppConfig.themeColor and opens SelectMusicActivity from the music row.
 */
package com.dorbedor.app.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.suke.widget.SwitchButton;

/**
 * 抢单提示音和震动页面
 */
public class OrderMediaActivity extends BaseActivity {

    private RelativeLayout topLayout;
    private SwitchButton vibrationSwitch;
    private SwitchButton voiceSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermedia);

        setTitleText("抢单提示音");

        initViews();

        // Any stored value other than "0" shows vibration as on. The flag is kept through
        // UserPrefs getAvatar and saveAvatar.
        if (UserPrefs.getAvatar().equals("0")) {
            vibrationSwitch.setChecked(false);
        } else {
            vibrationSwitch.setChecked(true);
        }

        // Same rule for the voice switch, kept through getLevel and saveLevel.
        if (UserPrefs.getLevel().equals("0")) {
            voiceSwitch.setChecked(false);
        } else {
            voiceSwitch.setChecked(true);
        }
    }

    private void initViews() {
        View media_music_view = findViewById(R.id.media_music_view);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        // Runs after topLayout is found, since applyTheme paints it.
        applyTheme();
        vibrationSwitch = findViewById(R.id.media_vibration);
        voiceSwitch = findViewById(R.id.media_manvoice);

        media_music_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderMediaActivity.this, SelectMusicActivity.class);
                startActivity(intent);
            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is saved at once as "1" or "0", the same values onCreate reads back.
                if (isChecked) {
                    UserPrefs.saveAvatar("1");
                    vibrationSwitch.setChecked(true);
                } else {
                    UserPrefs.saveAvatar("0");
                    vibrationSwitch.setChecked(false);
                }
            }
        });

        voiceSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    UserPrefs.saveLevel("1");
                    voiceSwitch.setChecked(true);
                } else {
                    UserPrefs.saveLevel("0");
                    voiceSwitch.setChecked(false);
                }
            }
        });

    }

    /**
     * 根据主题设置页面标头的颜色
     */
    private void applyTheme() {
        // A null or unlisted theme name leaves the header colour set by the layout.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
                default:
                    break;
            }
        }
    }
}
