package ui.roundimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Set bounds before drawing; the bitmap is drawn inside those bounds.
 */
public interface BitmapDrawer {
  /** Sets the destination rectangle bounds. */
  void setBounds(Rect bounds);

  /** Runs the given paint to draw the src bitmap with this state. */
  void draw(Canvas canvas, Paint paint, Bitmap src);
}
