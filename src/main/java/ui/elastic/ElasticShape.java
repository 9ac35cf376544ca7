package ui.elastic;

import android.graphics.PointF;

/**
 * Model of an ElasticShape.
 */

public class ElasticShape {
  // For bounds
  public float width, height;
  // For pivot
  public PointF pivot;


  public ElasticShape() {
    // Every constructor creates the pivot, so the getters do not meet a null pivot unless the
    // public field is reassigned.
    pivot = new PointF();
  }

  public float getHeight() {
    return height;
  }

  /**
   * Returns the live PointF, not a copy. Changing it moves the shape, and ElasticAnimator uses
   * this object as its end value.
   */
  public PointF getPivot() {
    return pivot;
  }

  public float getWidth() {
    return width;
  }


  public float getPivotX() {
    return pivot.x;
  }

  public float getPivotY() {
    return pivot.y;
  }

  @Override
  public String toString() {
    // The printed name is "IMGElastic", not the class name.
    return "IMGElastic{" +
        "width=" + width +
        ", height=" + height +
        ", pivot=" + pivot +
        '}';
  }

  /**
   * Sets the bounds for Elastic. This method assigns the pivots x and y values to the left and top coordinates.
   *
   * @param left   left position
   * @param top    top position
   * @param width  width of the Elastic
   * @param height height of the Elastic
   */
  public void setBounds(float left, float top, float width, float height) {
    // The pivot becomes the top-left corner here, not the centre. Later setSize calls leave it
    // unchanged.
    this.pivot.set(left, top);
    this.width = width;
    this.height = height;
  }

  public void setHeight(float height) {
    this.height = height;
  }

  /**
   * Sets the current size of the Elastic
   *
   * @param width  new width
   * @param height new height
   */
  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setPivotX(float x) {
    this.pivot.x = x;
  }

  public void setPivot(float pivotX, float pivotY) {
    this.pivot.set(pivotX, pivotY);
  }

  public void setPivotY(float y) {
    this.pivot.y = y;
  }

  public ElasticShape(float pivotX, float pivotY) {
    this.pivot = new PointF();
    this.pivot.set(pivotX, pivotY);
  }

  public ElasticShape(float pivotX, float pivotY, float width, float height) {
    this.pivot = new PointF();
    this.pivot.set(pivotX, pivotY);
    this.width = width;
    this.height = height;
  }
}
