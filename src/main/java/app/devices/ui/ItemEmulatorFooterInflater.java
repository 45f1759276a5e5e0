/*
 * Inflates the emulator list footer as a three-argument function taking an inflater, a parent and
 * an attach flag and returning an ItemEmulatorFooterBinding. The layout is inflated unattached and
 * added to the parent only on request. It must contain a result child, or the call throws.
 */
package app.devices.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.binding3.ItemEmulatorFooterBinding;
import com.ixsavo.app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class ItemEmulatorFooterInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Shared instance; the superclass arguments only describe the referenced inflate function,
     * while invoke below does the work.
     */
    public static final ItemEmulatorFooterInflater FACTORY = new ItemEmulatorFooterInflater(3, ItemEmulatorFooterBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/ixsavo/app/databinding/ItemEmulatorFooterBinding;", 0);

    public ItemEmulatorFooterInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        // Inflating with attach false and adding the view by hand makes inflate return the root
        // itself rather than the parent, which the binding needs.
        View inflate = inflater.inflate(R.layout.item_emulator_footer, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // The result view is only checked for presence; the binding receives just the root.
        View resultView = ViewBindings.findChildViewById(inflate, R.id.result);
        if (resultView != null) {
            return new ItemEmulatorFooterBinding((ConstraintLayout) inflate);
        }
        String missingId = inflate.getResources().getResourceName(R.id.result);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw nullPointerException;
    }
}
