package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.swoodoo.R

/**
 * The {@link AdapterDelegate2} implementation for {@link SmartyResultWithIndex} data items. That means it is a link between a
 * {@link androidx.recyclerview.widget.RecyclerView} and a {@link SmartyResultViewHolder}.
 */
internal class SmartyResultAdapter(private val smartySearchInfo: SmartySearchInfo) :
    AdapterDelegate2<SmartyResultWithIndex, SmartyResultViewHolder>(
        R.layout.smarty_result_with_index_row,
        SmartyResultWithIndex::class.java
    ) {

    /**
     * Styling happens once in the holder's constructor. Per-item content is applied only in
     * onBindViewHolder.
     */
    override fun createViewHolder(itemView: View): SmartyResultViewHolder = SmartyResultViewHolder(itemView)

    /**
     * The same search info is passed on every bind, so highlighting uses the input text current at
     * bind time.
     */
    override fun onBindViewHolder(holder: SmartyResultViewHolder, data: SmartyResultWithIndex) =
        holder.bindTo(data, smartySearchInfo)
}
