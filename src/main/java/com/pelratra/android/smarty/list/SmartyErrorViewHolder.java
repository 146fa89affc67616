/*
 * Row that shows an error message. bindTo passes the item's string id to setText, which treats it
 * as a resource id and shows that string. The row has no click handling.
 */
package com.pelratra.android.smarty.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.smarty.model.ErrorItem;
import com.pelratra.android.swoodoo.R;

public class SmartyErrorViewHolder extends RecyclerView.ViewHolder implements Bindable<ErrorItem>
{
    private final TextView text;

    public SmartyErrorViewHolder(View itemView)
    {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.smarty_error_text_view);
    }

    @Override
    public void bindTo(ErrorItem error)
    {
        text.setText(error.getStringId());
    }
}
