/*
 * Holds the IDs of font resources, type byte 0x09, with entries 0x00 to 0x0f for 16 fonts. A
 * Typeface is obtained from an ID at run time, for example with ResourcesCompat.getFont(context,
 * id). The field named font is itself an ordinary ID like the rest, at entry 0.
 */
package com.velrevan.search;

public final class R$font {
    public static final int font = 0x7f090000;
    public static final int helvetica_bold = 0x7f090001;
    public static final int helvetica_neue = 0x7f090002;
    public static final int helvetica_neue_medium = 0x7f090003;
    public static final int opensans_bold = 0x7f090004;
    public static final int opensans_condensedbold = 0x7f090005;
    public static final int opensans_extrabold = 0x7f090006;
    public static final int opensans_regular = 0x7f090007;
    public static final int opensans_semibold = 0x7f090008;
    public static final int poppins_bold = 0x7f090009;
    public static final int poppins_medium = 0x7f09000a;
    public static final int poppins_regular = 0x7f09000b;
    public static final int poppins_semibold = 0x7f09000c;
    public static final int roboto_bold = 0x7f09000d;
    public static final int roboto_medium = 0x7f09000e;
    public static final int roboto_regular = 0x7f09000f;

    private R$font() {
    }
}
