/*
 * Binds the views of a payment register screen into fields of PaymentRegisterActivity, and later
 * clears them. A constructor looks up each listed view id under a root view and assigns the
 * result, cast to the field's declared type, straight into the activity's fields. unbind reverses
 * this by nulling the same fields. The only state the binder holds is its target field, and unbind
 * can run once per binder. Binding must happen after the activity's layout is in place, because
 * every lookup is required to succeed.
 */
package com.cyrovex.maahimember;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements the Butterknife Unbinder contract, so the owner can hold it as an Unbinder and
 * release the bindings without knowing this class.
 */
public class PaymentRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that the bindings
     * are already gone.
     */
    private PaymentRegisterActivity target;

    public PaymentRegisterActivity_ViewBinding(PaymentRegisterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set. Run before setContentView, the lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches only inside source. A root that lacks these ids makes the first missing lookup fail
     * rather than leaving a field null.
     */
    public PaymentRegisterActivity_ViewBinding(PaymentRegisterActivity target, View source) {
        // Stored before the lookups. If a lookup throws partway, the activity is left with the
        // earlier fields assigned and the later ones untouched.
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException when the id is absent under
        // source, and the quoted text names the field in that error. The found view is cast to the
        // given class, so a layout element of another type also fails here rather than later.
        target.tvGPaymentCycle = Utils.findRequiredViewAsType(source, R.id.tvGPaymentCycle, "field 'tvGPaymentCycle'", TextView.class);
        target.spinPaymentCycle = Utils.findRequiredViewAsType(source, R.id.spinPaymentCycle, "field 'spinPaymentCycle'", Spinner.class);
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
        target.tvGPaymentRegister = Utils.findRequiredViewAsType(source, R.id.tvGPaymentRegister, "field 'tvGPaymentRegister'", TextView.class);
        target.tvGNoOfdays = Utils.findRequiredViewAsType(source, R.id.tvGNoOfdays, "field 'tvGNoOfdays'", TextView.class);
        target.tvNoOfdays = Utils.findRequiredViewAsType(source, R.id.tvNoOfdays, "field 'tvNoOfdays'", TextView.class);
        target.tvGNoOfShift = Utils.findRequiredViewAsType(source, R.id.tvGNoOfShift, "field 'tvGNoOfShift'", TextView.class);
        target.tvNoOfShift = Utils.findRequiredViewAsType(source, R.id.tvNoOfShift, "field 'tvNoOfShift'", TextView.class);
        target.tvGQtyLtr = Utils.findRequiredViewAsType(source, R.id.tvGQtyLtr, "field 'tvGQtyLtr'", TextView.class);
        target.tvQtyLtrs = Utils.findRequiredViewAsType(source, R.id.tvQtyLtrs, "field 'tvQtyLtrs'", TextView.class);
        target.tvGFatPer = Utils.findRequiredViewAsType(source, R.id.tvGFatPer, "field 'tvGFatPer'", TextView.class);
        target.tvFatPer = Utils.findRequiredViewAsType(source, R.id.tvFatPer, "field 'tvFatPer'", TextView.class);
        target.tvGSnfPer = Utils.findRequiredViewAsType(source, R.id.tvGSnfPer, "field 'tvGSnfPer'", TextView.class);
        target.tvSNFPer = Utils.findRequiredViewAsType(source, R.id.tvSNFPer, "field 'tvSNFPer'", TextView.class);
        target.tvGRate = Utils.findRequiredViewAsType(source, R.id.tvGRate, "field 'tvGRate'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
        target.tvGMilkAmount = Utils.findRequiredViewAsType(source, R.id.tvGMilkAmount, "field 'tvGMilkAmount'", TextView.class);
        target.tvMilkAmount = Utils.findRequiredViewAsType(source, R.id.tvMilkAmount, "field 'tvMilkAmount'", TextView.class);
        target.tvGPatShareDed = Utils.findRequiredViewAsType(source, R.id.tvGPatShareDed, "field 'tvGPatShareDed'", TextView.class);
        target.tvPatronageShareDed = Utils.findRequiredViewAsType(source, R.id.tvPatronageShareDed, "field 'tvPatronageShareDed'", TextView.class);
        target.tvGRefundPatShare = Utils.findRequiredViewAsType(source, R.id.tvGRefundPatShare, "field 'tvGRefundPatShare'", TextView.class);
        target.tvRefundPatShare = Utils.findRequiredViewAsType(source, R.id.tvRefundPatShare, "field 'tvRefundPatShare'", TextView.class);
        target.tvGOtherDed = Utils.findRequiredViewAsType(source, R.id.tvGOtherDed, "field 'tvGOtherDed'", TextView.class);
        target.tvOtherDed = Utils.findRequiredViewAsType(source, R.id.tvOtherDed, "field 'tvOtherDed'", TextView.class);
        target.tvGLicDed = Utils.findRequiredViewAsType(source, R.id.tvGLicDed, "field 'tvGLicDed'", TextView.class);
        target.tvLicDed = Utils.findRequiredViewAsType(source, R.id.tvLicDed, "field 'tvLicDed'", TextView.class);
        target.tvGReleUnPaidAmnt = Utils.findRequiredViewAsType(source, R.id.tvGReleUnPaidAmnt, "field 'tvGReleUnPaidAmnt'", TextView.class);
        target.tvReleaseUnPaidAmnt = Utils.findRequiredViewAsType(source, R.id.tvReleaseUnPaidAmnt, "field 'tvReleaseUnPaidAmnt'", TextView.class);
        target.tvGHoldPayment = Utils.findRequiredViewAsType(source, R.id.tvGHoldPayment, "field 'tvGHoldPayment'", TextView.class);
        target.tvHoldPayment = Utils.findRequiredViewAsType(source, R.id.tvHoldPayment, "field 'tvHoldPayment'", TextView.class);
        target.tvGEandIDed = Utils.findRequiredViewAsType(source, R.id.tvGEandIDed, "field 'tvGEandIDed'", TextView.class);
        target.tvEiDed = Utils.findRequiredViewAsType(source, R.id.tvEiDed, "field 'tvEiDed'", TextView.class);
        target.tvGDed = Utils.findRequiredViewAsType(source, R.id.tvGDed, "field 'tvGDed'", TextView.class);
        target.tvDeduction = Utils.findRequiredViewAsType(source, R.id.tvDeduction, "field 'tvDeduction'", TextView.class);
        target.tvGEarning = Utils.findRequiredViewAsType(source, R.id.tvGEarning, "field 'tvGEarning'", TextView.class);
        target.tvEarning = Utils.findRequiredViewAsType(source, R.id.tvEarning, "field 'tvEarning'", TextView.class);
        target.tvGNetPayable = Utils.findRequiredViewAsType(source, R.id.tvGNetPayable, "field 'tvGNetPayable'", TextView.class);
        target.tvNetPayable = Utils.findRequiredViewAsType(source, R.id.tvNetPayable, "field 'tvNetPayable'", TextView.class);
        // The only ScrollView among the bindings, so its layout element must be a ScrollView or a
        // subclass of one.
        target.svPaymentRegister = Utils.findRequiredViewAsType(source, R.id.svPaymentRegister, "field 'svPaymentRegister'", ScrollView.class);
        target.tvGtotalqty = Utils.findRequiredViewAsType(source, R.id.tvGtotalqty, "field 'tvGtotalqty'", TextView.class);
        target.tvTotalQty = Utils.findRequiredViewAsType(source, R.id.tvTotalQty, "field 'tvTotalQty'", TextView.class);
        target.tvGtotalAmount = Utils.findRequiredViewAsType(source, R.id.tvGtotalAmount, "field 'tvGtotalAmount'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
        target.tvGtotaldays = Utils.findRequiredViewAsType(source, R.id.tvGtotaldays, "field 'tvGtotaldays'", TextView.class);
        target.tvTotalDays = Utils.findRequiredViewAsType(source, R.id.tvTotalDays, "field 'tvTotalDays'", TextView.class);
        // The id uses an underscore while the field is camel-cased. The error text follows the
        // field name, not the id.
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
        // Last lookup; once it returns, all forty-seven fields are set.
        target.llCurrentPayment = Utils.findRequiredViewAsType(source, R.id.llCurrentPayment, "field 'llCurrentPayment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local so the field can be cleared before the views are released.
        PaymentRegisterActivity target = this.target;
        // A second unbind call reaches here with target already null and throws, which makes
        // repeated unbinding an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binder stops referencing the activity while the remaining lines
        // run.
        this.target = null;

        // Nulling each view field drops the activity's references to its views. Activity code that
        // reads these fields afterwards gets null.
        target.tvGPaymentCycle = null;
        target.spinPaymentCycle = null;
        target.tvShow = null;
        target.tvGPaymentRegister = null;
        target.tvGNoOfdays = null;
        target.tvNoOfdays = null;
        target.tvGNoOfShift = null;
        target.tvNoOfShift = null;
        target.tvGQtyLtr = null;
        target.tvQtyLtrs = null;
        target.tvGFatPer = null;
        target.tvFatPer = null;
        target.tvGSnfPer = null;
        target.tvSNFPer = null;
        target.tvGRate = null;
        target.tvRate = null;
        target.tvGMilkAmount = null;
        target.tvMilkAmount = null;
        target.tvGPatShareDed = null;
        target.tvPatronageShareDed = null;
        target.tvGRefundPatShare = null;
        target.tvRefundPatShare = null;
        target.tvGOtherDed = null;
        target.tvOtherDed = null;
        target.tvGLicDed = null;
        target.tvLicDed = null;
        target.tvGReleUnPaidAmnt = null;
        target.tvReleaseUnPaidAmnt = null;
        target.tvGHoldPayment = null;
        target.tvHoldPayment = null;
        target.tvGEandIDed = null;
        target.tvEiDed = null;
        target.tvGDed = null;
        target.tvDeduction = null;
        target.tvGEarning = null;
        target.tvEarning = null;
        target.tvGNetPayable = null;
        target.tvNetPayable = null;
        target.svPaymentRegister = null;
        target.tvGtotalqty = null;
        target.tvTotalQty = null;
        target.tvGtotalAmount = null;
        target.tvTotalAmount = null;
        target.tvGtotaldays = null;
        target.tvTotalDays = null;
        target.bottomSheet = null;
        target.llCurrentPayment = null;
    }
}
