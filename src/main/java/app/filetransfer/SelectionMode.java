package app.filetransfer;

/**
 * Two fixed instances. There is no equals override, so instances compare by identity and new ones
 * never match these.
 */
public final class SelectionMode implements UiState {
    public static final SelectionMode Idle = new SelectionMode();
    public static final SelectionMode Active = new SelectionMode();

    /** The section of files sent to the device: its title reads "Finished". */
    public static final SelectionMode SENT = Idle;

    /** The section of files downloaded from the device (picked up from it). */
    public static final SelectionMode DOWNLOADED = Active;
}
