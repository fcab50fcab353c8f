/*
 * Serializable holder of one common name, reachable directly or through accessors.
 */
package com.telranex.mapex.Model;

import java.io.Serializable;

public class Names implements Serializable {
    public String common;
    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }
}
