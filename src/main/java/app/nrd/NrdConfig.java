/*
 * Static setup that fills a JSONObject with version, channel, platform and third-party channel
 * values and then creates the shared listeners set. Any Throwable thrown during this setup is
 * rethrown unchanged. Class initialisation then fails, and listeners stays unassigned.
 */
package app.nrd;

import java.util.concurrent.CopyOnWriteArraySet;

import app.util2.BuildConstants;
import app.util2.ContextUtil;

import org.json.JSONObject;

public abstract class NrdConfig {

    /**
     * The copy-on-write set lets listeners be iterated while other threads add or remove entries,
     * at the cost of copying on each change.
     */
    public static final CopyOnWriteArraySet listeners;

    static {
        try {
            // The object is filled but not kept.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nrd_version", "1.1.0");
            jsonObject.put("nrd_channel", BuildConstants.getChannel());
            // The platform value is 5 when isTablet returns true for the application context, and
            // 2 otherwise.
            jsonObject.put("nrd_platform", ContextUtil.INSTANCE.isTablet(ContextUtil.getApplication()) ? 5 : 2);
            jsonObject.put("nrd_3rd_channel", BuildConstants.thirdPartyChannel.getValue());
            // The set is created only after all four put calls succeed.
            listeners = new CopyOnWriteArraySet<>();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
