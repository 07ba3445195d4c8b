package shape;

import color.ColorMath;

/**
 * The default (rounded) corner strategy.
 */
public class DefaultShapeStrategy extends ColorMath {
}
