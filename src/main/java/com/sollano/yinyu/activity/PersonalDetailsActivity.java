package com.sollano.yinyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollano.yinyu.R;
import com.sollano.yinyu.fragment.PersonalInfoFragment;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ImageOptions;

/**
 * A user's details: avatar and nickname over the profile page (PersonalInfoFragment). Extras:
 * "avatar", "nickname", "uid", "type" (where it was opened from) and, from the city list,
 * "startCode", which travels back with a block of this user.
 */
public class PersonalDetailsActivity extends BaseActivity {

    public static void start(Activity activity, String avatar, String nickname, int uid, int type) {
        activity.startActivity(newIntent(activity, avatar, nickname, uid, type));
    }

    public static void start(BaseActivity activity, String avatar, String nickname, int uid, int type, int startCode) {
        Intent intent = newIntent(activity, avatar, nickname, uid, type);
        intent.putExtra("startCode", startCode);
        activity.startActivity(intent);
    }

    public static Intent newIntent(Activity activity, String avatar, String nickname, int uid, int type) {
        Intent intent = new Intent(activity, PersonalDetailsActivity.class);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        return intent;
    }

    public PersonalInfoFragment personalInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        ImageView ivAvatar = findViewById(R.id.iv_details_avatar);
        Glide.with(this).load(getIntent().getStringExtra("avatar")).apply(ImageOptions.avatarOptions()).into(ivAvatar);
        ((TextView) findViewById(R.id.tv_details_nickname)).setText(getIntent().getStringExtra("nickname"));
        if (savedInstanceState == null) {
            personalInfoFragment = new PersonalInfoFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_details_content, personalInfoFragment)
                    .commit();
        }
    }

    /**
     * A detail page of the profile (e.g. the appraisals) was opened: the profile page shows them
     * all, so this records the opening as the analytics event its title and type name (e.g.
     * "个人详情-评价", 3101).
     */
    public void openDetailPage(String title, int type) {
        AnalyticsHelper.onEvent(title, type);
    }
}
