package com.welvitro.mobile.train;

/**
 * Fills normal, point and separation for a joint according to joint.type. For any other type the
 * fields keep their previous values.
 */
class ConstraintSolver {

    public float separation;
    public final Vector2 normal = new Vector2();
    public final Vector2 point = new Vector2();
    private final Vector2 worldA = new Vector2();
    private final Vector2 worldB = new Vector2();
    private final Vector2 temp = new Vector2();
    private final Vector2 refPoint = new Vector2();
    private final Vector2 localRef = new Vector2();

    public void solve(JointData joint, int pointIndex) {
        if (TrainState.CIRCLES == joint.type) {
            joint.bodyA.worldPoint(joint.localPoint, worldA);
            joint.bodyB.worldPoint(joint.points[0], worldB);
            // When the two points nearly coincide, the direction is undefined, so the x axis is
            // used instead.
            if (VecMath.distanceSquared(worldA, worldB) > 1.4210855e-14f) {
                normal.setFrom(worldB).subtract(worldA);
                normal.normalize();
            } else {
                normal.set(1.0f, 0.0f);
            }
            // In this mode point holds the midpoint of the two world points, not a direction.
            point.setFrom(worldA).add(worldB).scale(0.5f);
            temp.setFrom(worldB).subtract(worldA);
            // separation is the distance along normal minus radius; it is negative when the
            // points are closer than radius.
            separation = Vector2.dot(temp, normal) - joint.radius;
        } else if (TrainState.FACE_A == joint.type) {
            joint.bodyA.worldVector(joint.localNormal, normal);
            joint.bodyA.worldPoint(joint.localPoint, refPoint);
            joint.bodyB.worldPoint(joint.points[pointIndex], localRef);
            temp.setFrom(localRef).subtract(refPoint);
            separation = Vector2.dot(temp, normal) - joint.radius;
            // Here point holds the world position of the selected point on the other body.
            point.setFrom(localRef);
        } else if (TrainState.FACE_B == joint.type) {
            joint.bodyB.worldVector(joint.localNormal, normal);
            joint.bodyB.worldPoint(joint.localPoint, refPoint);
            joint.bodyA.worldPoint(joint.points[pointIndex], localRef);
            temp.setFrom(localRef).subtract(refPoint);
            separation = Vector2.dot(temp, normal) - joint.radius;
            point.setFrom(localRef);
            // Negated only after separation is computed, so separation is measured along B's own face
            // direction while the stored normal is reversed.
            normal.negate();
        }
    }
}
