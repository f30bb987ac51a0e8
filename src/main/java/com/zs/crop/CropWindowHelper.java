/*
 * Keeps the live crop window rectangle and its size limits, and works out which part of the window
 * a touch grabs. The owner supplies view bounds and scale through setBoundsAndScale, and limits
 * through applyOptions or the two setters. The four size getters combine window limits with result
 * limits divided by scale. createMoveHandler sorts a touch into a CropWindowMoveHandler.Type,
 * using a grid for ovals and radius hit tests for rectangles. It passes this helper to the handler
 * as shared state.
 */
package com.zs.crop;

import android.graphics.RectF;

final class CropWindowHelper {
   private float maxCropWindowWidth;
   private float maxCropWindowHeight;
   private float maxCropResultWidth;
   private float maxCropResultHeight;
   private float minCropResultWidth;
   private float minCropResultHeight;
   /**
    * cropRect is the live window; cropRectCopy is the one object getCropRect hands out,
    * overwritten on every call, so a caller that keeps it across calls must copy it.
    */
   private final RectF cropRect = new RectF();
   private final RectF cropRectCopy = new RectF();
   /**
    * Result limits are divided by these factors to turn them into view units, so they start at 1
    * to leave limits unchanged before setBoundsAndScale runs.
    */
   private float scaleX = 1.0F;
   private float scaleY = 1.0F;
   private float minCropWindowHeight;
   private float minCropWindowWidth;

   private boolean isTooSmall() {
      return !this.isLargeEnough();
   }

   /**
    * Cuts the rectangle into a 6x6 grid: the outer one-sixth bands are edges, their crossings are
    * corners, and the inner 4x4 block is CENTER. With left 0 and width 600, x=50 is in the left
    * band (50 < 100) and x=520 is in the right band (520 >= 500). Points outside the rectangle
    * fall into the nearest band, so this never returns null.
    */
   private CropWindowMoveHandler.Type getOvalMoveType(float x, float y) {
      float sixthCropWidth = this.cropRect.width() / 6.0F;
      float left = this.cropRect.left;
      float sixthCropHeight = this.cropRect.height() / 6.0F;
      float top = this.cropRect.top;
      CropWindowMoveHandler.Type moveType;
      if(x < left + sixthCropWidth) {
         if(y < top + sixthCropHeight) {
            moveType = CropWindowMoveHandler.Type.TOP_LEFT;
         } else if(y < top + 5.0F * sixthCropHeight) {
            moveType = CropWindowMoveHandler.Type.LEFT;
         } else {
            moveType = CropWindowMoveHandler.Type.BOTTOM_LEFT;
         }
      } else if(x < left + 5.0F * sixthCropWidth) {
         if(y < top + sixthCropHeight) {
            moveType = CropWindowMoveHandler.Type.TOP;
         } else if(y < top + 5.0F * sixthCropHeight) {
            moveType = CropWindowMoveHandler.Type.CENTER;
         } else {
            moveType = CropWindowMoveHandler.Type.BOTTOM;
         }
      } else if(y < top + sixthCropHeight) {
         moveType = CropWindowMoveHandler.Type.TOP_RIGHT;
      } else if(y < top + 5.0F * sixthCropHeight) {
         moveType = CropWindowMoveHandler.Type.RIGHT;
      } else {
         moveType = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
      }

      return moveType;
   }

