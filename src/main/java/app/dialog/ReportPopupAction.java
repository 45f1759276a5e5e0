/*
 * Handles the dismiss choice of a popup dialog. It closes the dialog, passes "later" to
 * InviteScoreHelper.showMessage, derives a source label from the upgrade target and sends a
 * FileTransferEvent with the stored invite popup show count. Kind 0 tags the event as
 * "community_popup" and any other kind as "rate_popup"; the rest is identical.
 */
package app.dialog;

import account.api.SettingsStore;

import app.events2.FileTransferEvent;
import app.support2.RuntimeFailure;
import tracker.TrackerConfig;

import com.ixsavo.widget.dialog.AnimationDialog;
import com.ixsavo.widget.dialog.MsgBtnDivideDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReportPopupAction implements Function0 {
    public final int kind;

    public final MsgBtnDivideDialog dialog;

    public final UpgradeTarget upgradeTarget;

    public ReportPopupAction(MsgBtnDivideDialog msgBtnDivideDialog, UpgradeTarget upgradeTarget, int kind) {
        this.kind = kind;
        this.dialog = msgBtnDivideDialog;
        this.upgradeTarget = upgradeTarget;
    }

    // Closes the dialog and reports the "negative" choice for the popup.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Default source. It stays "remote_connect" for a target of ordinal 0 and is replaced by
        // "file_transfer" for ordinal 1.
        String source = "remote_connect";
        UpgradeTarget upgradeTarget = this.upgradeTarget;
        AnimationDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                TrackerConfig trackerConfig = InviteScoreHelper.settings;
                InviteScoreHelper.showMessage("later");
                int ordinal = upgradeTarget.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any target beyond the first two ordinals throws here. By then the dialog
                        // is already dismissed and the message shown, so no event is sent.
                        throw new RuntimeFailure(0);
                    }
                    source = "file_transfer";
                }
                Integer value = ((SettingsStore) InviteScoreHelper.getSettings()).getInvitePopupShowCount();
                new FileTransferEvent("community_popup", source, "negative", value).send();
                return Unit.INSTANCE;
            default:
                dialog.dismiss();
                TrackerConfig trackerConfig2 = InviteScoreHelper.settings;
                InviteScoreHelper.showMessage("later");
                int ordinal2 = upgradeTarget.ordinal();
                if (ordinal2 != 0) {
                    if (ordinal2 != 1) {
                        throw new RuntimeFailure(0);
                    }
                    source = "file_transfer";
                }
                Integer value2 = ((SettingsStore) InviteScoreHelper.getSettings()).getInvitePopupShowCount();
                new FileTransferEvent("rate_popup", source, "negative", value2).send();
                return Unit.INSTANCE;
        }
    }
}
