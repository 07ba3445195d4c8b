/*
 * Builds the outline of a rectangle with shaped corners and edges into a Path the caller supplies,
 * and can record the same pieces as shadow operations. buildPath first computes each corner's
 * geometry and two transforms, going clockwise from top-right: one places the corner at its
 * rectangle point, the other places the following edge at the corner's end. A second pass walks
 * the corners in order and appends each corner, then the straight edge to the next corner. That
 * edge goes either into the main path or into an overlay path that is unioned in at the end. All
 * buffers, paths and matrices are reused fields, so one instance must not build two paths at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.core.ColorMath;
import app.result.ResultExtra;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {
    public final Path clipPath;
    /**
     * Two-float buffers for Matrix.mapPoints, overwritten on every mapping.
     */
    public final float[] cornerCoords;
    public final ShapePath[] cornerPaths;
    public final Matrix[] cornerMatrices;
    public final PointF cornerPoint;
    public final float[] edgeCoords;
    public final Path edgeClipPath;
    public final Path edgePath;
    public final ShapePath edgeTreatment;
    public final boolean shadowCompatMode;
    public final Matrix[] edgeMatrices;
    public final Path scratchPath;

    public ShapePathBuilder() {
        // shadowCompatMode is final and set only here, so buildPath always runs the corner-overlap
        // test.
        this.shadowCompatMode = true;
        this.cornerPaths = new ShapePath[4];
        this.cornerMatrices = new Matrix[4];
        this.edgeMatrices = new Matrix[4];
        this.cornerPoint = new PointF();
        this.edgePath = new Path();
        this.clipPath = new Path();
        this.edgeTreatment = new ShapePath();
        this.cornerCoords = new float[2];
        this.edgeCoords = new float[2];
        this.edgeClipPath = new Path();
        this.scratchPath = new Path();
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.cornerMatrices[i] = new Matrix();
            this.edgeMatrices[i] = new Matrix();
        }
    }

    /**
     * Clears path, discarding whatever it held, and fills it with the outline of rectF; fraction
     * is passed to each corner computation. When resultExtra is not null, it must carry a
     * ShadowState payload, which receives one op per corner and one per edge.
     */
    public final void buildPath(ShapeAppearanceModel shapeAppearanceModel, float fraction, RectF rectF, ResultExtra resultExtra, Path path) {
        boolean appendToPath;
        int edgeIndex;
        EdgeTreatment edgeTreatment;
        ShapePath edgeShapePath;
        Path overlayPath = this.edgePath;
        path.rewind();
        overlayPath.rewind();
        Path boundsPath = this.clipPath;
        boundsPath.rewind();
        // This bounds rectangle is what overlay edges are cut against.
        boundsPath.addRect(rectF, Path.Direction.CW);
        for (int corner = 0; corner < 4; corner++) {
            CornerTreatment cornerTreatment = shapeAppearanceModel.topRightCorner;
            if (corner == 1) {
                cornerTreatment = shapeAppearanceModel.bottomRightCorner;
            } else if (corner == 2) {
                cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
            } else if (corner == 3) {
                cornerTreatment = shapeAppearanceModel.topLeftCorner;
            }
            ColorMath colorMath = shapeAppearanceModel.topEdge;
            if (corner == 1) {
                colorMath = shapeAppearanceModel.rightEdge;
            } else if (corner == 2) {
                colorMath = shapeAppearanceModel.bottomEdge;
            } else if (corner == 3) {
                colorMath = shapeAppearanceModel.leftEdge;
            }
            ShapePath cornerPath = this.cornerPaths[corner];
            colorMath.getClass();
            // Corner i's size is measured against rectF, and the shape fills cornerPaths[i] in
            // local coordinates that the corner matrix later places at the corner point.
            colorMath.computeEdge(fraction, cornerTreatment.getCornerSize(rectF), cornerPath);
            // Rotation steps a quarter turn per corner: 90 for top-right, 180 for bottom-right,
            // 270 for bottom-left and 360 for top-left. This turns one local shape to face each
            // corner in clockwise order.
            float angle = (corner + 1) * 90;
            this.cornerMatrices[corner].reset();
            PointF pointF = this.cornerPoint;
            if (corner == 1) {
                pointF.set(rectF.right, rectF.bottom);
            } else if (corner == 2) {
                pointF.set(rectF.left, rectF.bottom);
            } else if (corner != 3) {
                pointF.set(rectF.right, rectF.top);
            } else {
                pointF.set(rectF.left, rectF.top);
            }
            Matrix[] matrices = this.cornerMatrices;
            matrices[corner].setTranslate(pointF.x, pointF.y);
            matrices[corner].preRotate(angle);
            float[] coords = this.cornerCoords;
            ShapePath endPath = this.cornerPaths[corner];
            coords[0] = endPath.endX;
            coords[1] = endPath.endY;
            // The corner's end point in rectangle coordinates becomes the origin of the edge that
            // follows it, rotated by the same angle.
            matrices[corner].mapPoints(coords);
            this.edgeMatrices[corner].reset();
            this.edgeMatrices[corner].setTranslate(coords[0], coords[1]);
            this.edgeMatrices[corner].preRotate(angle);
        }
        for (int index = 0; index < 4; index++) {
            float[] startCoords = this.cornerCoords;
            ShapePath startPath = this.cornerPaths[index];
            startCoords[0] = startPath.startX;
            startCoords[1] = startPath.startY;
            this.cornerMatrices[index].mapPoints(startCoords);
            // Corner 0 starts the contour; each later corner is joined to the previous edge's end
            // by a straight line.
            if (index == 0) {
                path.moveTo(startCoords[0], startCoords[1]);
            } else {
                path.lineTo(startCoords[0], startCoords[1]);
            }
            this.cornerPaths[index].applyToPath(this.cornerMatrices[index], path);
            // Corner i's ops are stored with copies of its matrix and op list, because the matrix
            // and ShapePath are reused on the next build; shadow bit i is cleared for the corner.
            if (resultExtra != null) {
                ShapePath cornerPath = this.cornerPaths[index];
                Matrix matrix = this.cornerMatrices[index];
                BitSet bitSet = ((ShadowState) resultExtra.payload).shadowBits;
                cornerPath.getClass();
                bitSet.set(index, false);
                ShadowOp[] shadowOpArr = ((ShadowState) resultExtra.payload).edgeOps;
                cornerPath.populateOps(cornerPath.pathOps);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList opList = new ArrayList<>(cornerPath.shadowOps);
                ShadowOpItem shadowOpItem = new ShadowOpItem(opList, matrixCopy);
                shadowOpArr[index] = shadowOpItem;
            }
            float[] endCoords = this.cornerCoords;
            ShapePath endPath = this.cornerPaths[index];
            endCoords[0] = endPath.endX;
            endCoords[1] = endPath.endY;
            this.cornerMatrices[index].mapPoints(endCoords);
            int nextIndex = (index + 1) % 4;
            float[] nextCoords = this.edgeCoords;
            ShapePath nextPath = this.cornerPaths[nextIndex];
            nextCoords[0] = nextPath.startX;
            nextCoords[1] = nextPath.startY;
            this.cornerMatrices[nextIndex].mapPoints(nextCoords);
            // Edge length is the straight distance from corner i's end to corner i+1's start, less
            // 0.001 and never below 0. For example, ends at (100,10) and (100,90) give 79.999. The
            // wrap (3+1)%4 joins top-left back to top-right.
            float max = Math.max(((float) Math.hypot(endCoords[0] - nextCoords[0], endCoords[1] - nextCoords[1])) - 0.001f, 0.0f);
            ShapePath currentPath = this.cornerPaths[index];
            endCoords[0] = currentPath.endX;
            endCoords[1] = currentPath.endY;
            this.cornerMatrices[index].mapPoints(endCoords);
            if (index == 1 || index == 3) {
                Math.abs(rectF.centerX() - endCoords[0]);
            } else {
                Math.abs(rectF.centerY() - endCoords[1]);
            }
            ShapePath edgeShape = this.edgeTreatment;
            // One ShapePath serves all four edges. The straight segment added below runs along
            // local x for the computed length, and edgeMatrices[index] turns it onto the side.
            edgeShape.addArc(0.0f, 270.0f, 0.0f);
            if (index == 1) {
                edgeTreatment = shapeAppearanceModel.rightEdgeShadow;
            } else if (index == 2) {
                edgeTreatment = shapeAppearanceModel.bottomEdgeShadow;
            } else if (index != 3) {
                edgeTreatment = shapeAppearanceModel.topEdgeShadow;
            } else {
                edgeTreatment = shapeAppearanceModel.leftEdgeShadow;
            }
            edgeTreatment.getClass();
            edgeShape.lineTo(max, 0.0f);
            Path edgeClip = this.edgeClipPath;
            edgeClip.reset();
            edgeShape.applyToPath(this.edgeMatrices[index], edgeClip);
            // An edge goes into the main path only when hasVisibleEdge reports false for both the
            // corner it leaves and the corner it reaches.
            if (this.shadowCompatMode) {
                appendToPath = ((hasVisibleEdge(edgeClip, index) || hasVisibleEdge(edgeClip, nextIndex)) ? false : true) == true;
            } else {
                appendToPath = true;
            }
            if (appendToPath) {
                edgeShapePath = edgeShape;
                edgeShapePath.applyToPath(this.edgeMatrices[index], path);
                edgeIndex = index;
            } else {
                // An edge that overlaps a neighbouring corner is drawn into the separate overlay path
                edgeClip.op(edgeClip, boundsPath, Path.Op.DIFFERENCE);
                // The overlay needs its own moveTo at the edge start because no contour runs into
                // it.
                float[] edgeStart = this.cornerCoords;
                edgeStart[0] = edgeShape.startX;
                edgeStart[1] = edgeShape.startY;
                this.edgeMatrices[index].mapPoints(edgeStart);
                overlayPath.moveTo(edgeStart[0], edgeStart[1]);
                edgeShape.applyToPath(this.edgeMatrices[index], overlayPath);
                edgeShapePath = edgeShape;
                edgeIndex = index;
            }
            // Edge ops use shadow bits 4 to 7, after the four corner bits, and store a copied
            // matrix for the same reuse reason as the corners.
            if (resultExtra != null) {
                Matrix edgeMatrix = this.edgeMatrices[edgeIndex];
                ((ShadowState) resultExtra.payload).shadowBits.set(edgeIndex + 4, false);
                ShadowOp[] shadowOpArr2 = ((ShadowState) resultExtra.payload).cornerOps;
                edgeShapePath.populateOps(edgeShapePath.pathOps);
                Matrix edgeMatrixCopy = new Matrix(edgeMatrix);
                ArrayList edgeOpList = new ArrayList<>(edgeShapePath.shadowOps);
                ShadowOpItem shadowOpItem2 = new ShadowOpItem(edgeOpList, edgeMatrixCopy);
                shadowOpArr2[edgeIndex] = shadowOpItem2;
            }
        }
        // The overlay is unioned only when some edge went there, so an empty overlay adds no path
        // operation.
        path.close();
        overlayPath.close();
        if (!overlayPath.isEmpty()) {
            path.op(overlayPath, Path.Op.UNION);
        }
    }

    /**
     * Reports whether the edge outline in path overlaps corner i. The corner is drawn into the
     * scratch path, and path is replaced in place by the intersection, so the caller's path is
     * changed by this call. The result is true when the intersection's bounds are not empty, or
     * are more than one unit in both width and height.
     */
    public final boolean hasVisibleEdge(Path path, int i) {
        Path cornerOutline = this.scratchPath;
        cornerOutline.reset();
        this.cornerPaths[i].applyToPath(this.cornerMatrices[i], cornerOutline);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        cornerOutline.computeBounds(rectF, true);
        path.op(cornerOutline, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
}
