/*
 * Defines the int codes that ContentFactory switches on to pick an inner content class, with each
 * constant's value equal to the number in its name. Interface fields are public, static and final
 * by the language, so these are compile-time constants that can serve as case labels. Two
 * constants with the same value cannot both appear in one switch, or that switch fails to compile.
 */
package com.nd.commplatform.support;

public interface ContentTypes {
	/**
	 * Declaration order is not numeric. For example, 123 to 126 appear here while 101 to 122 sit
	 * at the end, so group by value when reading.
	 */
	static final int TYPE_123 = 123;

	static final int TYPE_126 = 126;

	static final int TYPE_124 = 124;

	static final int TYPE_125 = 125;

	/**
	 * In ContentFactory, 1001 and 1002 appear only in isLoginContentType, which counts them as
	 * having login content.
	 */
	static final int TYPE_1001 = 1001;

	static final int TYPE_1002 = 1002;

	static final int TYPE_1003 = 1003;

	static final int TYPE_1004 = 1004;

	static final int TYPE_1005 = 1005;

	static final int TYPE_1006 = 1006;

	static final int TYPE_1007 = 1007;

	static final int TYPE_1008 = 1008;

	static final int TYPE_1009 = 1009;
	
	static final int TYPE_1010 = 1010;

	static final int TYPE_1011 = 1011;
	
	static final int TYPE_1012 = 1012;

	/**
	 * createLoginContent also builds 1014's class, with a second argument, for types 1, 2, 3 and 5
	 * under a guest login.
	 */
	static final int TYPE_1014 = 1014;
	
	static final int TYPE_1015 = 1015;
	
	static final int TYPE_1102 = 1102;

	static final int TYPE_1106 = 1106;
	
	static final int TYPE_1107 = 1107;
	
	static final int TYPE_1108 = 1108;
	
	static final int TYPE_1109 = 1109;
	
	static final int TYPE_1110 = 1110;
	
	static final int TYPE_1111 = 1111;
	
	static final int TYPE_1112 = 1112;
	
	static final int TYPE_1113 = 1113;
	
	static final int TYPE_1114 = 1114;
	
	static final int TYPE_1115 = 1115;
	
	static final int TYPE_1116 = 1116;
	
	static final int TYPE_1117 = 1117;
	
	static final int TYPE_1118 = 1118;
	
	static final int TYPE_1119 = 1119;
	
	static final int TYPE_1120 = 1120;
	
	static final int TYPE_1121 = 1121;
	
	static final int TYPE_1122 = 1122;
	
	/**
	 * For 1123 ContentFactory builds WebPayView, and for 604 it builds ProductPurchaseView, rather
	 * than classes named after these numbers.
	 */
	static final int TYPE_1123 = 1123;
	
	static final int TYPE_1202 = 1202;
	
	static final int TYPE_1203 = 1203;
	
	static final int TYPE_1206 = 1206;
	
	static final int TYPE_1207 = 1207;
	
	static final int TYPE_1302 = 1302;
	
	static final int TYPE_1303 = 1303;
	
	static final int TYPE_3001 = 3001;

	static final int TYPE_3002 = 3002;

	static final int TYPE_3003 = 3003;

	static final int TYPE_3005 = 3005;

	static final int TYPE_3006 = 3006;

	static final int TYPE_3008 = 3008;

	static final int TYPE_3009 = 3009;

	static final int TYPE_3010 = 3010;

	static final int TYPE_501 = 501;

	static final int TYPE_502 = 502;

	static final int TYPE_503 = 503;

	static final int TYPE_504 = 504;

	static final int TYPE_505 = 505;

	static final int TYPE_506 = 506;

	static final int TYPE_508 = 508;

	static final int TYPE_509 = 509;

	static final int TYPE_510 = 510;

	static final int TYPE_511 = 511;

	static final int TYPE_512 = 512;

	static final int TYPE_513 = 513;

	static final int TYPE_514 = 514;

	static final int TYPE_201 = 201;

	static final int TYPE_202 = 202;

	static final int TYPE_203 = 203;

	static final int TYPE_204 = 204;

	static final int TYPE_302 = 302;

	static final int TYPE_602 = 602;

	static final int TYPE_604 = 604;

	static final int TYPE_605 = 605;

	static final int TYPE_1 = 1;

	static final int TYPE_2 = 2;
	
	static final int TYPE_4000 = 4000;

	static final int TYPE_4001 = 4001;

	static final int TYPE_4002 = 4002;

	static final int TYPE_4003 = 4003;

	static final int TYPE_4004 = 4004;

	static final int TYPE_4005 = 4005;
	
	static final int TYPE_4006 = 4006;
	
	static final int TYPE_4007 = 4007;
	
	static final int TYPE_4008 = 4008;
	
	static final int TYPE_65535 = 65535;
	
	/**
	 * In ContentFactory, 5002 to 5007 map in order to FeedbackView, CustomerServiceView,
	 * FeedbackMenuContent, FaqMenuContent, FaqDetailContent and ActivityController.
	 */
	static final int TYPE_5002 = 5002;

	static final int TYPE_5003 = 5003;
	
	static final int TYPE_5004 = 5004;
	
	static final int TYPE_5005=5005;
	
	static final int TYPE_5006=5006;
	
	static final int TYPE_5007=5007;
	
	/**
	 * Types 1 to 5 form the set whose login content in createLoginContent depends on login status,
	 * except 4, which always maps to ContentType4.
	 */
	static final int TYPE_3 = 3;
	static final int TYPE_4 = 4;
	static final int TYPE_5 = 5;
	static final int TYPE_101 = 101;
	static final int TYPE_102 = 102;
	static final int TYPE_103 = 103;
	static final int TYPE_104 = 104;
	static final int TYPE_105 = 105;
	static final int TYPE_106 = 106;
	static final int TYPE_107 = 107;
	static final int TYPE_108 = 108;
	static final int TYPE_109 = 109;
	static final int TYPE_110 = 110;
	static final int TYPE_111 = 111;
	static final int TYPE_112 = 112;
	static final int TYPE_113 = 113;
	static final int TYPE_114 = 114;
	static final int TYPE_115 = 115;
	static final int TYPE_116 = 116;
	static final int TYPE_117 = 117;
	static final int TYPE_118 = 118;
	static final int TYPE_120 = 120;
	static final int TYPE_121 = 121;
	static final int TYPE_122 = 122;
}
