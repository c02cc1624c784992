/*
 * Stores HttpDNS results in one SQLite table with one row per domain and IP, marked as IPv4 or
 * IPv6 and stamped with the domain's update time. Writes replace all rows of a domain and family
 * inside one transaction, and reads return at most one fresh IP. Every method is synchronized on
 * the helper, and database errors are swallowed, so callers get no exception, only a missing write
 * or a null result.
 */
package com.calbedor.net.dns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.bean.DNSDomain;
import com.calbedor.net.dns.bean.DNSIP;

/** Persists HttpDNS results (domain, ip, IPv6 flag, time) so they survive restarts. */
public class DNSDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "ah_httpdns.db";
    private static final String TABLE = "dns_ip";

    public DNSDB(Context context) {
        // Schema version 1. There is no upgrade step, since onUpgrade is empty.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (domain TEXT, ip TEXT, ipv6 INTEGER, update_time INTEGER, PRIMARY KEY(domain, ip))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addOrUpdateDNSDomain(DNSDomain domain, boolean ipv6) {
        if (domain == null || domain.getDomain() == null || domain.getIps() == null) {
            return;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Old rows of this domain and family are removed first, so IPs that are no longer
                // returned disappear. The inserts below then rebuild the list.
                db.delete(TABLE, "domain=? AND ipv6=?", new String[]{domain.getDomain(), ipv6 ? "1" : "0"});
                for (DNSIP ip : domain.getIps()) {
                    ContentValues cv = new ContentValues();
                    cv.put("domain", domain.getDomain());
                    cv.put("ip", ip.getIP());
                    cv.put("ipv6", ipv6 ? 1 : 0);
                    // Every row of one write gets the same timestamp, the domain's last update
                    // time.
                    cv.put("update_time", domain.getLastUpdateTime());
                    db.replace(TABLE, null, cv);
                }
                db.setTransactionSuccessful();
            } finally {
                // Ending without setTransactionSuccessful, for example after a failed insert,
                // rolls back the delete too, so the old rows survive.
                db.endTransaction();
            }
        } catch (Exception ignored) {
        }
    }

    /** A stored IP of the domain still inside the valid time, or null. */
    public synchronized DNSIP getAvailableDNSDomainIP(String domain, boolean ipv6) {
        try {
            // The cut-off is now minus the global valid time. For example, with the 600000 ms
            // default and a current time of 1000000, only rows with update_time >= 400000 qualify.
            long since = System.currentTimeMillis() - DNSConfigs.getGlobalDomainValidTime();
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT ip FROM " + TABLE + " WHERE domain=? AND ipv6=? AND update_time>=? ORDER BY update_time DESC",
                    new String[]{domain, ipv6 ? "1" : "0", String.valueOf(since)});
            try {
                // Only the newest qualifying row is used, because of the descending order. When no
                // row qualifies, the method falls through to null.
                if (c.moveToFirst()) {
                    // The returned DNSIP is new and not suspended. Its host is the queried domain.
                    return new DNSIP(c.getString(0), ipv6, domain);
                }
            } finally {
                c.close();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public synchronized void delete(String domain) {
        try {
            // Removes the domain's rows of both families.
            getWritableDatabase().delete(TABLE, "domain=?", new String[]{domain});
        } catch (Exception ignored) {
        }
    }

    public synchronized void release() {
        // Closes the helper's database. A later read or write reopens it through
        // getReadableDatabase or getWritableDatabase.
        close();
    }
}
