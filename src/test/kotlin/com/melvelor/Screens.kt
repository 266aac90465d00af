/*
 * Reads and drives a Robolectric screen by walking both the classic View tree and the unmerged
 * Compose semantics tree under any Compose root. Text reads, bounds, typing, clicks and toggles
 * all go through the same two recursions, texts and composeNodes. Most entry points idle the main
 * looper first, so pending recomposition and posted work show up before anything is read. Dialogs
 * and Compose popups live in separate windows, so dialogViews adds their roots wherever the whole
 * visible surface matters.
 */
package com.melvelor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Reads what a screen shows, from its views and its Compose content alike. */
object Screens {

    /**
     * Collects the text of every non-blank TextView and every Compose Text or EditableText value,
     * in tree order, from the activity window and any dialog or popup on show.
     */
    fun texts(activity: Activity): List<String> {
        ShadowLooper.idleMainLooper()
        return (listOf(activity.window.decorView) + dialogViews()).flatMap { texts(it) }
    }

    /** The windows of the dialogs and Compose popups on show (a sheet or a toast over the screen, say). */
    private fun dialogViews(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } +
        WindowManagerGlobal.getInstance().let { windows -> windows.viewRootNames.map(windows::getRootView) }.filterIsInstance<AbstractComposeView>()

    /**
     * A view that is not VISIBLE cuts off its whole subtree. The Compose root is tested before the
     * TextView and ViewGroup cases, so its semantics tree is read in place of its view children.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The tree is unmerged, so a node yields its own texts followed by those of all its
     * descendants. A button's label therefore also counts as text of every clickable node above
     * it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
            node.children.flatMap { texts(it) }

    /**
     * Flattens every semantics node under each Compose root in the view tree. The pre-order result
     * is the order that type and toggle index into and that click and bounds pick first or last
     * from.
     */
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> allNodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: a node comes before all of its descendants.
     */
    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    /** Where the element that shows [text] is laid out in its window. */
    fun bounds(activity: Activity, text: String) = composeNodes(activity.window.decorView).last { texts(it).contains(text) }.boundsInWindow

    /** Types [text] into the [index]th text field of the screen. */
    fun type(activity: Activity, index: Int, text: String) {
        ShadowLooper.idleMainLooper()
        // Text fields are the nodes with a SetText action, counted in pre-order, so index 0 is the
        // first field in tree order. An index past the last field throws.
        val field = composeNodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        // Calls the field's SetText action directly, so the given text replaces the field's
        // content.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the clickable element that shows [text]; [innermost] picks a button inside a clickable card. */
    fun click(activity: Activity, text: String, innermost: Boolean = false, idleAfter: Boolean = true) {
        ShadowLooper.idleMainLooper()
        // Dialogs and popups are searched too, so a button on a sheet can be clicked. A clickable
        // parent contains its children's texts, so the first match is the outermost clickable
        // showing the text and the last is the deepest; no match throws NoSuchElementException.
        val node = (listOf(activity.window.decorView) + dialogViews()).flatMap { composeNodes(it) }.filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains(text)
        }.let { if (innermost) it.last() else it.first() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // With idleAfter false, work posted by the click stays queued until the caller idles the
        // looper.
        if (idleAfter) ShadowLooper.idleMainLooper()
    }

    /** Flips the [index]th switch of the screen. */
    fun toggle(activity: Activity, index: Int = 0) {
        ShadowLooper.idleMainLooper()
        // Switches are found by their ToggleableState property and flipped through their OnClick
        // action, indexed in the same pre-order as type.
        val node = composeNodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Waits until the screen shows [text]. Compose lays out lazy content while drawing, which
     * Robolectric does not do: this lays it out, on frames that come only as the looper's clock
     * moves on.
     */
    fun awaitText(activity: Activity, text: String) = awaitMain {
        // Each pass moves the looper's clock on by 16 ms, which delivers the frames; the whole
        // wait uses awaitMain's default timeout.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // The ComposeView's first child is taken as its ViewRootForTest and is measured and laid
        // out by hand; if the window has no ComposeView, this step is skipped.
        findCompose(activity.window.decorView)?.let { (it.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest() }
        texts(activity).contains(text)
    }

    /**
     * Depth-first search that returns the first ComposeView in child order, or null.
     */
    fun findCompose(view: View): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCompose(view.getChildAt(it)) }
        else -> null
    }

    fun savePng(activity: Activity, file: File) {
        val view = activity.window.decorView
        // A decor view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // Dialog and popup windows are drawn at the canvas origin, over the activity, without
        // their window offsets.
        dialogViews().forEach { it.draw(canvas) }
        // Creates any missing parent directories so that a path into a new directory still works.
        file.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
