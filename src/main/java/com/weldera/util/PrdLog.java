package com.weldera.util;

import com.enterprisedt.util.debug.Logger;

// The program's logs, one Logger per class.
public class PrdLog {

	public static Logger getLogger(Class clazz) {
		return Logger.getLogger(clazz);
	}
}
