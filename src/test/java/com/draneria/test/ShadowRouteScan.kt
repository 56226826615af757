package com.draneria.test

import android.content.Context
import com.alibaba.android.arouter.utils.ClassUtils
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.JarURLConnection

/**
 * The host's part of ARouter.init: on a device ARouter finds the route tables by scanning the
 * APK's dex files; on the JVM they are listed from the class path.
 */
@Implements(ClassUtils::class, isInAndroidSdk = false)
class ShadowRouteScan {
    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
            val folder = packageName.replace('.', '/')
            return Thread.currentThread().contextClassLoader!!.getResources(folder).toList().flatMap { url ->
                val names = if (url.protocol == "jar") {
                    (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
                        .filter { it.startsWith("$folder/") }.map { it.substringAfterLast('/') }
                } else File(url.toURI()).list()!!.toList()
                names.filter { it.endsWith(".class") }.map { "$packageName.${it.removeSuffix(".class")}" }
            }.toSet()
        }
    }
}
