package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/activity_game_pc_spec.xml, written by hand in the form the build tools generate.
 */
public final class GamePcSpecBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGamePic;

    public GamePcSpecBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGamePic) {
        this.rootView = rootView;
        this.ivGamePic = ivGamePic;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GamePcSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GamePcSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_game_pc_spec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static GamePcSpecBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_game_pic;
        ImageView ivGamePic = ViewBindings.findChildViewById(rootView, id);
        if (ivGamePic == null) {
            return missing(rootView, id);
        }
        return new GamePcSpecBinding((ConstraintLayout) rootView, ivGamePic);
    }

    private static GamePcSpecBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
