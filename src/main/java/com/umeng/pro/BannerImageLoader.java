/*
 * Supplies a banner widget's image views and image loading. Each view is a rounded-corner image
 * view, and only banner data items get their URL loaded into it through ImageRequests.
 */
package com.umeng.pro;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoader;
import com.sollano.yinyu.bean.respond.BannerListBean;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Items of any other type are ignored, which leaves the view as it was.
        if (path instanceof  BannerListBean.BannerDataListBean) {
            BannerListBean.BannerDataListBean dataListBean = (BannerListBean.BannerDataListBean) path;
            ImageRequests.with(context).load(dataListBean.bannerUrl).into(imageView);
        }
    }

    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        // 7 dp is converted to pixels through DisplayUtils.dp2px before it is set as the corner
        // radius.
        imageView.setCornerRadius(DisplayUtils.dp2px(7.0F));
        return imageView;
    }
}
