/*
 * Inflates the popup item layout, whose root is itself a text view, and wraps it in an
 * ItemPopupBinding, acting as a three-argument function of inflater, parent and attach flag.
 */
package app.devices.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding3.ItemPopupBinding;
import com.ixsavo.app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemPopupInflater extends FunctionReferenceImpl implements Function3 {
    public static final ItemPopupInflater FACTORY = new ItemPopupInflater(3, ItemPopupBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/ixsavo/app/databinding/ItemPopupBinding;", 0);

    public ItemPopupInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        // Inflated unattached so the returned value is the text view itself; the parent add, when
        // requested, follows.
        View inflate = inflater.inflate(R.layout.item_popup, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // The same root view fills both binding slots, so no child lookup is made; a root that is
        // not an AppCompatTextView fails the cast.
        return new ItemPopupBinding((AppCompatTextView) inflate, (AppCompatTextView) inflate);
    }
}
