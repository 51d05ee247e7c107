/*
 * Another FileProvider subclass with no added members, so it behaves exactly like FileProvider.
 */
package com.dalritor.deliver.util;

import android.support.v4.content.FileProvider;

public class SellerFileProvider extends FileProvider {
}
