package com.dalritor.deliver.util.printUtil;

/**
 * 打印机使用的指令集
 */
public enum PrinterCommand {
    /**
     * TSC标签指令(标签由LabelCommand生成)
     */
    TSC
}
