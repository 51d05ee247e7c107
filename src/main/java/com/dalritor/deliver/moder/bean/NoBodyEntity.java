package com.dalritor.deliver.moder.bean;

/**
 * 空实体类
 */

public class NoBodyEntity {

}
