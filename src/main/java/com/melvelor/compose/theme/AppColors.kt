/*
 * Holds one mode's colour roles and gives them to screens under many names. The constructor takes
 * about two dozen base roles, and every other property or function returns one of them, returns
 * one at a fixed alpha, or wraps a few in a small group class. Getters compute on each read. The
 * group properties and the Material scheme are built once, when an AppColors is constructed. The
 * two instances at the end fill the roles from the shared ColorPalette, and MelvelorTheme picks
 * one by dark mode; AppTypography reads foreground and link() from the chosen instance.
 */
package com.melvelor.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.colors.ColorPalette

/**
 * The colour roles of one mode, light or dark, all taken from [ColorPalette]. Screens reach the
 * same roles under many names, as properties, as functions and in groups; each name below maps to
 * one of the roles given to the constructor, so a role changes in one place.
 */
@Immutable
class AppColors(
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val foreground: Color,
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val accent: Color,
    val onAccent: Color,
    val highlight: Color,
    val positive: Color,
    val warning: Color,
    private val destructive: Color,
    private val link: Color,
    private val online: Color,
    private val decoration: Color,
    private val buttonDark: Color,
    private val buttonLight: Color,
    val colorLow: Color,
    val colorMediumLow: Color,
    val colorMediumHigh: Color,
    val colorHigh: Color,
    /** The other mode's surface, content and primary, for elements drawn inverted. */
    val inverse: InverseColors,
    val fixed: FixedColors,
) {
    /**
     * Both derive from isDark on each read, so the mode has a single source.
     */
    val isLight: Boolean get() = !isDark
    val isDarkMode: Boolean get() = isDark

    /**
     * Every alias from here on is a getter over a constructor role, so it always matches that
     * role; changing foreground moves all the text, icon and outline colours with it.
     */
    val onBackground: Color get() = foreground
    val onSurface: Color get() = foreground
    val text: Color get() = foreground
    val textPrimary: Color get() = foreground
    val primaryText: Color get() = foreground
    val contentPrimary: Color get() = foreground
    val titlePrimary: Color get() = foreground
    val headerTextDefault: Color get() = foreground
    val icon: Color get() = foreground
    val iconColor: Color get() = foreground
    val iconTint: Color get() = foreground
    val icon_1: Color get() = foreground
    val scrollbarTrack: Color get() = foreground
    /**
     * copy replaces the alpha instead of scaling it: an opaque foreground gives 0.7, and a
     * foreground already at 0.5 would also give 0.7.
     */
    val secondaryText: Color get() = foreground.copy(alpha = 0.7f)
    val foregroundVariant: Color get() = secondaryText
    val textVariant: Color get() = secondaryText
    val contentSecondary: Color get() = secondaryText
    val colors_text_2: Color get() = secondaryText
    /**
     * Dimmer foreground steps run from 0.3 for offline down to 0.07 for tracks and watermarks;
     * closeButtonBackground uses the same 0.07.
     */
    val offlineIndicator: Color get() = foreground.copy(alpha = 0.3f)
    val outline: Color get() = foreground.copy(alpha = 0.2f)
    val divider: Color get() = outline
    val border: Color get() = outline
    val handle: Color get() = outline
    val progressTrack: Color get() = foreground.copy(alpha = 0.07f)
    val watermark: Color get() = foreground.copy(alpha = 0.07f)

    /**
     * Grounds by depth. Background is for whole screens. Surface is for cards, sheets, toasts and
     * the start of a modal gradient. SurfaceVariant is for secondary panels and received bubbles.
     * ActionBackground is the one ground taken from primary.
     */
    val backgroundMain: Color get() = background
    val screenBackground: Color get() = background
    val screenContainer: Color get() = background
    val card: Color get() = surface
    val cardBackground: Color get() = surface
    val sheetBackground: Color get() = surface
    val defaultToastBackground: Color get() = surface
    val defaultToastForeground: Color get() = foreground
    val backgroundGrey: Color get() = surfaceVariant
    val backgroundSecondary: Color get() = surfaceVariant
    val surfaceContainer: Color get() = surfaceVariant
    val tileBackground: Color get() = surfaceVariant
    val actionBackground: Color get() = primary
    val iconBackground: Color get() = surfaceVariant
    val bubbleBackground: Color get() = surfaceVariant
    val bubbleReceived: Color get() = surfaceVariant
    val tooltipBackground: Color get() = surfaceVariant
    val modalGradientStart: Color get() = surface
    val modalGradientEnd: Color get() = background
    /**
     * Compact toasts use the other mode's surface, and ContentColors.onCompactToast gives them the
     * other mode's text, so they stand apart from the current screen.
     */
    val compactToastBackground: Color get() = inverse.surface
    /**
     * The other mode's text at 0.2 alpha.
     */
    val clickIconBackground: Color get() = inverse.textPrimary.copy(alpha = 0.2f)

    val brand: Color get() = primary
    val badge: Color get() = primary
    val indicator: Color get() = primary
    val progress: Color get() = primary
    val progressIndicator: Color get() = primary
    val headerAccent: Color get() = primary
    val bubbleSent: Color get() = primary
    val selectedSurface: Color get() = primary
    /**
     * A 0.12 alpha primary tint that fades into the fixed transparent colour at gradientEnd.
     */
    val gradientStart: Color get() = primary.copy(alpha = 0.12f)
    val gradientEnd: Color get() = fixed.transparent
    val backgroundAccent: Color get() = decoration
    val backgroundDecoration: Color get() = decoration
    val componentBackgroundPremiumHeader: Color get() = highlight
    val onlineIndicator: Color get() = online

    /** Content meant for a dark ground (white) and for a light ground (near black), in any mode. */
    val contentOnDark: Color get() = fixed.white
    val contentOnLight: Color get() = fixed.black
    val darkContent: Color get() = fixed.white
    val darkForeground: Color get() = fixed.white
    val lightContent: Color get() = fixed.black
    val lightIcon: Color get() = fixed.black
    val darkOnAccent: Color get() = fixed.black

    /**
     * Unlike the getters above, these groups are stored once per AppColors when the constructor
     * runs. They can read secondaryText and inverse here because getters have no field to wait for
     * and constructor properties are assigned before the body's properties.
     */
    val content: ContentColors =
        ContentColors(foreground, secondaryText, onPrimary, inverse.textPrimary)
    val neutral: NeutralColors = NeutralColors(foreground)
    val button: ButtonContentColors = ButtonContentColors(onPrimary)
    val cardContent: TextColors = TextColors(foreground)
    val selected: TextColors = TextColors(primary)
    val header: HeaderColors = HeaderColors(foreground)
    val gradient: GradientColors = GradientColors(primary)
    /**
     * The thumb is the foreground at half alpha.
     */
    val scrollbar: ScrollbarColors = ScrollbarColors(foreground.copy(alpha = 0.5f))
    /**
     * Regular icons follow the foreground; icons on a positive ground use fixed.black.
     */
    val iconColors: IconColors = IconColors(foreground, fixed.black)

    /** Dark scrim with white content, the same in both modes, for text over pictures. */
    val overlay: OverlayColors = OverlayColors(fixed.black, fixed.white)
    /**
     * Returns the very same OverlayColors instance as overlay.
     */
    val contrast: OverlayColors get() = overlay

    /** The same roles as a Material colour scheme, for Material components. */
    val scheme: ColorScheme = if (isDark) {
        // Only the roles passed here are set; every other Material role (tertiary, outline,
        // containers and so on) keeps the library's default for that mode. Error comes from
        // destructive, which has no public property.
        darkColorScheme(
            primary = primary, onPrimary = onPrimary, secondary = secondary, background = background,
            onBackground = foreground, surface = surface, onSurface = foreground,
            surfaceVariant = surfaceVariant, onSurfaceVariant = foreground, error = destructive,
        )
    } else {
        lightColorScheme(
            primary = primary, onPrimary = onPrimary, secondary = secondary, background = background,
            onBackground = foreground, surface = surface, onSurface = foreground,
            surfaceVariant = surfaceVariant, onSurfaceVariant = foreground, error = destructive,
        )
    }

    @JvmName("darkMode")
    fun isDark(): Boolean = isDark

    /**
     * The same clash, this time with isLight's getter; on the JVM this function is named
     * lightMode.
     */
    @JvmName("lightMode")
    fun isLight(): Boolean = isLight

    /**
     * The function forms return the same values as the properties. For destructive, link, online,
     * buttonDark and buttonLight they are the only way in, since those constructor properties are
     * private.
     */
    fun background(): Color = background
    fun surface(): Color = surface
    fun foreground(): Color = foreground
    fun primary(): Color = primary
    fun secondary(): Color = secondary
    fun accent(): Color = accent
    fun onAccent(): Color = onAccent
    fun onBackground(): Color = foreground
    fun text(): Color = foreground
    fun textPrimary(): Color = foreground
    fun iconTint(): Color = foreground
    fun defaultIconTint(): Color = foreground
    fun closeButtonIcon(): Color = foreground
    /**
     * 0.07 of the foreground, the same step as progressTrack.
     */
    fun closeButtonBackground(): Color = foreground.copy(alpha = 0.07f)
    fun destructive(): Color = destructive
    fun link(): Color = link
    fun online(): Color = online
    fun liveBadge(): Color = primary
    fun buttonDark(): Color = buttonDark
    fun buttonLight(): Color = buttonLight
    fun neutral(): NeutralColors = neutral
    /**
     * Builds a new OnColors on each call, whose text() and primary() both give the onPrimary role;
     * the property onPrimary, a plain Color, shares the name.
     */
    fun onPrimary(): OnColors = OnColors(onPrimary)
    /**
     * Fixed white in both modes, for content over pictures.
     */
    fun onImage(): OnColors = OnColors(fixed.white)
    fun base(): BaseColors = BaseColors(background, foreground)
    /**
     * The highlight role at 0.2 alpha, in a new FillColors on each call.
     */
    fun fills(): FillColors = FillColors(highlight.copy(alpha = 0.2f))
    fun icons(): IconColors = iconColors
}

