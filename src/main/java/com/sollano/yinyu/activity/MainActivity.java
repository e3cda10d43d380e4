package com.sollano.yinyu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.respond.CityForestObjectBean;
import com.sollano.yinyu.fragment.CityFragment;
import com.sollano.yinyu.fragment.PiazzaFragment;

/**
 * The main screen: the plaza page and the city page, one shown at a time, switched by the tabs
 * at the bottom. The pages ask it to publish a post and to open their banners.
 */
public class MainActivity extends BaseActivity {
    /**
     * Id of the share that brought the user in; every request sends it as a header.
     */
    public static String shareId = "0";

    private static final String[] TAGS = {"plaza", "city"};

    /** Request code of the publish screen, which ends a successful publish with result 1. */
    public static final int REQUEST_PUBLISH = 1;

    /** The tab shown: 0 plaza, 1 city. */
    public int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_tab_plaza).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tv_tab_city).setOnClickListener(v -> showTab(1));
        showTab(0);
    }

    /** Shows a page, adding it the first time, and hides the other. */
    public void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment page = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == tab) {
                if (page == null) {
                    transaction.add(R.id.fl_main_content, i == 0 ? PiazzaFragment.newInstance(0) : new CityFragment(), TAGS[i]);
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
        findViewById(R.id.tv_tab_plaza).setSelected(tab == 0);
        findViewById(R.id.tv_tab_city).setSelected(tab == 1);
        currentTab = tab;
    }

    /** From the plaza page's publish button. */
    public void onPublishClick() {
        startActivityForResult(new Intent(this, PublishDynamicActivity.class), REQUEST_PUBLISH);
    }

    /** Back from a successful publish: the plaza reloads its first page, the new post on top. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == 1) {
            PiazzaFragment plaza = (PiazzaFragment) getSupportFragmentManager().findFragmentByTag(TAGS[0]);
            if (plaza != null && plaza.dynamicFragment != null) {
                plaza.dynamicFragment.reloadFromTop();
            }
        }
    }

    /** From a banner or icon of the city page: opens its address in the web page. */
    public void navigateByTab(CityForestObjectBean.HomeTabBean bean) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
    }
}
