package com.sollano.yinyu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollano.yinyu.R;

/**
 * The appraisals others gave a user, one chip per text, for the horizontal list of the profile.
 */
public class AppraiseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_appraise_item, item);
    }
}
