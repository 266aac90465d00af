/*
 * Value holder for one grid tile. Equality and hash combine id and name, so the screen's indexOf
 * lookups and remember keys compare items by content.
 */
package debug.dragdrop

internal class DragItem(val id: Int, val name: String) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DragItem) return false

		if (id != other.id) return false
		if (name != other.name) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		return result
	}

	override fun toString(): String {
		return "Item(id=$id, name=$name)"
	}
}
