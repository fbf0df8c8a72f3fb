/*
 * Exposes an Application's resources and gets the process Application from
 * ContextCaptureContentProvider's captured context.
 */
@file:JvmName("ContextUtilsKt")

package app.di

import android.app.Application
import android.content.res.Resources
import sqip.internal.ContextCaptureContentProvider

val Application.applicationResources: Resources
    get() = resources

fun getApplication(): Application {
    return ContextCaptureContentProvider.applicationContext as Application
}
