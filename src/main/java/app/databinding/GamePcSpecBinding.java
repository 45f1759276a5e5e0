package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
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

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvSpec;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvRemove;

    @NonNull
    public final TextView tvRetry;

    public GamePcSpecBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGamePic, @NonNull ImageView ivBack,
            @NonNull RecyclerView rvSpec, @NonNull TextView tvAdd, @NonNull TextView tvRemove, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.ivGamePic = ivGamePic;
        this.ivBack = ivBack;
        this.rvSpec = rvSpec;
        this.tvAdd = tvAdd;
        this.tvRemove = tvRemove;
        this.tvRetry = tvRetry;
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
        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            return missing(rootView, id);
        }
        id = R.id.rv_spec;
        RecyclerView rvSpec = ViewBindings.findChildViewById(rootView, id);
        if (rvSpec == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_add;
        TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
        if (tvAdd == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_remove;
        TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
        if (tvRemove == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_retry;
        TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
        if (tvRetry == null) {
            return missing(rootView, id);
        }
        return new GamePcSpecBinding((ConstraintLayout) rootView, ivGamePic, ivBack, rvSpec, tvAdd, tvRemove, tvRetry);
    }

    private static GamePcSpecBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
