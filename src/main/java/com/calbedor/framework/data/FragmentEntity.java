/*
 * Pairs a fragment class name with the schemes that open it; schemeLists starts empty, and
 * setSchemeLists keeps the caller's list itself, not a copy.
 */
package com.calbedor.framework.data;

import java.util.ArrayList;
import java.util.List;

/** A fragment a plugin declares: its class and the schemes that open it. */
public class FragmentEntity {
    private String className;
    private List<String> schemeLists = new ArrayList<>();

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getSchemeLists() {
        return schemeLists;
    }

    public void setSchemeLists(List<String> schemeLists) {
        this.schemeLists = schemeLists;
    }

    @Override
    public String toString() {
        // Prints the class name followed by the scheme list's own toString.
        return "FragmentEntity{" + className + ", " + schemeLists + "}";
    }
}