@Immutable
class InverseColors(val surface: Color, val textPrimary: Color, val primary: Color) {
    /**
     * The same colour as textPrimary.
     */
    val icon: Color get() = textPrimary
}

/**
 * Each mode passes its own palette entries for black and white and the same entry for transparent,
 * so the two instances need not hold equal values.
 */
@Immutable
class FixedColors(val black: Color, val white: Color, val transparent: Color)

/**
 * Filled once by AppColors.content: main text, the 0.7 secondary text, content on primary, and the
 * inverse text used on compact toasts.
 */
@Immutable
class ContentColors(
    val primary: Color,
    val secondary: Color,
    val onPrimary: Color,
    val onCompactToast: Color,
)

/** Shades of the foreground for secondary, tertiary and decorative content. */
@Immutable
class NeutralColors(val foreground: Color) {
    /**
     * The same alpha steps as AppColors: 0.7 for secondary, 0.5 for tertiary content and 0.2 as
     * for the outline.
     */
    val secondary: Color get() = foreground.copy(alpha = 0.7f)
    val contentTertiary: Color get() = foreground.copy(alpha = 0.5f)
    val indicator: Color get() = foreground.copy(alpha = 0.2f)

    /**
     * Function forms; secondary() returns the property of the same name.
     */
    fun primary(): Color = foreground

