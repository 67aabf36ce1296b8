/*
 * A named group of Gun entries; MainActivity reads only the first Sube's list and uses each Gun's
 * date as a row.
 */
package com.rendanix.auchanh;

import java.util.List;

public class Sube {
    String sName;
    List<Gun> sDate;

    public Sube(String sName, List<Gun> sDate) {
        this.sName = sName;
        this.sDate = sDate;
    }

    public String getsName() {
        return sName;
    }

    public List<Gun> getsDate() {
        return sDate;
    }
}
