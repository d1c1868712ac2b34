/*
 * Contact for two circles: evaluate casts both components' shapes to CircleShape, throwing
 * ClassCastException otherwise, and has collideCircles fill the manifold.
 */
package com.welvitro.mobile.train;

public class WorldContact  extends Contact {
        
    public WorldContact(ScreenAccess pool)
    {
        super(pool);
    }

    @Override
    public void evaluate(TrainState manifold, Matrix2 xf1, Matrix2 xf2)
    {
        Collision.getInstance().collideCircles(manifold, (CircleShape)componentA.getShape(), xf1, (CircleShape)componentB.getShape(), xf2);
    }    
}
