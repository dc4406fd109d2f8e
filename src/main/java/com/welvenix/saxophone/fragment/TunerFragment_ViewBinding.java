/*
 * Looks up the tuner page's eleven views in the inflated layout and stores them in TunerFragment's
 * fields, then sets all of them back to null on unbind. Each lookup throws, naming the field, if
 * the id is missing or the view has another type, so the layout and these fields must be changed
 * together.
 */
package com.welvenix.saxophone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.saxophone.Display;
import com.welvenix.saxophone.R;
import com.welvenix.saxophone.customview.RangeSeekBar;
import com.welvenix.saxophone.customview.VoiceLineView;

public class TunerFragment_ViewBinding implements Unbinder {
  private TunerFragment target;

  public TunerFragment_ViewBinding(TunerFragment target, View source) {
    this.target = target;

    // Display, VoiceLineView and RangeSeekBar are this app's own views, so the layout must declare
    // these ids with exactly those classes.
    target.display = Utils.findRequiredViewAsType(source, R.id.activity_main_display, "field 'display'", Display.class);
    target.voicLine = Utils.findRequiredViewAsType(source, R.id.activity_main_voicLine, "field 'voicLine'", VoiceLineView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom, "field 'bottom'", ImageView.class);
    // displayTxt is bound as a RangeSeekBar, so the layout's view with this id must be one.
    target.displayTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_display_txt, "field 'displayTxt'", RangeSeekBar.class);
    target.hzTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_display_hz, "field 'hzTxt'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.fragment_tunner_qq, "field 'qq'", ImageView.class);
    target.qqTxt = Utils.findRequiredViewAsType(source, R.id.fragment_tunner_qq_txt, "field 'qqTxt'", TextView.class);
    target.qqAll = Utils.findRequiredViewAsType(source, R.id.fragment_tunner_qq_all, "field 'qqAll'", FrameLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_start, "field 'start'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.fragment_truner_setting, "field 'setting'", ImageView.class);
    target.permissionAll = Utils.findRequiredViewAsType(source, R.id.fragment_tuner_permission_all, "field 'permissionAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TunerFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field is null, so fragment code running after unbind must not touch
    // them.
    target.display = null;
    target.voicLine = null;
    target.bottom = null;
    target.displayTxt = null;
    target.hzTxt = null;
    target.qq = null;
    target.qqTxt = null;
    target.qqAll = null;
    target.start = null;
    target.setting = null;
    target.permissionAll = null;
  }
}
