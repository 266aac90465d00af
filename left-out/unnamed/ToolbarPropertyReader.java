/*
 * Gives the Android view inspector an integer property ID for each toolbar and switch attribute,
 * by registering it with a PropertyMapper. Every method is static, passes the mapper one property
 * name with its R.attr resource ID, and returns the ID the mapper hands back; the caller keeps
 * these IDs to refer to the same properties later. Plain integer values go through mapInt, values
 * such as drawables, text or menus through mapObject, and the theme through mapResourceId.
 */
package unnamed;

import android.view.inspector.PropertyMapper;

import com.pinkapp.R;

/**
 * Being abstract with only static methods, the class is used through its methods and never
 * instantiated.
 */
public abstract class ToolbarPropertyReader {
   /**
    * Mapping with mapInt makes the inspector treat this minimum width as a plain integer value.
    */
   public static int readSwitchMinWidth(PropertyMapper mapper) {
      return mapper.mapInt("switchMinWidth", R.attr.switchMinWidth);
   }

   public static int readSwitchPadding(PropertyMapper mapper) {
      return mapper.mapInt("switchPadding", R.attr.switchPadding);
   }

   public static int readContentInsetStartWithNavigation(PropertyMapper mapper) {
      return mapper.mapInt("contentInsetStartWithNavigation", R.attr.contentInsetStartWithNavigation);
   }

   public static int readLogo(PropertyMapper mapper) {
      // mapObject rather than mapInt is used here, so the logo is reported as an object value,
      // such as a drawable, instead of a number.
      return mapper.mapObject("logo", R.attr.logo);
   }

   public static int readLogoDescription(PropertyMapper mapper) {
      return mapper.mapObject("logoDescription", R.attr.logoDescription);
   }

   public static int readMenu(PropertyMapper mapper) {
      return mapper.mapObject("menu", R.attr.menu);
   }

   public static int readNavigationContentDescription(PropertyMapper mapper) {
      return mapper.mapObject("navigationContentDescription", R.attr.navigationContentDescription);
   }

   public static int readNavigationIcon(PropertyMapper mapper) {
      return mapper.mapObject("navigationIcon", R.attr.navigationIcon);
   }

   public static int readPopupTheme(PropertyMapper mapper) {
      // mapResourceId makes the inspector report the popup theme as a resource reference rather
      // than a resolved value.
      return mapper.mapResourceId("popupTheme", R.attr.popupTheme);
   }

   public static int readSubtitle(PropertyMapper mapper) {
      return mapper.mapObject("subtitle", R.attr.subtitle);
   }

   public static int readTitle(PropertyMapper mapper) {
      return mapper.mapObject("title", R.attr.title);
   }

   public static int readTitleMarginBottom(PropertyMapper mapper) {
      return mapper.mapInt("titleMarginBottom", R.attr.titleMarginBottom);
   }

   public static int readCollapseContentDescription(PropertyMapper mapper) {
      return mapper.mapObject("collapseContentDescription", R.attr.collapseContentDescription);
   }

   public static int readTitleMarginEnd(PropertyMapper mapper) {
      return mapper.mapInt("titleMarginEnd", R.attr.titleMarginEnd);
   }

   public static int readTitleMarginStart(PropertyMapper mapper) {
      return mapper.mapInt("titleMarginStart", R.attr.titleMarginStart);
   }

   public static int readTitleMarginTop(PropertyMapper mapper) {
      return mapper.mapInt("titleMarginTop", R.attr.titleMarginTop);
   }

   public static int readCollapseIcon(PropertyMapper mapper) {
      return mapper.mapObject("collapseIcon", R.attr.collapseIcon);
   }

   public static int readContentInsetEnd(PropertyMapper mapper) {
      return mapper.mapInt("contentInsetEnd", R.attr.contentInsetEnd);
   }

   public static int readContentInsetEndWithActions(PropertyMapper mapper) {
      return mapper.mapInt("contentInsetEndWithActions", R.attr.contentInsetEndWithActions);
   }

   /**
    * Left and right insets are mapped separately from the start and end insets, so the absolute
    * and the relative forms appear as distinct properties.
    */
   public static int readContentInsetLeft(PropertyMapper mapper) {
      return mapper.mapInt("contentInsetLeft", R.attr.contentInsetLeft);
   }

   public static int readContentInsetRight(PropertyMapper mapper) {
      return mapper.mapInt("contentInsetRight", R.attr.contentInsetRight);
   }

   public static int readContentInsetStart(PropertyMapper mapper) {
      return mapper.mapInt("contentInsetStart", R.attr.contentInsetStart);
   }
}
