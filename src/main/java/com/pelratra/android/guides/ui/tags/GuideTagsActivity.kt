/*
 * Lets the user search guide tags by typing and returns the chosen tag to the screen that started
 * it. Text changes in the search field are debounced and sent to GuideTagsViewModel.queryPlaces on
 * the io scheduler. The results and the current query reach GuideTagsAdapter on the main thread.
 * Each TagViewHolder shows a category icon and the tag name with the query highlighted. Tapping a
 * row finds the hosting GuideTagsActivity through the view's context and calls onTagSelected,
 * which sets RESULT_OK with the tag under EXTRA_GUIDE_TAG and finishes.
 */
package com.pelratra.android.guides.ui.tags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.rx.SchedulersProvider
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.decoration.EditTextEvents
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.R
import com.pelratra.android.guides.models.GuideTag
import org.koin.android.ext.android.inject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class GuideTagsActivity : NavigationDrawerActivity() {

    private val schedulersProvider: SchedulersProvider by inject()
    private val guideTagsViewModel: GuideTagsViewModel by inject()

    /**
     * Kept as a property so the subscription in onCreate can push new results into the same
     * adapter the RecyclerView was given.
     */
    val adapter = GuideTagsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_tags_activity)

        findViewById<RecyclerView>(R.id.smartyTagsRecyclerView).adapter = adapter
        val text = findViewById<EditText>(R.id.smartySearchText)
        // The 300 ms debounce waits for a pause in typing. switchMapMaybe drops a pending query
        // when newer text arrives, so only the latest query's results are shown. A Maybe that
        // completes empty leaves the list as it was.
        addSubscription(
                EditTextEvents.textChanges(text)
                        .debounce(TEXT_CHANGE_DEBOUNCE_TIME_IN_MILLIS, TimeUnit.MILLISECONDS)
                        .switchMapMaybe { guideTagsViewModel.queryPlaces(it) }
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe({
                                       adapter.content = it
                                       // This is read from the field when results arrive, not
                                       // taken from the query that produced them, so it can
                                       // include text typed since. Rows rebound after the
                                       // notifyDataSetChanged in content's setter pick it up.
                                       adapter.matchingText = findViewById<EditText>(R.id.smartySearchText).text.toString()
                                   }, RxUtils.rx3LogExceptions()))
    }

    /**
     * Called from a row's click listener; the result Intent carries the tag so the caller can read
     * it back under EXTRA_GUIDE_TAG.
     */
    fun onTagSelected(tag: GuideTag) {
        val result = Intent()
        result.putExtra(GuideTagsActivity.EXTRA_GUIDE_TAG, tag)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Holds the whole result list; every assignment to content replaces it and redraws all rows
     * rather than diffing.
     */
    class GuideTagsAdapter : RecyclerView.Adapter<TagViewHolder>() {
        var content: List<GuideTag> = ArrayList()
            set(newValue) {
                field = newValue
                notifyDataSetChanged()
            }
        /**
         * A blank value turns highlighting off in TagViewHolder.
         */
        var matchingText: String = ""

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
                TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.smarty_result_row, parent, false))

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            holder.onBindViewHolder(content[position], matchingText)
        }

        override fun getItemCount() = content.size
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun setTextAndHighlight(guideTag: GuideTag?, matchingText: String) {
            // A null tag passes an empty key, so fromKey is never given null.
            val category = GuideCategory.fromKey(guideTag?.tag.orEmpty())
            val icon = itemView.findViewById<ImageView>(R.id.smarty_location_icon)
            icon.setImageResource(category.icon)
            ImageViewCompat.setImageTintList(icon, AppCompatResources.getColorStateList(itemView.context, R.color.cheddar_smarty_icon_color))

            val resultText = itemView.findViewById<TextView>(R.id.smarty_title_text)
            // A blank query shows the plain tag name; otherwise ViewUtils.highlightSubstring marks
            // the query inside the name in brand_blue.
            resultText.text = when {
                matchingText.isBlank() -> guideTag?.tagName
                else -> ViewUtils.highlightSubstring(guideTag?.tagName, matchingText, ContextCompat.getColor(itemView.context, R.color.brand_blue))
            }
            // The row layout's subtitle is hidden on every bind, because a tag shows only a name.
            itemView.findViewById<TextView>(R.id.smarty_subtitle_text).visibility = View.GONE
        }

        fun onBindViewHolder(tag: GuideTag, matchingText: String) {
            setTextAndHighlight(tag, matchingText)
            // The listener is set again on each bind so that a recycled row selects its current
            // tag. If castContextTo returns null, the tap does nothing.
            itemView.setOnClickListener { v -> ContextUtils.castContextTo(v.context, GuideTagsActivity::class.java)?.onTagSelected(tag) }
        }
    }

    companion object {
        /**
         * Result key written by onTagSelected; callers use the same constant to read the chosen
         * GuideTag.
         */
        internal const val EXTRA_GUIDE_TAG = "ccom.kayak.android.guides.ui.tags.EXTRA_GUIDE_TAG"
        private const val TEXT_CHANGE_DEBOUNCE_TIME_IN_MILLIS = 300L

        /**
         * JvmStatic exposes this to Java callers as a plain static method.
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, GuideTagsActivity::class.java)
    }
}
