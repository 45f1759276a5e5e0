package app.screen;

import kotlin.reflect.KProperty;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.ui.DeferredTask;
import app.devices.ui.DeviceItem;
import app.devices.ui.DeviceListAdapter;
import app.devices.ui.ItemClickHandler;
import app.home.callbacks.HomeAssistanceUiHandler;
import app.ui.binding.SheetBinding;
import app.ui3.DelayedClickListener;
import app.util.DispatchRunnable;
import cards.GameCardViewHolder;
import cards.SpecCardViewHolder;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ixsavo.account.ui.fragment.OAuthLoginFragment;
import com.ixsavo.app.ui.activity.GamePcSpecActivity;
import com.ixsavo.app.ui.dialog.RecentConnectionsBottomSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/**
 * One listener for ten click actions. kind picks the action, and target must have the matching
 * type, or the cast fails on click. Kinds above 9 take the default branch.
 */
public final class ClickDispatcher implements View.OnClickListener {
    // Selects which click action is run for the captured target.
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                int i = GamePcSpecActivity.DEFAULT_VALUE;
                ((GamePcSpecActivity) this.target).finish();
                break;
            case 1:
                ((DeferredTask) this.target).invoke();
                break;
            case 2:
                RecentConnectionsBottomSheetDialog recentConnectionsBottomSheetDialog = (RecentConnectionsBottomSheetDialog) this.target;
                // Leaving selection mode: pass the ids in excludedDevices to the handler when one
                // is set, then clear the list even when no handler is set.
                if (recentConnectionsBottomSheetDialog.hasPendingUpdate) {
                    HomeAssistanceUiHandler homeAssistanceUiHandler = recentConnectionsBottomSheetDialog.onItemLongClickListener;
                    ArrayList excludedDevices = recentConnectionsBottomSheetDialog.excludedDevices;
                    if (homeAssistanceUiHandler != null) {
                        // The ids go into a new list, so the clear below does not empty what the
                        // handler received.
                        ArrayList deviceIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(excludedDevices, 10));
                        Iterator iterator = excludedDevices.iterator();
                        while (iterator.hasNext()) {
                            deviceIds.add(((DeviceItem) iterator.next()).deviceId);
                        }
                        homeAssistanceUiHandler.invoke(deviceIds);
                    }
                    excludedDevices.clear();
                }
                boolean wasPending = recentConnectionsBottomSheetDialog.hasPendingUpdate;
                // Flips the mode. The title text below is picked from the old value.
                recentConnectionsBottomSheetDialog.hasPendingUpdate = true ^ wasPending;
                SheetBinding binding = recentConnectionsBottomSheetDialog.binding;
                if (binding != null) {
                    String label = recentConnectionsBottomSheetDialog.getString(!wasPending ? 2131952082 : 2131952016);
                    TextView textView = (TextView) binding.titleView;
                    textView.setText(label);
                    RecyclerView recyclerView = (RecyclerView) binding.listView;
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    DeviceListAdapter deviceListAdapter = adapter instanceof DeviceListAdapter ? (DeviceListAdapter) adapter : null;
                    if (deviceListAdapter != null) {
                        boolean pending = recentConnectionsBottomSheetDialog.hasPendingUpdate;
                        // Skip the adapter update when its mode already matches.
                        if (deviceListAdapter.selectionMode != pending) {
                            deviceListAdapter.selectionMode = pending;
                            deviceListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                break;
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
                KProperty[] properties = OAuthLoginFragment.bindingProperties;
                app.router.Router.getInstance().getClass();
                // Navigates to the debug test option route.
                app.router.Router.build("/debug/TestOptionActivity").navigation(((OAuthLoginFragment) this.target).requireContext());
                break;
        }
    }
}
