/*
 * Binds FeedBackActivity's three view fields by id from a root view and clears them again on
 * unbind; the one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when an id is absent or has another type, and a second unbind
 * throws because target is nulled by the first.
 */
package com.welvenix.saxophone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_back, "field 'back'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_submit, "field 'submit'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.submit = null;
    target.editText = null;
  }
}
