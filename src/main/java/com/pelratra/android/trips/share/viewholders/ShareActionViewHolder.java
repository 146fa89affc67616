/*
 * Renders one ShareAction row from its title, icon and explanation resource ids, and routes a tap
 * anywhere on the item to the action's onViewPressed. Each subclass turns that tap into its own
 * listener callback.
 */
package com.pelratra.android.trips.share.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.Bindable;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.ShareAction;

public class ShareActionViewHolder extends RecyclerView.ViewHolder implements Bindable<ShareAction> {

    private final TextView title;
    private final TextView explanation;
    private final ImageView image;

    public ShareActionViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        explanation = (TextView) itemView.findViewById(com.pelratra.android.swoodoo.R.id.explanation);
        image = (ImageView) itemView.findViewById(R.id.image);
    }

    @Override
    public void bindTo(ShareAction shareAction) {
        title.setText(shareAction.getTitle());
        // The drawable is resolved through AppCompatResources so that vector drawables load on
        // older platform versions.
        Drawable drawable = AppCompatResources.getDrawable(itemView.getContext(), shareAction.getImage());
        // If no drawable comes back, the image view is left as it was.
        if (drawable != null) {
            image.setImageDrawable(drawable);
        }
        explanation.setText(shareAction.getExplanation());
        // The click listener is replaced on each bind, so a recycled item always calls the action
        // it was last bound to.
        itemView.setOnClickListener(v -> shareAction.onViewPressed());
    }

}
