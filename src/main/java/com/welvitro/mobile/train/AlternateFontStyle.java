package com.welvitro.mobile.train;

/**
 * The alternate kind of FontStyle (TypeFactory.alternateKind); draws as the standard kind.
 */
public class AlternateFontStyle extends StandardFontStyle
{
	public AlternateFontStyle(String name, int flags, int size)
	{
		super(name, flags, size);
	}
}
