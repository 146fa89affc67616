/*
 * Footer row that opens the selected server's impressum page in a browser when tapped. The click
 * listener is set once in the constructor because the row binds no data.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.device.BrowserUtils;
import com.pelratra.android.common.servers.ServersRepository;

public class ImpressumFooterViewHolder extends RecyclerView.ViewHolder {

    public ImpressumFooterViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this::onImpressumClick);
    }

    private void onImpressumClick(View view) {
        launchImpressum();
    }

    private void launchImpressum() {
        // The repository is fetched from Koin at click time, so the server selected at that moment
        // decides the URL.
        ServersRepository serversRepository = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);

        BrowserUtils.openUrl(serversRepository.getSelectedServer().getImpressumUrl(), false, itemView.getContext());
    }

}
