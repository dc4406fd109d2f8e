/*
 * Looks up each of the fourteen views that ToolsFragment marks with @BindView and stores it in the
 * matching field, then clears them all again on unbind. The constructor runs the lookups against
 * the inflated layout passed in as source. ButterKnife.bind in ToolsFragment returns this object
 * as its Unbinder, and onDestroyView calls unbind on it.
 */
package com.welvenix.saxophone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.saxophone.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ToolsFragment target;

  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.display = Utils.findRequiredViewAsType(source, R.id.activity_setting_display, "field 'display'", LinearLayout.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.activity_setting_mode, "field 'mode'", LinearLayout.class);
    target.tunning = Utils.findRequiredViewAsType(source, R.id.activity_setting_tuning, "field 'tunning'", LinearLayout.class);
    target.sw_display = Utils.findRequiredViewAsType(source, R.id.activity_setting_sw_display, "field 'sw_display'", Switch.class);
    target.sw_mode = Utils.findRequiredViewAsType(source, R.id.activity_setting_sw_mode, "field 'sw_mode'", Switch.class);
    target.display_txt = Utils.findRequiredViewAsType(source, R.id.activity_setting_display_txt, "field 'display_txt'", TextView.class);
    target.mode_txt = Utils.findRequiredViewAsType(source, R.id.activity_setting_mode_txt, "field 'mode_txt'", TextView.class);
    target.tunning_txt = Utils.findRequiredViewAsType(source, R.id.activity_setting_tuning_txt, "field 'tunning_txt'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_setting_back, "field 'back'", ImageView.class);
    target.permisson = Utils.findRequiredViewAsType(source, R.id.activity_setting_permisson, "field 'permisson'", LinearLayout.class);
    target.permisson_txt = Utils.findRequiredViewAsType(source, R.id.activity_setting_permisson_txt, "field 'permisson_txt'", TextView.class);
    target.yin = Utils.findRequiredViewAsType(source, R.id.activity_setting_yin, "field 'yin'", LinearLayout.class);
    target.yin_txt = Utils.findRequiredViewAsType(source, R.id.activity_setting_yin_txt, "field 'yin_txt'", TextView.class);
    target.yin_mode = Utils.findRequiredViewAsType(source, R.id.activity_setting_yin_mode, "field 'yin_mode'", Switch.class);
  }

  @Override
  public void unbind() {
    ToolsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected while the fragment object
    // itself lives on.
    target.display = null;
    target.mode = null;
    target.tunning = null;
    target.sw_display = null;
    target.sw_mode = null;
    target.display_txt = null;
    target.mode_txt = null;
    target.tunning_txt = null;
    target.back = null;
    target.permisson = null;
    target.permisson_txt = null;
    target.yin = null;
    target.yin_txt = null;
    target.yin_mode = null;
  }
}
