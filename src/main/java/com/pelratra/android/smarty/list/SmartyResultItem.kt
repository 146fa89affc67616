/*
 * Adapter delegate that registers smarty_result_row for SmartyResultBase items, creates a
 * SmartyResultHolder for each row view and binds every item through the holder's bindTo.
 */
package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.swoodoo.R

class SmartyResultItem : AdapterDelegate2<SmartyResultBase, SmartyResultHolder>(R.layout.smarty_result_row, SmartyResultBase::class.java) {

    override fun createViewHolder(itemView: View): SmartyResultHolder {
        return SmartyResultHolder(itemView)
    }

    override fun onBindViewHolder(holder: SmartyResultHolder, item: SmartyResultBase) {
        holder.bindTo(item)
    }
}
