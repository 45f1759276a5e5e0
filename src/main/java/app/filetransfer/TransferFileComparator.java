/*
 * Orders TransferFile objects by the string formed from the type followed by the name, using
 * natural String order. Because the two parts are joined with no separator, the type text and the
 * name text run together before comparison.
 */
package app.filetransfer;

import com.ixsavo.file.api.model.TransferFile;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TransferFileComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        TransferFile transferFile = (TransferFile) obj;
        String str = transferFile.getType() + transferFile.getName();
        TransferFile transferFile2 = (TransferFile) obj2;
        return ComparisonsKt.compareValues(str, transferFile2.getType() + transferFile2.getName());
    }
}
