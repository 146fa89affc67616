/*
 * Binds car search results into list rows through data binding. A row's data is either a bare
 * CarSearchResult or a CarResultWithPosition. From it, the delegate builds a CarResultCard using
 * the request, search id, currency, sort and agency logo path given at construction. The card is
 * then set both as the row's binding variable and as its view tag. The layout is chosen from a
 * feature flag in AppConfig each time the binding generator is read.
 */
package com.pelratra.android.streamingsearch.results.list.car.card

import com.pelratra.android.adapter.BindingAdapterDelegate
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.service.car.CarSortOption
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

class CarResultsAdapterDelegate(
    private val request: StreamingCarSearchRequest,
    private val searchId: String?,
    private val currencyCode: String,
    private val sort: CarSortOption?,
    private val agencyLogos: Map<String, String?>?
) : BindingAdapterDelegate<Any>(Any::class.java) {

    private fun getAgencyLogoPath(carResult: CarSearchResult?): String? {
        // Yields null when the result is null, the logo map is null or empty, or the provider code
        // is absent; a code mapped to null also yields null.
        return carResult?.takeIf { !agencyLogos.isNullOrEmpty() && agencyLogos.containsKey(it.agency.providerCode) }
            ?.let { agencyLogos?.get(it.agency.providerCode) }
    }

    override val bindingGenerator: ListItem.BindingGenerator get() {
        // Looked up through Koin on every read of this getter, so the layout follows the current
        // flag value.
        val appConfig = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)
        val layout =
            if (appConfig.Feature_Cars_Foto_Flex()) R.layout.streamingsearch_cars_results_listitem_searchresult_redesign else R.layout.streamingsearch_cars_results_listitem_searchresult
        // 49 is the data binding variable id of the result card
        return ListItem.BindingGenerator(layout, 49)
    }

    override fun handlesDataObject(dataObject: Any?): Boolean = dataObject is CarSearchResult || dataObject is CarResultWithPosition

    override fun onBindViewHolder(holder: BindingViewHolder<*>, dataObject: Any?) {
        val carSearchResult: CarSearchResult? = if (dataObject is CarResultWithPosition) {
            dataObject.carResult
        } else {
            // Apart from the wrapper, handlesDataObject admits only CarSearchResult, so this cast
            // matches accepted objects.
            dataObject as CarSearchResult
        }
        // Only the wrapped form carries a position; a bare result binds with a null saved rank.
        val savedRank: Int? = if (dataObject is CarResultWithPosition) dataObject.resultPosition else null
        holder.dataBinding?.apply {
            val itemView = holder.itemView
            val context = itemView.context
            val carResultCard = CarResultCard(context,
                request,
                carSearchResult ?: return,
                searchId,
                holder.adapterPosition,
                savedRank,
                currencyCode,
                sort,
                getAgencyLogoPath(carSearchResult)
            )
            holder.itemView.setTag(BindingViewHolder.MODEL_TAG, carResultCard)
            require(
                    setVariable(
                        holder.variableId,
                        carResultCard
                    )
            ) { "Binding (${this.javaClass.simpleName}) must declare what the id for the variable it uses in data binding!\n Can't be: ${holder.variableId}" }
            // Flushes pending bindings immediately instead of waiting for the scheduled rebind.
            if (hasPendingBindings()) {
                notifyChange()
                executePendingBindings()
            }
        }
    }
}
