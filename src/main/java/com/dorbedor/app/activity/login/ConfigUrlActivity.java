/*
 * Lets a user point the app at a server environment by rewriting the static URL fields of
 * ServerConfig. initData fills the list with preset entries, each holding a host in provName and a
 * label in areaCode, and pre-fills the manual fields with the host parts of the current base URLs.
 * Tapping a preset sets ServerConfig.host, masterService, isProduction and the service path names
 * in onItemClick; setServerUrls then rebuilds every base and endpoint URL from them and closes the
 * screen. The last entry reveals the manual form, whose OK button builds the base URLs from the
 * typed hosts and has setServerUrls derive only the endpoint URLs. The two checkboxes write
 * ServerConfig.debugMode and ServerConfig.isOnline directly.
 */
package com.dorbedor.app.activity.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AreaListAdapter2;
import com.dorbedor.app.model.AreasModel;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.configurl)
public class ConfigUrlActivity extends BaseFragmentActivity {

    @Override
    protected void initEvents() {

    }


    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.otherLayout)
    private LinearLayout otherLayout;


    @ViewInject(R.id.ctbackend)
    private EditText backendEdit;

    @ViewInject(R.id.ctorder)
    private EditText orderEdit;

    @ViewInject(R.id.ctweb)
    private EditText webEdit;

    @ViewInject(R.id.ctyjx)
    private EditText yjxEdit;

    @ViewInject(R.id.ctapi)
    private EditText apiEdit;

    @ViewInject(R.id.checkRedpkg)
    private CheckBox redpkgCheck;

    @ViewInject(R.id.startScroll)
    private CheckBox startScrollCheck;




    /**
     * Both are built in initData; onItemClick reads a host from areas by the clicked position, so
     * the order of entries in areas decides which switch case each entry reaches.
     */
    AreaListAdapter2 adapter = null;
    List<AreasModel> areas = null;

    /**
     * Service path names as they stood when this class was first loaded. onItemClick restores them
     * before every choice, so the partner entry's own paths do not carry over into a later preset
     * or the manual form.
     */
    private static final String DEFAULT_BACKEND_SERVICE = ServerConfig.backendService;
    private static final String DEFAULT_ORDER_SERVICE = ServerConfig.orderService;
    private static final String DEFAULT_WEB_SERVICE = ServerConfig.webService;
    private static final String DEFAULT_YJX_SERVICE = ServerConfig.yjxService;


    @Override
    protected void initData() {
        super.initData();
        titleView.setText("设置路径");

        // The online checkbox starts from the current ServerConfig.isOnline value.
        startScrollCheck.setChecked(ServerConfig.isOnline);
        // Both listeners write to ServerConfig on every toggle with no confirm step, so the change
        // takes effect even if the user then leaves with back.
        redpkgCheck.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            ServerConfig.debugMode=true;
                        }else{
                            ServerConfig.debugMode=false;
                        }

                    }
                });

        startScrollCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ServerConfig.isOnline=true;
                }else{
                    ServerConfig.isOnline=false;
                }
            }
        });

        // The order of additions fixes the switch positions in onItemClick: 0 to 5 are presets
        // whose provName becomes the host, 6 is the partner entry whose host is set in onItemClick
        // instead, and 7 has no host and opens the manual form.
        areas = new ArrayList<>();

        AreasModel areasModel3 = new AreasModel();
        areasModel3.setProvName("10.104.9.153");
        areasModel3.setAreaCode("开发环境");
        areas.add(areasModel3);


        AreasModel areasModel = new AreasModel();
        areasModel.setProvName("10.104.11.2");
        areasModel.setAreaCode("测试环境");
        areas.add(areasModel);

        AreasModel areasModel2 = new AreasModel();
        areasModel2.setProvName("staging.host.example");
        areasModel2.setAreaCode("预发布环境");
        areas.add(areasModel2);


        AreasModel areasModel4 = new AreasModel();
        areasModel4.setProvName("production.host.example");
        areasModel4.setAreaCode("生产环境");
        areas.add(areasModel4);

        AreasModel areasModel6 = new AreasModel();
        areasModel6.setProvName("10.104.9.153");
        areasModel6.setAreaCode("理赔云环境");
        areas.add(areasModel6);

        AreasModel areasModel5 = new AreasModel();
        areasModel5.setProvName("10.104.9.78");
        areasModel5.setAreaCode("Local环境");
        areas.add(areasModel5);






        AreasModel areasModel77 = new AreasModel();
        areasModel77.setAreaCode("合作方环境");
        areas.add(areasModel77);



        AreasModel areasModel9 = new AreasModel();
        areasModel9.setAreaCode("其他(手动配置)");
        areas.add(areasModel9);

        adapter = new AreaListAdapter2(this, areas);
        listView.setAdapter(adapter);
        listView.requestFocus();

        backendEdit.setText(ServerConfig.backendBaseUrl.substring(7,ServerConfig.backendBaseUrl.indexOf("/",7)));

        orderEdit.setText(ServerConfig.orderBaseUrl.substring(7,ServerConfig.orderBaseUrl.indexOf("/",7)));

        webEdit.setText(ServerConfig.webBaseUrl.substring(7,ServerConfig.webBaseUrl.indexOf("/",7)));

        yjxEdit.setText(ServerConfig.yjxBaseUrl.substring(7,ServerConfig.yjxBaseUrl.indexOf("/",7)));

        // The API field shows the stored UserPrefs.getPhone value when it is non-empty, and
        // otherwise the host part of the gateway URL, cut the same way as above.
        if(UserPrefs.getPhone().equals("")||UserPrefs.getPhone()==null){
            apiEdit.setText(ServerConfig.encryptGatewayUrl.substring(7, ServerConfig.encryptGatewayUrl.indexOf("/", 7)));
        }else{
            apiEdit.setText(UserPrefs.getPhone());
        }




    }

    @Event(R.id.back)
    private void back(View view) {
            finish();
    }

    /**
     * System back takes the same path as the on-screen back button, so both close the screen
     * without changing ServerConfig.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }



    @Event(R.id.otherOk)
    private void otherOk(View view) {
        ServerConfig.backendBaseUrl = "http://" + backendEdit.getText().toString().trim() + "/" +ServerConfig.backendService+ "/";
        ServerConfig.orderBaseUrl = "http://" + orderEdit.getText().toString().trim() + "/" +ServerConfig.orderService+ "/";
        ServerConfig.webBaseUrl = "http://" + webEdit.getText().toString().trim() + "/" +ServerConfig.webService+ "/";
        ServerConfig.yjxBaseUrl = "http://" + yjxEdit.getText().toString().trim() + "/" +ServerConfig.yjxService+ "/";
        ServerConfig.encryptGatewayUrl = "http://" + apiEdit.getText().toString().trim() + "/ct-api/route/encrypt/gateway.do";

        // The API field text is also saved through UserPrefs.saveCity. Type 2 matches neither
        // branch of setServerUrls, so the base URLs set above are kept and only the endpoint URLs
        // are derived from them.
        UserPrefs.saveCity(apiEdit.getText().toString().trim());
        setServerUrls(2);
        finish();
    }



    @Event(R.id.otherClose)
    private void otherClose(View view) {
        otherLayout.setVisibility(View.GONE);
    }

    /**
     * Every tap first restores the four service names to their defaults, and then the position
     * picks host, masterService and isProduction; positions 0 to 5 take the host from the matching
     * areas entry.
     */
    @Event(value = R.id.listView, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServerConfig.backendService = DEFAULT_BACKEND_SERVICE;
        ServerConfig.orderService = DEFAULT_ORDER_SERVICE;
        ServerConfig.webService = DEFAULT_WEB_SERVICE;
        ServerConfig.yjxService = DEFAULT_YJX_SERVICE;
        switch (position) {
            case 0:
                ServerConfig.host = areas.get(position).getProvName();
                ServerConfig.masterService = "develop";
                ServerConfig.isProduction = false;
                setServerUrls(0);
                break;
            case 1:
                ServerConfig.host = areas.get(position).getProvName();
                ServerConfig.masterService = "release";
                ServerConfig.isProduction = false;
                setServerUrls(0);
                break;
            case 2:
                ServerConfig.host = areas.get(position).getProvName();
                ServerConfig.masterService = "beta";
                ServerConfig.isProduction = false;
                setServerUrls(0);
                break;
            case 3:
                ServerConfig.host = areas.get(position).getProvName();
                ServerConfig.masterService = "master";
                ServerConfig.isProduction = true;
                setServerUrls(0);
                break;

            // This entry uses layout 1 in setServerUrls, which serves order and yjx on port 83 of
            // the same host.
            case 4:
                ServerConfig.host = areas.get(position).getProvName();
                ServerConfig.masterService = "dev";
                ServerConfig.isProduction = false;
                setServerUrls(1);
        break;
            case 5:
                ServerConfig.host = areas.get(position).getProvName();
                ServerConfig.masterService = "local";
                ServerConfig.isProduction = false;
                setServerUrls(0);
                break;

            case 6:
                // partner environment with its own service paths
                ServerConfig.host = "10.104.9.131:8088";
                // These overrides last only until the next tap, which resets all four names to the
                // defaults.
                ServerConfig.backendService = "partner-web-backend";
                ServerConfig.orderService = "partner-web-order";
                ServerConfig.webService = "partner-web-web";
                ServerConfig.yjxService = "partner-web-yjx";
                ServerConfig.masterService = "partner";
                ServerConfig.isProduction = false;
                setServerUrls(0);
                break;



            // Position 7, the manual entry, only reveals the form; ServerConfig stays untouched
            // until otherOk.
            default:
                otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Type 0 puts every service on the host as given, type 1 moves order and yjx to port 83, and
     * any other type keeps the base URLs that are already set. The endpoint URLs below are then
     * derived from the base URLs, and the activity is closed.
     */
    private void setServerUrls(int type) {

        if(type==0){
            ServerConfig.backendBaseUrl = "http://" + ServerConfig.host + "/" +ServerConfig.backendService+ "/";
            ServerConfig.orderBaseUrl = "http://" + ServerConfig.host + "/" +ServerConfig.orderService+ "/";
            ServerConfig.webBaseUrl = "http://" + ServerConfig.host + "/" +ServerConfig.webService+"/";
            ServerConfig.yjxBaseUrl = "http://" + ServerConfig.host + "/" +ServerConfig.yjxService+"/";
            ServerConfig.encryptGatewayUrl = "http://" + ServerConfig.host + "/ct-api/route/encrypt/gateway.do";
        }

        if(type==1){
            ServerConfig.backendBaseUrl = "http://" + ServerConfig.host + "/" +ServerConfig.backendService+ "/";
            ServerConfig.orderBaseUrl = "http://" + ServerConfig.host + ":83" + "/" +ServerConfig.orderService+ "/";
            ServerConfig.webBaseUrl = "http://" + ServerConfig.host + "/" +ServerConfig.webService+"/";
            ServerConfig.yjxBaseUrl = "http://" + ServerConfig.host + ":83" + "/" +ServerConfig.yjxService+"/";
            ServerConfig.encryptGatewayUrl = "http://" + ServerConfig.host + "/ct-api/route/encrypt/gateway.do";
        }




        // These must come after the base URLs are final, because each one is a base URL plus a
        // fixed path.
        ServerConfig.orderApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppOrder/";
        ServerConfig.accountApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppAccount/";
        ServerConfig.userApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppUser/";
        ServerConfig.otherApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppOther/";
        ServerConfig.thirdPartyApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppThirdParty/";
        ServerConfig.redPacketApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppRedPacket/";
        // systemInfoUrl uses ServerConfig.host instead of a base URL, so after the manual form it
        // still names the host of the last preset chosen.
        ServerConfig.systemInfoUrl = "http://" + ServerConfig.host + "/apph5/#/systemInfo";
        ServerConfig.adApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppAD/";
        ServerConfig.lazyApiUrl = ServerConfig.backendBaseUrl + "rest/ctAppLazy/";

        ServerConfig.uploadUrl =  ServerConfig.backendBaseUrl +"save/upload.jhtml";

        ServerConfig.appendOrderUrl = ServerConfig.orderBaseUrl + "cx/order/append.jhtml";

        ServerConfig.accreditLoginUrl = ServerConfig.webBaseUrl + "userBaseInfo/accreditLoginByQRCode.jhtml";
        ServerConfig.createVerifyUrl = ServerConfig.webBaseUrl + "userBaseInfo/createVerify.jhtml";
        ServerConfig.createNewUserUrl = ServerConfig.webBaseUrl + "userBaseInfo/createNewUser.jhtml";
        ServerConfig.registerUrl = ServerConfig.webBaseUrl + "userBaseInfo/register.jhtml";
        ServerConfig.resetPwdUrl = ServerConfig.webBaseUrl + "pwd/resetPwdByMobile.jhtml";
        ServerConfig.sendVerifyEmailUrl = ServerConfig.webBaseUrl + "email/sendVerifyNumByEmail.jhtml";
        // Every caller leaves the screen here, so a preset tap applies the environment and closes
        // in one step.
        finish();
    }


}
