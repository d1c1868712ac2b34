package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A 2-D rigid-body world: y up, units of metres, seconds and kilograms. Each step moves the awake
 * dynamic bodies under gravity, finds the fixtures that touch (TransitionManager, then Collision
 * through the Contact kinds), and solves the contacts with impulses: velocities first (friction,
 * restitution, and two-point contacts as one block), then positions (ConstraintSolver). The
 * ContactListener hears begin, pre-solve, post-solve (the impulses) and end of each contact.
 * Bodies are made, changed and destroyed between steps.
 */
public class PhysicsWorld {
	private static final Class[] POOL_TYPES = { ScreenAccess.class };
	private static final Object[] POOL_ARGS = { null };
	/**
	 * Longest part of a step, in seconds. The listener hears each part, and an impulse that only
	 * holds a body up shrinks with the part while the impulse of a blow does not: at 1 ms a brick
	 * resting under a few others gets less than 1 per point.
	 */
	private static final float MAX_PART = 0.001f;

	final Vector2 gravity = new Vector2();
	final Vector bodies = new Vector();
	final Vector contacts = new Vector();
	final TransitionManager broadPhase = new TransitionManager();
	private ContactListener listener = null;
	private final ObjectPool polygonContacts = new ObjectPool(PolygonContact.class, 16, POOL_TYPES, POOL_ARGS);
	private final ObjectPool circleContacts = new ObjectPool(WorldContact.class, 4, POOL_TYPES, POOL_ARGS);
	private final ObjectPool mixedContacts = new ObjectPool(PolygonCircleContact.class, 8, POOL_TYPES, POOL_ARGS);
	private WorldState[] constraints = new WorldState[0];
	private Contact[] constrained = new Contact[0];
	private int constraintCount;
	private final ConstraintSolver positionSolver = new ConstraintSolver();
	private final JointData joint = new JointData();
	private final Impulse[] impulses = { new Impulse(1), new Impulse(2) };
	private final Vector2 centerA = new Vector2();
	private final Vector2 centerB = new Vector2();

	public PhysicsWorld(Vector2 gravity, boolean doSleep) {
		this.gravity.setFrom(gravity);
	}

	/** Bodies never fall asleep on their own, whatever the flag: only setAwake(false) holds one. */
	public void setAllowSleep(boolean flag) {
	}

	/** Every contact point starts from zero impulses (no warm starting), whatever the flag. */
	public void setWarmStarting(boolean flag) {
	}

	public void setContactListener(ContactListener listener) {
		this.listener = listener;
	}

	public Body createBody(BodyDef def) {
		Body body = new Body(def, this);
		bodies.addElement(body);
		return body;
	}

	/** Removes the body, its fixtures and contacts; a body already destroyed is left alone. */
	public void destroyBody(Body body) {
		if (body.world != this) {
			return;
		}
		for (ComponentLayer layer = body.getLayer(); layer != null; layer = layer.getNextLayer()) {
			destroyContacts(layer);
			layer.destroyNode(broadPhase);
			layer.destroy();
		}
		bodies.removeElement(body);
		body.world = null;
	}

	/** Forces are not kept between steps (only impulses and gravity move bodies), so this ends the step. */
	public void finishStep() {
	}

	/** Advances dt seconds, in equal parts of at most MAX_PART. */
	public void step(float dt, int velocityIterations, int positionIterations) {
		if (dt <= 0.0f) {
			return;
		}
		int parts = (int) Math.ceil(dt / MAX_PART);
		for (int i = 0; i < parts; i++) {
			solveStep(dt / parts, velocityIterations, positionIterations);
		}
	}

