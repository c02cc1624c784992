/*
 * Serializable, fully mutable record with a type id, a content id, content text, an action code, a
 * sync flag and a timestamp string; every field has both a getter and a setter.
 */
package com.calbedor.main.carspeed.storage.bean;

import java.io.Serializable;
import java.util.*;

public class FavoritesDBEntity implements Serializable {
    private int action;
    private String content;
    private int contentId;
    /**
     * isSync and action are plain ints with no range check, so any value the caller stores is kept
     * as is.
     */
    private int isSync;
    /**
     * Stored as text and never parsed here, so its format is whatever the caller passes in.
     */
    private String timestamp;
    private int typeId;
    public int getAction() { return action; }
    public String getContent() { return content; }
    public int getContentId() { return contentId; }
    public int getIsSync() { return isSync; }
    public String getTimestamp() { return timestamp; }
    public int getTypeId() { return typeId; }
    public void setAction(int action) { this.action = action; }
    public void setContent(String content) { this.content = content; }
    public void setContentId(int contentId) { this.contentId = contentId; }
    public void setIsSync(int isSync) { this.isSync = isSync; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
}
