package com.elvario.GoldenMiner2.platform91;

/**
 * 自动生成的配置类，里面包含定义的常量，如是否是debug。 注意：这是个自动生成的类，请不要去修改这个类。
 * 
 */
public final class BuildConfig {
	/** 是否是调试模式（有调试信息或打印 Log log等等） */
	public final static boolean DEBUG = true;
}