	private void solveStep(float h, int velocityIterations, int positionIterations) {
		// Bodies set by hand since the last step get their bounds first.
		for (int i = 0; i < bodies.size(); i++) {
			Body body = (Body) bodies.elementAt(i);
			body.synchronize();
			body.lastTransform.setFrom(body.transform);
		}
		findNewContacts();
		collide();

		// A moving body wakes the asleep bodies it touches.
		for (int i = 0; i < contacts.size(); i++) {
			Contact contact = (Contact) contacts.elementAt(i);
			if (contact.touching) {
				Body a = contact.componentA.body;
				Body b = contact.componentB.body;
				wakeBy(a, b);
				wakeBy(b, a);
			}
		}

		for (int i = 0; i < bodies.size(); i++) {
			Body body = (Body) bodies.elementAt(i);
			if (body.type == 2 && body.awake) {
				body.velocity.xValue += h * gravity.xValue;
				body.velocity.yValue += h * gravity.yValue;
			}
		}

		initConstraints();
		for (int i = 0; i < velocityIterations; i++) {
			solveVelocities();
		}

		for (int i = 0; i < bodies.size(); i++) {
			Body body = (Body) bodies.elementAt(i);
			if (body.type == 0 || !body.awake) {
				continue;
			}
			// No more than Settings.maxTranslation metres and Settings.maxRotation radians in one part.
			float tx = h * body.velocity.xValue, ty = h * body.velocity.yValue;
			float translation = tx * tx + ty * ty;
			if (translation > Settings.maxTranslationSquared) {
				body.velocity.scale(Settings.maxTranslation / MathUtil.sqrt(translation));
			}
			float rotation = h * body.angularVelocity;
			if (rotation * rotation > Settings.maxRotationSquared) {
				body.angularVelocity *= Settings.maxRotation / Math.abs(rotation);
			}
			Matrix2.transform(body.transform, body.localCenter, centerA);
			body.placeCenter(centerA.xValue + h * body.velocity.xValue, centerA.yValue + h * body.velocity.yValue,
				body.transform.getAngle() + h * body.angularVelocity);
		}
		for (int i = 0; i < positionIterations; i++) {
			if (solvePositions()) {
				break;
			}
		}

		if (listener != null) {
			for (int i = 0; i < constraintCount; i++) {
				WorldState c = constraints[i];
				Impulse impulse = impulses[c.slotCount - 1];
				for (int j = 0; j < c.slotCount; j++) {
					impulse.normalImpulses[j] = c.slots[j].normalImpulse;
				}
				listener.postSolve(constrained[i], impulse);
			}
		}

		for (int i = 0; i < bodies.size(); i++) {
			Body body = (Body) bodies.elementAt(i);
			if (body.type != 0 && body.awake) {
				body.synchronize();
			}
		}
	}

	/** b wakes when a dynamic awake body a touches it. */
	private void wakeBy(Body a, Body b) {
		if (a.type == 2 && a.awake && !b.awake && b.type == 2) {
			b.awake = true;
		}
	}

	/** Pairs each node whose box changed with the nodes it now overlaps. */
	private void findNewContacts() {
		Vector nodes = broadPhase.nodes;
		for (int i = 0; i < nodes.size(); i++) {
			SceneNode nodeA = (SceneNode) nodes.elementAt(i);
			if (nodeA.flags == 0) {
				continue;
			}
			nodeA.flags = 0;
			ComponentLayer layerA = (ComponentLayer) nodeA.payload;
			for (int j = 0; j < nodes.size(); j++) {
				SceneNode nodeB = (SceneNode) nodes.elementAt(j);
				if (nodeA == nodeB || !nodeA.box.overlaps(nodeB.box)) {
					continue;
				}
				ComponentLayer layerB = (ComponentLayer) nodeB.payload;
				Body a = layerA.body;
				Body b = layerB.body;
				if (a == b || (a.type != 2 && b.type != 2)) {
					continue;
				}
				if (findContact(layerA, layerB)) {
					continue;
				}
				createContact(layerA, layerB);
			}
		}
	}

	private boolean findContact(ComponentLayer layerA, ComponentLayer layerB) {
		for (int i = 0; i < contacts.size(); i++) {
			Contact contact = (Contact) contacts.elementAt(i);
			if ((contact.componentA == layerA && contact.componentB == layerB)
				|| (contact.componentA == layerB && contact.componentB == layerA)) {
				return true;
			}
		}
		return false;
	}

	/** The contact kind follows the shape types (ComponentLayer.getType()): 0 circle, 1 polygon. */
	private void createContact(ComponentLayer layerA, ComponentLayer layerB) {
		Contact contact;
		if (layerA.getType() == 1 && layerB.getType() == 1) {
			contact = (Contact) polygonContacts.pop();
			contact.init(layerA, layerB);
		} else if (layerA.getType() == 0 && layerB.getType() == 0) {
			contact = (Contact) circleContacts.pop();
			contact.init(layerA, layerB);
		} else if (layerA.getType() == 1) {
			contact = (Contact) mixedContacts.pop();
			contact.init(layerA, layerB);
		} else {
			contact = (Contact) mixedContacts.pop();
			contact.init(layerB, layerA);
		}
		contacts.addElement(contact);
	}

