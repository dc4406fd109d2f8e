/*
 * Finds MineFragment's login label and feedback row in its layout, throwing if either id is
 * missing or the view has another type, and sets both fields back to null on unbind.
 */
package com.welvenix.saxophone.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.saxophone.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.login = Utils.findRequiredViewAsType(source, R.id.fragment_mine_login, "field 'login'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.fragment_mine_feedback, "field 'feedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
    target.feedback = null;
  }
}
