package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.screen.keyboard.GestureBindingInflater;
import app.ui.binding.PageBinding;
import com.ixsavo.app.ui.view.GestureContainer;

/**
 * View binding for res/layout/layout_gesture.xml, written by hand in the form the build tools generate.
 */
public final class GestureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GestureContainer container;

    @NonNull
    public final PageBinding panelBinding;

    public GestureBinding(@NonNull ConstraintLayout rootView, @NonNull GestureContainer container, @NonNull PageBinding panelBinding) {
        this.rootView = rootView;
        this.container = container;
        this.panelBinding = panelBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates res/layout/layout_gesture.xml through GestureBindingInflater, which looks up and checks every child. */
    @NonNull
    public static GestureBinding inflate(@NonNull LayoutInflater inflater) {
        return GestureBindingInflater.INSTANCE.invoke(inflater);
    }

    /** The gesture layer, under the name the screen callbacks use. */
    @NonNull
    public GestureContainer getGestureContainer() {
        return container;
    }

    /** The side panel (a PageBinding of layout type 9), under the name the screen callbacks use. */
    @NonNull
    public PageBinding getPanelLayout() {
        return panelBinding;
    }
}
