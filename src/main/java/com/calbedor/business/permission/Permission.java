/*
 * Maps permission names to the display names of their user-facing groups. Group holds nine fixed
 * arrays of manifest permission names. transformText walks the given permissions and has nameRes
 * find each one's group by testing the groups in a set order. It then loads that group's string
 * resource and keeps each display name once. Permissions outside every group are skipped.
 */
package com.calbedor.business.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Permission names grouped as the user sees them, and their display names. */
public final class Permission {

    /**
     * Each array lists the permissions shown to the user as one group; a permission in none of
     * them gets no display name.
     */
    public static final class Group {
        public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
        public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
        public static final String[] SENSORS = {Manifest.permission.BODY_SENSORS};
        public static final String[] SMS = {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS};
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Private constructor: the class only holds static members.
     */
    private Permission() {
    }

    /** The display names of the groups these permissions belong to, each group once, in first-seen order. */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        // A null list yields an empty list, not null.
        if (permissions == null) return names;
        for (String permission : permissions) {
            int res = nameRes(permission);
            // Zero means the permission is in no group, so it adds nothing to the result.
            if (res == 0) continue;
            String name = context.getString(res);
            // Deduplicates by text: READ_CALENDAR and WRITE_CALENDAR both map to the calendar
            // name, which is added once, at the position of the first of them.
            if (!names.contains(name)) names.add(name);
        }
        return names;
    }

    public static List<String> transformText(Context context, String... permissions) {
        // A null varargs array is passed on as a null list, which yields an empty result.
        return transformText(context, permissions == null ? null : Arrays.asList(permissions));
    }

    private static int nameRes(String permission) {
        // Groups are tested in this order and the first match wins; no permission appears in two
        // arrays, so the order matters only if groups are edited to overlap.
        if (in(Group.CALENDAR, permission)) return R.string.permission_name_calendar;
        if (in(Group.CAMERA, permission)) return R.string.permission_name_camera;
        if (in(Group.CONTACTS, permission)) return R.string.permission_name_contacts;
        if (in(Group.LOCATION, permission)) return R.string.permission_name_location;
        if (in(Group.MICROPHONE, permission)) return R.string.permission_name_microphone;
        if (in(Group.PHONE, permission)) return R.string.permission_name_phone;
        if (in(Group.SENSORS, permission)) return R.string.permission_name_sensors;
        if (in(Group.SMS, permission)) return R.string.permission_name_sms;
        if (in(Group.STORAGE, permission)) return R.string.permission_name_storage;
        return 0;
    }

    private static boolean in(String[] group, String permission) {
        // Linear scan calling equals on each array element, so a null permission matches nothing.
        for (String p : group) if (p.equals(permission)) return true;
        return false;
    }
}
