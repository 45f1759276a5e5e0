package analytics2;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Class and method names of the stack frames added by capturing a stack trace, this class included.
 */
public final class HiddenStackFrames {
    public static final List<Pair<String, String>> hiddenMethods;
    static {
        Pair pair = new Pair<String, String>("dalvik.system.VMStack", "getThreadStackTrace");
        Pair pair1 = new Pair<String, String>("java.lang.Thread", "getStackTrace");
        String canonicalName = HiddenStackFrames.class.getCanonicalName();
        // getCanonicalName can return null, so an empty name is stored instead. This last entry
        // carries no method name.
        hiddenMethods = CollectionsKt.listOf(new Pair[]{pair, pair1, new Pair<String, String>(canonicalName == null ? "" : canonicalName, null)});
    }
}
