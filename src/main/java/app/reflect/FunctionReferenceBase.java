package app.reflect;

public class FunctionReferenceBase extends ActionCallback {

    public FunctionReferenceBase(int i, Class cls, String str, String str2, int i2) {
        // With no receiver, GravityEdge.INSTANCE fills in; both ints move ahead of cls.
        super(i, i2, cls, GravityEdge.INSTANCE, str, str2);
    }

    public FunctionReferenceBase(int i, int i2, Class cls, Object obj, String str, String str2) {
        super(i, i2, cls, obj, str, str2);
    }
}
