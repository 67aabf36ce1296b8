/*
 * One market from the response: a name, an ad flag and ad URL, and its Subes. MainActivity keeps
 * one by name and passes its ad fields on to uruns.
 */
package com.rendanix.auchanh;

import java.util.List;

public class Market {
    String mName;
    Boolean adBoolean;
    String adUrl;

    public String getAdUrl() {
        return adUrl;
    }

    public String getmName() {
        return mName;
    }

    public Boolean getAdBoolean() {
        return adBoolean;
    }

    List<Sube> mSube;

    public Market(String mName, Boolean adBoolean, String adUrl,List<Sube> mSube) {
        this.mName = mName;
        this.adBoolean = adBoolean;
        this.adUrl=adUrl;
        this.mSube = mSube;
    }


    public List<Sube> getmSube() {
        return mSube;
    }
}
