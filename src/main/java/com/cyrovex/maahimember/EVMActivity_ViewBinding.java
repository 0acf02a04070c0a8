/*
 * Binds EVMActivity's list and label fields to the views with ids rvevmlist and txtlabelname
 * through Butter Knife's required-view lookup, and clears both fields again on unbind.
 */
package com.cyrovex.maahimember;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EVMActivity_ViewBinding implements Unbinder {
    private EVMActivity target;

    public EVMActivity_ViewBinding(EVMActivity target) {
        // Without a given root view, the lookup searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EVMActivity_ViewBinding(EVMActivity target, View source) {
        this.target = target;

        target.recyclerevmlist = Utils.findRequiredViewAsType(source, R.id.rvevmlist, "field 'recyclerevmlist'", RecyclerView.class);
        target.txtlabelname = Utils.findRequiredViewAsType(source, R.id.txtlabelname, "field 'txtlabelname'", TextView.class);
    }

    @Override
    public void unbind() {
        EVMActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerevmlist = null;
        target.txtlabelname = null;
    }
}
