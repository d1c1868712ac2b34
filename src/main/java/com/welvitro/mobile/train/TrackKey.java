/*
 * Holds a track id, a vector of entries and the owning index; two keys are equal when their track
 * ids match.
 */
package com.welvitro.mobile.train;

import java.util.Vector;

class  TrackKey { 

	
	public TrackKey(TrackIndex me, int id)
	{
		this.owner = me;
		trackId = -1;
		entries = new Vector ();
		this.trackId = id;
	}
	
	
	@Override
	public boolean equals (Object o)
	{
		return ((TrackKey) o). trackId == this.trackId;
	}


	int trackId;
	Vector entries;
	
	private final TrackIndex owner;
	
};
