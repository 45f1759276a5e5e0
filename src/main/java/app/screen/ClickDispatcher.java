/*
 * Runs one of four click actions on the captured target, chosen by kind: finishing a
 * GamePcSpecActivity, invoking a DeferredTask, toggling a RecentConnectionsBottomSheetDialog
 * between its normal and wait-for-update states, or routing to "/debug/TestOptionActivity". Any
 * kind other than 0, 1 or 2 takes the routing branch and needs an OAuthLoginFragment target. The
 * target must be the type its kind expects, or the cast throws ClassCastException.
 */
package app.screen;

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
import app.home.callbacks.HomeAssistanceUiHandler;
import rows.DelayRowBinding;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ixsavo.account.ui.fragment.OAuthLoginFragment;
import com.ixsavo.app.ui.activity.GamePcSpecActivity;
import com.ixsavo.app.ui.dialog.RecentConnectionsBottomSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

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
                ((GamePcSpecActivity) this.target).finish();
                break;
            case 1:
                ((DeferredTask) this.target).invoke();
                break;
            case 2:
                RecentConnectionsBottomSheetDialog recentConnectionsBottomSheetDialog = (RecentConnectionsBottomSheetDialog) this.target;
                // Leaving wait-for-update mode hands the collected exclusions over before the flag
                // flips below.
                if (recentConnectionsBottomSheetDialog.getWaitForUpdate()) {
                    HomeAssistanceUiHandler homeAssistanceUiHandler = recentConnectionsBottomSheetDialog.getOnItemLongClickListener();
                    ArrayList excludedDevices = recentConnectionsBottomSheetDialog.getWaitExcludeDevices();
                    if (homeAssistanceUiHandler != null) {
                        // The capacity is the list's size, so three excluded devices give a list
                        // of three ids in the same order.
                        ArrayList deviceIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(excludedDevices, 10));
                        Iterator iterator = excludedDevices.iterator();
                        while (iterator.hasNext()) {
                            deviceIds.add(((DeviceItem) iterator.next()).getDeviceId());
                        }
                        homeAssistanceUiHandler.invoke(deviceIds);
                    }
                    // The exclusions are cleared even when there is no handler, so none carry into
                    // the next wait period.
                    excludedDevices.clear();
                }
                // This is still the value from before the toggle, because the block above does not
                // change the flag.
                boolean wasPending = recentConnectionsBottomSheetDialog.getWaitForUpdate();
                recentConnectionsBottomSheetDialog.setWaitForUpdate(true ^ wasPending);
                DelayRowBinding binding = recentConnectionsBottomSheetDialog.getContentBinding();
                if (binding != null) {
                    // The title is set from the old flag: false picks 2131952082, true picks
                    // 2131952016.
                    String label = recentConnectionsBottomSheetDialog.getString(!wasPending ? 2131952082 : 2131952016);
                    TextView textView = binding.getTitleTv();
                    textView.setText(label);
                    RecyclerView recyclerView = binding.getDeviceList();
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    DeviceListAdapter deviceListAdapter = adapter instanceof DeviceListAdapter ? (DeviceListAdapter) adapter : null;
                    if (deviceListAdapter != null) {
                        boolean pending = recentConnectionsBottomSheetDialog.getWaitForUpdate();
                        // The adapter is redrawn only when its selection mode differs from the new
                        // flag, so a click that leaves it unchanged causes no full refresh.
                        if (deviceListAdapter.getSelectionMode() != pending) {
                            deviceListAdapter.setSelectionMode(pending);
                            deviceListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                break;
            default:
                // getInstance is called before the static build call, and its result is discarded.
                app.router.Router.getInstance().getClass();
                app.router.Router.build("/debug/TestOptionActivity").navigation(((OAuthLoginFragment) this.target).requireContext());
                break;
        }
    }
}
