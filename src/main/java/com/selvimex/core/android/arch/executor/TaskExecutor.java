/*
 * Executor under its own type name, adding no methods; AppExecutor implements it.
 */
package com.selvimex.core.android.arch.executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
