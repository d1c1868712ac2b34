package com.welvitro.mobile.train;

/**
 * The alternate kind of GraphicsTarget (TypeFactory.alternateKind); draws as the standard kind.
 */
public class AlternateGraphicsTarget extends GraphicsImpl
{
	public AlternateGraphicsTarget(Object owner)
	{
		super(owner);
	}
}
