package com.example.apple.societypracticeandroid;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cyf.nfcproject.tools.SPTools;
import com.example.apple.societypracticeandroid.tools.activity.LoginActivity;
import com.example.apple.societypracticeandroid.tools.activity.main.*;
import com.example.apple.societypracticeandroid.tools.dialog.CustomDialog;
import com.example.apple.societypracticeandroid.tools.fragment.Tab5Fragment;
import com.example.apple.societypracticeandroid.tools.main.MainActivity;
import com.example.apple.societypracticeandroid.tools.tools.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends JobBase {
    @Test // area: the list from the server, the saved area marked, the app pointed at the choice
    public void areaChosenOnLoginPointsTheAppAtIt() {
        LoginActivity login = startAtLogin();
        assertEquals("请选择区域", text(login, R.id.tv_area));
        SelectAreaActivity area = chooseArea(login, 1);
        String base = server.getBaseUrl();
        assertEquals(base, Urls.Companion.getBase_url());
        assertEquals(base, Urls.Companion.getHigh_base_url());
        assertEquals("2", sp("serviceId"));
        assertEquals(base, sp("serviceUrl"));
        assertEquals(base + "files/", sp("file_access_host"));
        assertEquals(base + "upload/", sp("file_upload_url"));
        assertEquals(base + "agreement", sp("user_greement_society"));
        new Instrumentation().callActivityOnPause(login);
        new Instrumentation().callActivityOnResume(login);
        assertEquals("高新区", text(login, R.id.tv_area));
        area = openAreas(login);
        assertEquals("高新区", text(area, R.id.tv_area1));
        assertEquals(0xffffffff, row(area, 1).getCurrentTextColor());
        assertNotEquals(0xffffffff, row(area, 0).getCurrentTextColor());
    }

    @Test // login: a parent first picks a child (no back button), then the five tabs open
    public void parentLogsInAndPicksAChildFirst() {
        SelectChildrenActivity pick = login("13800000001", "123456", SelectChildrenActivity.class);
        assertFalse(sp("token").isEmpty());
        assertEquals("张建国", sp("name"));
        assertEquals(View.GONE, pick.findViewById(R.id.tv_toolsbar_left).getVisibility());
        AdapterView<?> list = pick.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        next(pick, MainActivity.class);
        assertEquals("10111", sp("classId"));
    }

    @Test // parent registration: phone and code, password, an existing parent account, bind, login
    public void parentRegistersWithAPhoneAndLogsIn() {
        LoginActivity login = startAtLogin();
        chooseArea(login, 0);
        click(login, R.id.tv_register);
        ParentRegisterActivity reg = next(login, ParentRegisterActivity.class);
        String phone = "13900000007";
        sendCode(reg, phone);
        TextView send = reg.findViewById(R.id.btn_sendcode);
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
        click(reg, R.id.tv_agreement);
        WebActivity web = next(reg, WebActivity.class);
        assertEquals("用户协议及隐私政策", text(web, R.id.tv_toolsbar_title));
        assertEquals(server.getBaseUrl() + "agreement", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        type(reg, R.id.et_code, server.lastCode(phone));
        click(reg, R.id.btn_next);
        assertEquals("请同意用户协议隐私政策", toast());
        ((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
        click(reg, R.id.btn_next);
        ParentRegister2Activity reg2 = next(reg, ParentRegister2Activity.class);
        type(reg2, R.id.et_pw1, "abc123");
        type(reg2, R.id.et_pw2, "abc123");
        click(reg2, R.id.btn_next);
        ParentRegister3Activity reg3 = next(reg2, ParentRegister3Activity.class);
        type(reg3, R.id.et_account, "stu1");
        type(reg3, R.id.et_password, "123456");
        click(reg3, R.id.btn_check);
        waitForToast("请输入家长账号");
        type(reg3, R.id.et_account, "org2");
        click(reg3, R.id.btn_check);
        ParentRegister4Activity none = next(reg3, ParentRegister4Activity.class);
        click(none, R.id.btn_submit);
        assertEquals("没有学校，不能绑定", toast());
        click(none, R.id.tv_toolsbar_left);
        type(reg3, R.id.et_account, "13800000001");
        click(reg3, R.id.btn_check);
        ParentRegister4Activity reg4 = next(reg3, ParentRegister4Activity.class);
        assertTrue(shownText(reg4.findViewById(R.id.myGridView)).contains("张小明"));
        click(reg4, R.id.btn_submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = shownText(dialog.getWindow().getDecorView());
        for (String s : new String[]{"用户名：" + phone, "密码：abc123", "选择子女", "张小明(初一1班)"})
            assertTrue(shown, shown.contains(s));
        assertTrue(dialog.findViewById(R.id.tv_custom_dialog_center).performClick());
        assertTrue(login.isFinishing() && reg3.isFinishing() && reg4.isFinishing());
        next(reg4, MainActivity.class);
        assertEquals(phone, sp("loginName"));
        assertFalse(sp("token").isEmpty());
    }

    @Test // forgotten password, switch off (the phone's account) and on (a child's student account)
    public void forgottenPasswordIsResetByPhoneCode() {
        LoginActivity login = startAtLogin();
        resetPassword(login, "13800000001", "stu1", "newpw2");
        login = logout(assertLogin(login, "stu1", "123456", "newpw2", MainActivity.class));
        resetPassword(login, "13800000001", null, "newpw1");
        assertLogin(login, "13800000001", "123456", "newpw1", SelectChildrenActivity.class);
    }

    @Test // change password from the me tab: the server refuses a wrong old one
    public void passwordIsChangedFromTheMeTab() {
        MainActivity main = login("stu1", "123456", MainActivity.class);
        ChangePasswordActivity change = open(main, R.id.tv_change_pwd, ChangePasswordActivity.class);
        type(change, R.id.et_oldPw, "654321");
        type(change, R.id.et_newPw1, "abcdef");
        type(change, R.id.et_newPw2, "abcdef");
        click(change, R.id.btn_submit);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.et_oldPw, "123456");
        click(change, R.id.btn_submit);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertLogin(logout(main), "stu1", "123456", "abcdef", MainActivity.class);
    }

    @Test // the me tab: the user, about us with the version and the guide again, logout
    public void meTabShowsTheUserAboutUsAndLogsOut() {
        MainActivity main = login("stu1", "123456", MainActivity.class);
        View me = open(main, 0, null);
        assertTrue(me.isShown());
        assertEquals("张小明", text(me, R.id.tv_name));
        assertEquals("第一实验中学", text(me, R.id.tv_school));
        assertEquals(View.GONE, me.findViewById(R.id.tv_children).getVisibility());
        AboutUsActivity about = open(main, R.id.tv_about_us, AboutUsActivity.class);
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        click(about, R.id.tv_btn);
        assertTrue(about.isFinishing() && main.isFinishing());
        BootPageActivity guide = next(about, BootPageActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.slideShowView)).getChildAt(0);
        pager.setCurrentItem(2);
        click(guide, R.id.btn_next);
        main = next(guide, MainActivity.class);
        logout(main);
        assertTrue(main.isFinishing());
        assertFalse(SPTools.INSTANCE.get(main, "isLogin", true));
        next(Robolectric.buildActivity(BootPageActivity.class).setup().get(), LoginActivity.class);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String sp(String key) {
        return SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), key, "");
    }

    private static SelectAreaActivity openAreas(LoginActivity login) {
        click(login, R.id.ll_area);
        return next(login, SelectAreaActivity.class);
    }

    private static TextView row(SelectAreaActivity area, int i) {
        AdapterView<?> gv = area.findViewById(R.id.gv_area);
        return gv.getAdapter().getView(i, null, (ViewGroup) gv).findViewById(R.id.tv_name);
    }

    /** Opens the area list and taps row i with the app pointed at a dead address first. */
    private static SelectAreaActivity chooseArea(LoginActivity login, int i) {
        SelectAreaActivity area = openAreas(login);
        Urls.Companion.setBase_url("http://127.0.0.1:1/");
        Urls.Companion.setHigh_base_url("http://127.0.0.1:1/");
        AdapterView<?> gv = area.findViewById(R.id.gv_area);
        gv.performItemClick(row(area, i), i, i);
        waitFor(area::isFinishing);
        return area;
    }

    private void sendCode(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_sendcode);
        waitFor(() -> server.lastCode(phone) != null);
        waitForToast("验证码已发送至" + phone);
    }

    private void resetPassword(LoginActivity login, String phone, String student, String pwd) {
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        if (student != null) {
            ((Switch) forget.findViewById(R.id.switch_btn)).setChecked(true);
            type(forget, R.id.et_name, student);
        }
        sendCode(forget, phone);
        type(forget, R.id.et_code, server.lastCode(phone));
        click(forget, R.id.btn_next);
        ForgetPwd2Activity forget2 = next(forget, ForgetPwd2Activity.class);
        type(forget2, R.id.et_pw1, pwd);
        type(forget2, R.id.et_pw2, pwd);
        click(forget2, R.id.btn_ok);
        waitForToast("密码已重置，请用新密码登录");
        assertTrue(forget2.isFinishing());
    }

    private static LoginActivity logout(MainActivity main) {
        open(main, 0, null);
        click(main, R.id.btn_logout);
        return next(main, LoginActivity.class);
    }

    private static <T extends Activity> T assertLogin(LoginActivity login, String user, String old, String pwd, Class<T> next) {
        type(login, R.id.et_account, user);
        type(login, R.id.et_password, old);
        click(login, R.id.btn_login);
        waitForToast("用户名或密码错误");
        type(login, R.id.et_password, pwd);
        click(login, R.id.btn_login);
        return next(login, next);
    }

    /** Selects the me tab, then clicks id on it and opens the screen it starts (id 0: returns the tab's view). */
    @SuppressWarnings("unchecked")
    private static <T> T open(MainActivity main, int id, Class<? extends Activity> next) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        shadowOf(getMainLooper()).idle();
        View me = fragment(main, Tab5Fragment.class).getView();
        if (id == 0) return (T) me;
        assertTrue(me.findViewById(id).performClick());
        return (T) next(main, next);
    }
}
