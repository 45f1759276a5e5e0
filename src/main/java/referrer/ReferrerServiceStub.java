/*
 * Abstract Binder base implementing DownloadCheckpoint; its static code is set to 0.
 */
package referrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class ReferrerServiceStub extends Binder implements DownloadCheckpoint, IInterface {
    public static final int code;

    static {
        code = 0;
    }
}
