package app.ui.action;

import com.ixsavo.virtual_key.ui.fragment.VKEditFragment;

import kotlin.jvm.functions.Function0;

/**
 * Many call sites share this invoke(); the id chosen at construction decides which cast and which
 * call run.
 */
public final class FragmentInvoker implements Function0 {

    // Selects which captured receiver and action this instance runs.
    public final int $r8$classId;
    public final Object f$0;

    /**
     * classId must match the runtime type of target; a wrong pairing only fails as a
     * ClassCastException when invoke() runs.
     */
    public FragmentInvoker(int classId, Object target) {
        this.$r8$classId = classId;
        this.f$0 = target;
    }

    /** The captured receiver that invoke() acts on. */
    public final Object getTarget() {
        return this.f$0;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 18:
                return (VKEditFragment) this.f$0;
            default:
                // The other ids (fragment and activity owners, the dialog's k0, the activities'
                // view models) are built by no app code; they are kept in FragmentInvokerUnbuiltCases.
                throw new IllegalArgumentException("Unknown id: " + this.$r8$classId);
        }
    }
}
