/*
 * View binding for a page whose ConstraintLayout root holds nested header and footer CardBindings
 * and a RoundCornerConstraintLayout.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.CardBinding;

import com.ixsavo.widget.view.RoundCornerConstraintLayout;

public final class PageLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardBinding footer;

  @NonNull
  public final RoundCornerConstraintLayout root2;

  @NonNull
  public final CardBinding header;

  /**
   * The parameters come as root, header, footer, root2, which is not the order the fields are
   * declared in.
   */
  public PageLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull CardBinding header, @NonNull CardBinding footer,
      @NonNull RoundCornerConstraintLayout root2) {
    this.root = root;
    this.header = header;
    this.footer = footer;
    this.root2 = root2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The outer root is returned, not root2.
    return root;
  }

}
