/*
 * Empty serializable class with no fields or methods; its instances carry no data.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {

}
