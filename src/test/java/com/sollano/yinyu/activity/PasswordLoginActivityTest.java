package com.sollano.yinyu.activity;

import static com.sollano.yinyu.StubServerRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;

import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.widget.LoginVerifyDialog;
import com.umeng.pro.InterProcessKv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private PasswordLoginActivity open() {
        return Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
    }

    /**
     * click also runs the posted work, so the next call's click is not swallowed by debouncing.
     */
    private static void login(PasswordLoginActivity activity, String phone, String password) {
        activity.mPhone.setText(phone);
        activity.mPassword.setText(password);
        click(activity.findViewById(R.id.login));
    }

    @Test
    public void loginWithoutFaceCheckOpensMainAndClosesTheOthers() {
        PasswordLoginActivity activity = open();
        // Spaces in the phone are accepted, matching the grouping the field applies itself.
        login(activity, "138 0000 0001", "123456");
        StubServerRule.waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10001L, InterProcessKv.getLong("uid", 0L));
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        PasswordLoginActivity activity = open();
        login(activity, "13800000001", "654321");
        StubServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneAndPasswordRulesRefuseBeforeAnyRequest() {
        PasswordLoginActivity activity = open();
        // Each row holds phone, password and expected toast: empty phone, a 10-digit phone
        // starting with 2, a 12-digit phone, empty password, 5 and 17 characters.
        String[][] cases = {{"", "123456", "手机号不能为空"}, {"2380000000", "123456", "请填写正确的手机号"},
                {"138000000011", "123456", "请填写正确的手机号"}, {"13800000001", "", "密码不能为空"},
                {"13800000001", "12345", "密码错误"}, {"13800000001", "12345678901234567", "密码错误"}};
        for (String[] c : cases) {
            login(activity, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No row got past validation, because the loading dialog was never created.
        assertNull(activity.loadingDialog);
        // 16 characters still passes, so 5 and 17 fail while 6 to 16 pass.
        assertTrue(activity.validatePassword("1234567890123456") && activity.validatePhone("13800000001"));
    }

    @Test
    public void phoneIsGroupedAsTypedEyeTogglesAndClearEmpties() {
        PasswordLoginActivity activity = open();
        // Appending one digit at a time runs the grouping watcher on each keystroke.
        for (char c : "13812345678".toCharArray()) {
            activity.mPhone.append(String.valueOf(c));
        }
        assertEquals("138 1234 5678", activity.mPhone.getText().toString());

        activity.mPassword.setText("secret1");
        click(activity.mIvEyes);
        assertFalse(activity.mPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity.mIvEyes);
        assertTrue(activity.mPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity.findViewById(R.id.iv_clear));
        assertEquals("", activity.mPassword.getText().toString());
    }

    @Test
    public void faceCheckWithTheLoginTokenOpensMainWhenPassed() {
        PasswordLoginActivity activity = open();
        login(activity, "13800000004", "123456");
        // This user needs a face check: the dialog shows and no screen starts yet.
        StubServerRule.waitUntil(() -> activity.verifyDialog != null && activity.verifyDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Passing the check closes the dialog and opens the main screen.
        click(activity.verifyDialog.findViewById(R.id.btn_start_verify));
        StubServerRule.waitUntil(activity::isFinishing);
        assertFalse(activity.verifyDialog.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFaceCheckKeepsTheDialogOpen() {
        PasswordLoginActivity activity = open();
        StubServerRule.login("13800000002");
        List<Boolean> outcomes = new ArrayList<>();
        LoginVerifyDialog dialog = new LoginVerifyDialog(activity, activity.compositeDisposable);
        dialog.setOnVerifyListener(outcomes::add);
        dialog.setToken(InterProcessKv.getString("token"));
        dialog.show();
        click(dialog.findViewById(R.id.btn_start_verify));
        StubServerRule.waitUntil(() -> !outcomes.isEmpty());
        // Exactly one false reaches the listener, and the dialog stays open with its button
        // enabled for a retry.
        assertEquals(List.of(false), outcomes);
        assertEquals("请先上传本人照片", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.btn_start_verify).isEnabled());
    }
}
