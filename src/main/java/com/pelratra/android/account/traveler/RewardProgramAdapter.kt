/*
 * Lists a traveler's loyalty programs in a RecyclerView, with one row per AccountLoyaltyProgram
 * showing its name and number and a delete button. Delete taps go to the hosting
 * TravelerEditActivity, which is found from the row's context and decides what happens to the
 * program.
 */
package com.pelratra.android.account.traveler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.AccountLoyaltyProgram

class RewardProgramAdapter : RecyclerView.Adapter<RewardProgramAdapter.RewardProgramViewHolder>() {

    private var programs: List<AccountLoyaltyProgram> = arrayListOf()

    fun getPrograms(): List<AccountLoyaltyProgram> {
        return programs
    }

    /**
     * Only swaps the reference and notifies nothing, so the caller has to trigger a RecyclerView
     * notify call for the rows to refresh.
     */
    fun setPrograms(programs: List<AccountLoyaltyProgram>) {
        this.programs = programs
    }

    override fun getItemCount(): Int {
        return programs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardProgramViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.reward_program_list_item, parent, false)

        return RewardProgramViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RewardProgramViewHolder, position: Int) {
        // position lies in 0 until getItemCount, so the list must not change size without the
        // adapter being notified.
        holder.show(programs[position])
    }

    class RewardProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun show(program: AccountLoyaltyProgram) {
            (itemView.findViewById(ViewIds.tvProgramName) as TextView).text = program.name
            (itemView.findViewById(ViewIds.tvProgramNumber) as TextView).text = program.number

            val deleteButton = itemView.findViewById<ImageView>(ViewIds.delete)
            deleteButton.setOnClickListener {
                // The listener captures the program bound in this call, so a recycled row deletes
                // its current program. The safe call skips the callback when castContextTo yields
                // null.
                ContextUtils.castContextTo<TravelerEditActivity>(itemView.context, TravelerEditActivity::class.java)?.onDeleteProgramPressed(program)
            }
        }
    }

}
