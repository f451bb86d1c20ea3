package com.zenbevio.secure.task;

import java.util.ArrayDeque;

/**
 * The waiting line of the serial executor: tasks are offered at the tail and polled from the
 * head, so they run in submission order. Not thread-safe; the executor only touches it from its
 * synchronized methods.
 */
class TaskDeque extends ArrayDeque<Runnable> {
}
