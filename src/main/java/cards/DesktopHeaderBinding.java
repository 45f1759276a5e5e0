/*
 * Holds the desktop card's views so callers reach each child through a final field instead of
 * looking it up by id. There is no inflate or bind here: whoever creates it passes every view,
 * including the three action buttons, to the constructor. getRoot hands back the card's rounded
 * root.
 */
package cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import controls.ActionButtonBinding;

/**
 * View binding of the desktop card in the device detail header, written by hand in the form the build tools generate.
 */
public final class DesktopHeaderBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot, which returns it typed as
     * RoundCornerConstraintLayout.
     */
    @NonNull
    private final RoundCornerConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout actionContainer;

    @NonNull
    public final FrameLayout desktopCover;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView coverText;

    /**
     * The display, keyboard and tool buttons all use ActionButtonBinding, so their parts are
     * reached through each nested binding, not through fields of this class.
     */
    @NonNull
    public final ActionButtonBinding displayButton;

    @NonNull
    public final ActionButtonBinding keyboardButton;

    @NonNull
    public final ActionButtonBinding toolButton;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final View userNameDivider;

    @NonNull
    public final TextView userStatus;

    public DesktopHeaderBinding(@NonNull RoundCornerConstraintLayout rootView, @NonNull ConstraintLayout actionContainer, @NonNull FrameLayout desktopCover, @NonNull ImageView coverImage, @NonNull TextView coverText, @NonNull ActionButtonBinding displayButton, @NonNull ActionButtonBinding keyboardButton, @NonNull ActionButtonBinding toolButton, @NonNull ImageView userAvatar, @NonNull TextView userName, @NonNull View userNameDivider, @NonNull TextView userStatus) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.desktopCover = desktopCover;
        this.coverImage = coverImage;
        this.coverText = coverText;
        this.displayButton = displayButton;
        this.keyboardButton = keyboardButton;
        this.toolButton = toolButton;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.userNameDivider = userNameDivider;
        this.userStatus = userStatus;
    }

    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return rootView;
    }
}
