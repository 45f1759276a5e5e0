/*
 * Converts preference values between strings and boxed float, int or long, chosen by a kind fixed
 * at construction. Any other kind passes strings through untouched. In every kind, null decodes to
 * null and encodes to null.
 */
package app.converter;

// Kind 0 is float, 1 is int, 2 is long, anything else is the raw string
public final class NumberConverter extends Preference {
    public final int kind;

    public NumberConverter(String str, int i) {
        super(str, 0);
        this.kind = i;
    }

    @Override
    public final Object decode(String str) {
        switch (this.kind) {
            case 0:
                if (str != null) {
                    // Malformed text throws NumberFormatException; forms such as "1.5" or "1e3"
                    // parse.
                    return Float.valueOf(Float.parseFloat(str));
                }
                return null;
            case 1:
                if (str != null) {
                    // Text such as "1.5", or a number outside the int range, throws
                    // NumberFormatException.
                    return Integer.valueOf(Integer.parseInt(str));
                }
                return null;
            case 2:
                if (str != null) {
                    return Long.valueOf(Long.parseLong(str));
                }
                return null;
            default:
                return str;
        }
    }

    @Override
    public final String encode(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast needs the object's type to match the kind exactly, so an Integer given
                // to kind 0 throws ClassCastException.
                Float f = (Float) obj;
                if (f != null) {
                    return f.toString();
                }
                return null;
            case 1:
                Integer num = (Integer) obj;
                if (num != null) {
                    return num.toString();
                }
                return null;
            case 2:
                Long l = (Long) obj;
                if (l != null) {
                    return l.toString();
                }
                return null;
            default:
                // A non-String object in the default kind throws ClassCastException; it is not
                // converted with toString.
                return (String) obj;
        }
    }
}
