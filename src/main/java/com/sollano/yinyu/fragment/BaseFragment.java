package com.sollano.yinyu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sollano.yinyu.activity.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's pages. A page gives its root view through {@link #inflateView} and sets it
 * up in {@link #initViews}; its requests go in {@link #mDisposables}, disposed with the page.
 */
public class BaseFragment extends Fragment {

    /** The host activity, set while the page is attached. */
    public Activity mActivity;
    public CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        initViews();
        return view;
    }

    /** Returns the page's root view. */
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initViews() {
    }

    /** Hides the host's loading dialog once the page's first data has come. */
    public void hideBusyLoadingView() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }
}
