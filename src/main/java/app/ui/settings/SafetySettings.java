/*
 * Navigation destination for R.id.safetySettings that carries a fixed argument Bundle, setting
 * arg_params_scroll_to_view_id to 2131363067. Every SafetySettings equals every other one, and all
 * share one hash code, derived from R.id.vm_settings_container_security.
 */
package app.ui.settings;

import android.os.Bundle;
import app.ui.carousel.Destination;
import app.ui2.UiHelpers;
import com.ixsavo.app.R;
import kotlin.Pair;

public final class SafetySettings extends Destination {
    public final Bundle arguments;

    public SafetySettings() {
        super(R.id.safetySettings);
        // The Bundle is built once per instance, and getArguments returns this same object on
        // every call.
        this.arguments = androidx.core.os.BundleKt.bundleOf(new Pair("arg_params_scroll_to_view_id", 2131363067));
    }

    @Override // app.ui.carousel.Destination
    public final Bundle getArguments() {
        return this.arguments;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SafetySettings)) {
            return false;
        }
        SafetySettings safetySettings = (SafetySettings) obj;
        // Nothing on the other instance is compared, so any two instances are equal.
        safetySettings.getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(R.id.vm_settings_container_security);
    }

    @Override
    public final String toString() {
        return "SafetySettings(scrollToViewId=2131363067)";
    }

}
