package app.colors;

import androidx.compose.ui.graphics.l0_2;

/**
 * Fixed color constants stored as longs. All are computed once when the class loads and never
 * change.
 */
public final class ColorPalette {
    public static final ColorPalette INSTANCE = new ColorPalette();

    /**
     * Literals beyond int range go to d as longs; the rest go to b as ints. Several fields share
     * an argument (e.g. color13, color23, color52, color74). Each is a separate field, so editing
     * one leaves the others unchanged.
     */
    private static final long color01 = l0_2.d(4294921551L);
    private static final long color02 = l0_2.b(318721359);
    private static final long color03 = l0_2.b(1308577103);
    private static final long color04 = l0_2.d(4279483005L);
    private static final long color05 = l0_2.b(303282813);
    private static final long color06 = l0_2.d(4291713320L);
    private static final long color07 = l0_2.b(349067560);
    private static final long color08 = l0_2.b(1036933416);
    private static final long color09 = l0_2.d(4279111183L);
    private static final long color10 = l0_2.d(2148404751L);
    private static final long color11 = l0_2.d(3423473167L);
    private static final long color12 = l0_2.d(4061007375L);
    private static final long color13 = l0_2.d(4294967295L);
    private static final long color14 = l0_2.b(318767103);
    private static final long color15 = l0_2.b(872415231);
    private static final long color16 = l0_2.b(1308622847);
    private static final long color17 = l0_2.d(4287784434L);
    private static final long color18 = l0_2.d(4283017471L);
    private static final long color19 = l0_2.d(4279427221L);
    private static final long color20 = l0_2.b(303227029);
    private static final long color21 = l0_2.d(4289250389L);
    private static final long color22 = l0_2.d(4294695660L);
    private static final long color23 = l0_2.d(4294967295L);
    private static final long color24 = l0_2.b(318767103);
    private static final long color25 = l0_2.b(872415231);
    private static final long color26 = l0_2.b(1308622847);
    private static final long color27 = l0_2.d(2164260863L);
    private static final long color28 = l0_2.d(4279111183L);
    private static final long color29 = l0_2.d(4294921551L);
    private static final long color30 = l0_2.d(4293269386L);
    private static final long color31 = l0_2.b(535173002);
    private static final long color32 = l0_2.b(853940106);
    private static final long color33 = l0_2.d(4281860667L);
    private static final long color34 = l0_2.b(339214907);
    private static final long color35 = l0_2.b(523764283);
    private static final long color36 = l0_2.d(4293886621L);
    private static final long color37 = l0_2.d(4294937256L);
    private static final long color38 = l0_2.b(318737064);
    private static final long color39 = l0_2.b(536840872);
    private static final long color40 = l0_2.b(1308592808);
    private static final long color41 = l0_2.d(4294949647L);
    private static final long color42 = l0_2.d(4279769116L);
    private static final long color43 = l0_2.d(4280427048L);
    private static final long color44 = l0_2.d(4291760930L);
    private static final long color45 = l0_2.b(315560738);
    private static final long color46 = l0_2.b(1305416482);
    private static final long color47 = l0_2.d(4279280750L);
    private static final long color48 = l0_2.b(303080558);
    private static final long color49 = l0_2.b(1292936302);
    private static final long color50 = l0_2.d(4291586832L);
    private static final long color51 = l0_2.b(348941072);
    private static final long color52 = l0_2.d(4294967295L);
    private static final long color53 = l0_2.b(704643071);
    private static final long color54 = l0_2.b(872415231);
    private static final long color55 = l0_2.b(1291845631);
    private static final long color56 = l0_2.d(2164260863L);
    private static final long color57 = l0_2.d(3019898879L);
    private static final long color58 = l0_2.d(4279111183L);
    private static final long color59 = l0_2.b(302910991);
    private static final long color60 = l0_2.b(1292766735);
    private static final long color61 = l0_2.d(3004042767L);
    private static final long color62 = l0_2.d(4287784434L);
    private static final long color63 = l0_2.d(4283017471L);
    private static final long color64 = l0_2.d(4279427221L);
    private static final long color65 = l0_2.b(303227029);
    private static final long color66 = l0_2.d(4289250389L);
    private static final long color67 = l0_2.d(4294695660L);
    private static final long color68 = l0_2.d(4279111183L);
    private static final long color69 = l0_2.b(302910991);
    private static final long color70 = l0_2.b(856559119);
    private static final long color71 = l0_2.b(1292766735);
    private static final long color72 = l0_2.d(2148404751L);
    private static final long color73 = l0_2.d(2517503503L);
    private static final long color74 = l0_2.d(4294967295L);
    private static final long color75 = l0_2.d(4294921551L);
    private static final long color76 = l0_2.d(4293269386L);
    private static final long color77 = l0_2.b(535173002);
    private static final long color78 = l0_2.b(853940106);
    private static final long color79 = l0_2.d(2531661706L);
    private static final long color80 = l0_2.d(4281860667L);
    private static final long color81 = l0_2.b(339214907);
    private static final long color82 = l0_2.b(523764283);
    private static final long color83 = l0_2.d(4293886621L);
    private static final long color84 = l0_2.d(4294937256L);
    private static final long color85 = l0_2.d(4294949647L);
    private static final long color86 = l0_2.d(4294440956L);
    private static final long color87 = l0_2.d(4294111733L);
    private static final long color88 = l0_2.b(317911541);
    private static final long color89 = l0_2.b(1307767285);
    private static final long color90 = l0_2.d(3019043317L);
    private static final long color91 = l0_2.b(0);

    private ColorPalette() {
    }

    /**
     * Getters return the stored constant; nothing is recomputed per call.
     */
    public final long getColor01() {
        return color01;
    }

    public final long getColor04() {
        return color04;
    }

    public final long getColor06() {
        return color06;
    }

    public final long getColor09() {
        return color09;
    }

    public final long getColor13() {
        return color13;
    }

    public final long getColor17() {
        return color17;
    }

    public final long getColor18() {
        return color18;
    }

    public final long getColor19() {
        return color19;
    }

    public final long getColor21() {
        return color21;
    }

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

    public final long getColor30() {
        return color30;
    }

    public final long getColor33() {
        return color33;
    }

    public final long getColor36() {
        return color36;
    }

    public final long getColor37() {
        return color37;
    }

    public final long getColor41() {
        return color41;
    }

    public final long getColor42() {
        return color42;
    }

    public final long getColor43() {
        return color43;
    }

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

    public final long getColor74() {
        return color74;
    }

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

    public final long getColor87() {
        return color87;
    }

    public final long getColor91() {
        return color91;
    }
}
