package app.screen;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.devices.ui.ItemClickHandler;
import app.ui3.DelayedClickListener;
import app.util.DispatchRunnable;
import cards.GameCardViewHolder;
import cards.SpecCardViewHolder;

/**
 * Kinds 6, 7 and 9 of ClickDispatcher, moved here unchanged: no code builds them (the card view
 * holders set their own click lambdas, and DelayedClickListener exists nowhere).
 */
final class ClickDispatcherUnbuiltCases implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcherUnbuiltCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 6:
                GameCardViewHolder gameCardViewHolder = (GameCardViewHolder) this.target;
                int gamePosition = gameCardViewHolder.getBindingAdapterPosition();
                // Position -1 is ignored, and the handler is called only when one is set.
                if (gamePosition != -1) {
                    ItemClickHandler gameClickHandler = gameCardViewHolder.listener;
                    if (gameClickHandler != null) {
                        gameClickHandler.invoke(gamePosition);
                        break;
                    }
                }
                break;
            case 7:
                SpecCardViewHolder specCardViewHolder = (SpecCardViewHolder) this.target;
                int specPosition = specCardViewHolder.getBindingAdapterPosition();
                // Same rule as the game card: skip -1 and a missing handler.
                if (specPosition != -1) {
                    ItemClickHandler specClickHandler = specCardViewHolder.listener;
                    if (specClickHandler != null) {
                        specClickHandler.invoke(specPosition);
                        break;
                    }
                }
                break;
            case 9:
                Drawable background = v.getBackground();
                DelayedClickListener clickListener = (DelayedClickListener) this.target;
                if (background != null) {
                    // Show the current background state first, then run the click after a short delay.
                    v.setBackground(v.getBackground().getCurrent());
                    // The original drawable is passed to the runnable together with the view and
                    // the listener.
                    v.postDelayed(new DispatchRunnable(v, clickListener, background, 21), 200L);
                    break;
                } else {
                    // Without a background the click runs at once, with no delay.
                    clickListener.onClick(v);
                    break;
                }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
