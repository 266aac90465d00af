/*
 * Carries a dialog option between screens as a JSON string extra, encoded and decoded with the
 * app's shared Json and the option's own serializer.
 */
package intents

import android.content.Intent
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.data.serialization.MelvelorJson

private const val EXTRA_BACKEND_DIALOG_OPTION = "backend_dialog_option"

/** The dialog option a screen was started for, carried as JSON. */
fun Intent.putBackendDialogOption(option: PrinoZaOption?): Intent =
    putExtra(EXTRA_BACKEND_DIALOG_OPTION, option?.let { MelvelorJson.getInstance().json.encodeToString(PrinoZaOption.serializer(), it) })

/**
 * A null intent, a missing extra, or a null option put earlier all read back as null.
 */
fun readBackendDialogOption(data: Intent?): PrinoZaOption? =
    data?.getStringExtra(EXTRA_BACKEND_DIALOG_OPTION)?.let { MelvelorJson.getInstance().json.decodeFromString(PrinoZaOption.serializer(), it) }
