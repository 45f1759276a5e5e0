/*
 * Feeds a RecyclerView with one card per emulator plus a trailing footer row. Callers merge
 * emulator lists in with updateAll and push per-emulator state with setStatus and setProgress, and
 * every lookup matches on the instance's vmIndex, not on list position. Each change is announced
 * through notifyItemChanged with the instance as payload. onBindViewHolder then sets the card's
 * views for the run state and, for a running emulator, uses a byte[] payload or the snapshot
 * cached by vmIndex to launch image decoding in the holder's coroutine scope.
 */
package app.devices.ui;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.action.MessageBytesHandler;
import app.action.StatsLineParser;
import app.dispatch2.SwitchLambda;
import app.emulator.EmulatorInstance;
import app.emulator.EmulatorStatus;
import app.font.AppHelpers;
import app.home.ImageDecodeCoroutine;
import app.home.ImageViewHolder;
import app.home.ItemViewHolder;
import app.screen.keyboard.EmulatorMenuLambda;
import app.screen.keyboard.ManageEmulatorLambda;
import app.ui.binding3.ItemEmulatorBinding;
import app.ui.binding3.ItemEmulatorFooterBinding;
import app.ui3.ViewExtensionsKt;
import com.ixsavo.app.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import androidx.recyclerview.widget.RecyclerView;

public final class EmulatorListAdapter extends RecyclerView.Adapter {
    /**
     * The five callbacks are passed unchanged to each item holder created in onCreateViewHolder;
     * the adapter does not call them itself.
     */
    public final ManageEmulatorLambda onSelect;
    public final ManageEmulatorLambda onLaunch;
    public final ManageEmulatorLambda onRetry;
    public final EmulatorMenuLambda onMore;
    public final SwitchLambda onLoadSnapshot;
    /**
     * Row order of the cards: positions 0 to size-1 map to these entries, and position size is the
     * footer.
     */
    public final ArrayList<EmulatorInstance> emulators = new ArrayList<>();
    /**
     * Snapshot handlers keyed by vmIndex; onBindViewHolder falls back to the data of this entry
     * when no byte[] payload came with the bind.
     */
    public final SparseArray<MessageBytesHandler> snapshots = new SparseArray<>();
    /**
     * Per-emulator parsers keyed by vmIndex, handed to the item holder on bind; a missing key
     * hands null to setSubscription.
     */
    public final SparseArray<StatsLineParser> infos = new SparseArray<>();

    public EmulatorListAdapter(ManageEmulatorLambda onSelect, ManageEmulatorLambda onLaunch, ManageEmulatorLambda onRetry, EmulatorMenuLambda onMore, SwitchLambda onLoadSnapshot) {
        this.onSelect = onSelect;
        this.onLaunch = onLaunch;
        this.onRetry = onRetry;
        this.onMore = onMore;
        this.onLoadSnapshot = onLoadSnapshot;
    }

