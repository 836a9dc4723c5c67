/*
 * Declares an empty class with no fields or methods.
 */
package com.wi.guiddoo.letsmeet.utils;

public class MessageStoreUtility {

}
