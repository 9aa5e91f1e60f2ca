/*
 * Subclasses the AndroidX FileProvider without changes, which gives the module a provider class of
 * its own.
 */
package com.module.base.provider;

public class FileProvider extends androidx.core.content.FileProvider {
}
