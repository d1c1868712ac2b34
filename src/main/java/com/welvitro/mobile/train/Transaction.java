/*
 * Mutable record owned by an App: an index, a start time and a timestamp, four TrackPoints, and
 * active and done flags, which all start at zero or false.
 */
package com.welvitro.mobile.train;

class Transaction {

    Transaction(App app) {
    	owner = app;
        first = new TrackPoint();
        second = new TrackPoint();
        third = new TrackPoint();
        startTime = 0l;
        last = new TrackPoint();
        active = false;
        done = false;
        timestamp = 0l;
    }

    public int index;
    public long startTime;
    public long timestamp;
    public TrackPoint first, second, third;
    public TrackPoint last;
    public boolean active, done;
    
    private final App owner;

}
