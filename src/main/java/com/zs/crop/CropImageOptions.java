package com.zs.crop;

/**
 * Size limits of the crop window, read by CropWindowHelper.applyOptions. Window sizes are in view
 * pixels, result sizes in pixels of the loaded bitmap.
 */
final class CropImageOptions {
   /** minimum crop window width */
   float x;
   /** minimum crop window height */
   float y;
   /** maximum crop result width */
   float z = 99999.0F;
   /** maximum crop result height */
   float A = 99999.0F;
   /** minimum crop result width */
   float B = 40.0F;
   /** minimum crop result height */
   float C = 40.0F;
}
