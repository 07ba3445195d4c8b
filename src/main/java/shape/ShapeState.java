package shape;

import app.ui.ElevationOverlay;

/**
 * The state a shape is drawn from: its elevation and the overlay that tints by elevation.
 */
public final class ShapeState {
    public ElevationOverlay elevationOverlay;
    public float elevation;
}