	private void destroyContact(Contact contact) {
		if (contact.touching && listener != null) {
			listener.endContact(contact);
		}
		contacts.removeElement(contact);
		contact.touching = false;
		if (contact instanceof PolygonContact) {
			polygonContacts.push(contact);
		} else if (contact instanceof WorldContact) {
			circleContacts.push(contact);
		} else {
			mixedContacts.push(contact);
		}
	}

	void destroyContacts(ComponentLayer layer) {
		for (int i = contacts.size() - 1; i >= 0; i--) {
			Contact contact = (Contact) contacts.elementAt(i);
			if (contact.componentA == layer || contact.componentB == layer) {
				destroyContact(contact);
			}
		}
	}

	/** Drops the pairs whose boxes parted and updates the manifolds of the others. */
	private void collide() {
		for (int i = contacts.size() - 1; i >= 0; i--) {
			Contact contact = (Contact) contacts.elementAt(i);
			ComponentLayer layerA = contact.componentA;
			ComponentLayer layerB = contact.componentB;
			if (!layerA.node.box.overlaps(layerB.node.box)) {
				destroyContact(contact);
				continue;
			}
			Body a = layerA.body;
			Body b = layerB.body;
			if ((a.type == 0 || !a.awake) && (b.type == 0 || !b.awake)) {
				continue;
			}
			contact.update(listener);
		}
	}

	private float invMass(Body body) {
		return body.awake ? body.invMass : 0.0f;
	}

	private float invInertia(Body body) {
		return body.awake ? body.invInertia : 0.0f;
	}

	/** Fills joint with the contact's manifold, as ConstraintSolver reads it. */
	private void loadJoint(WorldState c) {
		TrainState manifold = c.manifold;
		joint.type = c.type;
		joint.bodyA = c.bodyA;
		joint.bodyB = c.bodyB;
		joint.localNormal.setFrom(manifold.localNormal);
		joint.localPoint.setFrom(manifold.localPoint);
		for (int j = 0; j < manifold.slotCount; j++) {
			joint.points[j].setFrom(manifold.slots[j].localPoint);
		}
		joint.radius = c.radius;
	}

	private void initConstraints() {
		constraintCount = 0;
		for (int i = 0; i < contacts.size(); i++) {
			Contact contact = (Contact) contacts.elementAt(i);
			Body a = contact.componentA.body;
			Body b = contact.componentB.body;
			if (!contact.touching || ((a.type == 0 || !a.awake) && (b.type == 0 || !b.awake))) {
				continue;
			}
			if (constraintCount == constraints.length) {
				WorldState[] more = new WorldState[constraints.length * 2 + 8];
				Contact[] moreContacts = new Contact[more.length];
				System.arraycopy(constraints, 0, more, 0, constraintCount);
				System.arraycopy(constrained, 0, moreContacts, 0, constraintCount);
				for (int j = constraintCount; j < more.length; j++) {
					more[j] = new WorldState();
				}
				constraints = more;
				constrained = moreContacts;
			}
			WorldState c = constraints[constraintCount];
			constrained[constraintCount] = contact;
			constraintCount++;
			c.bodyA = a;
			c.bodyB = b;
			c.manifold = contact.manifold;
			c.type = contact.manifold.type;
			c.slotCount = contact.manifold.slotCount;
			c.friction = contact.friction;
			c.restitution = contact.restitution;
			c.radius = contact.componentA.getShape().radius + contact.componentB.getShape().radius;

			float mA = invMass(a), iA = invInertia(a), mB = invMass(b), iB = invInertia(b);
			Matrix2.transform(a.transform, a.localCenter, centerA);
			Matrix2.transform(b.transform, b.localCenter, centerB);
			loadJoint(c);
			for (int j = 0; j < c.slotCount; j++) {
				positionSolver.solve(joint, j);
				if (j == 0) {
					c.normal.setFrom(positionSolver.normal);
				}
				SlotData point = c.slots[j];
				point.rA.setFrom(positionSolver.point).subtract(centerA);
				point.rB.setFrom(positionSolver.point).subtract(centerB);
				point.normalImpulse = 0.0f;
				point.tangentImpulse = 0.0f;
				float rnA = Vector2.cross(point.rA, c.normal);
				float rnB = Vector2.cross(point.rB, c.normal);
				float k = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
				point.normalMass = k > 0.0f ? 1.0f / k : 0.0f;
				// tangent = (n.y, -n.x): r x t = -(r . n)
				float rtA = -Vector2.dot(point.rA, c.normal);
				float rtB = -Vector2.dot(point.rB, c.normal);
				k = mA + mB + iA * rtA * rtA + iB * rtB * rtB;
				point.tangentMass = k > 0.0f ? 1.0f / k : 0.0f;
				// Restitution: a point closing faster than Settings.velocityThreshold bounces back.
				float vn = relativeNormalVelocity(c, point);
				point.velocityBias = vn < -Settings.velocityThreshold ? -c.restitution * vn : 0.0f;
			}
			if (c.slotCount == 2) {
				SlotData p1 = c.slots[0], p2 = c.slots[1];
				float rn1A = Vector2.cross(p1.rA, c.normal), rn1B = Vector2.cross(p1.rB, c.normal);
				float rn2A = Vector2.cross(p2.rA, c.normal), rn2B = Vector2.cross(p2.rB, c.normal);
				float k11 = mA + mB + iA * rn1A * rn1A + iB * rn1B * rn1B;
				float k22 = mA + mB + iA * rn2A * rn2A + iB * rn2B * rn2B;
				float k12 = mA + mB + iA * rn1A * rn2A + iB * rn1B * rn2B;
				if (k11 * k11 < 1000.0f * (k11 * k22 - k12 * k12)) {
					c.k.a11 = k11;
					c.k.a12 = k12;
					c.k.a21 = k12;
					c.k.a22 = k22;
					c.k.invertTo(c.inverseK);
				} else {
					// The two points act as one; the first is enough.
					c.slotCount = 1;
				}
			}
		}
	}

