/*
 * Builds the background and foreground drawables of a MaterialCardView and keeps them in sync: a
 * shape drawable for the background, and a foreground that is either a plain shape or a stack of
 * ripple, shape and checked icon. The constructor reads style attributes and applies the shape
 * model, and the card later calls the update methods as its state changes. Corner insets from
 * maxCornerInset feed the compat-padding insets in wrapInForeground, updateCheckedLayerInsets and
 * updateContentPadding. setShapeAppearanceModel must reach every shape drawable, but rippleShape
 * exists only after getCheckedLayer has built it.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;
import com.pinkapp.R;

public final class MaterialCardViewHelper {
  /**
   * Turns a rounded corner size into the inset it needs; 1 - COS_45 is about 0.293.
   */
  public static final double COS_45 = Math.cos(Math.toRadians(45));

  /**
   * Stands in for the icon when setCheckedIcon gets null; on API levels above 28 it is null
   * itself.
   */
  public static final ColorDrawable EMPTY_DRAWABLE =
      Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;

  @NonNull public final MaterialCardView card;
  @NonNull public final MaterialShapeDrawable shapeDrawable;
  @NonNull public final MaterialShapeDrawable foregroundShape;

  @Nullable public Drawable foreground;

  @Nullable public ColorStateList rippleColor;
  @Nullable public ColorStateList checkedIconTint;
  @Nullable public ColorStateList colorList;

  public ShapeAppearanceModel shapeAppearanceModel;
  @NonNull public final Rect contentPadding = new Rect();
  /**
   * Stays -1 unless the style sets attribute index 3, in which case it holds that dimension.
   */
  public float cornerRadius = -1.0F;
  public int checkedIconMargin;
  public int checkedIconSize;
  public int checkedIconGravity;
  public int checkedIconFlags;
  public boolean isBackgroundOverwritten = false;
  public boolean pendingUpdate;

  /**
   * Built once by getCheckedLayer and then reused; the checked icon is its layer at index 2.
   */
  @Nullable public LayerDrawable checkedLayer;

  /**
   * Exists only after getCheckedLayer has run, which is why setShapeAppearanceModel checks it for
   * null.
   */
  @Nullable public MaterialShapeDrawable rippleShape;
  @Nullable public Drawable checkedIcon;

  @Nullable public RippleDrawable rippleDrawable;

  @Nullable public ValueAnimator checkAnimator;

  public final int checkedAnimationDuration;
  public final int uncheckedAnimationDuration;
  public final TimeInterpolator checkInterpolator;

  /**
   * Position of the check animation, from 0 (unchecked) to 1 (checked); the icon's alpha is 255
   * times this value.
   */
  public float checkProgress = 0;

  public MaterialCardViewHelper(@NonNull MaterialCardView card, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    this.card = card;

    // Only index 3 is read from this array, and it is recycled at the end of the constructor.
    TypedArray a = card.getContext()
        .obtainStyledAttributes(attrs, CardViewStyleable.a, defStyleAttr,
            R.style.CardView);

    shapeDrawable = new MaterialShapeDrawable(card.getContext(), attrs, defStyleAttr,
        R.style.Widget_MaterialComponents_CardView);
    shapeDrawable.q(card.getContext());
    shapeDrawable.x();
    CornerSizes.Builder builder = shapeDrawable.l().m();
    if (a.hasValue(3)) {
      cornerRadius = a.getDimension(3, 0);

      builder.c(cornerRadius);
    }

    // Must be created before setShapeAppearanceModel below, which applies the model to it.
    foregroundShape = new MaterialShapeDrawable();

    setShapeAppearanceModel(builder.a());
    checkInterpolator =
        InterpolatorFactory.c(card.getContext(), R.attr.motionEasingLinearInterpolator, InterpolatorConst.a);
    checkedAnimationDuration =
        MotionUtils.c(R.attr.motionDurationShort2, card.getContext(), 300);
    uncheckedAnimationDuration =
        MotionUtils.c(R.attr.motionDurationShort1, card.getContext(), 300);

    a.recycle();
  }

  /**
   * Rounded corners inset by (1 - cos 45°), about 0.293 of the size, so size 10 gives 2.93. Cut
   * corners give half the size, 5 here, and any other corner type gives 0.
   */
  public static float cornerInset(CornerSize cornerSize, float prevNewSize) {
    if (cornerSize instanceof RoundedCornerSize) {
      return (float) ((1 - COS_45) * prevNewSize);
    } else if (cornerSize instanceof CutCornerSize) {
      return prevNewSize / 2;
    }

    return 0;
  }

  /**
   * Returns the largest inset over all corners of all non-null entries from
   * shapeAppearanceModel.c(), or 0 if there are none. The top-left corner uses shapeDrawable.n().
   * The other three corners take their sizes from shapeDrawable.C at indices 0, 1 and 2 when C is
   * set; otherwise they use the model's corner sizes evaluated with shapeDrawable.i(). Example:
   * three rounded corners of size 10 and one cut corner of size 8 give max(2.93, 4) = 4.
   */
  public final float maxCornerInset() {
    float maxInsetForCurrentCorners = 0;
    CornerSizes[] corners = shapeAppearanceModel.c();
    for (CornerSizes each : corners) {
      if (each != null) {
        maxInsetForCurrentCorners = Math.max(
            maxInsetForCurrentCorners,
            Math.max(
                cornerInset(each.topLeft, shapeDrawable.n()),
                Math.max(cornerInset(each.topRight, shapeDrawable.C != null
                            ? shapeDrawable.C[0]
                            : shapeDrawable.b.a.d().f.a(shapeDrawable.i())),
                        Math.max(
                            cornerInset(each.bottomRight, shapeDrawable.C != null
                                ? shapeDrawable.C[1]
                                : shapeDrawable.b.a.d().g.a(shapeDrawable.i())),
                            cornerInset(each.bottomLeft, shapeDrawable.C != null
                                ? shapeDrawable.C[2]
                                : shapeDrawable.b.a.d().h.a(shapeDrawable.i()))))));
      }
    }
    return maxInsetForCurrentCorners;
  }

  public final LayerDrawable getCheckedLayer() {
    // The ripple and its mask shape are created together on first use, from the rippleColor and
    // shape model current at that time.
    if (rippleDrawable == null) {
      rippleShape = new MaterialShapeDrawable(shapeAppearanceModel);
      rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
    }
    LayerDrawable layer = checkedLayer;
    if (layer == null) {
      // Layer order matters: index 2 is the checked icon, which updateCheckedLayerInsets insets
      // and setCheckedIcon replaces through the id set below.
      layer = new LayerDrawable(new Drawable[] {rippleDrawable, foregroundShape, checkedIcon});
      FocusRingDrawable.f(card.getContext(), layer, rippleShape);
      layer.setId(2, R.id.mtrl_card_checked_layer_id);
      checkedLayer = layer;
    }
    return layer;
  }

  @NonNull
  public final InsetForegroundDrawable wrapInForeground(@NonNull Drawable drawable) {
    int vInset = 0;
    int hInset = 0;
    if (card.getUseCompatPadding()) {
      vInset = (int) Math.ceil(card.getMaxCardElevation() * 1.5F
          + (shouldApplyCornerInset() ? maxCornerInset() : 0));
      hInset = (int) Math.ceil(card.getMaxCardElevation()
          + (shouldApplyCornerInset() ? maxCornerInset() : 0));
    }
    return new InsetForegroundDrawable(drawable, hInset, vInset, hInset, vInset);
  }

  /**
   * Places the checked icon (layer 2) in the corner of a width × height box that
   * checkedIconGravity picks. Does nothing until getCheckedLayer has built the layer.
   */
  public final void updateCheckedLayerInsets(int width, int height) {
    if (checkedLayer != null) {
      // Compat padding reserves shadow space on both sides of the card.
      int cardWidth = 0;
      int cardHeight = 0;
      if (card.getUseCompatPadding()) {
        cardHeight = (int) Math.ceil((card.getMaxCardElevation() * 1.5F
            + (shouldApplyCornerInset() ? maxCornerInset() : 0)) * 2);
        cardWidth = (int) Math.ceil((card.getMaxCardElevation()
            + (shouldApplyCornerInset() ? maxCornerInset() : 0)) * 2);
      }
      final boolean isEnd = (checkedIconGravity & Gravity.END) == Gravity.END;
      final boolean isBottom = (checkedIconGravity & Gravity.BOTTOM) == Gravity.BOTTOM;
      // Each inset is measured from its own edge, so for an end-aligned icon a large left inset
      // pushes it right. Example: width 100, margin 8, size 24 and no compat padding give left 68
      // and right 8, so the icon spans 68 to 92.
      final int iconLeft = isEnd
          ? width - checkedIconMargin - checkedIconSize - cardWidth : checkedIconMargin;
      final int iconBottom = isBottom
          ? checkedIconMargin : height - checkedIconMargin - checkedIconSize - cardHeight;
      final int iconRight = isEnd
          ? checkedIconMargin : width - checkedIconMargin - checkedIconSize - cardWidth;
      final int iconTop = isBottom
          ? height - checkedIconMargin - checkedIconSize - cardHeight : checkedIconMargin;
      // In RTL the left and right insets swap, so END means the left edge.
      if (card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        checkedLayer.setLayerInset(2, iconRight, iconTop, iconLeft, iconBottom);
      } else {
        checkedLayer.setLayerInset(2, iconLeft, iconTop, iconRight, iconBottom);
      }
    }
  }

  /**
   * Does nothing when there is no icon. An animated change starts from the current checkProgress,
   * so a reversal halfway through continues from where the icon is. Without animation, alpha and
   * progress jump straight to their end values.
   */
  public final void updateCheckedIcon(boolean isChecked, boolean animate) {
    if (checkedIcon != null) {
      if (animate) {
        float toValue = isChecked ? 1 : 0;
        // Fraction of the full duration that is still left to animate.
        float fromValue = isChecked ? 1 - checkProgress : checkProgress;
        // The running animator is cancelled first so that only one listener writes checkProgress.
        if (checkAnimator != null) {
          checkAnimator.cancel();
          checkAnimator = null;
        }
        checkAnimator = ValueAnimator.ofFloat(checkProgress, toValue);
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            checkProgress = (float) animation.getAnimatedValue();
            checkedIcon.setAlpha((int) (255 * checkProgress));
          }
        });
        checkAnimator.setInterpolator(checkInterpolator);
        // The duration is scaled by the fraction still left. Example: checking from progress 0.4
        // with a 300 ms duration runs for 0.6 × 300 = 180 ms.
        checkAnimator.setDuration(
            (long) ((isChecked ? checkedAnimationDuration : uncheckedAnimationDuration)
                * fromValue));
        checkAnimator.start();
      } else {
        checkedIcon.setAlpha(isChecked ? 255 : 0);
        checkProgress = isChecked ? 1 : 0;
      }
    }
  }

  public final void setCheckedIcon(@Nullable Drawable checkedIcon) {
    if (checkedIcon != null) {
      // mutate() keeps the tint from reaching other drawables that share this one's constant
      // state. The icon's alpha is then set to match card.j without animation.
      this.checkedIcon = checkedIcon.mutate();
      this.checkedIcon.setTintList(checkedIconTint);
      updateCheckedIcon(card.j, false);
    } else {
      this.checkedIcon = EMPTY_DRAWABLE;
    }
    // If the layer already exists, the icon is swapped in place by its layer id; otherwise
    // getCheckedLayer picks up this.checkedIcon when it builds the layer.
    LayerDrawable layer = checkedLayer;
    if (layer != null) {
      layer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
    }
  }

  /**
   * Applies one model to the background shape, the foreground shape and, once it exists, the
   * ripple mask, so all three draw the same outline.
   */
  public final void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;
    shapeDrawable.z(shapeAppearanceModel);
    foregroundShape.z(shapeAppearanceModel);
    if (rippleShape != null) {
      rippleShape.z(shapeAppearanceModel);
    }
    shapeDrawable.x = !shapeDrawable.r();
  }

  public final boolean shouldApplyCornerInset() {
    // Corner insets apply only when the card prevents corner overlap, shapeDrawable.r() holds, and
    // the card uses compat padding.
    return card.getPreventCornerOverlap() && shapeDrawable.r()
        && card.getUseCompatPadding();
  }

  /**
   * True if the card itself is clickable; otherwise it climbs ancestors while each one duplicates
   * its parent's state, and returns whether the last one reached is clickable.
   */
  public final boolean isCardClickable() {
    View ancestor = card;
    if (ancestor.isClickable()) {
      return true;
    }
    // Skip up through views that mirror their parent's pressed state.
    while (ancestor.isDuplicateParentStateEnabled() && ancestor.getParent() instanceof View) {
      ancestor = (View) ancestor.getParent();
    }
    return ancestor.isClickable();
  }

  public final void updateForeground() {
    Drawable previousDrawable = foreground;
    // Clickable cards get the ripple and checked layer; all other cards get the plain foreground
    // shape.
    Drawable drawable = isCardClickable() ? getCheckedLayer() : foregroundShape;
    this.foreground = drawable;
    // The card is touched only when the drawable changes. An existing InsetDrawable foreground
    // keeps its insets and just receives the new drawable; otherwise a fresh wrapper is built.
    if (previousDrawable != drawable) {
      if (card.getForeground() instanceof InsetDrawable) {
        ((InsetDrawable) card.getForeground()).setDrawable(drawable);
      } else {
        card.setForeground(wrapInForeground(drawable));
      }
    }
  }

  public final void updateContentPadding() {
    // Content padding grows by the corner inset when overlap is prevented and r() is false, or
    // when shouldApplyCornerInset holds. It then shrinks by (1 - cos 45°) × card radius when
    // overlap is prevented and compat padding is on, and the result is truncated to int. Example:
    // inset 4 and radius 10 with both flags on give (int)(4 - 2.93) = 1 per side.
    int maxInset = (int) (((card.getPreventCornerOverlap() && !shapeDrawable.r())
        || shouldApplyCornerInset() ? maxCornerInset() : 0)
        - (card.getPreventCornerOverlap() && card.getUseCompatPadding()
            ? (float) ((1 - COS_45) * card.getCardViewRadius())
            : 0));
    card.c.set(contentPadding.left + maxInset,
        contentPadding.top + maxInset,
        contentPadding.right + maxInset,
        contentPadding.bottom + maxInset);
    CardView.g.b(card.e);
  }

  public final void updateBackground() {
    // A background marked by isBackgroundOverwritten is left alone. The foreground is rewrapped on
    // every call, so its insets follow the current elevation and corners.
    if (!isBackgroundOverwritten) {
      card.setBackgroundInternal(wrapInForeground(shapeDrawable));
    }
    card.setForeground(wrapInForeground(foreground));
  }
}
