/*
 * Pairs one date label with its image URLs; MainActivity sends one as Gson JSON for uruns to read.
 */
package com.rendanix.auchanh;

import java.util.List;

public class Gun {
    String date;

    public Gun(String date, List<String> url) {
        this.date = date;
        this.url = url;
    }

    List<String> url;

    public String getDate() {
        return date;
    }

    public List<String> getUrl() {
        return url;
    }


}
