/*
 * Builds a fixed table of Compose color values once, during class initialization, and hands some
 * of them out through getters. Each field holds the long that ColorKt.Color returns for its
 * literal, and none is reassigned, so a getter returns the same value for the life of the process.
 * The getters are instance methods that only read static fields, so callers go through INSTANCE.
 */
package app.colors;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    /**
     * Created while the class initializes, before the color fields below are set; this is harmless
     * because the constructor reads none of them and outside code only sees INSTANCE once
     * initialization has finished.
     */
    public static final ColorPalette INSTANCE = new ColorPalette();

    /**
     * Literals beyond int range go to Color(long); the rest go to Color(int). Several fields share
     * an argument (e.g. color13, color23, color52, color74). Each is a separate field, so editing
     * one leaves the others unchanged.
     */
    private static final long color01 = ColorKt.Color(4294921551L);
    /**
     * 318721359 is below Integer.MAX_VALUE (2147483647), so it is an int literal with no L suffix
     * and resolves to Color(int).
     */
    private static final long color02 = ColorKt.Color(318721359);
    private static final long color03 = ColorKt.Color(1308577103);
    private static final long color04 = ColorKt.Color(4279483005L);
    private static final long color05 = ColorKt.Color(303282813);
    private static final long color06 = ColorKt.Color(4291713320L);
    private static final long color07 = ColorKt.Color(349067560);
    private static final long color08 = ColorKt.Color(1036933416);
    private static final long color09 = ColorKt.Color(4279111183L);
    /**
     * 2148404751 is just above Integer.MAX_VALUE, so it must carry the L suffix and go to
     * Color(long); an int literal that large would not compile.
     */
    private static final long color10 = ColorKt.Color(2148404751L);
    private static final long color11 = ColorKt.Color(3423473167L);
    private static final long color12 = ColorKt.Color(4061007375L);
    private static final long color13 = ColorKt.Color(4294967295L);
    private static final long color14 = ColorKt.Color(318767103);
    private static final long color15 = ColorKt.Color(872415231);
    private static final long color16 = ColorKt.Color(1308622847);
    private static final long color17 = ColorKt.Color(4287784434L);
    private static final long color18 = ColorKt.Color(4283017471L);
    private static final long color19 = ColorKt.Color(4279427221L);
    private static final long color20 = ColorKt.Color(303227029);
    private static final long color21 = ColorKt.Color(4289250389L);
    private static final long color22 = ColorKt.Color(4294695660L);
    private static final long color23 = ColorKt.Color(4294967295L);
    private static final long color24 = ColorKt.Color(318767103);
    private static final long color25 = ColorKt.Color(872415231);
    private static final long color26 = ColorKt.Color(1308622847);
    private static final long color27 = ColorKt.Color(2164260863L);
    private static final long color28 = ColorKt.Color(4279111183L);
    private static final long color29 = ColorKt.Color(4294921551L);
    private static final long color30 = ColorKt.Color(4293269386L);
    private static final long color31 = ColorKt.Color(535173002);
    private static final long color32 = ColorKt.Color(853940106);
    private static final long color33 = ColorKt.Color(4281860667L);
    private static final long color34 = ColorKt.Color(339214907);
    private static final long color35 = ColorKt.Color(523764283);
    private static final long color36 = ColorKt.Color(4293886621L);
    private static final long color37 = ColorKt.Color(4294937256L);
    private static final long color38 = ColorKt.Color(318737064);
    private static final long color39 = ColorKt.Color(536840872);
    private static final long color40 = ColorKt.Color(1308592808);
    private static final long color41 = ColorKt.Color(4294949647L);
    private static final long color42 = ColorKt.Color(4279769116L);
    private static final long color43 = ColorKt.Color(4280427048L);
    private static final long color44 = ColorKt.Color(4291760930L);
    private static final long color45 = ColorKt.Color(315560738);
    private static final long color46 = ColorKt.Color(1305416482);
    private static final long color47 = ColorKt.Color(4279280750L);
    private static final long color48 = ColorKt.Color(303080558);
    private static final long color49 = ColorKt.Color(1292936302);
    private static final long color50 = ColorKt.Color(4291586832L);
    private static final long color51 = ColorKt.Color(348941072);
    private static final long color52 = ColorKt.Color(4294967295L);
    private static final long color53 = ColorKt.Color(704643071);
    private static final long color54 = ColorKt.Color(872415231);
    private static final long color55 = ColorKt.Color(1291845631);
    private static final long color56 = ColorKt.Color(2164260863L);
    private static final long color57 = ColorKt.Color(3019898879L);
    private static final long color58 = ColorKt.Color(4279111183L);
    private static final long color59 = ColorKt.Color(302910991);
    private static final long color60 = ColorKt.Color(1292766735);
    private static final long color61 = ColorKt.Color(3004042767L);
    private static final long color62 = ColorKt.Color(4287784434L);
    private static final long color63 = ColorKt.Color(4283017471L);
    private static final long color64 = ColorKt.Color(4279427221L);
    private static final long color65 = ColorKt.Color(303227029);
    private static final long color66 = ColorKt.Color(4289250389L);
    private static final long color67 = ColorKt.Color(4294695660L);
    private static final long color68 = ColorKt.Color(4279111183L);
    private static final long color69 = ColorKt.Color(302910991);
    private static final long color70 = ColorKt.Color(856559119);
    private static final long color71 = ColorKt.Color(1292766735);
    private static final long color72 = ColorKt.Color(2148404751L);
    private static final long color73 = ColorKt.Color(2517503503L);
    private static final long color74 = ColorKt.Color(4294967295L);
    private static final long color75 = ColorKt.Color(4294921551L);
    private static final long color76 = ColorKt.Color(4293269386L);
    private static final long color77 = ColorKt.Color(535173002);
    private static final long color78 = ColorKt.Color(853940106);
    private static final long color79 = ColorKt.Color(2531661706L);
    private static final long color80 = ColorKt.Color(4281860667L);
    private static final long color81 = ColorKt.Color(339214907);
    private static final long color82 = ColorKt.Color(523764283);
    private static final long color83 = ColorKt.Color(4293886621L);
    private static final long color84 = ColorKt.Color(4294937256L);
    private static final long color85 = ColorKt.Color(4294949647L);
    private static final long color86 = ColorKt.Color(4294440956L);
    private static final long color87 = ColorKt.Color(4294111733L);
    private static final long color88 = ColorKt.Color(317911541);
    private static final long color89 = ColorKt.Color(1307767285);
    private static final long color90 = ColorKt.Color(3019043317L);
    private static final long color91 = ColorKt.Color(0);

    /**
     * Private so INSTANCE stays the only instance; the getters are instance methods, so callers
     * reach them through it.
     */
    private ColorPalette() {
    }

    /**
     * Returns the packed Compose value, not the literal: Color puts the 32 argument bits in the
     * upper half of the long, so compare results with other Color values, not with 4294921551.
     * Equal to getColor29 and getColor75, whose fields take the same literal.
     */
    public final long getColor01() {
        return color01;
    }

    /**
     * Its literal appears in no other field, so no other getter returns this value.
     */
    public final long getColor04() {
        return color04;
    }

    public final long getColor06() {
        return color06;
    }

    /**
     * Equal to getColor28, getColor58 and getColor68, as all four fields take 4279111183L.
     */
    public final long getColor09() {
        return color09;
    }

    /**
     * Equal to getColor23, getColor52 and getColor74.
     */
    public final long getColor13() {
        return color13;
    }

    /**
     * Equal to getColor62; both fields take 4287784434L.
     */
    public final long getColor17() {
        return color17;
    }

    /**
     * Equal to getColor63; both fields take 4283017471L.
     */
    public final long getColor18() {
        return color18;
    }

    /**
     * Equal to getColor64; both fields take 4279427221L.
     */
    public final long getColor19() {
        return color19;
    }

    /**
     * Equal to getColor66; both fields take 4289250389L.
     */
    public final long getColor21() {
        return color21;
    }

    /**
     * Equal to getColor67; both fields take 4294695660L.
     */
    public final long getColor22() {
        return color22;
    }

    public final long getColor23() {
        return color23;
    }

    public final long getColor28() {
        return color28;
    }

    public final long getColor29() {
        return color29;
    }

    /**
     * Equal to getColor76; both fields take 4293269386L.
     */
    public final long getColor30() {
        return color30;
    }

    /**
     * Equal to getColor80; both fields take 4281860667L.
     */
    public final long getColor33() {
        return color33;
    }

    /**
     * Equal to getColor83; both fields take 4293886621L.
     */
    public final long getColor36() {
        return color36;
    }

    /**
     * Equal to getColor84; both fields take 4294937256L.
     */
    public final long getColor37() {
        return color37;
    }

    /**
     * Equal to getColor85; both fields take 4294949647L.
     */
    public final long getColor41() {
        return color41;
    }

    /**
     * Like getColor04, its literal appears in no other field, so no other getter shares this
     * value.
     */
    public final long getColor42() {
        return color42;
    }

    public final long getColor43() {
        return color43;
    }

    /**
     * Its literal 4291760930L appears in no other field, so this value is returned by this getter
     * alone.
     */
    public final long getColor44() {
        return color44;
    }

    public final long getColor47() {
        return color47;
    }

    public final long getColor50() {
        return color50;
    }

    public final long getColor52() {
        return color52;
    }

    /**
     * Equal to getColor09, getColor28 and getColor68.
     */
    public final long getColor58() {
        return color58;
    }

    public final long getColor62() {
        return color62;
    }

    public final long getColor63() {
        return color63;
    }

    public final long getColor64() {
        return color64;
    }

    public final long getColor66() {
        return color66;
    }

    public final long getColor67() {
        return color67;
    }

    public final long getColor68() {
        return color68;
    }

    /**
     * Equal to getColor13, getColor23 and getColor52.
     */
    public final long getColor74() {
        return color74;
    }

    /**
     * Equal to getColor01 and getColor29.
     */
    public final long getColor75() {
        return color75;
    }

    public final long getColor76() {
        return color76;
    }

    public final long getColor80() {
        return color80;
    }

    public final long getColor83() {
        return color83;
    }

    public final long getColor84() {
        return color84;
    }

    public final long getColor85() {
        return color85;
    }

    public final long getColor86() {
        return color86;
    }

    /**
     * Its literal appears in no other field, so no other getter returns this value.
     */
    public final long getColor87() {
        return color87;
    }

    /**
     * Returns 0L: color91 was built by Color(int) from zero, and shifting zero bits into the upper
     * half of the long leaves every bit zero.
     */
    public final long getColor91() {
        return color91;
    }
}
