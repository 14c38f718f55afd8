// Stand-in for the maker's pay/login library's FufeicommonMineButtonBean (not published): an extra row of the
// Me tab, shown with its name.
package com.jk.fufeicommon.bean;

import java.io.Serializable;

public class FufeicommonMineButtonBean implements Serializable {
    private String name;

    public FufeicommonMineButtonBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