	private float relativeNormalVelocity(WorldState c, SlotData point) {
		Body a = c.bodyA, b = c.bodyB;
		float dvx = b.velocity.xValue - b.angularVelocity * point.rB.yValue - a.velocity.xValue + a.angularVelocity * point.rA.yValue;
		float dvy = b.velocity.yValue + b.angularVelocity * point.rB.xValue - a.velocity.yValue - a.angularVelocity * point.rA.xValue;
		return dvx * c.normal.xValue + dvy * c.normal.yValue;
	}

	private float relativeTangentVelocity(WorldState c, SlotData point) {
		Body a = c.bodyA, b = c.bodyB;
		float dvx = b.velocity.xValue - b.angularVelocity * point.rB.yValue - a.velocity.xValue + a.angularVelocity * point.rA.yValue;
		float dvy = b.velocity.yValue + b.angularVelocity * point.rB.xValue - a.velocity.yValue - a.angularVelocity * point.rA.xValue;
		return dvx * c.normal.yValue - dvy * c.normal.xValue;
	}

	/** Applies the impulse (px, py) at the point: -P on body A, +P on body B. */
	private void apply(WorldState c, SlotData point, float px, float py) {
		Body a = c.bodyA, b = c.bodyB;
		float mA = invMass(a), iA = invInertia(a), mB = invMass(b), iB = invInertia(b);
		a.velocity.xValue -= mA * px;
		a.velocity.yValue -= mA * py;
		a.angularVelocity -= iA * (point.rA.xValue * py - point.rA.yValue * px);
		b.velocity.xValue += mB * px;
		b.velocity.yValue += mB * py;
		b.angularVelocity += iB * (point.rB.xValue * py - point.rB.yValue * px);
	}

	private void solveVelocities() {
		for (int i = 0; i < constraintCount; i++) {
			WorldState c = constraints[i];
			float nx = c.normal.xValue, ny = c.normal.yValue;
			// Friction first, bounded by the normal impulse.
			for (int j = 0; j < c.slotCount; j++) {
				SlotData point = c.slots[j];
				float lambda = -point.tangentMass * relativeTangentVelocity(c, point);
				float maxFriction = c.friction * point.normalImpulse;
				float newImpulse = Math.max(-maxFriction, Math.min(point.tangentImpulse + lambda, maxFriction));
				lambda = newImpulse - point.tangentImpulse;
				point.tangentImpulse = newImpulse;
				apply(c, point, lambda * ny, -lambda * nx);
			}
			if (c.slotCount == 1) {
				SlotData point = c.slots[0];
				float lambda = -point.normalMass * (relativeNormalVelocity(c, point) - point.velocityBias);
				float newImpulse = Math.max(point.normalImpulse + lambda, 0.0f);
				lambda = newImpulse - point.normalImpulse;
				point.normalImpulse = newImpulse;
				apply(c, point, lambda * nx, lambda * ny);
			} else {
				solveBlock(c);
			}
		}
	}

