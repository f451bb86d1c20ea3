// Small stand-in for the xUtils3 class org.xutils.http.app.ResponseParser, written for this project.
package org.xutils.http.app;

/**
 * Turns the text of a reply into an instance of the requested class. Implementations need a
 * no-argument constructor; one is made per reply. Any exception thrown reaches the request's
 * onError. Runs on the request's worker thread.
 */
public interface ResponseParser {
    Object parse(Class<?> resultClass, String text) throws Exception;
}
