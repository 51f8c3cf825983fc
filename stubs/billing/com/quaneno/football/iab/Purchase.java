/*
 * Stand-in for the in-app billing helper's purchase class: the billing service is not rebuilt here,
 * and the stand-in never completes a purchase.
 */
package com.quaneno.football.iab;

public class Purchase {

    private String sku;

    public String getSku() {
        return sku;
    }
}
