/*
 * Drives a phone-and-password login screen. onCreate binds the views, pre-fills the phone from the
 * launching intent, installs a watcher that spaces the number as it is typed and focuses the
 * password field. Tapping login strips the spaces, validates both fields and starts an
 * asynchronous request. Its success consumer stores the LoginBean and then opens MainActivity or,
 * when a verification switch is set, a LoginVerifyDialog that opens MainActivity once verified. A
 * keyboard listener hides the protocol layout while the soft keyboard is up.
 */
package com.sollano.yinyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.AppHelper;
import com.umeng.pro.SimpleTextWatcher;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.respond.LoginBean;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.LoginVerifyDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class PasswordLoginActivity extends BaseActivity implements OnKeyboardListener {

    @BindView(R.id.phone)
    public EditText mPhone;

    @BindView(R.id.password)
    public EditText mPassword;

    @BindView(R.id.iv_eyes)
    public ImageView mIvEyes;

    @BindView(R.id.layout_loginProtocol)
    public FrameLayout mLayoutLoginProtocol;


    /**
     * Tracks whether the password is shown in plain text; toggled by the eye icon and starts
     * hidden.
     */
    public boolean mPwdVisible;
    public LoginVerifyDialog verifyDialog;

    /**
     * Set by the success consumer before showVerifyDialog runs, which reads its token.
     */
    public LoginBean loginBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);

        ButterKnife.bind(this);


        String phoneNumber = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhone.setText(phoneNumber);
        }

        bindPhoneWatcher();
        // 密码焦点
        showKeyboard(mPassword);
    }

    /**
     * Respaces the digits as 3-4-4: "13812345678" gets a space at 3 ("138 12345678") and then at
     * 8, giving "138 1234 5678". Between 3 and 7 digits only the first space is added.
     */
    public final void formatPhoneNumber(String numberString) {
        if (TextUtils.isEmpty(numberString)) {
            return;
        }

        StringBuilder sb = new StringBuilder(numberString.replace(" ", ""));
        if (sb.length() >= 8) {
            sb.insert(3, " ");
            sb.insert(8, " ");
        } else if (sb.length() >= 3) {
            sb.insert(3, " ");
        }

        // Only rewrites the field when the text changes, so the setText here does not cause
        // endless reformatting through the watcher.
        if (!sb.toString().equals(numberString)) {
            mPhone.setText(sb.toString());
            // Moves the cursor to the end of the reformatted text, guarded so the index never
            // exceeds the field's length.
            if (mPhone.getText().toString().length() >= sb.length()) {
                mPhone.setSelection(sb.length());
            }
        }
    }


    /**
     * Focus is requested only when an InputMethodManager is available, and the keyboard is shown
     * on that same field.
     */
    public final void showKeyboard(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            et.requestFocus();
            imm.showSoftInput(et, 0);
        }
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .setOnKeyboardListener(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }


    @OnClick({R.id.tv_codeLogin, R.id.login, R.id.iv_eyes, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                AnalyticsHelper.onEvent("登录页按钮", 104, 0);

                // The spaces inserted by formatPhoneNumber are removed so that validation and the
                // request see the bare 11 digits.
                String phone = mPhone.getText().toString().replace(" ", "");
                String password = mPassword.getText().toString();
                // Password validation runs only after the phone passes, so at most one error toast
                // appears per tap.
                if (validatePhone(phone) && validatePassword(password)) {
                    requestLogin(phone, password);
                }
                break;

            case R.id.iv_eyes:
                // 密码是否可见
                mPwdVisible = !mPwdVisible;
                // 小眼睛
                if (mPwdVisible) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvEyes.setImageResource(R.mipmap.open_eyes);
                } else {
                    mIvEyes.setImageResource(R.mipmap.close_eyes);
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the display mode is switched.
                mPassword.setSelection(mPassword.getText().length());
                break;

            case R.id.iv_clear:
                mPassword.setText("");
                break;
            case R.id.tv_codeLogin:
                // Leaves this screen and returns to the previous one.
                onBackPressed();
                break;


        }


    }


    /**
     * Success and failure are split between two handlers. The subscription is added to compositeDisposable
     * so it shares that object's lifetime.
     */
    public final void requestLogin(String phone, String password) {
        // The loading dialog is dismissed by loginCallback on error, or by the success consumer if
        // the activity still exists.
        showLoadingDialog("");

        Disposable call = ApiClient.getInstance().loginByPassword(phone, password)
                .subscribe(new LoginSuccessConsumer(this), loginCallback);

        compositeDisposable.add(call);
    }


    /**
     * The phone must be exactly "1" followed by 10 digits, since matches() tests the whole string;
     * for example "12345" is rejected.
     */
    public final boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showError(getApplicationContext(), "手机号不能为空");
            return false;
        }

        if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
            ToastUtils.showError(getApplicationContext(), "请填写正确的手机号");
            return false;
        }

        return true;
    }


    /**
     * Accepts passwords of 6 to 16 characters inclusive; anything shorter or longer gets the same
     * error toast.
     */
    public final boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showError(getApplicationContext(), "密码不能为空");
            return false;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showError(getApplicationContext(), "密码错误");
            return false;
        }

        return true;
    }





    /**
     * Used as the error handler of the login subscription; it shows the exception message, or a
     * default failure text when the message is empty.
     */
    public ApiCallback loginCallback = new ApiCallback(
            "/h3/rowup/qobury"
    ) {

        @Override
        public void onError(ForestException exception) {
            dismissLoadingDialog();
            String message = exception.getMessage();
            String tip = TextUtils.isEmpty(message) ? "登录失败" : message;
            // Uses the application context, so the toast does not depend on this activity still
            // being alive.
            ToastUtils.showError(App.getInstance(), tip);

        }
    };


    /**
     * Static and holding only a weak reference, so a pending request does not keep a finished
     * activity in memory.
     */
    public static class LoginSuccessConsumer implements Consumer<LoginBean> {
        public WeakReference<PasswordLoginActivity> activityRef;

        public LoginSuccessConsumer(PasswordLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(LoginBean loginBean) {

            // The user info is saved and sign-in analytics are sent even when the activity is
            // already gone.
            UserInfo userInfo = loginBean.getUserInfo();
            AppHelper.onPasswordLogin(userInfo);
            AnalyticsHelper.onProfileSignIn(userInfo.getUid());

            if (activityRef != null && activityRef.get() != null) {
                PasswordLoginActivity activity = activityRef.get();
                activity.loginBean = loginBean;
                activity.dismissLoadingDialog();

                // A switch value of 0 goes straight to the main screen; any other value requires
                // the verification dialog first.
                if (loginBean.getOneselfSwitch() == 0) {
                    activity.openMainScreen();
                } else {
                    activity.showVerifyDialog();
                }
            }
        }
    }

    public void showVerifyDialog() {
        // The dialog is created once and reused. Each call passes it the latest token before
        // showing it.
        if (verifyDialog == null) {
            verifyDialog = new LoginVerifyDialog(PasswordLoginActivity.this, compositeDisposable);
            verifyDialog.setOnVerifyListener(isSuccess -> {
                if (isSuccess) {
                    verifyDialog.dismiss();
                    openMainScreen();
                }
            });
        }
        verifyDialog.setToken(loginBean.getToken());
        verifyDialog.show();
    }


    public final void openMainScreen() {
        AnalyticsHelper.onLoginEvent(this, "手机号登录");
        startActivity(new Intent(PasswordLoginActivity.this, MainActivity.class));
        // Runs after MainActivity is started, passing this activity and the MainActivity class to
        // App.
        App.finishOtherActivities(this, MainActivity.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the verify dialog so its window does not outlive the activity.
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }


    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
        if (isPopup) {  // 检测到键盘弹出
            mLayoutLoginProtocol.setVisibility(View.GONE);
        } else {  // 检测到键盘收起
            mLayoutLoginProtocol.setVisibility(View.VISIBLE);
        }
    }


    public final void bindPhoneWatcher() {
        // The text is reformatted only after a single character was added or replaced, where after
        // == 1. Deletions (after == 0) are left alone so spaces can be erased. The whole-text
        // replacement done by formatPhoneNumber also has after != 1.
        mPhone.addTextChangedListener(new SimpleTextWatcher() {
            public boolean isPressNumber;

            @Override
            public void afterTextChanged(Editable s) {
                if (!isPressNumber || mPhone == null) {
                    return;
                }
                String phoneString = s.toString();
                formatPhoneNumber(phoneString);
                // A length of 13 is a full "xxx xxxx xxxx" number, so focus moves on to the
                // password.
                if (phoneString.length() >= 13) {
                    showKeyboard(mPassword);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isPressNumber = after == 1;
            }
        });
    }


}
