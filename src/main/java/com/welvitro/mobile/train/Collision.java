package com.welvitro.mobile.train;

/**
 * Contact manifolds of two shapes (TrainState): none when they are apart, else up to two points
 * in the local frames the manifold type names (CIRCLES, FACE_A a side of the first
 * shape, FACE_B a side of the second). Polygons are tested side by side (separating axis),
 * and the touching side of one is clipped against the nearest side of the other.
 */
public class Collision {
	private static Collision instance = null;

	private final Vector2 pointA = new Vector2();
	private final Vector2 pointB = new Vector2();
	private final Vector2 temp = new Vector2();
	private final Vector2 tangent = new Vector2();
	private final Vector2 normal = new Vector2();
	private final Vector2 localTangent = new Vector2();
	private final Vector2[] incident = { new Vector2(), new Vector2() };
	private final Vector2[] clipped1 = { new Vector2(), new Vector2() };
	private final Vector2[] clipped2 = { new Vector2(), new Vector2() };
	private int bestEdge;

	public static Collision getInstance() {
		if (instance == null) {
			instance = new Collision();
		}
		return instance;
	}

	public void collideCircles(TrainState manifold, CircleShape circleA, Matrix2 xfA, CircleShape circleB, Matrix2 xfB) {
		manifold.slotCount = 0;
		Matrix2.transform(xfA, circleA.localCenter, pointA);
		Matrix2.transform(xfB, circleB.localCenter, pointB);
		float radius = circleA.radius + circleB.radius;
		if (VecMath.distanceSquared(pointA, pointB) > radius * radius) {
			return;
		}
		manifold.type = TrainState.CIRCLES;
		manifold.localPoint.setFrom(circleA.localCenter);
		manifold.localNormal.setZero();
		manifold.slots[0].localPoint.setFrom(circleB.localCenter);
		manifold.slotCount = 1;
	}

	public void collidePolygonAndCircle(TrainState manifold, PolygonShape polygon, Matrix2 xfA, CircleShape circle, Matrix2 xfB) {
		manifold.slotCount = 0;
		// The circle's centre in the polygon's frame.
		Vector2 c = pointB;
		Matrix2.transform(xfB, circle.localCenter, c);
		Matrix2.transformInverse(xfA, c, c);
		float radius = polygon.radius + circle.radius;
		int normalIndex = 0;
		float separation = -Float.MAX_VALUE;
		for (int i = 0; i < polygon.count; i++) {
			float s = Vector2.dot(polygon.normals[i], temp.setFrom(c).subtract(polygon.vertices[i]));
			if (s > radius) {
				return;
			}
			if (s > separation) {
				separation = s;
				normalIndex = i;
			}
		}
		Vector2 v1 = polygon.vertices[normalIndex];
		Vector2 v2 = polygon.vertices[(normalIndex + 1) % polygon.count];
		manifold.type = TrainState.FACE_A;
		manifold.slots[0].localPoint.setFrom(circle.localCenter);
		if (separation < 1.1920929e-07f) {
			// The centre is inside: push out through the nearest side.
			manifold.localNormal.setFrom(polygon.normals[normalIndex]);
			manifold.localPoint.setFrom(v1).add(v2).scale(0.5f);
			manifold.slotCount = 1;
			return;
		}
		float u1 = Vector2.dot(temp.setFrom(c).subtract(v1), tangent.setFrom(v2).subtract(v1));
		float u2 = Vector2.dot(temp.setFrom(c).subtract(v2), tangent.setFrom(v1).subtract(v2));
		if (u1 <= 0.0f || u2 <= 0.0f) {
			// Nearest to a corner.
			Vector2 corner = u1 <= 0.0f ? v1 : v2;
			if (VecMath.distanceSquared(c, corner) > radius * radius) {
				return;
			}
			manifold.localNormal.setFrom(c).subtract(corner);
			manifold.localNormal.normalize();
			manifold.localPoint.setFrom(corner);
		} else {
			Vector2 middle = pointA.setFrom(v1).add(v2).scale(0.5f);
			if (Vector2.dot(temp.setFrom(c).subtract(middle), polygon.normals[normalIndex]) > radius) {
				return;
			}
			manifold.localNormal.setFrom(polygon.normals[normalIndex]);
			manifold.localPoint.setFrom(middle);
		}
		manifold.slotCount = 1;
	}

