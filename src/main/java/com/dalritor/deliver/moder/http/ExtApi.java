/*
 * Declares a public interface with no methods, constants or supertypes.
 */
package com.dalritor.deliver.moder.http;

public interface ExtApi {//拓展的服务接口
}
