/*
 * Sends the guest-page HTTP calls: follow or unfollow, fetch page details, read the private-letter
 * relation setting, and block or unblock a user. Each call builds a fresh parameter map with the
 * login fields from BaseModel, adds a timestamp for the POST writes, and sends through BaseModel's
 * get or post with a TypeToken that names the bean the response is parsed into.
 */
package com.calbedor.message.model;

import com.calbedor.message.bean.FollowBean;
import com.calbedor.message.bean.GuestPageBean;
import com.calbedor.message.bean.RelationsettingBean;
import com.calbedor.message.bean.TargetInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GuestPageModel extends BaseModel {
    private final String GET_GUESTPAGE_GUESTPAGE = "/api/guestpage/detail";
    private final String GET_PREFERENCES_RELATIONSETTING = "/api/preferences/relationsetting";
    private final String POST_FOLLOW_ADD = "/api/follow/add";
    private final String POST_FOLLOW_DEL = "/api/follow/del";
    private final String ADD_BLOCK = "/openapi/blocked/add_blocked";
    private final String REMOVE_BLOCK = "/openapi/blocked/remove_blocked";

    public GuestPageModel() {

    }

    /**
     * focus true selects the follow endpoint and false the unfollow one; ownerid is sent as
     * followinguid, and String.valueOf turns a null id into "null".
     */
    public void postFollow(String ownerid, boolean focus, final OnModelRequestCallback<FollowBean> callback) {
        Map<String, String> params = new HashMap<>();

        addUidAndUticket(params);
        addTimestamp(params);
        params.put("followinguid", String.valueOf(ownerid));

        TypeToken<FollowBean> typeToken = new TypeToken<FollowBean>() {
        };
        String url = focus ? POST_FOLLOW_ADD : POST_FOLLOW_DEL;
        post(getUrl(url), params, typeToken, callback);
    }

    /**
     * Unlike the POST calls, this read sends no timestamp.
     */
    public void getGuestPage(String ownerid, final OnModelRequestCallback<GuestPageBean> callback) {
        Map<String, String> params = new HashMap<>();
        addUidAndUticket(params);
        params.put("ownerid", ownerid);

        TypeToken<GuestPageBean> typeToken = new TypeToken<GuestPageBean>() {
        };
        get(getUrl(GET_GUESTPAGE_GUESTPAGE), params, typeToken, callback);
    }

    /**
     * The owner id comes from targetInfo and is omitted when it is null; field is fixed to
     * privateletter.
     */
    public void getRelationsetting(TargetInfo targetInfo, final OnModelRequestCallback<RelationsettingBean> callback) {
        Map<String, String> params = new HashMap<>();
        addUidAndUticket(params);
        addOwnerid(params, targetInfo);
        params.put("field", "privateletter");

        TypeToken<RelationsettingBean> typeToken = new TypeToken<RelationsettingBean>() {
        };
        get(getUrl(GET_PREFERENCES_RELATIONSETTING), params, typeToken, callback);
    }

    /**
     * blocked_user must be non-null because its id is read directly; isBlock chooses between the
     * add and remove endpoints.
     */
    public void setBlockUser(boolean isBlock, TargetInfo blocked_user, final OnModelRequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        addUidAndUticket(params);
        addTimestamp(params);
        params.put("blocked_uid", blocked_user.getId());

        TypeToken<String> typeToken = new TypeToken<String>() {
        };
        String url = isBlock ? ADD_BLOCK : REMOVE_BLOCK;
        post(getUrl(url), params, typeToken, callback);
    }
}