    /**
     * Returns the list position of the first emulator whose vmIndex equals the argument, or -1.
     * For example, vmIndexes [4, 9] with 9 give 1.
     */
    public final int indexOfId(int index) {
        int i = 0;
        for (EmulatorInstance emulator : this.emulators) {
            if (emulator.getVmIndex() == index) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * True as soon as any emulator is in STATUS_LAUNCHING; an empty list gives false.
     */
    public final boolean hasLaunching() {
        for (EmulatorInstance emulator : this.emulators) {
            if (emulator.getRunStatus() == EmulatorStatus.STATUS_LAUNCHING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges by vmIndex. Each incoming instance replaces the first existing one with the same
     * vmIndex in place, or is queued to be appended, and existing entries absent from the argument
     * stay. For example, current [3, 5] and incoming [5, 7] replace position 1 and notify it
     * changed, then append 7 and notify one insertion at position 2.
     */
    public final void updateAll(List<EmulatorInstance> emulators) {
        ArrayList<EmulatorInstance> arrayList = new ArrayList<>();
        for (EmulatorInstance emulatorInstance : emulators) {
            // The search covers only the current list, not the queued arrayList, so two new
            // instances sharing a vmIndex are both appended.
            Iterator<EmulatorInstance> it = this.emulators.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                if (it.next().getVmIndex() == emulatorInstance.getVmIndex()) {
                    break;
                } else {
                    i++;
                }
            }
            int i2 = i;
            if (i2 < 0) {
                arrayList.add(emulatorInstance);
            } else {
                this.emulators.set(i2, emulatorInstance);
                // The instance itself goes as the payload, so the payload form of onBindViewHolder
                // runs; it finds no byte[] there and uses the cached snapshot.
                notifyItemChanged(i2, this.emulators.get(i2));
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
        // Appending after the loop keeps earlier positions stable, so the inserted range starts at
        // the old size.
        this.emulators.addAll(arrayList);
        notifyItemRangeInserted(this.emulators.size() - arrayList.size(), arrayList.size());
    }

    /**
     * Updates the run status of the first emulator with this vmIndex in place and rebinds its row;
     * an unknown vmIndex is ignored without any notification.
     */
    public final void setStatus(int index, EmulatorStatus runStatus) {
        Iterator<EmulatorInstance> it = this.emulators.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (it.next().getVmIndex() == index) {
                break;
            } else {
                i++;
            }
        }
        int i2 = i;
        if (i2 < 0) {
            return;
        }
        this.emulators.get(i2).setRunStatus(runStatus);
        notifyItemChanged(i2, this.emulators.get(i2));
    }

    /**
     * Same lookup as setStatus. It stores the progress on the instance, which the launching layout
     * reads for the percent text and the boot bar, so 42 shows "42%".
     */
    public final void setProgress(int index, int progress) {
        Iterator<EmulatorInstance> it = this.emulators.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (it.next().getVmIndex() == index) {
                break;
            } else {
                i++;
            }
        }
        int i2 = i;
        if (i2 < 0) {
            return;
        }
        this.emulators.get(i2).setProgress(progress);
        notifyItemChanged(i2, this.emulators.get(i2));
    }

    // One extra row for the footer whenever the list is not empty.
    @Override
    public final int getItemCount() {
        // With 3 emulators this returns 4, and the footer takes position 3.
        if (this.emulators.isEmpty()) {
            return 0;
        }
        return this.emulators.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is an emulator card and type 2 the footer at position size; onCreateViewHolder
        // relies on these two values.
        return position < this.emulators.size() ? 1 : 2;
    }

    /**
     * RecyclerView binds through the payload overload below, which this class overrides, so this
     * two-argument form is left empty.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Footer positions and holders of any other type are left as they were created.
        if (position >= this.emulators.size() || !(holder instanceof ItemViewHolder)) {
            return;
        }
        EmulatorInstance emulatorInstance = this.emulators.get(position);
        StatsLineParser statsLineParser = this.infos.get(emulatorInstance.getVmIndex());
        // The most recent byte[] payload is the snapshot to show.
        ListIterator<Object> listIterator = payloads.listIterator(payloads.size());
        Object obj;
        // Walks backward so the last byte[] wins; payloads without one, including the instances
        // this class passes, leave obj null.
        while (true) {
            if (!listIterator.hasPrevious()) {
                obj = null;
                break;
            }
            Object previous = listIterator.previous();
            if (previous instanceof byte[]) {
                obj = previous;
                break;
            }
        }
        byte[] bArr = obj instanceof byte[] ? (byte[]) obj : null;
        if (bArr == null) {
            // Without a byte[] payload the snapshot cached for this vmIndex is used; no cached
            // entry leaves bArr null.
            MessageBytesHandler messageBytesHandler = this.snapshots.get(emulatorInstance.getVmIndex());
            bArr = messageBytesHandler != null ? messageBytesHandler.getData() : null;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.setCurrentItem(emulatorInstance);
        itemViewHolder.setSubscription(statsLineParser);
        ItemEmulatorBinding binding = itemViewHolder.getBinding();
        // Only the name is set in every state. The branches below set the other views, and a run
        // state that matches none of them leaves those views as the recycled holder last had them.
        binding.name.setText(emulatorInstance.getName());
        // isIdle is tested before the status checks, so an idle instance gets the boot layout
        // whatever its run status.
        if (emulatorInstance.isIdle()) {
            ViewExtensionsKt.show(binding.bootTv);
            AppCompatImageView wallpaper = binding.wallpaperIv;
            ViewExtensionsKt.invisible(wallpaper);
            AppCompatTextView bootStatus = binding.bootStatusTv;
            ViewExtensionsKt.invisible(bootStatus);
            AppCompatTextView progress = binding.progressTv;
            ViewExtensionsKt.invisible(progress);
            ProgressBar bootProgress = binding.bootProgressPb;
            ViewExtensionsKt.invisible(bootProgress);
            AppCompatTextView retry = binding.retryTv;
            ViewExtensionsKt.invisible(retry);
            ProgressBar snapshotProgress = binding.snapshotProgress;
            ViewExtensionsKt.invisible(snapshotProgress);
        } else if (emulatorInstance.getRunStatus() == EmulatorStatus.STATUS_LAUNCHING) {
            AppCompatTextView boot = binding.bootTv;
            ViewExtensionsKt.invisible(boot);
            AppCompatTextView bootStatus2 = binding.bootStatusTv;
            ViewExtensionsKt.show(bootStatus2);
            AppCompatTextView progress2 = binding.progressTv;
            ViewExtensionsKt.show(progress2);
            ProgressBar bootProgress2 = binding.bootProgressPb;
            ViewExtensionsKt.show(bootProgress2);
            AppCompatImageView wallpaper2 = binding.wallpaperIv;
            ViewExtensionsKt.invisible(wallpaper2);
            AppCompatTextView retry2 = binding.retryTv;
            ViewExtensionsKt.invisible(retry2);
            ProgressBar snapshotProgress2 = binding.snapshotProgress;
            ViewExtensionsKt.invisible(snapshotProgress2);
            // The launching state shows the running status text together with the percent text and
            // the bar from getProgress.
            binding.bootStatusTv.setText(R.string.status_running);
            binding.progressTv.setText(emulatorInstance.getProgress() + "%");
            binding.bootProgressPb.setProgress(emulatorInstance.getProgress());
        } else if (emulatorInstance.isRunning()) {
            AppCompatTextView boot2 = binding.bootTv;
            ViewExtensionsKt.invisible(boot2);
            AppCompatTextView bootStatus3 = binding.bootStatusTv;
            ViewExtensionsKt.invisible(bootStatus3);
            AppCompatTextView progress3 = binding.progressTv;
            ViewExtensionsKt.invisible(progress3);
            ProgressBar bootProgress3 = binding.bootProgressPb;
            ViewExtensionsKt.invisible(bootProgress3);
            AppCompatTextView retry3 = binding.retryTv;
            ViewExtensionsKt.invisible(retry3);
            // With no snapshot yet the spinner stays shown, and the wallpaper is not touched here;
            // with bytes, decoding is launched on the default dispatcher in the holder's scope.
            if (bArr != null) {
                ProgressBar snapshotProgress3 = binding.snapshotProgress;
                ViewExtensionsKt.invisible(snapshotProgress3);
            } else {
                ProgressBar snapshotProgress4 = binding.snapshotProgress;
                ViewExtensionsKt.show(snapshotProgress4);
            }
            if (bArr != null) {
                ImageDecodeCoroutine imageDecodeCoroutine = new ImageDecodeCoroutine(bArr, itemViewHolder, binding, null);
                BuildersKt.launch(itemViewHolder.getScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT, imageDecodeCoroutine);
            }
        } else if (emulatorInstance.getRunStatus() == EmulatorStatus.STATUS_LAUNCH_ERROR) {
            AppCompatTextView boot3 = binding.bootTv;
            ViewExtensionsKt.invisible(boot3);
            AppCompatTextView progress4 = binding.progressTv;
            ViewExtensionsKt.invisible(progress4);
            ProgressBar bootProgress4 = binding.bootProgressPb;
            ViewExtensionsKt.invisible(bootProgress4);
            AppCompatTextView bootStatus4 = binding.bootStatusTv;
            ViewExtensionsKt.show(bootStatus4);
            AppCompatTextView retry4 = binding.retryTv;
            ViewExtensionsKt.show(retry4);
            AppCompatImageView wallpaper3 = binding.wallpaperIv;
            ViewExtensionsKt.invisible(wallpaper3);
            ProgressBar snapshotProgress5 = binding.snapshotProgress;
            ViewExtensionsKt.invisible(snapshotProgress5);
            binding.bootStatusTv.setText(R.string.status_error);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a card binding through ItemEmulatorInflater and hands it the five
        // callbacks; type 2 wraps the footer root in ImageViewHolder; any other type throws.
        if (viewType == 1) {
            ItemEmulatorBinding binding = (ItemEmulatorBinding) AppHelpers.inflateGroupBinding(parent, ItemEmulatorInflater.FACTORY);
            return new ItemViewHolder(binding, this.onSelect, this.onLaunch, this.onRetry, this.onMore, this.onLoadSnapshot);
        } else if (viewType != 2) {
            throw new IllegalArgumentException("Unknown view type: " + viewType);
        } else {
            ItemEmulatorFooterBinding footerBinding = (ItemEmulatorFooterBinding) AppHelpers.inflateGroupBinding(parent, ItemEmulatorFooterInflater.FACTORY);
            ConstraintLayout root = footerBinding.getRoot();
            return new ImageViewHolder(root);
        }
    }
}
