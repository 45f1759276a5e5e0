/*
 * Parcelable value that identifies an account by a trimmed, non-empty identifier plus a label.
 * Both fields are final and set once in the constructor, and equals, hashCode and writeToParcel
 * all work from exactly these two fields, so equal instances also hash alike.
 */
package app.account;

import preconditions.Checks;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

import creators.ParcelCreator;
import parcelio.ContextHelper;
import safeparcel.ParcelBase;

public final class AccountId extends ParcelBase {
    @NonNull
    public static final Parcelable.Creator<AccountId> CREATOR = new ParcelCreator(23);
    public final String identifier;
    public final String label;

    public AccountId(String identifier, String label) {
        super(0);
        Checks.checkNotNull(identifier, "Account identifier cannot be null");
        // Whitespace is trimmed before the emptiness check, so " acct-7 " is stored as "acct-7"
        // and an identifier made only of spaces is rejected.
        String trimmedIdentifier = identifier.trim();
        Checks.checkNotEmpty(trimmedIdentifier, "Account identifier cannot be empty");
        this.identifier = trimmedIdentifier;
        // Unlike the identifier, the label is stored exactly as given, without trimming.
        Checks.checkNotNull(label);
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountId)) {
            return false;
        }
        AccountId accountId = (AccountId) obj;
        return Checks.equal(this.identifier, accountId.identifier) && Checks.equal(this.label, accountId.label);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.identifier, this.label});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to finishObjectHeader after both fields are
        // written, and the identifier and label go in under field numbers 1 and 2.
        int beginObjectHeader = ContextHelper.beginObjectHeader(parcel, 20293);
        ContextHelper.writeString(parcel, 1, this.identifier);
        ContextHelper.writeString(parcel, 2, this.label);
        ContextHelper.finishObjectHeader(parcel, beginObjectHeader);
    }
}
