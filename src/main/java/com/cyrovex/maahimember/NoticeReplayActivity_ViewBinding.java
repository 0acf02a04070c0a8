/*
 * Binds ten views from NoticeReplayActivity's layout to its fields, and later clears them. The
 * constructors look up each view by id under a source view and cast it to the field's type. unbind
 * sets every bound field to null so the activity no longer holds the views. unbind can run only
 * once per binding object.
 */
package com.cyrovex.maahimember;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class NoticeReplayActivity_ViewBinding implements Unbinder {
  private NoticeReplayActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public NoticeReplayActivity_ViewBinding(NoticeReplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeReplayActivity_ViewBinding(NoticeReplayActivity target, View source) {
    this.target = target;

    // Every lookup requires the id to be present; the quoted field name labels the failure when a
    // view is missing or has the wrong type.
    target.txtnote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'txtnote'", TextView.class);
    target.txtdislaration = Utils.findRequiredViewAsType(source, R.id.tvnotedislatration, "field 'txtdislaration'", TextView.class);
    target.txtopationtwo = Utils.findRequiredViewAsType(source, R.id.txtopationtwo, "field 'txtopationtwo'", TextView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rbone = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbone'", RadioButton.class);
    target.rbtwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbtwo'", RadioButton.class);
    target.btnsubmit = Utils.findRequiredViewAsType(source, R.id.buttonsubmit, "field 'btnsubmit'", Button.class);
    target.linviewnotice = Utils.findRequiredViewAsType(source, R.id.linviewnotice, "field 'linviewnotice'", LinearLayout.class);
    target.spreasion = Utils.findRequiredViewAsType(source, R.id.spreason, "field 'spreasion'", SearchableSpinner.class);
    target.edtremarks = Utils.findRequiredViewAsType(source, R.id.edtremarks, "field 'edtremarks'", EditText.class);
  }

  @Override
  public void unbind() {
    NoticeReplayActivity target = this.target;
    // The first call clears target, so a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtnote = null;
    target.txtdislaration = null;
    target.txtopationtwo = null;
    target.radiogroup = null;
    target.rbone = null;
    target.rbtwo = null;
    target.btnsubmit = null;
    target.linviewnotice = null;
    target.spreasion = null;
    target.edtremarks = null;
  }
}
