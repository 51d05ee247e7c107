/*
 * Serializable contract giving two strings, chinFull and chinese, from implementing types.
 */
package com.dalritor.deliver.cn;

import java.io.Serializable;

public interface CN extends Serializable {
    String chinFull();
    String chinese();
}
