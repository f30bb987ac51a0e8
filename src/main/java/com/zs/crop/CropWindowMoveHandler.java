/*
 * Drags one part of a CropWindowHelper's window for the length of a single touch gesture. The
 * constructor records how far the touch lies from the grabbed corner, edge or centre. Each move
 * adds that offset back to the new touch point, then either shifts the whole rectangle or sets
 * only the edges that the type names. It writes a copy back through setCropRect.
 */
package com.zs.crop;

import android.graphics.RectF;

/**
 * Moves one edge, one corner or the whole crop window of a CropWindowHelper while a touch is
 * dragged. Sizes stay within the helper's limits and the window stays within the image bounds.
 */
final class CropWindowMoveHandler {

   public enum Type {
      TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
   }

   private final Type type;
   private final CropWindowHelper helper;
   /** distance from the touch to the grabbed edge (or centre), kept so the edge does not jump */
   private final float offsetX;
   private final float offsetY;

   CropWindowMoveHandler(Type type, CropWindowHelper helper, float touchX, float touchY) {
      this.type = type;
      this.helper = helper;
      RectF rect = helper.getCropRect();
      float edgeX;
      float edgeY;
      switch (type) {
         case TOP_LEFT: edgeX = rect.left; edgeY = rect.top; break;
         case TOP_RIGHT: edgeX = rect.right; edgeY = rect.top; break;
         case BOTTOM_LEFT: edgeX = rect.left; edgeY = rect.bottom; break;
         case BOTTOM_RIGHT: edgeX = rect.right; edgeY = rect.bottom; break;
         // For a side edge only x matters, so edgeY is the touch itself and offsetY is zero; TOP
         // and BOTTOM do the same for x.
         case LEFT: edgeX = rect.left; edgeY = touchY; break;
         case RIGHT: edgeX = rect.right; edgeY = touchY; break;
         case TOP: edgeX = touchX; edgeY = rect.top; break;
         case BOTTOM: edgeX = touchX; edgeY = rect.bottom; break;
         // The default branch is CENTER, whose offset is measured from the window's centre.
         default: edgeX = rect.centerX(); edgeY = rect.centerY(); break;
      }
      offsetX = edgeX - touchX;
      offsetY = edgeY - touchY;
   }

   /**
    * Applies a touch at (x, y) to the helper's crop window; bounds is the image area in view
    * coordinates.
    */
   public void move(float x, float y, RectF bounds) {
      // The handler edits a copy; the helper's rectangle changes only through setCropRect.
      RectF rect = new RectF(helper.getCropRect());
      x += offsetX;
      y += offsetY;
      if (type == Type.CENTER) {
         float dx = x - rect.centerX();
         float dy = y - rect.centerY();
         // the whole window moves, stopping at the bounds
         dx = Math.max(bounds.left - rect.left, Math.min(dx, bounds.right - rect.right));
         dy = Math.max(bounds.top - rect.top, Math.min(dy, bounds.bottom - rect.bottom));
         rect.offset(dx, dy);
         helper.setCropRect(rect);
         return;
      }
      float minWidth = helper.getMinCropWidth();
      float maxWidth = helper.getMaxCropWidth();
      float minHeight = helper.getMinCropHeight();
      float maxHeight = helper.getMaxCropHeight();
      if (type == Type.LEFT || type == Type.TOP_LEFT || type == Type.BOTTOM_LEFT) {
         // The left edge is first kept within min and max width of the fixed right edge, then
         // pushed inside the bounds, so the bounds win over the minimum width. With right 500, min
         // 42, max 400 and x 50, left becomes 100.
         rect.left = Math.max(bounds.left, clamp(x, rect.right - maxWidth, rect.right - minWidth));
      }
      if (type == Type.RIGHT || type == Type.TOP_RIGHT || type == Type.BOTTOM_RIGHT) {
         rect.right = Math.min(bounds.right, clamp(x, rect.left + minWidth, rect.left + maxWidth));
      }
      // Corner types reach one horizontal and one vertical branch, so the two axes are clamped
      // independently.
      if (type == Type.TOP || type == Type.TOP_LEFT || type == Type.TOP_RIGHT) {
         rect.top = Math.max(bounds.top, clamp(y, rect.bottom - maxHeight, rect.bottom - minHeight));
      }
      if (type == Type.BOTTOM || type == Type.BOTTOM_LEFT || type == Type.BOTTOM_RIGHT) {
         rect.bottom = Math.min(bounds.bottom, clamp(y, rect.top + minHeight, rect.top + maxHeight));
      }
      helper.setCropRect(rect);
   }

   private static float clamp(float value, float min, float max) {
      return Math.min(Math.max(value, min), max);
   }
}
