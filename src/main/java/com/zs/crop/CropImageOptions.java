package com.zs.crop;

/**
 * Size limits of the crop window, read by CropWindowHelper.applyOptions. Window sizes are in view
 * pixels, result sizes in pixels of the loaded bitmap.
 */
final class CropImageOptions {
   /** minimum crop window width */
   float minCropWindowWidth;
   /** minimum crop window height */
   float minCropWindowHeight;
   /** maximum crop result width */
   float maxCropResultWidth = 99999.0F;
   /** maximum crop result height */
   float maxCropResultHeight = 99999.0F;
   /** minimum crop result width */
   float minCropResultWidth = 40.0F;
   /** minimum crop result height */
   float minCropResultHeight = 40.0F;
}
