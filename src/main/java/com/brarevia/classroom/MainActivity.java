/*
 * Main screen for joining a class meeting through TMSDK. On creation it reads the cached FIRST
 * flag: until that flag is "false" a consent dialog is shown, and accepting stores the flag and
 * relaunches the activity in a fresh process. After consent, onCreate requests permissions,
 * registers the SDK callbacks, reads deep-link parameters and wires the buttons, while every
 * onResume fetches classroom info with the cached token. A successful fetch feeds initMeeting,
 * which caches the student fields, initialises the SDK and then logs in. The login callback then
 * refreshes the header. joinMeeting needs an initialised SDK and a logged-in account, and
 * otherwise retries initMeeting.
 */
package com.brarevia.classroom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brarevia.classroom.data.Api;
import com.brarevia.classroom.data.Result;
import com.brarevia.classroom.data.vo.ClassRoomInfo;
import com.brarevia.classroom.databinding.ActivityMainBinding;
import com.brarevia.classroom.util.CacheUtils;
import com.brarevia.classroom.util.UriUtils;
import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback;
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback;
import com.tencent.wemeet.tmsdk.callback.SDKCallback;
import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.data.JoinParams;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;
    private ClassRoomInfo classRoomInfo;
    /**
     * Set to "true" by getTM; joinMeeting replaces it with the cached "tm" value before testing
     * it.
     */
    public String tm = "false";
    /**
     * Main-looper handler, used by the SDK init callback to run resetInitState on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String enterpriseName = "示例课堂";
    /**
     * Deep-link scheme that doSchema accepts; intents with any other scheme, or none, are ignored.
     */
    private static final String SCHEMA_PRE = "zhtzapp";
    /**
     * All three permission requests share this code, so onRequestPermissionsResult cannot tell
     * which request answered.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // checkFirst chooses between the consent dialog and the normal setup, and it reads the
        // binding, so it must run after setContentView.
        checkFirst();
    }

    /**
     * Launches a new MainActivity in a new task, then kills the current process, so the relaunch
     * starts over with FIRST already stored as "false".
     */
    public void reStartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK：创建的Activity会进入新的task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // 杀死当前的进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Each missing permission gets its own request, in the order camera, microphone, phone.
     */
    private void checkAndRequestCallPhonePermission() {
        // 判断是否已经打开摄像头权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 没有打开则弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);

        }
        // 判断是否已经打开麦克风权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // 没有打开则弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
        }

        // 判断是否已经打开拨打电话权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 没有打开则弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 处理权限请求结果
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // Only the first result is checked. An empty array, as from an interrupted request,
            // counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已授权，无需处理

            } else {
                // 用户未授予权限，进行相应处理
                Toast.makeText(this, "需要权限才能进行会议", Toast.LENGTH_SHORT).show();
            }
        }
    }
    // 检查是否首次启动
    public void checkFirst() {

        // Any value other than "false", including one never stored, is treated as a first launch.
        String first = CacheUtils.getCacheValue(MainActivity.this,"FIRST");
        if(!"false".equals(first)) {
            // The dialog gets an empty message and the two button labels, and create attaches it
            // to this activity.
            PrivateDialog.getInstace().message("").sure("同意").cancle("退出应用").setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                @Override
                public void cancleClick() {
                    // finishAffinity closes this activity and the others below it in the task, so
                    // declining leaves the app closed.
                    finishAffinity(); // 退出应用程序
                }

                @Override
                public void sureClick() {
                    // The flag is written before the restart so the relaunched activity skips the
                    // dialog.
                    CacheUtils.setCacheValue(MainActivity.this,"FIRST","false");
                    // The one-second wait runs on a background thread so the UI thread is not
                    // blocked, and reStartApp is called from that thread.
                    Thread thread = new Thread(() -> {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        reStartApp();
                    });
                    thread.start();
                }

                @Override
                public void userClick() {
                    // Hands the agreement page to whichever app handles web links. termsClick does
                    // the same for the privacy page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classroom.example/stu/userAgreement_tool.jsp"));
                    startActivity(intent);
                }

                @Override
                public void termsClick() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classroom.example/stu/privacy_tool.jsp"));
                    startActivity(intent);
                }
            }).create(MainActivity.this);

        }else {
            // Reached only after consent. Loading the classroom happens in onResume, which runs
            // after onCreate.
            checkAndRequestCallPhonePermission();
            getTM();
            meetingCallback();
            doSchema();
            binding.btnJoinMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.this.joinMeeting();
                }
            });
            binding.tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });

        }

    }
    /**
     * 入会方法
     */
    public void joinMeeting() {

        String meetingCode = binding.etMeetingCode.getText().toString();
        String userName = binding.etUsername.getText().toString();
        tm = CacheUtils.getCacheValue(MainActivity.this,"tm");
        // Returns without any message when the cached "tm" value is "false".
        if(tm.equals("false")) {
            Log.e("ltx","TM is :" + tm);
            return;
        }
        // A meeting code shorter than two characters is rejected, so "1" fails and "12" passes. A
        // name needs at least one character.
        if (meetingCode.length() < 2) {
            Toast.makeText(this, "请输入会议号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (userName.length() < 1) {
            Toast.makeText(this, "请输入您的名字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cached before the SDK check, so onResume can refill the field if joining has to wait.
        CacheUtils.setCacheValue(MainActivity.this,"meeting_code",meetingCode);
        // The toast names the first stage that is not ready, for example "isInitialized" while the
        // SDK is not initialised. initMeeting is retried only if classroom info has loaded, and
        // the user must press join again.
        if (!TMSDK.INSTANCE.isInitialized() || !TMSDK.getAccountService().isLoggedIn()) {
            Toast.makeText(this,
                    String.format("系统正在初始化中，请稍候...(%s)", !TMSDK.INSTANCE.isInitialized() ? "isInitialized" : "isLoggedIn"),
                    Toast.LENGTH_SHORT).
                    show();
            if (classRoomInfo != null) initMeeting();
            return;
        }
        Log.e("ltx",String.format("加入会议，当前开关：%s,%s,%s",binding.spSwitch.isChecked(),binding.mkfSwitch.isChecked(),binding.ysqSwitch.isChecked()));
        // 开始入会
        JoinParams param = new JoinParams.Builder(meetingCode)
                // 会议号
                .setUserDisplayName(userName)
                // 会议中显示的用户昵称
                .setPassword("")
                // 会议密码
                .setInviteUrl("")
                // 邀请链接
                .setMeetingWndTitle("")
                // 会议窗口标题
                .setCameraOn(binding.spSwitch.isChecked())
                // 设置入会是否上摄像头
                .setMicOn(binding.mkfSwitch.isChecked())
                // 设置入会是否上麦克风
                .setSpeakerOn(binding.ysqSwitch.isChecked())
                // 设置入会是否开启扬声器
                .build();
        // Blank password, invite link and window title are passed. The join result goes to the
        // PreMeetingCallback registered in meetingCallback.
        TMSDK.getPreMeetingService().joinMeeting(param);
    }
    /**
     * 获取启动app的参数
     */
    public void doSchema() {

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // A normal launcher intent has a null scheme and is skipped here.
        if(scheme != null && scheme.equals(SCHEMA_PRE)) {
            Log.e("LTX",scheme);
            Uri uri = intent.getData();
            // The query becomes a key-value map. token and meeting_code are both optional, and
            // each is cached only when present.
            HashMap<String,String> params = UriUtils.getParamMap(uri.getQuery());
            if(params.containsKey("token")) CacheUtils.setCacheValue(MainActivity.this,"token",params.get("token"));
            if(params.containsKey("meeting_code")) {
                CacheUtils.setCacheValue(MainActivity.this,"meeting_code",params.get("meeting_code"));
                // The deep-link code is also shown at once, not only cached.
                binding.etMeetingCode.setText(params.get("meeting_code"));
            }
        }
    }
    /**
     * 第二次重新进app的时候check参数并且初始化会议
     */
    @Override
    protected void onResume() {

        super.onResume();
        // Runs after onCreate and on every return to the front, so once consent is stored the
        // classroom fetch repeats each time.
        String first = CacheUtils.getCacheValue(MainActivity.this,"FIRST");
        Log.e("LTX",first);
        if("false".equals(first)) {
            // Runs before initClassRoom so that a token from a deep link is cached before it is
            // read.
            doSchema();
            initUserInfo();
            initClassRoom();
            // Refills the field from cache. The value may come from a deep link or from the last
            // join attempt.
            binding.etMeetingCode.setText(CacheUtils.getCacheValue(MainActivity.this,"meeting_code"));
        }
    }
    /**
     * 标记TM已开启
     */
    public void getTM() {

        tm = "true";
    }
    public void initClassRoom() {

        // An empty token means no login yet, so the login page opens in a browser and no request
        // is sent.
        String token = CacheUtils.getCacheValue(MainActivity.this, "token");
        // The log prints any non-empty token as "***" instead of its value.
        Log.e("ltx","initClassRoom当前缓存token:" + (token.equals("") ? "" : "***"));
        if(token.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://talk.classroom.example/#/pages/login?type=classroomLogin"));
            startActivity(intent);
            return;
        }
        Log.e("ltx","开始调用接口getClassroomInfo");
        // The token goes out as "Bearer " plus the token. The callback either loads the info or
        // clears the token.
        Api.getInstance().getClassroomInfo(String.format("%s%s","Bearer ",token)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                try {
                    Gson gson = new Gson();
                    Result result = response.body();
                    Log.e("ltx","getClassroomInfo code:" + (result == null ? null : result.getCode()));
                    // A code of 200 means success. Any other code shows the server message and
                    // clears the token, so the next onResume opens the login page.
                    if (result.getCode().equals(200)) {
                        // data arrives as a generic object, so it is serialised back to JSON and
                        // parsed as ClassRoomInfo.
                        classRoomInfo = gson.fromJson(gson.toJson(result.getData()),ClassRoomInfo.class);
                        initMeeting();
                    } else {
                        Toast.makeText(MainActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        CacheUtils.setCacheValue(MainActivity.this,"token","");
                    }
                } catch (Exception e) {
                    // Any exception, such as one from a null body, clears the token, reopens the
                    // login page and shows a support message.
                    CacheUtils.setCacheValue(MainActivity.this,"token","");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://talk.classroom.example/#/pages/login?type=classroomLogin"));
                    startActivity(intent);
                    Toast.makeText(MainActivity.this, "获取信息失败，请联系客服！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {

                // A network failure also clears the token, so the next onResume goes to login.
                CacheUtils.setCacheValue(MainActivity.this,"token","");
                Toast.makeText(MainActivity.this, "获取信息失败，请联系客服！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //缓存个人信息并初始化会议SDK
    public void initMeeting() {

        // Needs classRoomInfo to be set. It is called from the fetch callback, and from
        // joinMeeting only when classRoomInfo is not null.
        CacheUtils.setCacheValue(MainActivity.this,"userName",classRoomInfo.getUserName());
        CacheUtils.setCacheValue(MainActivity.this,"stuId",classRoomInfo.getStuId().toString());
        CacheUtils.setCacheValue(MainActivity.this,"stuName",classRoomInfo.getStuName().toString());
        initUserInfo();
        // 初始化TMSDK
        if (!TMSDK.INSTANCE.isInitialized() && !TMSDK.INSTANCE.isInitializing()) {
            InitParams initParams = new InitParams.Builder(enterpriseName)
                    .setSaasParams(
                            classRoomInfo.getJwtToken().getSdkId(),
                            classRoomInfo.getJwtToken().getSdkToken()
                    ).build();
                TMSDK.INSTANCE.initialize(initParams, new SDKCallback() {
                    /**
                     * SDK init result
                     * @param code Code
                     * @param msg Message
                     */
                     @Override

                    public void onSDKInitializeResult(int code, String msg) {
                        Log.e("ltx",String.format("SDK初始化结果,code:%s,msg:%s",code,msg));
                        // Codes -1054 and -1008 are treated as failures and stop before login.
                        // Every other code is treated as success.
                        if (code == -1054 || code == -1008) {
                            mainHandler.post(() -> resetInitState());
                            Toast.makeText(MainActivity.this, "系统初始化失败(initialize)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(MainActivity.this, "系统初始化完成(initialize)", Toast.LENGTH_SHORT).show();
                        Log.e("ltx","开始登录");
                        // Logs in with the SSO URL from the classroom info. The result arrives in
                        // the AuthenticationCallback set by meetingCallback.
                        TMSDK.getAccountService().login(classRoomInfo.getJwtToken().getSsoUrl());

                    }
                         @Override
                         public void onParseMeetingInfoUrl(int i, String s) {
                         }
                         @Override
                         public void onHandleWemeetAction(int i, String s) {
                         }
                         @Override
                         public void onHandleSchemaResult(int i, String s) {
                         }
                         @Override
                         public void onSDKError(int i, String s) {
                         }
                         @Override
                         public void onSetProxyResult(int i, String s) {
                         }
                         @Override
                         public void onShowLogsResult(int i, String s) {
                         }
                         @Override
                         public void onResetSDKState(int i, String s) {
                         }
                         @Override
                         public void onSDKUninitialize(int code, String msg) {
                    }

                });
        } else if (TMSDK.INSTANCE.isInitializing()) {
             Toast.makeText(MainActivity.this, "正在初始化中，请稍候 ...", Toast.LENGTH_SHORT).show();
         } else if (TMSDK.INSTANCE.isInitialized() && !TMSDK.getAccountService().isLoggedIn()) {
             TMSDK.getAccountService().login(classRoomInfo.getJwtToken().getSsoUrl());
         }
    }
    /**
     * 重设初始化状态
     */
    protected void resetInitState() {
    }
    private void initUserInfo() {
        String stuId = CacheUtils.getCacheValue(MainActivity.this, "stuId");
        String stuName = CacheUtils.getCacheValue(MainActivity.this, "stuName");
        // An empty ID is shown as 000000. The name is shown as cached, with no fallback.
        if(stuId.length() < 1) stuId = "000000";
        Log.e("ltx",stuId);
        binding.tvId.setText(String.format("ID：%s",stuId));
        binding.tvTitle.setText(String.format("Hi，%s同学",stuName));
        binding.etUsername.setText(stuName);

    }
    public void meetingCallback(){
        // Registered in checkFirst, before onResume can reach initMeeting and call login.
        TMSDK.getAccountService().setCallback(new AuthenticationCallback() {
            @Override
            public void onLogin(int errorCode, @Nullable String errorMsg) {
                Log.e("ltx",String.format("SDK登录结果,code:%s,msg:%s",errorCode,errorMsg));
                // Zero means success, after which the header and name field are refreshed from the
                // values initMeeting cached.
                if (errorCode == 0) {
                    Toast.makeText(MainActivity.this, "会议配置初始化成功", Toast.LENGTH_SHORT).show();
                    initUserInfo();
                }else {
                    Toast.makeText(MainActivity.this, "会议配置初始化失败(login)", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onJumpUrlWithLoginStatus(int code, @Nullable String msg) {
            }
            @Override
            public void onLogout(int code, int ssoUrlCode, @Nullable String msg) {
            }
        });

        TMSDK.getPreMeetingService().setCallback(new PreMeetingCallback() {
            @Override
            public void onJoinMeeting(int errorCode, @Nullable String errorMsg, @Nullable String info){

            }

            @Override
            public void onShowScreenCastResult(int errorCode, @Nullable String errorMsg){

            }

            @Override
            public void onActionResult(int actionId, int errorCode, @Nullable String errorMsg) {

            }
        });

    }
}
