/*
 * Inflates one emulator card and collects its ten named child views into an ItemEmulatorBinding,
 * acting as a three-argument function of inflater, parent and attach flag. EmulatorListAdapter
 * reaches it through FACTORY when creating type 1 rows. Every child is required, and the first one
 * missing stops the build with a NullPointerException naming its resource.
 */
package app.devices.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.binding3.ItemEmulatorBinding;
import com.google.android.material.card.MaterialCardView;
import com.ixsavo.app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class ItemEmulatorInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Single shared instance; the superclass arguments record the arity, owner class, name and
     * signature of the referenced inflate function for the function-reference machinery.
     */
    public static final ItemEmulatorInflater FACTORY = new ItemEmulatorInflater(3, ItemEmulatorBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/ixsavo/app/databinding/ItemEmulatorBinding;", 0);

    public ItemEmulatorInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        // Inflated unattached so the returned view is the card root even when attachToParent is
        // true; the parent add is done next by hand.
        View inflate = inflater.inflate(R.layout.item_emulator, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // i holds the id about to be looked up, so when a lookup fails the message at the end
        // names that view. For example, a layout without the more view reports the more resource
        // name.
        int i = R.id.boot_progress;
        // Each view found is cast to the class its binding field expects; a child of another class
        // would throw ClassCastException instead of the missing-view error.
        ProgressBar bootProgressPb = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.boot_progress);
        if (bootProgressPb != null) {
            i = R.id.boot_status;
            AppCompatTextView bootStatusTv = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.boot_status);
            if (bootStatusTv != null) {
                i = R.id.boot_xps;
                AppCompatTextView bootTv = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.boot_xps);
                if (bootTv != null) {
                    i = R.id.card;
                    MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.card);
                    if (card != null) {
                        i = R.id.name;
                        AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.name);
                        if (name != null) {
                            i = R.id.more;
                            AppCompatImageView more = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.more);
                            if (more != null) {
                                i = R.id.progress;
                                AppCompatTextView progressTv = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.progress);
                                if (progressTv != null) {
                                    i = R.id.retry;
                                    AppCompatTextView retryTv = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.retry);
                                    if (retryTv != null) {
                                        i = R.id.snapshot_progress;
                                        ProgressBar snapshotProgress = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.snapshot_progress);
                                        if (snapshotProgress != null) {
                                            i = R.id.wallpaper;
                                            AppCompatImageView wallpaperIv = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.wallpaper);
                                            if (wallpaperIv != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // root is cast to ConstraintLayout and passed first,
                                                // followed by the children in lookup order.
                                                return new ItemEmulatorBinding((ConstraintLayout) inflate, bootProgressPb, bootStatusTv, bootTv, card, name, more, progressTv, retryTv, snapshotProgress, wallpaperIv);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = inflate.getResources().getResourceName(i);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw nullPointerException;
    }
}
