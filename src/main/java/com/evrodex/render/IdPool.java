package com.evrodex.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Pool of integer IDs that can be assigned to models.
 */

public class IdPool {
	
	public float scale = 1;
	/**
	 * freeIds keeps every ID ever added. An ID is free only while it is not a key in assigned.
	 */
	private List freeIds = new ArrayList();
	private HashMap assigned = new HashMap();
	
	/**
	 * Allocate the next free ID from this pool and assign it to the model.
	 * @param object Model to assign the ID to
	 * @return Integer ID
	 */
	public int allocate(Model object) throws PoolExhaustedException {
		// Hands out IDs in the order they were added. It throws when all are assigned or none were
		// added.
		for( Iterator it = freeIds.iterator(); it.hasNext(); ) {
			Integer nextId = (Integer)it.next();
			if( assigned.containsKey(nextId) == false ) {
				assigned.put(nextId, object);
				return nextId;
			}
		}
		
		throw new PoolExhaustedException(this);
	}
	
	/**
	 * Add an ID to the set of free IDs that can be assigned to objects
	 * @param id ID to add
	 */
	public void addFreeId( int id ) {
		// Adding the same ID twice has no effect.
		if( freeIds.contains(id) == false )
			freeIds.add(id);
	}
	
	/**
	 * Frees every ID held by this model, matched by identity.
	 */
	public void release( Model object ) {
		for( int i=0; i<freeIds.size(); i++ ) {
			if( assigned.get(freeIds.get(i)) == object )
				assigned.remove(freeIds.get(i));
		}
	}
}