   /**
    * Checks in a fixed priority: corners first, so a corner wins where its square overlaps an edge
    * band. When isTooSmall is true, any inside touch is CENTER before edges are tried, so on a
    * window under 100 units the edge bands cannot take over the interior. Otherwise edges come
    * next and the interior is last. A touch that matches nothing returns null.
    */
   private CropWindowMoveHandler.Type getRectMoveType(float x, float y, float targetRadius) {
      CropWindowMoveHandler.Type moveType;
      if(isNearCorner(x, y, this.cropRect.left, this.cropRect.top, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.TOP_LEFT;
      } else if(isNearCorner(x, y, this.cropRect.right, this.cropRect.top, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.TOP_RIGHT;
      } else if(isNearCorner(x, y, this.cropRect.left, this.cropRect.bottom, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.BOTTOM_LEFT;
      } else if(isNearCorner(x, y, this.cropRect.right, this.cropRect.bottom, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
      } else if(isInside(x, y, this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom) && this.isTooSmall()) {
         moveType = CropWindowMoveHandler.Type.CENTER;
      } else if(isNearHorizontalEdge(x, y, this.cropRect.left, this.cropRect.right, this.cropRect.top, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.TOP;
      } else if(isNearHorizontalEdge(x, y, this.cropRect.left, this.cropRect.right, this.cropRect.bottom, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.BOTTOM;
      } else if(isNearVerticalEdge(x, y, this.cropRect.left, this.cropRect.top, this.cropRect.bottom, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.LEFT;
      } else if(isNearVerticalEdge(x, y, this.cropRect.right, this.cropRect.top, this.cropRect.bottom, targetRadius)) {
         moveType = CropWindowMoveHandler.Type.RIGHT;
      } else if(isInside(x, y, this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom) && !this.isTooSmall()) {
         moveType = CropWindowMoveHandler.Type.CENTER;
      } else {
         moveType = null;
      }

      return moveType;
   }

   /**
    * Strict comparisons, so a point exactly on the border is not inside.
    */
   private static boolean isInside(float x, float y, float left, float top, float right, float bottom) {
      return x > left && x < right && y > top && y < bottom;
   }

   /**
    * The hit area is a square of side 2*targetRadius centred on the corner, not a circle, and its
    * border counts as a hit.
    */
   private static boolean isNearCorner(float x, float y, float cornerX, float cornerY, float targetRadius) {
      return Math.abs(x - cornerX) <= targetRadius && Math.abs(y - cornerY) <= targetRadius;
   }

   /**
    * x must lie strictly between the edge's ends, while y may sit up to targetRadius either side,
    * so the band reaches outside the rectangle as well.
    */
   private static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edgeY, float targetRadius) {
      return x > left && x < right && Math.abs(y - edgeY) <= targetRadius;
   }

   private static boolean isNearVerticalEdge(float x, float y, float edgeX, float top, float bottom, float targetRadius) {
      return Math.abs(x - edgeX) <= targetRadius && y > top && y < bottom;
   }

   /**
    * The smaller of the view bound and the result limit in view units is returned, so whichever is
    * tighter applies.
    */
   public float getMaxCropHeight() {
      return Math.min(this.maxCropWindowHeight, this.maxCropResultHeight / this.scaleY);
   }

   /**
    * With maxCropResultWidth 1000, scaleX 2 and a bound of 800, the result is min(800, 500) = 500.
    */
   public float getMaxCropWidth() {
      return Math.min(this.maxCropWindowWidth, this.maxCropResultWidth / this.scaleX);
   }

   /**
    * The larger of the two minimums is returned; minCropResultHeight 200 with scaleY 2 against a
    * window minimum of 50 gives 100.
    */
   public float getMinCropHeight() {
      return Math.max(this.minCropWindowHeight, this.minCropResultHeight / this.scaleY);
   }

   public float getMinCropWidth() {
      return Math.max(this.minCropWindowWidth, this.minCropResultWidth / this.scaleX);
   }

   /**
    * targetRadius only matters for rectangles. A null return happens only for a rectangle touch
    * outside every target, so callers must check for null before dragging.
    */
   public CropWindowMoveHandler createMoveHandler(float x, float y, float targetRadius, CropImageView.CropShape cropShape) {
      CropWindowMoveHandler.Type moveType = cropShape == CropImageView.CropShape.OVAL?this.getOvalMoveType(x, y):this.getRectMoveType(x, y, targetRadius);
      return moveType != null?new CropWindowMoveHandler(moveType, this, x, y):null;
   }

   public RectF getCropRect() {
      cropRectCopy.set(cropRect);
      return cropRectCopy;
   }

   public float getScaleY() {
      return this.scaleY;
   }

   public float getScaleX() {
      return this.scaleX;
   }

   /**
    * The bounds become the maximum window size, and the scales feed the result-limit conversion in
    * the four size getters.
    */
   public void setBoundsAndScale(float boundsWidth, float boundsHeight, float scaleX, float scaleY) {
      this.maxCropWindowWidth = boundsWidth;
      this.maxCropWindowHeight = boundsHeight;
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }

   /**
    * The maximum window size is not touched here; it comes only from setBoundsAndScale.
    */
   public void applyOptions(CropImageOptions options) {
      this.minCropWindowWidth = options.minCropWindowWidth;
      this.minCropWindowHeight = options.minCropWindowHeight;
      this.maxCropResultWidth = options.maxCropResultWidth;
      this.maxCropResultHeight = options.maxCropResultHeight;
      this.minCropResultWidth = options.minCropResultWidth;
      this.minCropResultHeight = options.minCropResultHeight;
   }

   /**
    * Only the result limits change; getMinCropWidth and getMinCropHeight divide them by scale when
    * read.
    */
   public void setMinCropSize(int minWidth, int minHeight) {
      this.minCropResultWidth = minWidth;
      this.minCropResultHeight = minHeight;
   }

   public void setMaxCropSize(int maxWidth, int maxHeight) {
      this.maxCropResultWidth = maxWidth;
      this.maxCropResultHeight = maxHeight;
   }

   public void setCropRect(RectF rect) {
      this.cropRect.set(rect);
   }

   /**
    * The threshold is 100 view units on each side. A side of exactly 100 counts as large enough.
    */
   public boolean isLargeEnough() {
      return !(this.cropRect.width() < 100.0F) && !(this.cropRect.height() < 100.0F);
   }
}
