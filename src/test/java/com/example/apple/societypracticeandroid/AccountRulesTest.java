package com.example.apple.societypracticeandroid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.example.apple.societypracticeandroid.tools.activity.LoginActivity;
import com.example.apple.societypracticeandroid.tools.activity.main.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountRulesTest extends JobBase {
    /**
     * PHONE sends one value to the phone field, and PHONE_CODE sends a phone and then a code, so
     * value lists must match these lengths.
     */
    private static final int[] PHONE = {R.id.et_phone}, PHONE_CODE = {R.id.et_phone, R.id.et_code};

    @Test // login: a blank account and an empty password are refused; the cross clears the account
    public void loginRefusesEmptyFieldsAndTheCrossClearsTheAccount() {
        LoginActivity login = startAtLogin();
        int[] fields = {R.id.et_account, R.id.et_password};
        // A lone space has to count as blank for the account message to appear, and the password
        // is valid so only the account rule can fire.
        refused(login, R.id.btn_login, fields, "账号不能为空", " ", "123456");
        refused(login, R.id.btn_login, fields, "密码不能为空", "stu1", "");
        click(login, R.id.iv_cancel);
        assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    @Test // phone and code: empty or invalid phones, a missing code or a missing student account
    public void phoneAndCodeAreChecked() {
        LoginActivity login = startAtLogin();
        click(login, R.id.tv_register);
        ParentRegisterActivity reg = next(login, ParentRegisterActivity.class);
        refused(reg, R.id.btn_sendcode, PHONE, "手机号不能为空", "");
        refused(reg, R.id.btn_sendcode, PHONE, "无效的手机号", "23800000000");
        // Ten digits with an empty code give the phone message, so the phone is judged before the
        // code.
        refused(reg, R.id.btn_next, PHONE_CODE, "请输入合法手机号", "1380000000", "");
        refused(reg, R.id.btn_next, PHONE_CODE, "验证码不能为空", "13900000001", "");
        // The register screen was never finished, and next consumed its intent from login, so the
        // forgotten-password intent is the next one started.
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        refused(forget, R.id.btn_sendcode, PHONE, "无效的手机号", "138000000011");
        // Both fields empty give the phone message, not the code one.
        refused(forget, R.id.btn_next, PHONE_CODE, "手机号不能为空", "", "");
        View name = forget.findViewById(R.id.ll_name);
        assertEquals(View.GONE, name.getVisibility());
        ((Switch) forget.findViewById(R.id.switch_btn)).setChecked(true);
        assertEquals(View.VISIBLE, name.getVisibility());
        // A valid phone and code are needed to reach the student-account rule, which applies only
        // once the switch has shown ll_name.
        refused(forget, R.id.btn_next, PHONE_CODE, "学生账号不能为空", "13800000001", "123456");
    }

    @Test // passwords: empty, shorter than six and unequal ones are refused on the three password screens
    public void passwordsAreChecked() {
        int[] pw = {R.id.et_pw1, R.id.et_pw2};
        for (Class<? extends Activity> c : List.of(ParentRegister2Activity.class, ForgetPwd2Activity.class)) {
            // These screens are built straight from an intent carrying the phone and verCode
            // extras instead of being reached through the earlier steps.
            Intent in = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("phone", "13900000001").putExtra("verCode", "1");
            Activity a = Robolectric.buildActivity(c, in).setup().get();
            int ok = c == ForgetPwd2Activity.class ? R.id.btn_ok : R.id.btn_next;
            refused(a, ok, pw, "密码不能为空", "abc123", "");
            refused(a, ok, pw, "密码不能为空", "", "abc123");
            // Five characters sit just under the six-character minimum, and both fields match so
            // only length is judged.
            refused(a, ok, pw, "密码长度不能小于6", "abc12", "abc12");
            // Six characters each, differing only in the last one, so only the mismatch rule
            // applies.
            refused(a, ok, pw, "两次密码不一致", "abc123", "abc124");
        }
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        int[] cp = {R.id.et_oldPw, R.id.et_newPw1, R.id.et_newPw2};
        refused(change, R.id.btn_submit, cp, "旧密码不能为空", "", "abcdef", "abcdef");
        refused(change, R.id.btn_submit, cp, "新密码不能为空", "123456", "", "abcdef");
        refused(change, R.id.btn_submit, cp, "新密码长度不能小于6", "123456", "abc12", "abc12");
        refused(change, R.id.btn_submit, cp, "两次新密码不一致", "123456", "abcdef", "abcdeg");
    }

    /** Fills the fields, presses the button and expects this message with the screen kept and nothing opened. */
    private static void refused(Activity a, int button, int[] ids, String msg, String... values) {
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
        // Clearing earlier toasts keeps a message from a previous case from passing the check.
        ShadowToast.reset();
        click(a, button);
        assertEquals(msg, toast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
