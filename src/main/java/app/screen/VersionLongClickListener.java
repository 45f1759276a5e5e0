/*
 * On a long press, sets the about screen's bioText to a formatted resource string whose only
 * argument is a fixed version string. It returns true so the long press is consumed.
 */
package app.screen;

import android.view.View;

import com.ixsavo.app.databinding.ActivityAboutBinding;
import app.util2.ResExtKt;

public final class VersionLongClickListener implements android.view.View.OnLongClickListener {
    public final ActivityAboutBinding binding;

    public VersionLongClickListener(ActivityAboutBinding binding) {
        this.binding = binding;
    }

    @Override
    public final boolean onLongClick(View view) {
        String version = "1.1.0.266416";
        Object[] args = new Object[]{version};
        binding.bioText.setText(ResExtKt.resString(2131951645, args));

        return true;
    }
}
