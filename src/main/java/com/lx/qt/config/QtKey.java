/*
 * Preference keys, a result code, and the text sizes that stored size indexes select.
 */
package com.lx.qt.config;

public interface QtKey {
	String KEY_PREFERENCE_MODEL = "key_model";
	String KEY_PREFERENCE_SIZE = "key_size";
	String KEY_PREFERENCE_GROUP_SIZE = "key_group_size";
	
	int RESULT_OK = 1;
	String KEY_PREFERENCE_CREDIT = "key_credit";
	int TEXT_SIZE[] = { 15, 21, 38 };

}
