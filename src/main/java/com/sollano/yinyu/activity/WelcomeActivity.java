package com.sollano.yinyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.DeviceUtil;
import com.umeng.pro.DisplayUtils;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.UserCache;
import com.umeng.pro.LoginRouter;
import com.umeng.pro.AppLockSetting;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.GlobalBean;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.ViewPagerFixed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.in_ll)
    public LinearLayout mIn_ll;
    @BindView(R.id.iv_light_dots)
    public View mLight_dots;
    @BindView(R.id.button)
    public Button mButton;
    public String[] titles;
    public String[] contents;
    public int[] imageIds = new int[]{
            R.mipmap.welcome_one,
            R.mipmap.welcome_two,
            R.mipmap.welcome_three
    };
    public int lightStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        ButterKnife.bind(this);
        titles = getResources().getStringArray(R.array.welcome_title);
        contents = getResources().getStringArray(R.array.welcome_content);

        mViewPager.setAdapter(new MyAdapter());

        initIndicator();
        initViewPager();

    }

    public final void initIndicator() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(35.0F),
                DisplayUtils.dp2px(4.0F));
        for (int i = 0; i < imageIds.length; i++) {
            View v = new View(this);
            v.setBackgroundResource(R.drawable.shape_welcome_normal_line);
            v.setLayoutParams(params);
            if (i != imageIds.length - 1) {
                params.setMargins(0, 0, DisplayUtils.dp2px(5.0F), 0);
            }
            mIn_ll.addView(v);
        }
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lightStep = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                mLight_dots.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
    }

    public final void initViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                float leftMargin = lightStep * (position + positionOffset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots
                        .getLayoutParams();
                params.leftMargin = ((int) leftMargin);
                mLight_dots.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                mButton.setVisibility(position == imageIds.length - 1?View.VISIBLE:View.INVISIBLE);
            }
        });
        mButton.setOnClickListener(view -> {
            mButton.setEnabled(false);
            checkLoginAndNavigate();
        });
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(WelcomeActivity.this, R.layout.item_welcom, null);
            ImageView iv_image = view.findViewById(R.id.iv_back);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_content = view.findViewById(R.id.tv_content);

            iv_image.setImageResource(imageIds[position]);
            tv_title.setText(titles[position]);
            tv_content.setText(contents[position]);

            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public void checkLoginAndNavigate() {
        showLoadingDialog("");
        Disposable request = ApiClient.getInstance()
                .getGlobalConfig()
                .onErrorReturnItem(new GlobalBean())
                .doOnNext(globalBean -> {
                    String token = InterProcessKv.getString("token");
                    long uid = InterProcessKv.getLong("uid", 0L);
                    if (!TextUtils.isEmpty(token) && uid > 0L) {
                        UserInfo user = UserCache.getInstance().getUserInfo(uid);
                        if (user == null) {
                            globalBean.setNextPage(0);
                        } else {
                            if (user.getIsComplete() == 0) {
                                globalBean.setNextPage(3);
                            } else {
                                AppLockSetting checker = new AppLockSetting();
                                if (checker.isAppLockOn()) {
                                    globalBean.setNextPage(2);
                                } else {
                                    globalBean.setNextPage(1);
                                }

                            }
                        }
                    } else {
                        globalBean.setNextPage(0);
                    }
                }).subscribe(new NextPageCallback(this),
                        new ApiCallback("/h3/wrobcr/upzyf") {
                            @Override
                            public void onError(ForestException exception) {

                                dismissLoadingDialog();
                                LoginRouter.toLogin(WelcomeActivity.this);
                            }
                        });
        compositeDisposable.add(request);
        ApiClient.getInstance().reportUuid(DeviceUtil.getUniqueId());
    }

    public static class NextPageCallback implements Consumer<GlobalBean> {

        public WeakReference<WelcomeActivity> activityRef;

        public NextPageCallback(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean globalBean) {
            new Handler().postDelayed(() -> {
                if (activityRef != null && activityRef.get() != null) {
                    WelcomeActivity activity = activityRef.get();
                    activity.dismissLoadingDialog();
                    switch (globalBean.getNextPage()) {
                        case 2:
                            Intent intent = new Intent(activity, AppLockActivity.class);
                            intent.putExtra("from", "SplashActivity");
                            activity.startActivity(intent);
                            activity.finish();
                            break;
                        case 1:
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                            break;
                        case 0:
                            LoginRouter.toLogin(activity);
                            break;
                        case 3:
                            activity.startActivity(new Intent(activity, PerfectInfoActivity.class));
                            activity.finish();
                            break;
                        default:
                            break;
                    }
                }
            }, 500L);
        }
    }

}
