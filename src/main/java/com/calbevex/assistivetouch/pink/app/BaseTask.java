/*
 * Callable base class whose subclasses carry their inputs in the params array.
 */
package com.calbevex.assistivetouch.pink.app;

import java.util.concurrent.Callable;

abstract class BaseTask<Params, Result> implements Callable<Result> {

    Params[] params;
}
