package com.welvitro.mobile.train;

/**
 * A convex polygon of up to Settings.maxPolygonVertices counter-clockwise vertices, or an edge (two
 * vertices, both sides solid), with the outward normal of each side.
 */
public class PolygonShape extends Shape {
	final Vector2[] vertices = new Vector2[Settings.maxPolygonVertices];
	final Vector2[] normals = new Vector2[Settings.maxPolygonVertices];
	final Vector2 centroid = new Vector2();

	public PolygonShape() {
		type = 1;
		radius = Settings.polygonRadius;
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = new Vector2();
			normals[i] = new Vector2();
		}
		count = 0;
	}

	/** A box of half width hx and half height hy centred on the body origin. */
	public void setAsBox(float hx, float hy) {
		count = 4;
		vertices[0].set(-hx, -hy);
		vertices[1].set(hx, -hy);
		vertices[2].set(hx, hy);
		vertices[3].set(-hx, hy);
		normals[0].set(0.0f, -1.0f);
		normals[1].set(1.0f, 0.0f);
		normals[2].set(0.0f, 1.0f);
		normals[3].set(-1.0f, 0.0f);
		centroid.setZero();
	}

	/** A convex polygon from the first n points, counter-clockwise. */
	public void set(Vector2[] points, int n) {
		count = n;
		for (int i = 0; i < n; i++) {
			vertices[i].setFrom(points[i]);
		}
		for (int i = 0; i < n; i++) {
			Vector2 next = vertices[(i + 1) % n];
			Vector2.perpendicularRight(next.minus(vertices[i]), 1.0f, normals[i]);
			normals[i].normalize();
		}
		RenderTarget massData = new RenderTarget();
		computeMass(massData, 1.0f);
		centroid.setFrom(massData.centerOfMass);
	}

	/** The segment from v1 to v2; its two sides face opposite ways. */
	public void setEdge(Vector2 v1, Vector2 v2) {
		count = 2;
		vertices[0].setFrom(v1);
		vertices[1].setFrom(v2);
		Vector2.perpendicularRight(v2.minus(v1), 1.0f, normals[0]);
		normals[0].normalize();
		normals[1].setFrom(normals[0]).negate();
		centroid.setFrom(v1).add(v2).scale(0.5f);
	}

	public int getVertexCount() {
		return count;
	}

	public Vector2 getVertex(int index) {
		return vertices[index];
	}

	public int supportIndex(Vector2 direction) {
		int best = 0;
		float bestValue = Vector2.dot(vertices[0], direction);
		for (int i = 1; i < count; i++) {
			float value = Vector2.dot(vertices[i], direction);
			if (value > bestValue) {
				best = i;
				bestValue = value;
			}
		}
		return best;
	}

	/**
	 * Sums the triangles between a point inside and each side. An edge has no area: mass and
	 * inertia 0, centre at its middle.
	 */
	public void computeMass(RenderTarget massData, float density) {
		if (count < 3) {
			massData.mass = 0.0f;
			massData.centerOfMass.setFrom(centroid);
			massData.inertia = 0.0f;
			return;
		}
		// Reference point inside the polygon keeps the sums well conditioned.
		float sx = 0.0f, sy = 0.0f;
		for (int i = 0; i < count; i++) {
			sx += vertices[i].xValue;
			sy += vertices[i].yValue;
		}
		sx /= count;
		sy /= count;
		float area = 0.0f, cx = 0.0f, cy = 0.0f, inertia = 0.0f;
		for (int i = 0; i < count; i++) {
			Vector2 v1 = vertices[i];
			Vector2 v2 = vertices[(i + 1) % count];
			float e1x = v1.xValue - sx, e1y = v1.yValue - sy;
			float e2x = v2.xValue - sx, e2y = v2.yValue - sy;
			float d = e1x * e2y - e1y * e2x;
			float triangleArea = 0.5f * d;
			area += triangleArea;
			cx += triangleArea * (e1x + e2x) / 3.0f;
			cy += triangleArea * (e1y + e2y) / 3.0f;
			float intx2 = e1x * e1x + e2x * e1x + e2x * e2x;
			float inty2 = e1y * e1y + e2y * e1y + e2y * e2y;
			inertia += (0.25f / 3.0f * d) * (intx2 + inty2);
		}
		cx /= area;
		cy /= area;
		massData.mass = density * area;
		massData.centerOfMass.set(cx + sx, cy + sy);
		// Inertia about the reference point, moved to the centre, then to the body origin.
		massData.inertia = density * inertia
			+ massData.mass * (Vector2.dot(massData.centerOfMass, massData.centerOfMass) - (cx * cx + cy * cy));
	}

	public void computeBounds(Proxy proxy, Matrix2 transform) {
		Vector2 v = new Vector2();
		Matrix2.transform(transform, vertices[0], v);
		proxy.lowerBound.setFrom(v);
		proxy.upperBound.setFrom(v);
		for (int i = 1; i < count; i++) {
			Matrix2.transform(transform, vertices[i], v);
			Vector2.componentMin(proxy.lowerBound, v, proxy.lowerBound);
			Vector2.componentMax(proxy.upperBound, v, proxy.upperBound);
		}
		proxy.lowerBound.xValue -= radius;
		proxy.lowerBound.yValue -= radius;
		proxy.upperBound.xValue += radius;
		proxy.upperBound.yValue += radius;
	}

	public Shape copy() {
		PolygonShape clone = new PolygonShape();
		clone.count = count;
		clone.radius = radius;
		for (int i = 0; i < count; i++) {
			clone.vertices[i].setFrom(vertices[i]);
			clone.normals[i].setFrom(normals[i]);
		}
		clone.centroid.setFrom(centroid);
		return clone;
	}
}
