/*
 * A provider id and name pair, set only by the constructor and read through getters; there are no
 * setters.
 */
package com.seltelor.smartapps.pojo;

public class ProviderDtl {
    private String providerid;
    private String providername;

    public ProviderDtl(String providerid, String providername) {
        this.providerid = providerid;
        this.providername = providername;
    }

    public String getProviderid() {
        return providerid;
    }

    public String getProvidername() {
        return providername;
    }
}
