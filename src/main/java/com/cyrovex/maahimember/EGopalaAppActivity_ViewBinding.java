/*
 * Binds the five views of EGopalaAppActivity by id into its fields and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails when an id is missing or has another type, and its message names the field.
 */
package com.cyrovex.maahimember;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EGopalaAppActivity_ViewBinding implements Unbinder {
    private EGopalaAppActivity target;

    public EGopalaAppActivity_ViewBinding(EGopalaAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EGopalaAppActivity_ViewBinding(EGopalaAppActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvUserManual = Utils.findRequiredViewAsType(source, R.id.tvUserManual, "field 'tvUserManual'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
        target.llDetails = Utils.findRequiredViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EGopalaAppActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.tvUserManual = null;
        target.tvDownload = null;
        target.llDetails = null;
    }
}