    fun secondary(): Color = secondary
}

@Immutable
class ButtonContentColors(val content: Color)

@Immutable
class HeaderColors(val content: Color)

@Immutable
class TextColors(val text: Color)

@Immutable
class GradientColors(val start: Color)

@Immutable
class ScrollbarColors(val thumb: Color)

/**
 * Regular is private and read through regular(); onPositive is a plain property.
 */
@Immutable
class IconColors(private val regular: Color, val onPositive: Color) {
    fun regular(): Color = regular
}

/**
 * Text is an alias of foreground.
 */
@Immutable
class OverlayColors(val background: Color, val foreground: Color) {
    val text: Color get() = foreground
}

/**
 * Both functions return the one colour given.
 */
@Immutable
class OnColors(private val text: Color) {
    fun text(): Color = text

    fun primary(): Color = text
}

@Immutable
class BaseColors(private val background: Color, private val foreground: Color) {
    fun background(): Color = background

    fun foreground(): Color = foreground
}

@Immutable
class FillColors(private val highlight: Color) {
    fun highlight(): Color = highlight
}

/**
 * Color(ULong) takes the packed colour value bit for bit, whereas the Color(Long) factory would
 * read ARGB from the low 32 bits. The palette values must therefore already be in packed form.
 */
private fun color(value: Long) = Color(value.toULong())

/**
 * Both modes below read from this one palette instance.
 */
private val palette = ColorPalette.INSTANCE

/** Light mode: near-white grounds, near-black content, the deep pink as primary. */
internal val lightAppColors = AppColors(
    isDark = false,
    background = color(palette.color86),
    surface = color(palette.color74),
    surfaceVariant = color(palette.color87),
    foreground = color(palette.color58),
    primary = color(palette.color76),
    onPrimary = color(palette.color74),
    secondary = color(palette.color80),
    accent = color(palette.color62),
    onAccent = color(palette.color74),
    highlight = color(palette.color85),
    positive = color(palette.color64),
    warning = color(palette.color06),
    destructive = color(palette.color75),
    // The palette's blue is too pale for text on white; links use the accent.
    link = color(palette.color62),
    online = color(palette.color64),
    decoration = color(palette.color67),
    buttonDark = color(palette.color43),
    buttonLight = color(palette.color87),
    colorLow = color(palette.color75),
    colorMediumLow = color(palette.color85),
    colorMediumHigh = color(palette.color66),
    colorHigh = color(palette.color64),
    inverse = InverseColors(color(palette.color42), color(palette.color52), color(palette.color37)),
    fixed = FixedColors(color(palette.color68), color(palette.color74), color(palette.color91)),
)

/** Dark mode: near-black grounds, white content, the light pink as primary. */
internal val darkAppColors = AppColors(
    isDark = true,
    background = color(palette.color09),
    surface = color(palette.color42),
    surfaceVariant = color(palette.color43),
    foreground = color(palette.color13),
    primary = color(palette.color37),
    onPrimary = color(palette.color28),
    secondary = color(palette.color36),
    accent = color(palette.color17),
    onAccent = color(palette.color23),
    highlight = color(palette.color41),
    positive = color(palette.color19),
    warning = color(palette.color50),
    destructive = color(palette.color29),
    link = color(palette.color18),
    online = color(palette.color19),
    decoration = color(palette.color33),
    buttonDark = color(palette.color43),
    buttonLight = color(palette.color87),
    colorLow = color(palette.color01),
    colorMediumLow = color(palette.color41),
    colorMediumHigh = color(palette.color21),
    colorHigh = color(palette.color19),
    inverse = InverseColors(color(palette.color74), color(palette.color58), color(palette.color30)),
    fixed = FixedColors(color(palette.color09), color(palette.color13), color(palette.color91)),
)
