/*
 * Holds one parent page-view id and a list of child ids in insertion order, newest last. Adding to
 * a full list drops the oldest entry first, so the list never holds more than 10. The getters read
 * the newest or second-newest child and return "" when there is no such entry, rather than
 * throwing.
 */
package com.calbedor.ums.bean;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class PVData {
    private String  parentpv             = "";
    /**
     * Thread-safe list, so readers and writers may share it without locking.
     */
    private CopyOnWriteArrayList<String> childpvlist;

    public PVData(String ppv) {
        parentpv = ppv;
        childpvlist = new CopyOnWriteArrayList<String> ();
    }

    public void addChildPV(String childpv) {
        if (childpvlist == null) {
            childpvlist = new CopyOnWriteArrayList<String> ();
        }
        // keep at most the 10 latest entries
        if (childpvlist.size()==10) {
            childpvlist.remove(0);
        }
        
        childpvlist.add(childpv);
    }

    public String getChildLastObject() {
        if (childpvlist == null || childpvlist.size() == 0) return "";
        return childpvlist.get(childpvlist.size() - 1);
    }

    public String getChildSecondLastObject() {
        // With fewer than two children there is no second-newest entry, so "" is returned.
        if (childpvlist == null || childpvlist.size() == 0 || childpvlist.size() == 1) return "";
        return childpvlist.get(childpvlist.size() - 2);
    }

    public void removeOldestChildPV() {
        if (childpvlist == null) {
            childpvlist = new CopyOnWriteArrayList<String> ();
            return;
        }
        if (childpvlist.size() > 0) {
            childpvlist.remove(0);
        }
    }
	@Override
	public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("");
        Iterator<String> iterator = childpvlist.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            // Children "a" and "b" give "index=0,child=a;index=1,child=b;".
            sbuf.append("index="+i+",child="+iterator.next()+";");
            i++;
        }
		return "{\"parentpv\":'" + parentpv + "', \"childpvlist\":" + sbuf + "}";
	}
    
    
}
