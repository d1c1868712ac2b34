/*
 * Holds one shape attached to a Body, with friction, restitution, density, visibility and a
 * transform copied from a LayerSpec. It also keeps the shape's bounds registered with a
 * TransitionManager. The expected order is: attach() fills the fields, createNode() registers the
 * bounds, moveNode() updates them, destroyNode() unregisters them, and destroy() drops the shape.
 * The public bounds object is shared with the manager on every call. startBounds and endBounds are
 * scratch space for moves.
 */
package com.welvitro.mobile.train;

public class ComponentLayer {

    public float density;
    public float friction;
    public float restitution;
    public boolean visible;
    /**
     * Overwritten by each createNode() and moveNode(), and handed to the manager each time.
     */
    public final Proxy bounds = new Proxy();
    private final Proxy startBounds = new Proxy();
    private final Proxy endBounds = new Proxy();
    public Object payload = null;
    public Body body = null;
    public ComponentLayer nextLayer = null;
    public SceneNode node = null;
    public Shape shape = null;
    public final LayerFilter transform;

    public ComponentLayer() {
        this.transform = new LayerFilter();
    }

    /**
     * getMassData(), getType() and the bounds methods dereference shape, so they need attach() first
     * and fail after destroy().
     */
    public void getMassData(RenderTarget target) {
        // Writes the mass into target, using this layer's density.
        this.shape.computeMass(target, this.density);
    }

    public void destroyNode(TransitionManager manager) {
        if (this.node != null) {
            // Clearing the handle after finish means finish runs once per transition.
            // moveNode does nothing without a handle.
            manager.finish(this.node);
            this.node = null;
        }
    }

    public void createNode(TransitionManager manager, Matrix2 matrix) {
        // Bounds are computed under the given matrix before being registered. The manager's
        // returned handle is kept in node.
        this.shape.computeBounds(this.bounds, matrix);
        this.node = manager.start(this.bounds, this);
    }

    protected void moveNode(TransitionManager manager, Matrix2 oldMatrix, Matrix2 newMatrix) {
        if (this.node != null) {
            this.shape.computeBounds(this.startBounds, oldMatrix);
            this.shape.computeBounds(this.endBounds, newMatrix);
            // The registered box becomes the union of the old and new boxes, so it covers the
            // whole sweep. For example, an old x range of 0..10 and a new one of 5..15 give 0..15.
            this.bounds.lowerBound.xValue = startBounds.lowerBound.xValue < endBounds.lowerBound.xValue ? startBounds.lowerBound.xValue : endBounds.lowerBound.xValue;
            this.bounds.lowerBound.yValue = startBounds.lowerBound.yValue < endBounds.lowerBound.yValue ? startBounds.lowerBound.yValue : endBounds.lowerBound.yValue;
            this.bounds.upperBound.xValue = startBounds.upperBound.xValue > endBounds.upperBound.xValue ? startBounds.upperBound.xValue : endBounds.upperBound.xValue;
            this.bounds.upperBound.yValue = startBounds.upperBound.yValue > endBounds.upperBound.yValue ? startBounds.upperBound.yValue : endBounds.upperBound.yValue;
            // The union has already used startBounds, so its lower corner can hold the
            // displacement without allocating a new vector.
            Vector2 delta = this.startBounds.lowerBound;
            delta.xValue = newMatrix.position.xValue - oldMatrix.position.xValue;
            delta.yValue = newMatrix.position.yValue - oldMatrix.position.yValue;
            manager.move(this.node, this.bounds, delta);
        }
    }

    public void attach(Body parent, LayerSpec controller) {
        this.payload = controller.payload;
        this.friction = controller.friction;
        this.restitution = controller.restitution;
        this.body = parent;
        // attach always clears nextLayer, and density comes from the spec's density.
        this.nextLayer = null;
        this.transform.set(controller.transform);
        this.visible = controller.visible;
        // Stores the result of copy(), not the spec's own shape object.
        this.shape = controller.shape.copy();
        this.density = controller.density;
    }

    public void destroy() {
        // Clears only shape. The node registration is left as it is.
        this.shape = null;
    }

    public Shape getShape() {
        return this.shape;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public LayerFilter getTransform() {
        return this.transform;
    }

    public Body getBody() {
        return this.body;
    }

    public ComponentLayer getNextLayer() {
        return this.nextLayer;
    }

    public Object getPayload() {
        return this.payload;
    }

    public float getFriction() {
        return this.friction;
    }

    public float getRestitution() {
        return this.restitution;
    }

    public int getType() {
        return this.shape.getType();
    }
}
