package com.welvitro.mobile.train;

public class WorldContact  extends Contact {
        
    public WorldContact(ScreenAccess orientation)
    {
        super(orientation);
    }

    /**
     * Both components must carry CircleShape shapes; any other shape throws ClassCastException
     * here.
     */
    @Override
    public void evaluate(TrainState state, Matrix2 xf1, Matrix2 xf2)
    {
        Collision.getInstance().collideCircles(state, (CircleShape)componentA.getShape(), xf1, (CircleShape)componentB.getShape(), xf2);
    }    
}
