package com.welvitro.mobile.train;

/**
 * The name token.
 */
public class NamedToken
{
	public boolean enabled=true;
	public int nX=-1;
	public int nY=-1;
	
	/**
	 * The token name.
	 */
	public String key=null;
	
	/**
	 * Construct a named token.
	 * @param _key The verbatim token. 
	 */
	public NamedToken(String _key)
	{
		key=_key;
	}
	
	@Override
	public boolean equals(Object _nr)
	{
		// Equality depends only on key, which must be non-null on this side. Null or another type
		// is not equal.
		if (!(_nr instanceof NamedToken))
			return false;
		NamedToken nr=(NamedToken)_nr;
		
		return key.equals(nr.key);
	}
	
	@Override
	public String toString()
	{
		return key;
	}
}
