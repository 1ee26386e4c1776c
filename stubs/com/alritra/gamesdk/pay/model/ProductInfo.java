/**
 * Stand-in for the game SDK's product.
 */
package com.alritra.gamesdk.pay.model;

public class ProductInfo {
    public String prodId;
    public int prodCount;
    public String prodPrice;
    public String appInfo;
}