	/**
	 * Both points of a two-point contact at once: the impulses x >= 0 with the separating speeds
	 * K x + b >= 0, one of them zero where its x is not; the four cases are tried in turn.
	 */
	private void solveBlock(WorldState c) {
		SlotData p1 = c.slots[0], p2 = c.slots[1];
		MathUtil k = c.k, inverse = c.inverseK;
		float a1 = p1.normalImpulse, a2 = p2.normalImpulse;
		float b1 = relativeNormalVelocity(c, p1) - p1.velocityBias - (k.a11 * a1 + k.a12 * a2);
		float b2 = relativeNormalVelocity(c, p2) - p2.velocityBias - (k.a21 * a1 + k.a22 * a2);
		float x1, x2;
		// Both points push.
		x1 = -(inverse.a11 * b1 + inverse.a12 * b2);
		x2 = -(inverse.a21 * b1 + inverse.a22 * b2);
		if (x1 < 0.0f || x2 < 0.0f) {
			// Only the first pushes.
			x1 = -p1.normalMass * b1;
			x2 = 0.0f;
			if (x1 < 0.0f || k.a21 * x1 + b2 < 0.0f) {
				// Only the second pushes.
				x1 = 0.0f;
				x2 = -p2.normalMass * b2;
				if (x2 < 0.0f || k.a12 * x2 + b1 < 0.0f) {
					// Neither.
					x1 = 0.0f;
					x2 = 0.0f;
					if (b1 < 0.0f || b2 < 0.0f) {
						return;
					}
				}
			}
		}
		float nx = c.normal.xValue, ny = c.normal.yValue;
		apply(c, p1, (x1 - a1) * nx, (x1 - a1) * ny);
		apply(c, p2, (x2 - a2) * nx, (x2 - a2) * ny);
		p1.normalImpulse = x1;
		p2.normalImpulse = x2;
	}

	/** One pass of pushing overlapping bodies apart; true when every overlap is small. */
	private boolean solvePositions() {
		float minSeparation = 0.0f;
		for (int i = 0; i < constraintCount; i++) {
			WorldState c = constraints[i];
			Body a = c.bodyA, b = c.bodyB;
			float mA = invMass(a), iA = invInertia(a), mB = invMass(b), iB = invInertia(b);
			loadJoint(c);
			for (int j = 0; j < c.slotCount; j++) {
				positionSolver.solve(joint, j);
				Vector2 normal = positionSolver.normal;
				float separation = positionSolver.separation;
				Matrix2.transform(a.transform, a.localCenter, centerA);
				Matrix2.transform(b.transform, b.localCenter, centerB);
				float rAx = positionSolver.point.xValue - centerA.xValue, rAy = positionSolver.point.yValue - centerA.yValue;
				float rBx = positionSolver.point.xValue - centerB.xValue, rBy = positionSolver.point.yValue - centerB.yValue;
				minSeparation = Math.min(minSeparation, separation);
				// Settings.contactBaumgarte of the overlap beyond the allowed slop, at most Settings.maxLinearCorrection.
				float correction = Math.max(-Settings.maxLinearCorrection, Math.min(Settings.contactBaumgarte * (separation + Settings.linearSlop), 0.0f));
				float rnA = rAx * normal.yValue - rAy * normal.xValue;
				float rnB = rBx * normal.yValue - rBy * normal.xValue;
				float k = mA + mB + iA * rnA * rnA + iB * rnB * rnB;
				float impulse = k > 0.0f ? -correction / k : 0.0f;
				float px = impulse * normal.xValue, py = impulse * normal.yValue;
				if (a.type != 0 && a.awake) {
					a.placeCenter(centerA.xValue - mA * px, centerA.yValue - mA * py, a.transform.getAngle() - iA * (rAx * py - rAy * px));
				}
				if (b.type != 0 && b.awake) {
					b.placeCenter(centerB.xValue + mB * px, centerB.yValue + mB * py, b.transform.getAngle() + iB * (rBx * py - rBy * px));
				}
			}
		}
		return minSeparation >= -1.5f * Settings.linearSlop;
	}
}
