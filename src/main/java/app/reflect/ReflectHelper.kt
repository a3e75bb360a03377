/*
 * Invokes a method by name on an object, reaching private and inherited methods through
 * reflection.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectHelper {
    // 辅助函数：将可变参数转换为 Class 数组
    private fun toClassArray(vararg params: Any): Array<Class<*>> {
        // Types come from the arguments' runtime classes, so passing 5 yields java.lang.Integer
        // and only a method declared with that exact class matches.
        return params.map { it.javaClass }.toTypedArray()
    }

    // 查找方法（支持类和父类）
    private fun findMethod(clazz: Class<*>, methodName: String, vararg paramTypes: Class<*>): Method? {
        return try {
            clazz.getDeclaredMethod(methodName, *paramTypes)
        } catch (e: NoSuchMethodException) {
            // Climbs the superclass chain and yields null once past Object.
            clazz.superclass?.let { findMethod(it, methodName, *paramTypes) }
        }
    }

    // 调用实例方法
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeMethod(obj: Any, methodName: String, vararg params: Any): Any? {
        val clazz = obj.javaClass
        val paramTypes = toClassArray(*params)
        val method = findMethod(clazz, methodName, *paramTypes)
        method?.isAccessible = true // 允许访问私有方法
        return method?.invoke(obj, *params)
    }
}
