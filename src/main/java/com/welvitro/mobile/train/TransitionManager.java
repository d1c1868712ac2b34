package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * Broad phase of the PhysicsWorld: keeps one SceneNode per fixture with a box a little larger
 * than the fixture (Settings.aabbExtension around it, stretched by Settings.aabbMultiplier times the last
 * move), so that small moves need no update; PhysicsWorld pairs the nodes whose boxes overlap.
 * A node whose box was set or changed has flags 1 until PhysicsWorld has paired it.
 */
public class TransitionManager {
	final Vector nodes = new Vector();

	public SceneNode start(Proxy bounds, ComponentLayer layer) {
		SceneNode node = new SceneNode();
		node.payload = layer;
		node.state = 0;
		node.flags = 1;
		widen(node.box, bounds);
		nodes.addElement(node);
		return node;
	}

	public void finish(SceneNode node) {
		nodes.removeElement(node);
		node.state = -1;
	}

	public void move(SceneNode node, Proxy bounds, Vector2 displacement) {
		if (node.box.contains(bounds)) {
			return;
		}
		widen(node.box, bounds);
		node.flags = 1;
		float dx = Settings.aabbMultiplier * displacement.xValue;
		float dy = Settings.aabbMultiplier * displacement.yValue;
		if (dx < 0.0f) {
			node.box.lowerBound.xValue += dx;
		} else {
			node.box.upperBound.xValue += dx;
		}
		if (dy < 0.0f) {
			node.box.lowerBound.yValue += dy;
		} else {
			node.box.upperBound.yValue += dy;
		}
	}

	private void widen(Proxy fat, Proxy bounds) {
		fat.lowerBound.set(bounds.lowerBound.xValue - Settings.aabbExtension, bounds.lowerBound.yValue - Settings.aabbExtension);
		fat.upperBound.set(bounds.upperBound.xValue + Settings.aabbExtension, bounds.upperBound.yValue + Settings.aabbExtension);
	}
}
