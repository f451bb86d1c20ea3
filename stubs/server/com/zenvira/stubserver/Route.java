// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

/**
 * Answers one route. The result is either a {@link Reply}, or the "data" object of a success
 * reply (a Map, a List, ...; null becomes {}).
 */
public interface Route {
    Object handle(Call call) throws Exception;
}
