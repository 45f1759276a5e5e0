package app.reflect;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class FunctionReferenceBase extends FunctionReferenceImpl {

    public FunctionReferenceBase(int i, Class cls, String str, String str2, int i2) {
        // With no receiver, the reference's default (no bound receiver) fills in.
        super(i, cls, str, str2, i2);
    }

    public FunctionReferenceBase(int i, int i2, Class cls, Object obj, String str, String str2) {
        super(i, obj, cls, str, str2, i2);
    }
}
