package com.welvitro.mobile.train;

/**
 * A rigid body of a PhysicsWorld (PhysicsWorld.createBody): type 0 static, 1 kinematic, 2
 * dynamic; its fixtures (ComponentLayer, chained by getNextLayer), its transform (the body
 * origin and angle, which the world moves and the game may set directly), velocity and mass.
 */
public class Body {
	final int type;
	PhysicsWorld world;
	final Matrix2 transform = new Matrix2();
	/** The transform at the start of the step, for the swept fixture bounds. */
	final Matrix2 lastTransform = new Matrix2();
	final Vector2 localCenter = new Vector2();
	final Vector2 velocity = new Vector2();
	float angularVelocity;
	float mass, invMass, inertia, invInertia;
	boolean awake = true;
	private ComponentLayer layers = null;

	Body(BodyDef def, PhysicsWorld world) {
		this.world = world;
		type = def.type;
		transform.set(def.position, 0.0f);
		lastTransform.setFrom(transform);
	}

	/** The fixture added last; the others follow through getNextLayer(). */
	public ComponentLayer getLayer() {
		return layers;
	}

	public void addFixture(LayerSpec spec) {
		ComponentLayer layer = new ComponentLayer();
		layer.attach(this, spec);
		layer.nextLayer = layers;
		layers = layer;
		layer.createNode(world.broadPhase, transform);
		resetMass();
	}

	/** Adds a fixture of a copy of the shape (the shape may be changed and added again). */
	public void addShape(Shape shape, float density) {
		LayerSpec spec = new LayerSpec();
		spec.shape = shape;
		spec.density = density;
		addFixture(spec);
	}

	/**
	 * Takes the fixture off the body and out of the world. The removed fixture keeps its link to
	 * the next one, so a loop over getNextLayer() may remove each fixture it visits.
	 */
	public void removeLayer(ComponentLayer layer) {
		if (layers == layer) {
			layers = layer.nextLayer;
		} else {
			ComponentLayer previous = layers;
			while (previous != null && previous.nextLayer != layer) {
				previous = previous.nextLayer;
			}
			if (previous == null) {
				return;
			}
			previous.nextLayer = layer.nextLayer;
		}
		world.destroyContacts(layer);
		layer.destroyNode(world.broadPhase);
		layer.destroy();
		resetMass();
	}

	/** The live transform: drawing reads it, and setting it moves the body. */
	public Matrix2 getTransform() {
		return transform;
	}

	public void setTransform(Vector2 position, float angle) {
		transform.set(position, angle);
		lastTransform.setFrom(transform);
		synchronize();
	}

	public Vector2 getWorldCenter() {
		Vector2 center = new Vector2();
		Matrix2.transform(transform, localCenter, center);
		return center;
	}

	public float getAngle() {
		return transform.getAngle();
	}

	/** Changes the velocity at once, as a blow at the world point does; wakes the body. */
	public void applyImpulse(Vector2 impulse, Vector2 point) {
		if (type != 2) {
			return;
		}
		setAwake(true);
		velocity.xValue += invMass * impulse.xValue;
		velocity.yValue += invMass * impulse.yValue;
		Vector2 center = getWorldCenter();
		angularVelocity += invInertia * Vector2.cross(point.minus(center), impulse);
	}

	/** An asleep body stays where it is (it is not moved by gravity) until something wakes it. */
	public void setAwake(boolean flag) {
		awake = flag;
		if (!flag) {
			velocity.setZero();
			angularVelocity = 0.0f;
		}
	}

	/** Every body is stepped alike (PhysicsWorld.step), whatever the flag. */
	public void setBullet(boolean flag) {
	}

	/** The payload of the body's fixture (a brick keeps its TouchState there). */
	public Object getPayload() {
		return layers == null ? null : layers.getPayload();
	}

	/** False while the body is held asleep (drawn upright). */
	public boolean isAwake() {
		return awake;
	}

	public void worldPoint(Vector2 local, Vector2 out) {
		Matrix2.transform(transform, local, out);
	}

	public void worldVector(Vector2 local, Vector2 out) {
		MathUtil.rotate(transform.rotation, local, out);
	}

	/** Moves the centre of mass to (x, y) and turns the body to angle. */
	void placeCenter(float x, float y, float angle) {
		Vector2 position = new Vector2();
		transform.set(position, angle);
		MathUtil.rotate(transform.rotation, localCenter, position);
		transform.position.set(x - position.xValue, y - position.yValue);
	}

	/** Updates the fixtures' broad-phase boxes to the move from lastTransform to transform. */
	void synchronize() {
		for (ComponentLayer layer = layers; layer != null; layer = layer.nextLayer) {
			layer.moveNode(world.broadPhase, lastTransform, transform);
		}
	}

	/** Mass, centre and inertia from the fixtures; static and kinematic bodies do not move. */
	void resetMass() {
		mass = 0.0f;
		invMass = 0.0f;
		inertia = 0.0f;
		invInertia = 0.0f;
		localCenter.setZero();
		if (type != 2) {
			return;
		}
		RenderTarget data = new RenderTarget();
		float cx = 0.0f, cy = 0.0f, rotational = 0.0f;
		for (ComponentLayer layer = layers; layer != null; layer = layer.nextLayer) {
			if (layer.density == 0.0f) {
				continue;
			}
			layer.getMassData(data);
			mass += data.mass;
			cx += data.mass * data.centerOfMass.xValue;
			cy += data.mass * data.centerOfMass.yValue;
			rotational += data.inertia;
		}
		if (mass > 0.0f) {
			cx /= mass;
			cy /= mass;
		} else {
			mass = 1.0f;
		}
		invMass = 1.0f / mass;
		if (rotational > 0.0f) {
			inertia = rotational - mass * (cx * cx + cy * cy);
			invInertia = 1.0f / inertia;
		}
		localCenter.set(cx, cy);
	}
}
