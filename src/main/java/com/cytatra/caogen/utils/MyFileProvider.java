/*
 * An empty FileProvider subclass that inherits all of its behaviour from the support library.
 */
package com.cytatra.caogen.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
