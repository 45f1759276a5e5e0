/*
 * View binding for a card with a rounded-corner root layout and one title TextView; getRoot
 * returns that root layout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsavo.widget.view.FlexibleRoundCornerConstraintLayout;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FlexibleRoundCornerConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  public ItemCardBinding(@NonNull FlexibleRoundCornerConstraintLayout rootView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
