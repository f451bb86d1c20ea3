/*
 * DateFormat whose format and parse calls go to a SimpleDateFormat created lazily for each calling
 * thread. The formatter uses the pattern and the default Locale in effect at creation. Each
 * instance has its own ThreadLocal, so the per-thread reuse lasts only as long as that instance is
 * kept.
 */
package com.selnovia.android.base.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ThreadSafeDateFormat extends DateFormat implements Externalizable {

    /**
     * Holds one formatter per thread, so threads never share mutable formatter state.
     */
    final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<SimpleDateFormat>();
    final String pattern;

    public ThreadSafeDateFormat(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date buffer, StringBuffer stringBuffer, FieldPosition position) {
        // Every call goes through getFormat, so the first use on each thread creates its
        // formatter.
        return getFormat().format(buffer, stringBuffer, position);
    }

    @Override
    public Date parse(String string, ParsePosition position) {
        return getFormat().parse(string, position);
    }

    /**
     * The lock is per instance; the ThreadLocal already separates threads, so the lock only orders
     * the check-then-set.
     */
    public synchronized SimpleDateFormat getFormat() {
        SimpleDateFormat format;
        if (threadLocalFormat.get() == null) {
            // Locale.getDefault() is read when each thread's formatter is first created, not at
            // construction.
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            threadLocalFormat.set(format);
        } else {
            format = threadLocalFormat.get();
        }
        return format;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
    }
}
