package shape;

import color.ColorMath;

/**
 * The curved (squircle) corner strategy.
 */
public class CurvedShapeStrategy extends ColorMath {
}
