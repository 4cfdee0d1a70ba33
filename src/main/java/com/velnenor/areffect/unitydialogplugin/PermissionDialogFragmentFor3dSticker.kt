/*
 * Shows an alert whose title and body come from the fragment's arguments, with a continue button
 * that opens this app's settings page and a cancel button. Either button dismisses the dialog and
 * finishes the host activity. Build it through newInstance so the arguments are in place before
 * onCreateDialog reads them.
 */
package com.velnenor.areffect.unitydialogplugin

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class PermissionDialogFragmentFor3dSticker : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the fragment instance across configuration changes instead of recreating it.
        retainInstance = true

        // With no arguments or a missing key, the dialog shows an empty title or body.
        val title = arguments?.getString(TITLE) ?: ""
        val body = arguments?.getString(BODY) ?: ""

        val builder = AlertDialog.Builder(activity)
        with(builder) {
            setTitle(title)
            setMessage(body)

            // Opens this app's system settings page so the user can grant the permission
            setPositiveButton(R.string.runtimepermission_strings_somc_dialog2_continue_btn_txt) { dialog, which ->
                val intent = Intent().apply {
                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // The "package:<name>" URI selects this app's own details page.
                    data = Uri.parse("package:" + activity?.packageName)
                }
                activity?.startActivity(intent)
                dialog.dismiss()
                // The settings screen has already been started, so the host activity closes behind
                // it.
                activity.finish()
            }

            setNegativeButton(android.R.string.cancel) { dialog, which ->
                dialog.dismiss()
                activity.finish()
            }
        }
        return builder.create()
    }

    companion object {

        /**
         * Keys shared by newInstance, which writes them, and onCreateDialog, which reads them.
         */
        private const val TITLE = "title"
        private const val BODY = "body"


        fun newInstance(title: String, body: String): PermissionDialogFragmentFor3dSticker {

            val fragment = PermissionDialogFragmentFor3dSticker()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(BODY, body)
            fragment.arguments = args
            return fragment
        }
    }
}
