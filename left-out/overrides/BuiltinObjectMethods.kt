package overrides

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Checks if this member belongs to an interface and is an `equals(Object)`, `hashCode()` or `toString()` method.
 */
fun CallableMemberDescriptor.isObjectMethodOverride(): Boolean {
    // Only interface members count; a matching method declared in a class returns false.
    if (!containingClass.isInterface) return false
    if (this !is FunctionDescriptor) return false

    return isObjectEqualsHashCodeOrToString(this)
}

private fun isObjectEqualsHashCodeOrToString(function: FunctionDescriptor): Boolean {
    // The name alone is not enough: overloads such as toString(x) or equals(a, b) fail the
    // parameter check.
    return when (function.name.asString()) {
        "hashCode", "toString" -> function.valueParameters.isEmpty()
        "equals" -> function.hasSingleObjectParameter()
        else -> false
    }
}

private fun FunctionDescriptor.hasSingleObjectParameter(): Boolean {
    val type = valueParameters.singleOrNull()?.type as? SimpleType ?: return false
    val classifier = type.classifier
    if (classifier is ClassDescriptor) {
        val fqName: FqName? = classifier.fqName
        // Only the root object class (java.lang.Object or kotlin.Any) counts, so equals(Any-like type) declared
        // with another class is rejected.
        return fqName != null && (fqName.asString() == "java.lang.Object" || fqName.asString() == "kotlin.Any")
    }
    return false
}
