/*
 * Fills SecondActivity's eleven view fields by id from a root view and sets all of them back to
 * null on unbind. The fields cover the pager, three tab labels, three tab icons, three tab
 * containers and the close bar. Each lookup also checks the view's type, so a layout whose id
 * points at a different widget class fails while binding rather than later.
 */
package com.welvenix.saxophone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SecondActivity_ViewBinding implements Unbinder {
  private SecondActivity target;

  public SecondActivity_ViewBinding(SecondActivity target) {
    // Without an explicit root, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SecondActivity_ViewBinding(SecondActivity target, View source) {
    this.target = target;

    // Each line fails at bind time if its id is absent, and the quoted field name shows up in that
    // failure's message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.activity_second_pager, "field 'pager'", ViewPager.class);
    target.toolsTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_txt, "field 'toolsTxt'", TextView.class);
    target.tunerTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_txt, "field 'tunerTxt'", TextView.class);
    target.mineTxt = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_txt, "field 'mineTxt'", TextView.class);
    target.toolsImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_img, "field 'toolsImg'", ImageView.class);
    target.tunerImg = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_img, "field 'tunerImg'", ImageView.class);
    target.mineImg = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_img, "field 'mineImg'", ImageView.class);
    target.toolsAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tool_all, "field 'toolsAll'", LinearLayout.class);
    target.tunerAll = Utils.findRequiredViewAsType(source, R.id.activity_second_tuner_all, "field 'tunerAll'", LinearLayout.class);
    target.mineAll = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_all, "field 'mineAll'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.activity_second_mine_close, "field 'close'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecondActivity target = this.target;
    // target is nulled before the fields, so a second unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the activity's view fields are all null, and code that still uses them after
    // this will fail.
    target.pager = null;
    target.toolsTxt = null;
    target.tunerTxt = null;
    target.mineTxt = null;
    target.toolsImg = null;
    target.tunerImg = null;
    target.mineImg = null;
    target.toolsAll = null;
    target.tunerAll = null;
    target.mineAll = null;
    target.close = null;
  }
}
