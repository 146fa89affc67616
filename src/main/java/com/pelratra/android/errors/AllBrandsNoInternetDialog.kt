/*
 * Builds the offline alert from a custom layout instead of a title and message. It always wires a
 * close control and adds a settings shortcut only when the inherited hasSettings check passes.
 */
package com.pelratra.android.errors

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelratra.android.dialogs.NoInternetDialog
import com.pelratra.android.swoodoo.R

class AllBrandsNoInternetDialog : NoInternetDialog() {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val inflater = LayoutInflater.from(context)
		val contentView = inflater.inflate(R.layout.offline_dialog, null)
		// This is the only place the settings view is made visible and given a click handler, so
		// otherwise it keeps the visibility set in the layout.
		if (hasSettings()) {
			val settings = contentView.findViewById<View>(R.id.settings)
			settings.visibility = View.VISIBLE
			settings.setOnClickListener { startActivity(settingsIntent()) }
		}
		// Dismissing with allowed state loss lets the close tap work even after the host has saved
		// its state.
		contentView.findViewById<View>(R.id.close).setOnClickListener { dismissAllowingStateLoss() }

		val alertDialog = AlertDialog.Builder(context!!, R.style.KayakMaterialTheme_LightBackground_TranslucentStatusBar)
				.setView(contentView)
				.create()

		return alertDialog
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
