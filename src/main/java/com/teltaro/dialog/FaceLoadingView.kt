/*
 * A FrameLayout that inflates the face-loading layout through data binding and adds the bound root
 * as its child.
 */
package com.teltaro.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.teltaro.R
import com.teltaro.databinding.FragmentFaceLoadingBinding

class FaceLoadingView(context: Context) : FrameLayout(context) {
    private val binding: FragmentFaceLoadingBinding
    init {
        // With attachToParent false, inflate only builds the binding; addView below attaches the
        // root exactly once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_face_loading, this, false)
        addView(binding.root)
    }
}
