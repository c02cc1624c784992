package com.calbedor.net.datachecker;

/** Checks a raw response before it is parsed; a failed check makes the request fail. */
public interface IDataChecker {
    CheckerResult checkData(String data);
}
