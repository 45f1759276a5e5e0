/*
 * Holds two callbacks for a NewVersionInfoDialog, chosen by the action code: code 0 supplies the
 * version list to show, and any other code closes the dialog and records an analytics value.
 */
package app.update;

import analytics.Analytics;

import android.os.Build;
import android.os.Bundle;


import com.ixsavo.upgrade.ui.dialog.NewVersionInfoDialog;

import androidx.core.os.BundleCompat;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import model.VersionInfo;

import kotlinx.collections.immutable.ImmutableList;

import worker.AnalyticsKey;
import worker.AnalyticsScreen;

public final class VersionInfoSupplier implements Function0 {
    public final int action;
    public final NewVersionInfoDialog dialog;

    public VersionInfoSupplier(NewVersionInfoDialog newVersionInfoDialog, int i) {
        this.action = i;
        this.dialog = newVersionInfoDialog;
    }

    @Override
    public final Object invoke() {
        ArrayList listOf;
        NewVersionInfoDialog newVersionInfoDialog = this.dialog;
        switch (this.action) {
            // Reads the "versionInfos" parcelable list from the dialog's arguments and returns it
            // as an ImmutableList. Missing arguments or a missing list throw IllegalStateException
            // instead of returning null.
            case 0:
                Bundle bundle = newVersionInfoDialog.getArguments();
                ImmutableList releaseInfo = null;
                if (bundle != null) {
                    // From Android 14 (UPSIDE_DOWN_CAKE) the class-typed BundleCompat getter is
                    // used; older releases use the untyped Bundle getter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        listOf = BundleCompat.getParcelableArrayList(bundle, "versionInfos", VersionInfo.class);
                    } else {
                        listOf = bundle.getParcelableArrayList("versionInfos");
                    }
                    if (listOf != null) {
                        releaseInfo = kotlinx.collections.immutable.ExtensionsKt.toImmutableList(listOf);
                    }
                    if (releaseInfo != null) {
                        return releaseInfo;
                    }
                }
                throw new IllegalStateException("releaseInfo is null");
            default:
                // Dismisses the dialog, then stores 1 under data_analysis_version before returning
                // Unit.
                newVersionInfoDialog.dismissSafely();
                AnalyticsScreen screen = AnalyticsScreen.$AppViewScreen;
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1);
                return Unit.INSTANCE;
        }
    }
}
