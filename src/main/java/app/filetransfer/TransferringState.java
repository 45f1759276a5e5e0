/*
 * Value type for the transferring UI state, recording whether the start-all and pause-all controls
 * are shown. equals and hashCode use both flags, and toString prints both.
 */
package app.filetransfer;

public final class TransferringState implements UiState {
    public final boolean showPauseAll;
    public final boolean showStartAll;

    public TransferringState(boolean showStartAll, boolean showPauseAll) {
        this.showStartAll = showStartAll;
        this.showPauseAll = showPauseAll;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransferringState)) {
            return false;
        }
        TransferringState transferringState = (TransferringState) obj;
        if (this.showStartAll != transferringState.showStartAll) {
            return false;
        }
        return this.showPauseAll == transferringState.showPauseAll;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For showStartAll true and
        // showPauseAll false, the result is 1231×31+1237 = 39398.
        return Boolean.hashCode(this.showPauseAll) + (Boolean.hashCode(this.showStartAll) * 31);
    }

    @Override
    public final String toString() {
        return "Transferring(showStartAll=" + this.showStartAll + ", showPauseAll=" + this.showPauseAll + ")";
    }
}
