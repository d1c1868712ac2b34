package com.welvitro.mobile.train;

/**
 * A pair of fixtures whose bounds overlap, kept by the PhysicsWorld while they do; touching while
 * its manifold has points. The kinds are PolygonContact (two polygons), WorldContact (two circles) and PolygonCircleContact (a
 * polygon, then a circle).
 */
public abstract class Contact {
	protected ComponentLayer componentA;
	protected ComponentLayer componentB;
	final TrainState manifold = new TrainState();
	private final TrainState oldManifold = new TrainState();
	boolean touching;
	float friction;
	float restitution;

	public Contact(ScreenAccess pool) {
	}

	public void init(ComponentLayer layerA, ComponentLayer layerB) {
		componentA = layerA;
		componentB = layerB;
		manifold.slotCount = 0;
		touching = false;
		// Friction mixes as the geometric mean, restitution as the larger one.
		friction = MathUtil.sqrt(layerA.getFriction() * layerB.getFriction());
		restitution = Settings.max(layerA.getRestitution(), layerB.getRestitution());
	}

	public abstract void evaluate(TrainState manifold, Matrix2 xfA, Matrix2 xfB);

	public ComponentLayer getLayerA() {
		return componentA;
	}

	public ComponentLayer getLayerB() {
		return componentB;
	}

	/**
	 * Recomputes the manifold and tells the listener when touching begins or ends and before
	 * each solve.
	 */
	void update(ContactListener listener) {
		oldManifold.copyFrom(manifold);
		evaluate(manifold, componentA.getBody().transform, componentB.getBody().transform);
		boolean wasTouching = touching;
		touching = manifold.slotCount > 0;
		if (listener != null) {
			if (touching && !wasTouching) {
				listener.beginContact(this);
			}
			if (wasTouching && !touching) {
				listener.endContact(this);
			}
			if (touching) {
				listener.preSolve(this, oldManifold);
			}
		}
	}
}
