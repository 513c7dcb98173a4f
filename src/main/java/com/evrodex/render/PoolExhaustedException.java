package com.evrodex.render;

/**
 * Thrown when an ID pool has no free ID left to allocate
 *
 */
public class PoolExhaustedException extends Exception {
	
	/**
	 * The pool that had no ID left.
	 */
	final IdPool pool;
	
	public PoolExhaustedException(IdPool pool) {
		this.pool = pool;
	}
}
