/**
 * Stand-in for HMS in-app purchases' consume result.
 */
package com.huawei.hms.iap.entity;

/**
 * Empty here; HMS's result also carries the consumed purchase's data and signature.
 */
public class ConsumeOwnedPurchaseResult {
}
