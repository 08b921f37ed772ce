/*
 * Maps Chinese characters to the uppercase first letter of their pinyin. On first lookup two
 * static tables load from a zip in a raw resource: py.txt, space-separated syllables, and
 * code.txt, space-separated pairs of syllable index and character. getInitialLetter
 * binary-searches the code table by character and indexes the syllable list, and toInitials and
 * toInitialsUpper apply it per character.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PinyinHelper {
	private final static String TAG = "GB2Alpha";
	
	private static String[] pinyinList = null;
	/**
	 * Rows of {syllable index, character}; the binary search relies on rows sorted by character.
	 */
	private static char[][] codeTable = null;
	private final static int[] RANGE_BOUNDS = new int[]{45217, 45253, 45761, 46318, 46826,
		47010, 47297, 47614, 48119, 48119, 49062, 49324, 49896, 50371, 50614, 50622,
		50906, 51387, 51446, 52218, 52698, 52698, 52698, 52980, 53689, 54481};
	private static String getInitialLetter(Context context, char ch) {
		// loadTables swaps a failed load for empty arrays, so it is not retried and later lookups
		// just echo the character.
		if (pinyinList == null || codeTable == null) {
			loadTables(context);
		}
		
		int lo = 0;
		int hi = codeTable.length - 1;
		int mid = 0;
		// 在按字符排序的码表中二分查找
		while(lo <= hi) {
			mid = (lo + hi) / 2;
			if (codeTable[mid][1] > ch) {
				hi = mid - 1;
			} else if (codeTable[mid][1] < ch) {
				lo = mid + 1;
			} else {
				break;
			}
		}
		// The loop leaves mid at its last probe, so this equality check tells a hit from a miss.
		// With an empty table hi starts at -1, mid stays 0 and the character comes back unchanged.
		return (mid < codeTable.length && codeTable[mid][1] == ch)
				? pinyinList[codeTable[mid][0]].substring(0, 1).toUpperCase()
				: "" + ch;
	 
	}

	/**
	 * Null or empty gives "". Every character is uppercased after lookup, so "ab" gives "AB".
	 */
	public static String toInitialsUpper(Context c, String name) {
		if (name == null || "".equals(name))
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < name.length(); i++) {
			String character = name.substring(i, i + 1);
			sb.append(toInitials(c, character).toUpperCase());
		}
		return sb.toString();
	}

    private static String readZipEntry(Context context, String name, String encoding)
            throws IOException {

        byte[] bytes = null;
        Resources res = context.getResources();

        // Reads only the first entry whose name matches; a name not in the archive yields null.
        InputStream is = res.openRawResource(ResourceIds.raw.pinyin_archive);
	    ZipInputStream zis = new ZipInputStream(is);
    	ZipEntry entry;
    	while((entry = zis.getNextEntry()) != null) {
    		if(entry.getName().equals(name)) {
    			bytes = readAll(zis);
    			break;
    		}
    	}
        zis.close();
        is.close();
	    
	    if (bytes != null)
	    	return new String(bytes, encoding);
	    else
	    	return null;
    }

	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream(10240 * 2);
		byte[] buffer = new byte[10240 * 2];

		int n;
		// A ZipInputStream reports -1 at the end of the current entry, so only that entry's bytes
		// are collected.
		while ((n = input.read(buffer)) >= 0) {
			output.write(buffer, 0, n);
		}
		
		byte[] data = output.toByteArray();
		output.close();
		
		return data;
	}
	
	private static void loadTables(Context context) {
		pinyinList = loadPinyinList(context);
		if (pinyinList == null) {
			pinyinList = new String[0];
		}
		
		codeTable = loadCodeTable(context);
		if (codeTable == null) {
			codeTable = new char[0][0];
		}
	}
	
	private static String[] loadPinyinList(Context context) {
		String str = null;
		try {
			str = readZipEntry(context, "py.txt", "US-ASCII");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (str != null) {
			pinyinList = str.split(" ");
			return pinyinList;
		}
		return null;
	}
	
	private static char[][] loadCodeTable(Context context) {
		String str = null;
		
		try {
			str = readZipEntry(context, "code.txt", "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (str == null) {
			return null;
		}
		
		String[] strs = str.split(" ");
		// Tokens are paired, dropping an odd trailing one; "3 X 7 Y" gives rows {3,'X'} and
		// {7,'Y'}.
		char[][] dataExpanded = new char[strs.length / 2][2];
		for (int i = 0; i < dataExpanded.length; i++) {
			dataExpanded[i][0] = (char)Integer.parseInt(strs[i * 2]);
			dataExpanded[i][1] = strs[i * 2 + 1].charAt(0);
		}
		codeTable = dataExpanded;
		return codeTable;
	}
	
 
	/*
	 * 将字符拆分
	 */
	public static String toInitials(Context context, String str) {
		int len = str.length();
		if (len == 0)
			return str;
		if (len == 1)
			return getInitialLetter(context, str.charAt(0));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i);
			sb.append(getInitialLetter(context, c));
		}
		return sb.toString();
	}
 
	

}
