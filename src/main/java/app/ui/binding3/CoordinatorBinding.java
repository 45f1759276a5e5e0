/*
 * Holds the views of a CoordinatorLayout-rooted layout: three ToolbarBinding rows, three
 * TextViews, two divider views and an action text. inflate hands creation to an inflater function
 * held by the companion of EmulatorEditBindingFactory, so this class never looks up children
 * itself. The three get...Tv accessors expose the TextViews under the names the dialog uses.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.dialog.EmulatorEditBindingFactory;
import app.ui.binding.ToolbarBinding;

public final class CoordinatorBinding implements ViewBinding {
    public final ToolbarBinding firstBinding;
    public final ToolbarBinding thirdBinding;
    public final AppCompatTextView actionText;
    public final CoordinatorLayout coordinatorRoot;
    public final TextView secondText;
    public final View firstDivider;
    public final ToolbarBinding secondBinding;
    public final View secondDivider;
    public final TextView thirdText;
    public final TextView firstText;

    /**
     * Arguments come in a different order from the fields: the ToolbarBinding rows are the second,
     * third and seventh parameters, and the dividers come before the first text.
     */
    public CoordinatorBinding(CoordinatorLayout coordinatorRoot, ToolbarBinding firstBinding, ToolbarBinding secondBinding, View firstDivider, View secondDivider, TextView firstText, ToolbarBinding thirdBinding, TextView secondText, TextView thirdText, AppCompatTextView actionText) {
        this.coordinatorRoot = coordinatorRoot;
        this.firstBinding = firstBinding;
        this.secondBinding = secondBinding;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.firstText = firstText;
        this.thirdBinding = thirdBinding;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        return coordinatorRoot;
    }

    /** Inflates res/layout/layout_emulator_edit.xml through EmulatorEditBindingFactory, which checks every child. */
    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        // getINFLATER returns a function object, and invoke passes the inflater to it and returns
        // whatever binding it builds.
        return EmulatorEditBindingFactory.Companion.getINFLATER().invoke(inflater);
    }

    /** The emulator menu rows as the edit dialog names them. */
    public TextView getLaunchTv() {
        // Launch maps to firstText, reboot to secondText and shutdown to thirdText.
        return firstText;
    }

    public TextView getRebootTv() {
        return secondText;
    }

    public TextView getShutdownTv() {
        return thirdText;
    }
}
