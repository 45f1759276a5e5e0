/*
 * Converts preference values between stored strings and objects in one of two modes fixed at
 * construction: booleans as text or ints as text. Subclasses supply the fallback that decode
 * returns when the stored string is null.
 */
package app.converter;

// Mode 0 stores booleans as "1"/"0", any other mode stores ints
public abstract class FlagConverter extends Preference {
    public final int mode;

    public FlagConverter(String str, int i) {
        // Passes 1 as the second super argument; NumberConverter passes 0.
        super(str, 1);
        this.mode = i;
    }

    @Override
    public final Object decode(String str) {
        int i;
        boolean isBoolean;
        switch (this.mode) {
            case 0:
                // Only the exact text "1" decodes to true, so a stored "true" or "01" reads as
                // false; null skips this and gives defaultBoolean().
                isBoolean = str == null ? false : str.equals("1");
                return Boolean.valueOf(str == null ? defaultBoolean() : isBoolean);
            default:
                if (str != null) {
                    // Non-numeric text throws NumberFormatException instead of falling back to
                    // defaultInt().
                    i = Integer.parseInt(str);
                } else {
                    i = 0;
                }
                return Integer.valueOf(str == null ? defaultInt() : i);
        }
    }

    @Override
    public final String encode(Object obj) {
        switch (this.mode) {
            case 0:
                String str = null;
                if (((Boolean) obj).booleanValue()) {
                    str = "1";
                }
                if (str == null) {
                    str = "0";
                }
                return str;
            default:
                // Any Number is accepted and narrowed by intValue(), so a Double 3.9 encodes as
                // "3".
                return String.valueOf(((Number) obj).intValue());
        }
    }

    public abstract boolean defaultBoolean();

    public abstract int defaultInt();
}
