/*
 * Computes a signed separation between two point sets, each placed in the plane by the transform
 * its CurveEvaluator gives for a parameter. setup must run first: it stores the sources and
 * curves, picks a mode from the SegmentInfo, and fixes normal, plus the edge midpoint in direction
 * for the edge modes. measure and measureWithIndices then reuse that axis at any other parameter.
 * measure takes fixed point indices, while measureWithIndices asks each source for its support
 * point. All working vectors are instance fields, so calls on one instance must not overlap.
 */
package com.welvitro.mobile.train;

/**
 * Measures the signed separation between two point sources, each placed by its
 * own curve, along an axis chosen by {@link #setup}.
 * <p>
 * {@code mode} records how many points of each source defined the axis.
 * </p>
 */
class PathSolver
{
	/** One point on each source. */
	public static int MODE_SINGLE = 0;
	/** Two points on the first source, one on the second. */
	public static int MODE_LEFT = 1;
	/** One point on the first source, two on the second. */
	public static int MODE_RIGHT = 2;

	/**
	 * Holds one of the three MODE values once setup has run. Before that, its default of 0 equals
	 * MODE_SINGLE.
	 */
	public int mode;
	public SampleSource startSource, endSource;
	public CurveEvaluator startCurve, endCurve;
	/**
	 * In the edge modes, holds the midpoint of the defining edge in that source's local
	 * coordinates.
	 */
	public final Vector2 direction = new Vector2();
	/**
	 * The separation axis. In MODE_SINGLE it is a world-space unit vector. In the edge modes it is
	 * local to the edge's source and is rotated into world space on each call.
	 */
	public final Vector2 normal = new Vector2();

	private final Vector2 startPoint = new Vector2();
	private final Vector2 endPoint = new Vector2();
	private final Vector2 startSegment = new Vector2();
	private final Vector2 endSegment = new Vector2();
	private final Vector2 startDelta = new Vector2();
	private final Vector2 endDelta = new Vector2();
	private final Vector2 tempVector = new Vector2();
	private final Vector2 leftVector = new Vector2();
	private final Vector2 rightVector = new Vector2();
	private final Vector2 chord = new Vector2();
	private final Matrix2 startMatrix = new Matrix2();
	private final Matrix2 endMatrix = new Matrix2();
	private final Vector2 startPos = new Vector2();
	private final Vector2 endPos = new Vector2();

	/** Signed separation along the current axis for the given point indices. */
	public float measure(
		int startIndex, int endIndex, float position)
	{
		// Both transforms are re-evaluated at position, so the stored axis is applied to the
		// sources as placed at that parameter.
		startCurve.getTransform(startMatrix, position);
		endCurve.getTransform(endMatrix, position);
		if (mode == MODE_SINGLE)
		{
			// startPos and endPos receive the axis as seen from each source's local frame, with
			// the end side facing the opposite way. Because negate is applied twice, normal ends
			// where it started.
			MathUtil.rotateInverse(startMatrix.rotation, normal, startPos);
			MathUtil.rotateInverse(endMatrix.rotation, normal.negate(), endPos);
			normal.negate();
			startPoint.setFrom(startSource.getPoint(startIndex));
			endPoint.setFrom(endSource.getPoint(endIndex));
			Matrix2.transform(startMatrix, startPoint, startSegment);
			Matrix2.transform(endMatrix, endPoint, endSegment);
			// The result is positive when the transformed end point lies ahead of the transformed
			// start point along normal.
			float result = Vector2.dot(
				endSegment.subtract(startSegment), normal);
			return result;
		}
		else if (mode == MODE_LEFT)
		{
			// The start source's local edge normal and midpoint are carried into world space. The
			// end point's offset from that midpoint is then projected onto the normal.
			MathUtil.rotate(startMatrix.rotation, normal, tempVector);
			Matrix2.transform(startMatrix, direction, startSegment);
			MathUtil.rotateInverse(endMatrix.rotation, tempVector.negate(), endPos);
			tempVector.negate();
			endPoint.setFrom(endSource.getPoint(endIndex));
			Matrix2.transform(endMatrix, endPoint, endSegment);
			float result = Vector2.dot(
				endSegment.subtract(startSegment), tempVector);
			return result;
		}
		else if (mode == MODE_RIGHT)
		{
			// Mirror of MODE_LEFT with the edge on the end source, so the difference runs from the
			// edge midpoint to the start point.
			MathUtil.rotate(endMatrix.rotation, normal, tempVector);
			Matrix2.transform(endMatrix, direction, endSegment);
			MathUtil.rotateInverse(startMatrix.rotation, tempVector.negate(), startPos);
			tempVector.negate();
			startPoint.setFrom(startSource.getPoint(startIndex));
			Matrix2.transform(startMatrix, startPoint, startSegment);
			float result = Vector2.dot(
				startSegment.subtract(endSegment), tempVector);
			return result;
		}
		else
		{
			return 0;
		}
	}

