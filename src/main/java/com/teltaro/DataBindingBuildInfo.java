/*
 * Empty class marked with @BindingBuildInfo, holding no fields or methods.
 */
package com.teltaro;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
