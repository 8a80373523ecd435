package com.brarevia.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brarevia.classroom.server.ClassroomServer;
import com.brarevia.classroom.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ClassroomAppTest {
    /**
     * The page the app opens when it is launched with no token cached. Tests compare it with the
     * started intent's data string.
     */
    private static final String LOGIN_PAGE = "https://talk.classroom.example/#/pages/login?type=classroomLogin";
    /**
     * The Robolectric application, whose SharedPreferences hold the cache that CacheUtils reads
     * and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    static {
        try { // one stand-in server for the API setting, which the app reads once
            // This must run before Api.getInstance is first called, because Holder builds the
            // service with the address it reads at that moment.
            System.setProperty("classroom.api", new ClassroomServer(Paths.get("stubs/accounts.tsv")).url());
        } catch (Exception e) {
            // A failure here, such as a missing accounts file, fails class initialisation and with
            // it every test in the class.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Consent given: the app restarts, and App starts the meeting SDK anew. */
    private void consent() {
        // This is the same value the first test finds stored after the user agrees, so onCreate
        // then runs as it would on a consented restart.
        CacheUtils.setCacheValue(app, "FIRST", "false");
        app.onCreate();
    }

    private static MainActivity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup takes the activity through create, start, resume and visible. Its dialog,
        // permission request and started intents therefore already exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, sleeping 20 ms each pass, for about ten seconds in all. Each
        // pass idles the main looper so replies posted there are delivered. The condition is
        // checked before the first pass, so a condition that is already true returns at once.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off Robolectric's record. Successive calls therefore return
     * successive starts, and null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void confirmAlert() {
        // Taps the positive button of the latest AlertDialog. It then idles the main looper so
        // work posted by the click runs before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Agreeing stores FIRST as "false", then the app kills its own process and starts MainActivity
     * in a new task. The test waits for the kill instead of checking it right after the click.
     */
    @Test
    public void agreeingToTheFirstLaunchDialogRestartsIntoTheApp() throws Exception {
        launch(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView sure = dialog.findViewById(R.id.tv_sava_dialog_confirg);
        assertEquals("同意", sure.getText().toString());
        sure.performClick();

        assertEquals("false", CacheUtils.getCacheValue(app, "FIRST"));
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Each policy link starts a view of its page and leaves the dialog up. Refusing finishes the
     * activity and leaves FIRST unset.
     */
    @Test
    public void firstLaunchDialogOpensThePoliciesAndRefusingQuits() {
        MainActivity activity = launch(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup links = dialog.findViewById(R.id.ll_read_priavate);
        links.getChildAt(0).performClick();
        assertEquals("https://www.classroom.example/stu/userAgreement_tool.jsp", nextStarted().getDataString());
        links.getChildAt(1).performClick();
        assertEquals("https://www.classroom.example/stu/privacy_tool.jsp", nextStarted().getDataString());

        TextView cancel = dialog.findViewById(R.id.tv_sava_dialog_cancel);
        assertEquals("退出应用", cancel.getText().toString());
        cancel.performClick();
        assertTrue(activity.isFinishing());
        // The empty string is what getCacheValue returns for a key never set, so refusing records
        // no answer at all.
        assertEquals("", CacheUtils.getCacheValue(app, "FIRST"));
    }

    /**
     * With consent given but no token cached, the launch opens the login page and asks for
     * CALL_PHONE first. A denied permission shows a toast, and joining before any profile has
     * loaded is refused.
     */
    @Test
    public void consentedLaunchWithoutTokenAsksPermissionsAndOpensLogin() {
        consent();
        MainActivity activity = launch(null);
        assertEquals(LOGIN_PAGE, nextStarted().getDataString());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A grant result of -1 equals PackageManager.PERMISSION_DENIED, so this reports the camera
        // permission as refused.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("需要权限才能进行会议", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_meeting_code)).setText("123456");
        ((TextView) activity.findViewById(R.id.et_username)).setText("李雷");
        activity.findViewById(R.id.btn_join_meeting).performClick(); // no profile yet
        assertEquals("系统正在初始化中，请稍候...(isInitialized)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenLinkLoadsTheProfileAndJoinsTheMeeting() throws Exception {
        consent();
        MainActivity activity = launch("zhtzapp://open?token=token-li&meeting_code=123456");
        assertEquals("token-li", CacheUtils.getCacheValue(app, "token"));
        assertEquals("123456", text(activity, R.id.et_meeting_code));

        // The test waits on this toast only and then checks the other results directly, so they
        // must already be in place by the time it shows.
        waitFor(() -> ShadowToast.showedToast("会议配置初始化成功"));
        assertTrue(ShadowToast.showedToast("系统初始化完成(initialize)"));
        assertEquals("Hi，李雷同学", text(activity, R.id.tv_title));
        assertEquals("ID：20230001", text(activity, R.id.tv_id));
        assertEquals("李雷", text(activity, R.id.et_username));
        // A fresh SettingActivity shows the account's user name and student id, so loading the
        // profile must have stored them where that screen reads them.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("20230001", text(settings, R.id.et_stu_id));
        assertEquals("lilei", text(settings, R.id.et_username));

        ((CompoundButton) activity.findViewById(R.id.spSwitch)).setChecked(true);
        ((CompoundButton) activity.findViewById(R.id.ysqSwitch)).setChecked(true);
        activity.findViewById(R.id.btn_join_meeting).performClick();
        assertTrue(ShadowLog.getLogsForTag("TMSDK").stream().anyMatch(log ->
                log.msg.equals("joinMeeting code=123456 name=李雷 camera=true mic=false speaker=true")));

        ((TextView) activity.findViewById(R.id.et_meeting_code)).setText("");
        // Each blank field is tried with the other one filled, so the latest toast shows which
        // check fired.
        activity.findViewById(R.id.btn_join_meeting).performClick();
        assertEquals("请输入会议号", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_meeting_code)).setText("123456");
        ((TextView) activity.findViewById(R.id.et_username)).setText("");
        activity.findViewById(R.id.btn_join_meeting).performClick();
        assertEquals("请输入您的名字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownTokenShowsTheServersMessageAndIsForgotten() throws Exception {
        consent();
        launch("zhtzapp://open?token=nobody");
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals("", CacheUtils.getCacheValue(app, "token"));
    }

    /**
     * Each policy row starts WebActivity with title and url extras. Building WebActivity from the
     * started intent shows it loads that url under that title.
     */
    @Test
    public void settingsOpenThePoliciesAndLogOut() {
        consent();
        CacheUtils.setCacheValue(app, "token", "token-li");
        CacheUtils.setCacheValue(app, "userName", "lilei");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.et_yszc).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        assertEquals("隐私政策", text(web, R.id.tv_title));
        assertEquals("https://school.example/stu/privacy_tool.jsp", shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        web.findViewById(R.id.ib_back).performClick();
        assertTrue(web.isFinishing());
        settings.findViewById(R.id.et_yhxy).performClick();
        assertEquals("用户协议", nextStarted().getStringExtra("title"));

        // Logging out waits for the confirmation. After it, both token and userName are empty and
        // MainActivity is started again.
        settings.findViewById(R.id.et_logout).performClick();
        confirmAlert();
        assertEquals("", CacheUtils.getCacheValue(app, "token"));
        assertEquals("", CacheUtils.getCacheValue(app, "userName"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Cancelling posts to the server, which removes the account, so the same token fails on the
     * next launch. A second cancel, with the token put back, gets 401, and the app then keeps the
     * token. This differs from the launch with an unknown token, which forgets it.
     */
    @Test
    public void cancellingTheAccountLogsOut() throws Exception {
        consent();
        CacheUtils.setCacheValue(app, "token", "token-han");
        CacheUtils.setCacheValue(app, "stuId", "20230002");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // MoreActivity shows the cached stuId after the "ID：" prefix.
        assertEquals("ID：20230002", text(more, R.id.tv_id));

        more.findViewById(R.id.btn_cancel_account).performClick();
        confirmAlert();
        waitFor(() -> ShadowToast.showedToast("您已成功注销！"));
        assertEquals("", CacheUtils.getCacheValue(app, "token"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Relaunching with the same token shows that the server removed the account: its info
        // request now gets 401.
        launch("zhtzapp://open?token=token-han");
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));

        // The record of toasts is cleared because showedToast would otherwise match the same
        // message already shown by the launch above.
        ShadowToast.reset(); // cancelling again: the server refuses, and the token stays
        // The cancel and the failed launch both emptied the token, so it is put back for the
        // second cancel to send.
        CacheUtils.setCacheValue(app, "token", "token-han");
        more.findViewById(R.id.btn_cancel_account).performClick();
        confirmAlert();
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals("token-han", CacheUtils.getCacheValue(app, "token"));
    }
}
