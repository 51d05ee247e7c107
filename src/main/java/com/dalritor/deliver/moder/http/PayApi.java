/*
 * Declares a public interface with no methods, constants or supertypes.
 */
package com.dalritor.deliver.moder.http;

public interface PayApi {
}
