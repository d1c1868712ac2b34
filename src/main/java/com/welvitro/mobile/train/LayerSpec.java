package com.welvitro.mobile.train;

/**
 * What a fixture is made from (Body.addFixture): shape, density, friction, restitution,
 * the payload handed back by ComponentLayer.getPayload(), a filter and a flag.
 */
public class LayerSpec {
	public Shape shape = null;
	public float density = 0.0f;
	public float friction = 0.2f;
	public float restitution = 0.0f;
	public Object payload = null;
	public boolean visible = false;
	public final LayerFilter transform = new LayerFilter();
}
