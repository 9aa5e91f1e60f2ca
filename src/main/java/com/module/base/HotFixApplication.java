package com.module.base;

/**
 * Layer of the application chain between BaseApplication and ConfigApplication, where the
 * host's patch loading would hook in. It adds no steps of its own: startup and shutdown are
 * BaseApplication's, and ConfigApplication builds on them.
 */
public class HotFixApplication extends BaseApplication {
}