	/** Chooses the mode and axis from the segment and returns the separation along that axis. */
	public float setup(
		SegmentInfo seg, SampleSource startSeg,
		CurveEvaluator startCurve, SampleSource endSeg,
		CurveEvaluator endCurve, float d)
	{
		startSource = startSeg;
		endSource = endSeg;
		int count = seg.count;
		this.startCurve = startCurve;
		this.endCurve = endCurve;
		startCurve.getTransform(startMatrix, d);
		endCurve.getTransform(endMatrix, d);
		// With a single index pair, the axis is the line between the two transformed points.
		if (count == 1)
		{
			mode = MODE_SINGLE;
			startPoint.setFrom(startSeg.getPoint(seg.startIndices[0]));
			endPoint.setFrom(endSeg.getPoint(seg.endIndices[0]));
			Matrix2.transform(startMatrix, startPoint, startSegment);
			Matrix2.transform(endMatrix, endPoint, endSegment);
			normal.setFrom(endSegment).subtract(startSegment);
			// normal now holds the unit axis, and whatever normalize returns is handed back.
			return normal.normalize();
		}
		else if (seg.startIndices[0] == seg.startIndices[1])
		{
			mode = MODE_RIGHT;
			leftVector.setFrom(endSeg.getPoint(seg.endIndices[0]));
			rightVector.setFrom(endSeg.getPoint(seg.endIndices[1]));
			chord.setFrom(rightVector).subtract(leftVector);
			// The axis is taken perpendicular to the edge chord in the end source's local frame,
			// then rotated into world space for the sign test below.
			Vector2.perpendicularRight(
				chord, 1, normal);
			normal.normalize();
			MathUtil.rotate(endMatrix.rotation, normal, tempVector);
			direction.setFrom(leftVector).add(rightVector).scale(.5f);
			Matrix2.transform(endMatrix, direction, endSegment);
			startPoint.setFrom(startSeg.getPoint(seg.startIndices[0]));
			Matrix2.transform(startMatrix, startPoint, startSegment);
			chord.setFrom(startSegment).subtract(endSegment);
			float result = Vector2.dot(chord, tempVector);
			// A negative projection means the normal faces away from the start point. Flipping it
			// (for example, -2.5 becomes 2.5) keeps the return value non-negative and makes the
			// axis point toward the start side.
			if (result < 0)
			{
				normal.negate();
				result = -result;
			}
			return result;
		}
		else
		{
			// Otherwise, the two start indices form the edge on the start source, and the first
			// end index supplies the point.
			mode = MODE_LEFT;
			startDelta.setFrom(startSeg.getPoint(seg.startIndices[0]));
			endDelta.setFrom(startSeg.getPoint(seg.startIndices[1]));
			chord.setFrom(endDelta).subtract(startDelta);
			Vector2.perpendicularRight(
				chord, 1, normal);
			normal.normalize();
			MathUtil.rotate(startMatrix.rotation, normal, tempVector);
			direction.setFrom(startDelta).add(endDelta).scale(.5f);
			Matrix2.transform(startMatrix, direction, startSegment);
			endPoint.setFrom(endSeg.getPoint(seg.endIndices[0]));
			Matrix2.transform(endMatrix, endPoint, endSegment);
			chord.setFrom(endSegment).subtract(startSegment);
			float result = Vector2.dot(chord, tempVector);
			if (result < 0)
			{
				normal.negate();
				result = -result;
			}
			return result;
		}
	}

	/** Finds the deepest points along the current axis, stores their indices (-1 when unused) and returns their separation. Call setup first. */
	public float measureWithIndices(
		int[] indices, float position)
	{
		startCurve.getTransform(startMatrix, position);
		endCurve.getTransform(endMatrix, position);
		if (mode == MODE_SINGLE)
		{
			MathUtil.rotateInverse(startMatrix.rotation, normal, startPos);
			MathUtil.rotateInverse(endMatrix.rotation, normal.negate(), endPos);
			normal.negate();
			// Each source is asked for its supportIndex along its local direction: the start
			// source along the axis, and the end source against it.
			indices[0] = startSource.supportIndex(startPos);
			indices[1] = endSource.supportIndex(endPos);
			startPoint.setFrom(startSource.getPoint(indices[0]));
			endPoint.setFrom(endSource.getPoint(indices[1]));
			Matrix2.transform(startMatrix, startPoint, startSegment);
			Matrix2.transform(endMatrix, endPoint, endSegment);
			float result = Vector2.dot(
				endSegment.subtract(startSegment), normal);
			return result;
		}
		else if (mode == MODE_LEFT)
		{
			MathUtil.rotate(startMatrix.rotation, normal, tempVector);
			Matrix2.transform(startMatrix, direction, startSegment);
			MathUtil.rotateInverse(endMatrix.rotation, tempVector.negate(), endPos);
			tempVector.negate();
			// The edge side has no single point, so its slot is set to -1.
			indices[0] = -1;
			indices[1] = endSource.supportIndex(endPos);
			endPoint.setFrom(endSource.getPoint(indices[1]));
			Matrix2.transform(endMatrix, endPoint, endSegment);
			float result = Vector2.dot(
				endSegment.subtract(startSegment), tempVector);
			return result;
		}
		else if (mode == MODE_RIGHT)
		{
			MathUtil.rotate(endMatrix.rotation, normal, tempVector);
			Matrix2.transform(endMatrix, direction, endSegment);
			MathUtil.rotateInverse(startMatrix.rotation, tempVector.negate(), startPos);
			tempVector.negate();
			indices[1] = -1;
			indices[0] = startSource.supportIndex(startPos);
			startPoint.setFrom(startSource.getPoint(indices[0]));
			Matrix2.transform(startMatrix, startPoint, startSegment);
			float result = Vector2.dot(
				startSegment.subtract(endSegment), tempVector);
			return result;
		}
		else
		{
			// Any other mode value sets both slots to -1 and returns 0.
			indices[0] = -1;
			indices[1] = -1;
			return 0;
		}
	}
}
