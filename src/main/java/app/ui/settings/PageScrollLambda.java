/*
 * Page callback that launches a coroutine in the given scope for the page it receives. Mode 0 logs
 * and scrolls the pager to that page; any other mode starts a row refresh for it. Both run with an
 * empty extra context and the default start.
 */
package app.ui.settings;

import androidx.compose.foundation.pager.PagerState;
import app.virtualkey.RowRefreshLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.stacktrace.Logger2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PageScrollLambda implements Function1 {
   public final int mode;
   public final CoroutineScope controller;
   public final PagerState pagerState;

   public PageScrollLambda(CoroutineScope controller, PagerState pagerState, int mode) {
      this.mode = mode;
      this.controller = controller;
      this.pagerState = pagerState;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      // The argument must be an Integer page index, and any other type fails the cast.
      int page = (Integer) value;
      switch (mode) {
         case 0: {
            Logger2.log("scroll to page " + page);
            ScrollToPageCoroutine scrollToPage = new ScrollToPageCoroutine(this.pagerState, page, null);
            // launch returns at once, so the scroll runs later in the scope rather than before
            // this callback returns.
            BuildersKt.launch(this.controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scrollToPage);
            return Unit.INSTANCE;
         }
         default: {
            RowRefreshLambda refresh = new RowRefreshLambda(this.pagerState, page);
            BuildersKt.launch(this.controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, refresh);
            return Unit.INSTANCE;
         }
      }
   }
}