	public void collidePolygons(TrainState manifold, PolygonShape polygonA, Matrix2 xfA, PolygonShape polygonB, Matrix2 xfB) {
		manifold.slotCount = 0;
		float totalRadius = polygonA.radius + polygonB.radius;
		float separationA = findMaxSeparation(polygonA, xfA, polygonB, xfB);
		int edgeA = bestEdge;
		if (separationA > totalRadius) {
			return;
		}
		float separationB = findMaxSeparation(polygonB, xfB, polygonA, xfA);
		int edgeB = bestEdge;
		if (separationB > totalRadius) {
			return;
		}
		// The reference side is A's unless B's is clearly better (the tolerance keeps the choice
		// from flipping between steps).
		PolygonShape reference = polygonA, other = polygonB;
		Matrix2 xfReference = xfA, xfOther = xfB;
		int edge = edgeA;
		manifold.type = TrainState.FACE_A;
		if (separationB > 0.98f * separationA + 0.001f) {
			reference = polygonB;
			other = polygonA;
			xfReference = xfB;
			xfOther = xfA;
			edge = edgeB;
			manifold.type = TrainState.FACE_B;
		}

		// The side of the other polygon that faces the reference side most.
		MathUtil.rotate(xfReference.rotation, reference.normals[edge], temp);
		MathUtil.rotateInverse(xfOther.rotation, temp, temp);
		int incidentEdge = 0;
		float minDot = Float.MAX_VALUE;
		for (int i = 0; i < other.count; i++) {
			float d = Vector2.dot(temp, other.normals[i]);
			if (d < minDot) {
				minDot = d;
				incidentEdge = i;
			}
		}
		int next = (incidentEdge + 1) % other.count;
		Matrix2.transform(xfOther, other.vertices[incidentEdge], incident[0]);
		Matrix2.transform(xfOther, other.vertices[next], incident[1]);

		Vector2 v11 = reference.vertices[edge];
		Vector2 v12 = reference.vertices[(edge + 1) % reference.count];
		localTangent.setFrom(v12).subtract(v11);
		localTangent.normalize();
		MathUtil.rotate(xfReference.rotation, localTangent, tangent);
		Vector2.perpendicularRight(tangent, 1.0f, normal);
		Matrix2.transform(xfReference, v11, pointA);
		Matrix2.transform(xfReference, v12, pointB);
		float frontOffset = Vector2.dot(normal, pointA);
		float sideOffset1 = -Vector2.dot(tangent, pointA) + totalRadius;
		float sideOffset2 = Vector2.dot(tangent, pointB) + totalRadius;

		// Clip the incident side to the reference side's extent.
		tangent.negate();
		int n = clipSegment(incident, tangent, sideOffset1, clipped1);
		tangent.negate();
		if (n < 2) {
			return;
		}
		n = clipSegment(clipped1, tangent, sideOffset2, clipped2);
		if (n < 2) {
			return;
		}

		Vector2.perpendicularRight(localTangent, 1.0f, manifold.localNormal);
		manifold.localPoint.setFrom(v11).add(v12).scale(0.5f);
		int count = 0;
		for (int i = 0; i < 2; i++) {
			float separation = Vector2.dot(normal, clipped2[i]) - frontOffset;
			if (separation <= totalRadius) {
				Slot slot = manifold.slots[count];
				Matrix2.transformInverse(xfOther, clipped2[i], slot.localPoint);
				count++;
			}
		}
		manifold.slotCount = count;
	}

	/** Largest gap between a side of poly1 and the deepest corner of poly2; the side in bestEdge. */
	private float findMaxSeparation(PolygonShape poly1, Matrix2 xf1, PolygonShape poly2, Matrix2 xf2) {
		float maxSeparation = -Float.MAX_VALUE;
		bestEdge = 0;
		for (int i = 0; i < poly1.count; i++) {
			// The side's normal and corner in poly2's frame.
			MathUtil.rotate(xf1.rotation, poly1.normals[i], normal);
			MathUtil.rotateInverse(xf2.rotation, normal, normal);
			Matrix2.transform(xf1, poly1.vertices[i], pointA);
			Matrix2.transformInverse(xf2, pointA, pointA);
			temp.setFrom(normal).negate();
			Vector2 deepest = poly2.vertices[poly2.supportIndex(temp)];
			float separation = Vector2.dot(normal, temp.setFrom(deepest).subtract(pointA));
			if (separation > maxSeparation) {
				maxSeparation = separation;
				bestEdge = i;
			}
		}
		return maxSeparation;
	}

	/** Keeps the part of the segment behind the line dot(normal, v) = offset. */
	private int clipSegment(Vector2[] in, Vector2 normal, float offset, Vector2[] out) {
		int n = 0;
		float d0 = Vector2.dot(normal, in[0]) - offset;
		float d1 = Vector2.dot(normal, in[1]) - offset;
		if (d0 <= 0.0f) {
			out[n++].setFrom(in[0]);
		}
		if (d1 <= 0.0f) {
			out[n++].setFrom(in[1]);
		}
		if (d0 * d1 < 0.0f) {
			float t = d0 / (d0 - d1);
			out[n++].set(in[0].xValue + t * (in[1].xValue - in[0].xValue), in[0].yValue + t * (in[1].yValue - in[0].yValue));
		}
		return n;
	}
}
