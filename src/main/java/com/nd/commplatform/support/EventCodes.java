/*
 * Collects named int event codes, with each value equal to the number in its name. As public
 * static final ints with constant initialisers, they are inlined into every class that reads them
 * at compile time, so a changed value takes effect only where those callers are recompiled.
 */
package com.nd.commplatform.support;

/**
 * Several values, such as 3008, 4001 and 1007, also occur in ContentTypes, so a bare int does not
 * show which table it belongs to.
 */
public class EventCodes {
	
	/**
	 * Nothing here stops two codes from sharing a value; that fails to compile only where both are
	 * used as case labels in one switch.
	 */
	public static final int CODE_3008 = 3008;
	
	public static final int CODE_3009 = 3009;
	
	public static final int CODE_3010 = 3010;
	
	public static final int CODE_3011 = 3011;
	
	public static final int CODE_3012 = 3012;
	
	public static final int CODE_3013 = 3013;
	
	public static final int CODE_3014 = 3014;
	
	public static final int CODE_3015 = 3015;
	
	public static final int CODE_3016 = 3016;
	
	public static final int CODE_3017 = 3017;
	
	public static final int CODE_3018 = 3018;
	
	public static final int CODE_3019 = 3019;
	
	public static final int CODE_3020 = 3020;
	
	public static final int CODE_4001 = 4001;
	
	public static final int CODE_4002 = 4002;
	
	public static final int CODE_4003 = 4003;
	
	public static final int CODE_4004 = 4004;
	
	public static final int CODE_4005 = 4005;
	
	public static final int CODE_4006 = 4006;
	
	public static final int CODE_4007 = 4007;
	
	public static final int CODE_5001 = 5001;
	
	public static final int CODE_5002 = 5002;
	
	public static final int CODE_7001 = 7001;
	
	public static final int CODE_7002 = 7002;
	
	public static final int CODE_7060 = 7060;

	public static final int CODE_7061 = 7061;
	
	/**
	 * Declaration order is not numeric: 104 sits between the 7000s and the 8000s, 1007 among the
	 * 10000s, and 105 to 120 come after 13001.
	 */
	public static final int CODE_104 = 104;

	public static final int CODE_8001 = 8001;
	
	public static final int CODE_9001 = 9001;
	
	public static final int CODE_10000 = 10000;
	
	public static final int CODE_10001 = 10001;
	
	public static final int CODE_10002 = 10002;
	
	public static final int CODE_10003 = 10003;
	
	public static final int CODE_10004 = 10004;
	
	public static final int CODE_10005 = 10005;
	
	public static final int CODE_10006 = 10006;
	
	public static final int CODE_1007 = 1007;
	   
	public static final int CODE_11006 = 11006;
	
	public static final int CODE_11007 = 11007;
	
	public static final int CODE_11008 = 11008;
	
	public static final int CODE_12000 = 12000;
	
	public static final int CODE_12001 = 12001;
	
	public static final int CODE_12002 = 12002;

	public static final int CODE_12003 = 12003;
	
	public static final int CODE_13001 = 13001;

	public static final int CODE_105 = 105;
	
	public static final int CODE_106 = 106;
	
	public static final int CODE_107 = 107;
	
	public static final int CODE_108 = 108;
	
	public static final int CODE_109 = 109;
	
	public static final int CODE_110 = 110;
	
	public static final int CODE_111 = 111;
	
	public static final int CODE_112 = 112;
	
	public static final int CODE_113 = 113;
	
	public static final int CODE_114 = 114 ;
	
	public static final int CODE_115 = 115;
	
	public static final int CODE_116 = 116;
	
	public static final int CODE_117 = 117;
	
	public static final int CODE_118 = 118;
	
	public static final int CODE_119 = 119;
	
	public static final int CODE_120 = 120;
	
	/**
	 * In the shown code, 1001 and 1002 here have no tie to ContentTypes.TYPE_1001 and TYPE_1002
	 * beyond the equal numbers.
	 */
	public static final int CODE_1001 = 1001;
	
	public static final int CODE_1002 = 1002;
	
	public static final int CODE_3001 = 3001;
	
	public static final int CODE_3002 = 3002;
	
	public static final int CODE_3003 = 3003;
	
	public static final int CODE_3004 = 3004;
	
	public static final int CODE_3005 = 3005;
	
	public static final int CODE_3006 = 3006;
	
	public static final int CODE_3007 = 3007;

}
