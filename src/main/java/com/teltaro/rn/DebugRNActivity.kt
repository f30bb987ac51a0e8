/*
 * Shows a debug screen that lists named React Native page tags and opens one in RNActivity when
 * tapped. The list starts from two built-in pairs, which are merged with a title-to-tag map saved
 * as JSON in preferences. PageTagAdapter displays the entries and keeps its own copy of the map.
 * Adding an entry updates the activity's map, pushes it to the adapter with setData, then saves
 * the whole map back.
 */
package com.teltaro.rn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lib.base.compat.ToastCompat
import com.lib.base.util.JsonUtil
import com.lib.base.util.PrefsUtil
import com.teltaro.R
import com.teltaro.base.BaseActivity
import com.teltaro.databinding.ActivityDebugRnBinding
import com.teltaro.databinding.LayoutFuncLineBinding
import com.teltaro.os.AppRuntime

class DebugRNActivity : BaseActivity() {

    private lateinit var dataBinding : ActivityDebugRnBinding
    /**
     * Built-in entries. Stored entries with the same title replace them in onCreate, and because
     * the whole map is saved, these defaults are stored too after the first add.
     */
    private val pageTags = hashMapOf<String,String>().apply {
        put("Main","Main")
        put("Common","")
    }

    companion object {
        private const val PAGE_TAGS_KEY = "key_debug_rn_page_tags"
        @JvmStatic
        fun launch(){
            // Starts from the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            val intent = Intent(AppRuntime.getContext(), DebugRNActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppRuntime.getContext().startActivity(intent)
        }

        /**
         * Returns whatever JsonUtil parses from the stored string, and callers must handle null.
         */
        fun loadPageTags() : Map<String,String>?{
            val tagsJsonStr = PrefsUtil.getString(PAGE_TAGS_KEY,"")
            return JsonUtil.jsonToMap(tagsJsonStr)
        }

        fun savePageTags(tags:Map<String,String>?){
            PrefsUtil.putString(PAGE_TAGS_KEY,JsonUtil.toJson(tags))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView<ActivityDebugRnBinding>(this,R.layout.activity_debug_rn)
        loadPageTags()?.let{
            if (it.isNotEmpty()){
                pageTags.putAll(it)
            }
        }

        dataBinding.rvPageTag.layoutManager = LinearLayoutManager(this)
        val adapter = PageTagAdapter(this,pageTags)
        dataBinding.rvPageTag.adapter = adapter

        // Both inputs must be non-empty; otherwise a toast is shown and nothing changes.
        dataBinding.btnAddPageTag.setOnClickListener {
            if (dataBinding.etInputTitle.text.toString().isEmpty()){
                ToastCompat.showShort("")
                return@setOnClickListener
            }

            if (dataBinding.etInputPageTag.text.toString().isEmpty()){
                ToastCompat.showShort("")
                return@setOnClickListener
            }

            // A title that already exists overwrites its tag instead of adding a row.
            pageTags[dataBinding.etInputTitle.text.toString()] = dataBinding.etInputPageTag.text.toString()
            adapter.setData(pageTags)

            savePageTags(pageTags)
            dataBinding.etInputTitle.setText("")
            dataBinding.etInputPageTag.setText("")
        }
    }

    class PageTagAdapter(private val context:Context,dataMap:HashMap<String,String>) : RecyclerView.Adapter<PageTagAdapter.ViewHolder>() {
        /**
         * Copies the map, so later edits to the activity's map appear only after setData.
         */
        private val tagMap = HashMap<String,String>().apply { putAll(dataMap) }
        /**
         * Row order follows HashMap key iteration, not insertion order, and can change after
         * setData.
         */
        private val keys = arrayListOf<String>().apply { addAll(tagMap.keys) }

        class ViewHolder(dataBinding:LayoutFuncLineBinding) : RecyclerView.ViewHolder(dataBinding.root){
            var binding:LayoutFuncLineBinding = dataBinding
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val key = keys[position]
            holder.binding.title.text = "$key(pageTag:${tagMap[key]})"
            holder.binding.rootLayout.setOnClickListener {
                // Looks up the tag when clicked, so it reflects the adapter's map at that moment.
                RNActivity.open(tagMap[key])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val dataBinding = DataBindingUtil.inflate<LayoutFuncLineBinding>(LayoutInflater.from(context), R.layout.layout_func_line,parent,false)
            return ViewHolder(dataBinding)
        }

        fun setData(dataMap: Map<String, String>){
            tagMap.clear()
            tagMap.putAll(dataMap)
            keys.clear()
            keys.addAll(tagMap.keys)
            // Refreshes everything, since any key may have moved in the HashMap order.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return keys.size
        }
    }
}
