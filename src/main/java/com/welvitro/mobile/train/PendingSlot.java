/*
 * Holds a kind code, an arbitrary value and the Point2 it belongs to; the constructor sets all
 * three together.
 */
package com.welvitro.mobile.train;

public class PendingSlot
   {
    public int kind=0;
    public Object value=null;

    public Point2 owner = null;

    public PendingSlot(int kind, Object value, Point2 owner)
       {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
       }
   }
