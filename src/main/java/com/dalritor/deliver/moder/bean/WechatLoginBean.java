package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class WechatLoginBean implements Serializable {

}
