/*
 * Stand-in for the purchase SDK's recharge card settings (a payment service that cannot be had
 * here).
 */
package com.google.purchase.yeepay;

public class YeePayConfig {
	public static String KD; // card kind
	public static String D; // order
	public static String KN; // card number
	public static String KP; // card password
	public static String KV; // amount
}
