/*
 * Animation that moves, resizes and turns a view about its vertical axis, interpolating each value
 * from start to end. Sizes are given in pixels and turned into scale factors using the view size
 * captured in initialize. The framework calls initialize before any frame, and applyTransformation
 * relies on it for the camera and the dimensions.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PerspectiveAnimation extends Animation {
   private float fromX;
   private float toX;
   private float fromY;
   private float toY;
   private float fromScaleX;
   private float toScaleX;
   private float fromScaleY;
   private float toScaleY;
   private float fromRotation;
   private float toRotation;
   private float width;
   private float height;
   private Camera camera;

   public PerspectiveAnimation(float fromX, float toX, float fromY, float toY, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, float fromRotation, float toRotation) {
      this.fromX = fromX;
      this.toX = toX;
      this.fromY = fromY;
      this.toY = toY;
      this.fromScaleX = fromScaleX;
      this.toScaleX = toScaleX;
      this.fromScaleY = fromScaleY;
      this.toScaleY = toScaleY;
      this.fromRotation = fromRotation;
      this.toRotation = toRotation;
   }

   public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
      this.camera = new Camera();
      this.width = (float)width;
      this.height = (float)height;
   }

   protected void applyTransformation(float interpolatedTime, Transformation transformation) {
      Matrix matrix = transformation.getMatrix();
      // target sizes are given in pixels and turned into scale factors of the view size
      float scaleX = (this.fromScaleX + (this.toScaleX - this.fromScaleX) * interpolatedTime) / this.width;
      // For example, fromScaleY 100, toScaleY 200 and a height of 100 give a factor of 1.5 at
      // interpolatedTime 0.5.
      float scaleY = (this.fromScaleY + (this.toScaleY - this.fromScaleY) * interpolatedTime) / this.height;
      float translateX = this.fromX;
      float translateY = this.fromY;
      if(this.fromX != this.toX) {
         translateX = this.fromX + (this.toX - this.fromX) * interpolatedTime;
      }

      if(this.fromY != this.toY) {
         translateY = this.fromY + (this.toY - this.fromY) * interpolatedTime;
      }

      float rotationY = this.fromRotation + (this.toRotation - this.fromRotation) * interpolatedTime;
      float centerX = this.width / 2.0F;
      float centerY = this.height / 2.0F;
      Camera camera = this.camera;
      // save and restore stop the reused Camera from piling up rotation across frames; only its
      // matrix is copied out.
      camera.save();
      camera.translate(0.0F, 0.0F, 0.0F);
      camera.rotateY(rotationY);
      camera.getMatrix(matrix);
      camera.restore();
      matrix.preScale(scaleX, scaleY);
      // Pre-translating by minus the centre and post-translating back makes the scale and rotation
      // act about the view centre; the last postTranslate then shifts the result by the
      // interpolated offset.
      matrix.preTranslate(-centerX, -centerY);
      matrix.postTranslate(centerX, centerY);
      matrix.postTranslate(translateX, translateY);
   }
}
