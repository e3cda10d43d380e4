/*
 * Binds PersonalInfoFragment's annotated fields to views found under a source view and routes taps
 * on the appraise text to its onClick; unbind reverses all of it. The constructor looks each view
 * up by id and expected type, and Utils fails with an exception naming the field when a view is
 * missing or of the wrong type. unbind nulls every bound field and removes the click listener. It
 * may run only once per binding.
 */
package com.sollano.yinyu.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollano.yinyu.R;
import com.sollano.yinyu.widget.SelectItemView;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null marks the bindings as already cleared.
   */
  public PersonalInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  public View tvAppraiseView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mMeetHeight = Utils.findRequiredViewAsType(source, R.id.meet_height, "field 'mMeetHeight'", SelectItemView.class);
    target.mMeetWeight = Utils.findRequiredViewAsType(source, R.id.meet_weight, "field 'mMeetWeight'", SelectItemView.class);
    target.mMeetStature = Utils.findRequiredViewAsType(source, R.id.meet_stature, "field 'mMeetStature'", SelectItemView.class);
    target.mMeetProfession = Utils.findRequiredViewAsType(source, R.id.meet_profession, "field 'mMeetProfession'", SelectItemView.class);
    target.mMeetLable = Utils.findRequiredViewAsType(source, R.id.meet_lable, "field 'mMeetLable'", SelectItemView.class);
    target.mMeetCity = Utils.findRequiredViewAsType(source, R.id.meet_city, "field 'mMeetCity'", SelectItemView.class);
    target.mMeetSpeciality = Utils.findRequiredViewAsType(source, R.id.meet_speciality, "field 'mMeetSpeciality'", SelectItemView.class);
    target.mMeetProgram = Utils.findRequiredViewAsType(source, R.id.meet_program, "field 'mMeetProgram'", SelectItemView.class);
    target.mMeetSingUp = Utils.findRequiredViewAsType(source, R.id.meet_singUp, "field 'mMeetSingUp'", SelectItemView.class);
    target.mVbQq = Utils.findRequiredViewAsType(source, R.id.vb_qq, "field 'mVbQq'", SelectItemView.class);
    target.mVbWeChat = Utils.findRequiredViewAsType(source, R.id.vb_wechat, "field 'mVbWeChat'", SelectItemView.class);
    // tv_appraise is fetched untyped once because it is both a bound field and a click source; the
    // cast to TextView follows separately.
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'mTvAppraise' and method 'onClick'");
    target.mTvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    tvAppraiseView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvImpress = Utils.findRequiredViewAsType(source, R.id.tv_impress, "field 'mTvImpress'", TextView.class);
    target.mTvEmptyImpress = Utils.findRequiredViewAsType(source, R.id.tv_emptyImpress, "field 'mTvEmptyImpress'", TextView.class);
    target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind on the same binding fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above.
    this.target = null;

    target.mMeetHeight = null;
    target.mMeetWeight = null;
    target.mMeetStature = null;
    target.mMeetProfession = null;
    target.mMeetLable = null;
    target.mMeetCity = null;
    target.mMeetSpeciality = null;
    target.mMeetProgram = null;
    target.mMeetSingUp = null;
    target.mVbQq = null;
    target.mVbWeChat = null;
    target.mTvAppraise = null;
    target.mTvImpress = null;
    target.mTvEmptyImpress = null;
    target.mRvAppraise = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    tvAppraiseView.setOnClickListener(null);
    tvAppraiseView = null;
  }
}
