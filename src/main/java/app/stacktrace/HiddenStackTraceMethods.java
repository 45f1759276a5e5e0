package app.stacktrace;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * (class name, method name) pairs of stack frames; the last entry names no method.
 */
public abstract class HiddenStackTraceMethods {

    /** stackTraceMethods */
    public static final List<Pair<String, String>> stackTraceMethods;

    static {
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<String, String>("dalvik.system.VMStack", "getThreadStackTrace");
        pairs[1] = new Pair<String, String>("java.lang.Thread", "getStackTrace");
        // The null method name is the entry the class comment describes; its class name is read
        // from Logger2 at class initialisation.
        pairs[2] = new Pair<String, String>(Logger2.class.getCanonicalName(), null);
        stackTraceMethods = CollectionsKt.listOf(pairs);
    }
}
