/*
 * Registers one shared PackageSearchHistory built with its no-argument constructor.
 */
package com.pelratra.android.di

import com.pelratra.android.smarty.popular.PackageSearchHistory
import org.koin.dsl.ModuleDeclaration

internal val SmartyDefinition: ModuleDeclaration = {
    single { PackageSearchHistory() }
}
