package ui.roundimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;

/**
 * Negative radii become 0; the cached shader is dropped only when the value really changes.
 */
public class RoundedBitmap implements BitmapDrawer {
  public final RectF bounds = new RectF();
  public float radius;
  public Shader shader;

  public RoundedBitmap(@FloatRange(from = 0) float radius) {
    updateRadius(radius);
  }

  private void updateRadius(@FloatRange(from = 0) float radius) {
    radius = Math.max(0, radius);
    if (radius != this.radius) {
      this.radius = radius;
      shader = null;
    }
  }

  /** Returns the radius of a rounded rectangle. */
  @FloatRange(from = 0)
  public float getRadius() {
    return radius;
  }

  /** Sets the radius of a rounded rectangle. */
  public void setRadius(@FloatRange(from = 0) float radius) {
    updateRadius(radius);
  }

  /** Returns the destination rectangle bounds. */
  public @NonNull RectF getBounds() {
    return bounds;
  }

  /** Sets the destination rectangle bounds. */
  @Override public void setBounds(Rect bounds) {
    this.bounds.set(bounds);
    shader = null;
  }

  /** Runs the given paint to draw the src bitmap with this state. */
  @Override public void draw(Canvas canvas, Paint paint, Bitmap src) {
    if (radius == 0) {
      canvas.drawBitmap(src, null, bounds, paint);
      return;
    }
    // Built from the bitmap passed on this draw and reused until the radius or bounds change.
    if (shader == null) {
      shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      Matrix matrix = new Matrix();
      matrix.setTranslate(bounds.left, bounds.top);
      // Scaling happens before the translation: a 100x50 bitmap in 200x100 bounds at (10,20) is
      // scaled by 2 and starts at (10,20).
      matrix.preScale(bounds.width() / src.getWidth(), bounds.height() / src.getHeight());
      shader.setLocalMatrix(matrix);
    }
    paint.setShader(shader);
    canvas.drawRoundRect(bounds, radius, radius, paint);
  }
}
