// Stand-in for okhttp3.APMRecord, a class of the app's OkHttp fork that stock OkHttp (served)
// lacks, written from its callers: the app only stores and passes it around (the timing record
// an image request carries), calling no member of it.
package okhttp3;

/** Timing record of one call. */
public class APMRecord {
}
