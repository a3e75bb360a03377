package app.util.reflect

/**
 * Reads a named value of an object by reflection: a public no-argument method of that name (such as
 * a data class's component1), else a declared field of that name in the class or its superclasses.
 * Throws NoSuchFieldException when neither exists.
 */
object Reflect {
    @JvmStatic
    fun field(target: Any, name: String): Any? {
        // getMethod sees only public methods, inherited ones included. A missing method becomes
        // null instead of throwing.
        val method = runCatching { target.javaClass.getMethod(name) }.getOrNull()
        if (method != null) return method.invoke(target)
        // Fields are searched class by class because getDeclaredField ignores superclasses.
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val field = runCatching { type.getDeclaredField(name) }.getOrNull()
            if (field != null) {
                // Needed for private fields.
                field.isAccessible = true
                return field.get(target)
            }
            type = type.superclass
        }
        throw NoSuchFieldException(name)
    }
}
