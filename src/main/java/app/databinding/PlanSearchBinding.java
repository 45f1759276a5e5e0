/*
 * Binds plan_search's ConstraintLayout root and five child views into public fields, either from a
 * fresh inflation or from a root that already exists. Both inflate overloads end in bind, which
 * looks up each id in a fixed order and throws through missing at the first one it cannot find.
 * The binding is built only after all five lookups succeed, so callers never see a partly filled
 * instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/plan_search.xml, written by hand in the form the build tools generate.
 */
public final class PlanSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to R.id.text_view_2, not to an id spelled like the field.
     */
    @NonNull
    public final AppCompatTextView planSearchResults;

    @NonNull
    public final AppCompatTextView planSearchTitle;

    @NonNull
    public final AppCompatEditText planSearch;

    @NonNull
    public final LinearLayoutCompat searchLayout;

    @NonNull
    public final RecyclerView planSearchResultsRcv;

    public PlanSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView planSearchResults, @NonNull AppCompatTextView planSearchTitle, @NonNull AppCompatEditText planSearch, @NonNull LinearLayoutCompat searchLayout, @NonNull RecyclerView planSearchResultsRcv) {
        this.rootView = rootView;
        this.planSearchResults = planSearchResults;
        this.planSearchTitle = planSearchTitle;
        this.planSearch = planSearch;
        this.searchLayout = searchLayout;
        this.planSearchResultsRcv = planSearchResultsRcv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the plan_search root, not parent, because the inflater never
        // attaches. The addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.plan_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static PlanSearchBinding bind(@NonNull View rootView) {
        // The one variable is reused for every lookup, so missing always gets the id that just
        // failed.
        int id;
        id = R.id.text_view_2;
        // findChildViewById is generic, so a view of another class under this id throws
        // ClassCastException on assignment instead of yielding null.
        AppCompatTextView planSearchResults = ViewBindings.findChildViewById(rootView, id);
        if (planSearchResults == null) {
            return missing(rootView, id);
        }
        id = R.id.plan_search_title;
        AppCompatTextView planSearchTitle = ViewBindings.findChildViewById(rootView, id);
        if (planSearchTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.plan_search;
        AppCompatEditText planSearch = ViewBindings.findChildViewById(rootView, id);
        if (planSearch == null) {
            return missing(rootView, id);
        }
        id = R.id.search_layout;
        LinearLayoutCompat searchLayout = ViewBindings.findChildViewById(rootView, id);
        if (searchLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.plan_search_results_rcv;
        RecyclerView planSearchResultsRcv = ViewBindings.findChildViewById(rootView, id);
        if (planSearchResultsRcv == null) {
            return missing(rootView, id);
        }
        // The root must be a ConstraintLayout, or this cast throws even after all five lookups
        // passed.
        return new PlanSearchBinding((ConstraintLayout) rootView, planSearchResults, planSearchTitle, planSearch, searchLayout, planSearchResultsRcv);
    }

    /**
     * Its declared return type only lets bind write return missing(...); it never returns
     * normally. getResourceName turns the id into its package:type/entry name for the message, and
     * an id with no resource name throws Resources.NotFoundException instead.
     */
    private static PlanSearchBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
