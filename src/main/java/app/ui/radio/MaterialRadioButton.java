/*
 * Radio button that can color its button from theme attributes instead of a fixed tint. The
 * constructor reads an explicit tint and the useMaterialThemeColors flag from styled attributes.
 * When the view is attached, the theme tint is applied if the flag is set and no tint is present;
 * this tint is built once from three theme colors and cached. setUseMaterialThemeColors switches
 * between that cached tint and no tint.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.samsung.android.samsungpassautofill.R;





/**
 * A radio button that can tint its button with colors taken from the theme.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Rows pair with the colors built in getMaterialThemeColorsTintList by index. A state list uses
   * the first row that matches, so a disabled checked button takes row 2.
   */
  public static final int[][] STATE_COLOR_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public boolean useMaterialThemeColors;
  @Nullable public ColorStateList materialTintList;

  public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(
        MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs);
    // Reads the context back from the view, so attributes resolve against the overlay-wrapped
    // theme.
    context = getContext();
    final TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
        com.google.android.material.R.styleable.MaterialRadioButton,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // An explicit tint at index 0 is applied now, and it later stops onAttachedToWindow from
    // replacing it with the theme tint.
    if (a.hasValue(0)) {
      CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, a, 0));
    }
    useMaterialThemeColors = a.getBoolean(1, false);
    a.recycle();
  }

  /** Builds the theme-based tint list once and caches it. */
  @NonNull
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialTintList == null) {
      int[] checkedStateList =
          new int[] {
        MaterialColors.getColor(this, R.attr.colorControlActivated),
        MaterialColors.getColor(this, R.attr.colorOnSurface),
        MaterialColors.getColor(this, R.attr.colorSurface)
          };

      int[] rgbaColors = new int[4];

      // Each color is a foreground layered over colorSurface at the given alpha. Checked and
      // enabled uses the activated color at full strength, unchecked and enabled uses
      // colorOnSurface at 0.54, and both disabled states use colorOnSurface at 0.38.
      rgbaColors[0] = MaterialColors.layer(checkedStateList[2], checkedStateList[0], 1f);
      rgbaColors[1] = MaterialColors.layer(checkedStateList[2], checkedStateList[1], 0.54f);
      rgbaColors[2] = MaterialColors.layer(checkedStateList[2], checkedStateList[1], 0.38f);
      rgbaColors[3] = MaterialColors.layer(checkedStateList[2], checkedStateList[1], 0.38f);

      materialTintList = new ColorStateList(STATE_COLOR_STATES, rgbaColors);
    }
    return materialTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Switches the button tint between the theme-based tint list and none.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off removes any tint, including one set from attributes; the cached list
      // is kept for reuse.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
